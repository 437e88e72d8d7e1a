package com.cybeto.cloudprinter.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;

import com.cybeto.cloudprinter.App;

/**
 * 与UI交互相关的函数，如inflate一个view等
 */

public class UiUtil {
    /**
     * @return 返回一个 Context 对象
     */
    public static Context getContext() {
        // Every helper here resolves resources through the application context, not an activity.
        return App.getContext();
    }

    /**
     * inflate 出一个 View
     *
     * @param layoutId 布局id
     * @return View 对象
     */
    public static View inflateLayout(int layoutId) {
        // With a null root, the layout_* attributes on the inflated layout's root have no parent
        // to apply to, so the caller must set LayoutParams when adding the view.
        return LayoutInflater.from(getContext()).inflate(layoutId, null);
    }

    /**
     * @return Resource 对象
     */
    public static Resources getResources() {
        return getContext().getResources();
    }

    /**
     * @return String 对象
     */
    public static String getString(int resId) {
        return getResources().getString(resId);
    }

    /**
     * @return String[] 数组
     */
    public static String[] getStringArray(int resId) {
        return getResources().getStringArray(resId);
    }

    /**
     * @return 返回dimen.xml中的尺寸值
     */
    public static int getDimensionPixelSize(int id) {
        return getResources().getDimensionPixelSize(id);
    }

    /**
     * 获取 {@link Drawable}
     * @param id
     * @return
     */
    public static Drawable getDrawable(int id) {
        return ContextCompat.getDrawable(App.getContext(), id);
    }

    /**
     * 获取颜色值
     *
     * @param id
     * @return
     */
    public static int getColor(int id) {
        return getResources().getColor(id);
    }

    /**
     * 获取 {@link ColorStateList}
     *
     * @param id
     * @return
     */
    public static ColorStateList getColorStateList(int id) {
        return getResources().getColorStateList(id);
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     *
     * @param dpValue
     * @return
     */
    public static int dp2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5f before the int cast rounds non-negative results to nearest. For example,
        // 10.5dp at density 1.5 gives 15.75 + 0.5 = 16.25, which becomes 16px.
        return (int) (scale * dpValue + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     *
     * @param pxValue
     * @return
     */
    public static int px2dp(float pxValue) {
        final float scale = getResources().getDisplayMetrics().density;
        // Same rounding. For example, 25px at density 2.0 gives 12.5 + 0.5 = 13.0, which becomes
        // 13dp.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 sp
     *
     * @param pxValue
     * @return
     */
    public static int px2sp(float pxValue) {
        // scaledDensity includes the user's font-size setting, so the result changes with that
        // setting as well as with the screen density.
        final float fontScale = getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    /**
     * 将px值转换成sp值，保证文字大小不变
     *
     * @param pxValue（DisplayMetrics类中属性scaledDensity）
     * @return
     */
    public static int px2spText(float pxValue) {
        final float fontScale = getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    /**
     * 通过 {@link DisplayMetrics} 返回屏幕高度
     *
     * @param context
     * @return
     */
    public static int getScreenHeight(final Activity context) {
        return getDisplayMetrics(context).heightPixels;
    }

    /**
     * 通过 {@link DisplayMetrics} 返回屏幕宽度
     *
     * @param context
     * @return
     */
    public static int getScreenWidth(final Activity context) {
        return getDisplayMetrics(context).widthPixels;
    }

    /**
     * 通过 {@link DisplayMetrics} 返回屏幕信息
     *
     * @param context
     * @return
     */
    public static DisplayMetrics getDisplayMetrics(final Activity context) {
        DisplayMetrics dm = new DisplayMetrics();
        // Fills dm from the activity's default display. Width and height swap when the device
        // rotates.
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);

        return dm;
    }
}
