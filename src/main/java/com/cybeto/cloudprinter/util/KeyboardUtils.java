/*
 * Shows and hides the soft keyboard through the system input method service, either for the
 * activity's focused view or for a given view.
 */
package com.cybeto.cloudprinter.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.cybeto.cloudprinter.App;

/**
 * 软键盘的相关操作
 */

public final class KeyboardUtils {

    private KeyboardUtils() {
        // Throwing here also blocks creation through reflection.
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static void showKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // When nothing has focus, a new unattached View serves as the target for showSoftInput.
        if (view == null) view = new View(activity);
        InputMethodManager imm  = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * 展示软键盘
     */
    public static void showKeyboardForView(View v){
        // The view is made focusable and focused first, so that it is the focused view when the
        // keyboard is requested.
        v.setFocusable(true);
        v.setFocusableInTouchMode(true);
        v.requestFocus();
        InputMethodManager imm = (InputMethodManager) App.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(v,InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * 隐藏软键盘
     */
    public static void hideKeyboard(Activity activity,View v){
        InputMethodManager manager = (InputMethodManager) activity
                .getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Uses the given view's window token, so v must be attached to a window of this activity.
        manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

}
