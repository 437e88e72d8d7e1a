/*
 * Keeps user-related values in a private preferences file, separate from the basic settings file,
 * through static helpers on a SharedPreferences handle cached on first use. Strings default to
 * empty and booleans to false when no default is given. Writes use apply(), so reads see them at
 * once and the disk write follows in the background.
 */
package com.cybeto.cloudprinter.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.cybeto.cloudprinter.App;

/**
 *存储用户相关数据
 */

public class UserPrefs {

    private static final String PREF_NAME = "com.cybeto.user";
    private static SharedPreferences sharedPreferences;

    private static SharedPreferences getPrefs(Context context) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }

    public static boolean getBoolean(String key) {
        return getPrefs(App.getContext()).getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getPrefs(App.getContext()).getBoolean(key, defValue);
    }

    public static void setBoolean(String key, boolean value) {
        SharedPreferences.Editor edit = getPrefs(App.getContext()).edit();
        edit.putBoolean(key, value);
        edit.apply();
    }

    public static String getString(String key) {
        return getPrefs(App.getContext()).getString(key, "");
    }

    public static String getString(String key, String defValue) {
        return getPrefs(App.getContext()).getString(key, defValue);
    }

    public static void setString(String key, String str) {
        SharedPreferences.Editor edit = getPrefs(App.getContext()).edit();
        edit.putString(key, str);
        edit.apply();
    }

    /**
     * getValue and putValue are aliases for getString and setString on the same keys.
     */
    public static String getValue(String key) {
        return getString(key);
    }

    public static void putValue(String key, String value) {
        setString(key, value);
    }

    /**
     * 清空数据
     */
    public static void clear() {
        // Removes every key in this file only; other preferences files are untouched.
        getPrefs(App.getContext()).edit().clear().apply();
    }

}
