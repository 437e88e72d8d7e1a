/*
 * Debounces taps with one timestamp shared by every caller. Each call records the time, so a tap
 * on any button within 500 ms of any earlier call counts as fast.
 */
package com.cybeto.cloudprinter.util;

/**
 * 快速点击判断
 */
public class ClickUtils {
    private static final long FAST_CLICK_TIME = 500;
    private static long lastClickTime;

    /**
     * 距上次调用不到 500 毫秒时返回 true
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        boolean fast = time - lastClickTime < FAST_CLICK_TIME;
        lastClickTime = time;
        return fast;
    }
}
