/*
 * Returns the installed app's versionName from the package manager, or an empty string if the
 * package lookup fails.
 */
package com.cybeto.cloudprinter.util;

import android.content.pm.PackageManager;

import com.cybeto.cloudprinter.App;

/**
 * 版本信息
 */
public class VersionUtils {

    public static String getVersionName() {
        try {
            return App.getContext().getPackageManager()
                    .getPackageInfo(App.getContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
