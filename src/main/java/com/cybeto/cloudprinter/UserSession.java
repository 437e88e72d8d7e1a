/*
 * Keeps the logged-in user's fields as separate string entries in UserPrefs, so any screen can
 * read the session through static getters without holding a model object. saveUserModel writes the
 * profile fields, while the phone number is saved through its own call, saveTel. clear empties the
 * store through UserPrefs.clear.
 */
package com.cybeto.cloudprinter;

import android.text.TextUtils;

import com.cybeto.cloudprinter.model.UserModel;
import com.cybeto.cloudprinter.util.UserPrefs;

/**
 * 当前登录用户，保存在 UserPrefs 中
 */
public class UserSession {

    /**
     * Keys into UserPrefs; renaming one makes any value saved under the old key unreachable.
     */
    private static final String KEY_TEL = "tel";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_ID = "id";
    private static final String KEY_NAME = "name";
    private static final String KEY_NICK_NAME = "nick_name";
    private static final String KEY_SCHOOL_ID = "school_id";
    private static final String KEY_SEX = "sex";
    private static final String KEY_SCHOOL_TIME = "school_time";
    private static final String KEY_USER_SCORE = "user_score";
    private static final String KEY_HEAD_URL = "head_url";
    private static final String KEY_QUICK_PRINT_INTRO = "quick_print_intro";

    public static void saveTel(String tel) {
        UserPrefs.setString(KEY_TEL, tel);
    }

    public static String getTel() {
        return UserPrefs.getString(KEY_TEL);
    }

    public static String getToken() {
        return UserPrefs.getString(KEY_TOKEN);
    }

    public static void saveUserModel(UserModel userModel) {
        // A null model leaves every stored field as it was.
        if (userModel == null) {
            return;
        }
        // 用户信息接口可能不带 token，此时保留登录时的 token
        if (!TextUtils.isEmpty(userModel.getToken())) {
            UserPrefs.setString(KEY_TOKEN, userModel.getToken());
        }
        // Unlike the token, these fields are written unconditionally, so whatever the model
        // carries replaces the stored value.
        UserPrefs.setString(KEY_ID, userModel.getId());
        UserPrefs.setString(KEY_NAME, userModel.getName());
        UserPrefs.setString(KEY_NICK_NAME, userModel.getNick_name());
        UserPrefs.setString(KEY_SCHOOL_ID, userModel.getSchool_id());
        UserPrefs.setString(KEY_SEX, userModel.getSex());
        UserPrefs.setString(KEY_SCHOOL_TIME, userModel.getSchool_time());
        UserPrefs.setString(KEY_USER_SCORE, userModel.getUser_score());
        UserPrefs.setString(KEY_HEAD_URL, userModel.getHead_url());
    }

    public static String getName() {
        return UserPrefs.getString(KEY_NAME);
    }

    public static String getSchoolId() {
        return UserPrefs.getString(KEY_SCHOOL_ID);
    }

    public static String getUserScore() {
        return UserPrefs.getString(KEY_USER_SCORE);
    }

    public static boolean isQuickPrintFirstIntro() {
        // Defaults to true, so a user for whom this key was never written is treated as seeing the
        // intro for the first time.
        return UserPrefs.getBoolean(KEY_QUICK_PRINT_INTRO, true);
    }

    public static void clear() {
        UserPrefs.clear();
    }
}
