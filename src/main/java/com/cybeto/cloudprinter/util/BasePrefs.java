/*
 * Stores app-wide basic settings as key-value pairs in one private preferences file. Its static
 * getters and setters all go through a SharedPreferences handle that is fetched once from the
 * application context and then cached. Getters without a default return false for booleans and an
 * empty string for strings. Each setter writes one key with apply(), so later reads see the new
 * value at once while the disk write happens in the background.
 */
package com.cybeto.cloudprinter.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.cybeto.cloudprinter.App;

/**
 *存储基础数据
 */

public class BasePrefs {

    private static final String PREF_NAME = "com.cybeto.base";
    private static SharedPreferences prefs;
    private static SharedPreferences prefsAlt;

    /**
     * Creates the handle on first use and reuses it afterwards, so the context passed on later
     * calls is ignored and every caller shares the same file.
     */
    private static SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        }
        return prefs;
    }

    /**
     * A key that was never set reads as false.
     */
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

    public static float getFloat(String key, float defValue) {
        return getPrefs(App.getContext()).getFloat(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return getPrefs(App.getContext()).getInt(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return getPrefs(App.getContext()).getLong(key, defValue);
    }


    public static void setString(String key, String str) {
        SharedPreferences.Editor edit = getPrefs(App.getContext()).edit();
        edit.putString(key, str);
        edit.apply();
    }

    public static void setInt(String key, int value) {
        SharedPreferences.Editor edit = getPrefs(App.getContext()).edit();
        edit.putInt(key, value);
        edit.apply();
    }

    public static void setLong(String key, long value) {
        SharedPreferences.Editor edit = getPrefs(App.getContext()).edit();
        edit.putLong(key, value);
        edit.apply();
    }

    public static void setFloat(String key, float value) {
        SharedPreferences.Editor edit = getPrefs(App.getContext()).edit();
        edit.putFloat(key, value);
        edit.apply();
    }
}
