/*
 * Shows short or long toast messages through the application context, sharing one Toast between
 * both methods so that each call reuses it with new text and duration instead of creating another.
 */
package com.cybeto.cloudprinter.util;

import android.annotation.SuppressLint;
import android.widget.Toast;

import com.cybeto.cloudprinter.App;

public class ToastUtil {

    /**
     * Created on the first call of either method, then kept for all later calls.
     */
    private static Toast toast;
    private static final int KILOBYTE = 1024;

    /**
     * 短时间显示Toast
     *
     * @param message 显示内容
     */
    @SuppressLint("ShowToast")
    public static void showShortToast(String message) {
        if (null == toast) {
            toast = Toast.makeText(App.getContext(), message, Toast.LENGTH_SHORT);
        } else {
            // Reusing the instance means a new message replaces the text of a toast that is still
            // showing.
            toast.setText(message);
            toast.setDuration(Toast.LENGTH_SHORT);
        }

        toast.show();
    }

    /**
     * 长时间显示Toast
     *
     * @param message 显示内容
     */
    @SuppressLint("ShowToast")
    public static void showLongToast(String message) {
        if (null == toast) {
            toast = Toast.makeText(App.getContext(), message, Toast.LENGTH_LONG);
        } else {
            toast.setText(message);
            toast.setDuration(Toast.LENGTH_LONG);
        }

        toast.show();
    }
}
