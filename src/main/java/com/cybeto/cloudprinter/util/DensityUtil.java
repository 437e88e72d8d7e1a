/*
 * Converts dp to pixels using the app's display density, rounding to nearest: at density 2.75, 10
 * dp gives 28 px. Also returns the screen width in pixels.
 */
package com.cybeto.cloudprinter.util;

import android.util.DisplayMetrics;

import com.cybeto.cloudprinter.App;

/**
 * 尺寸换算
 */
public class DensityUtil {

    private static DisplayMetrics getMetrics() {
        return App.getContext().getResources().getDisplayMetrics();
    }

    public static int dpToPx(int dp) {
        return dp2px(dp);
    }

    public static int dp2px(float dp) {
        return (int) (dp * getMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return getMetrics().widthPixels;
    }
}
