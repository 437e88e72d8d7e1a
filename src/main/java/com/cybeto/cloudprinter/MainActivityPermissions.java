/*
 * Gates MainActivity.onPermissionsGranted behind a fixed set of runtime permissions.
 * requestPermissions calls it at once when every permission is already held; otherwise it asks the
 * system for them. The activity must forward its onRequestPermissionsResult here so the callback
 * runs once the user grants all of them. Nothing is kept between calls except the constant
 * permission array and request code.
 */
package com.cybeto.cloudprinter;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * Hand-written in place of PermissionsDispatcher's generated helper for MainActivity's
 * {@code @NeedsPermission onPermissionsGranted()}.
 */
final class MainActivityPermissions {

    /**
     * Request code matched in onRequestPermissionsResult; results arriving with any other code are
     * ignored.
     */
    private static final int REQUEST_ONPERMISSIONSGRANTED = 0;
    private static final String[] PERMISSION_ONPERMISSIONSGRANTED = { "android.permission.CAMERA",
            "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_PHONE_STATE", "android.permission.MOUNT_UNMOUNT_FILESYSTEMS" };

    private MainActivityPermissions() {
    }

    static void requestPermissions(MainActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONPERMISSIONSGRANTED)) {
            target.onPermissionsGranted();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_ONPERMISSIONSGRANTED, REQUEST_ONPERMISSIONSGRANTED);
        }
    }

    static void onRequestPermissionsResult(MainActivity target, int requestCode, int[] grantResults) {
        // verifyPermissions needs every entry granted, so denying even one of the seven
        // permissions leaves onPermissionsGranted uncalled and nothing else happens.
        if (requestCode == REQUEST_ONPERMISSIONSGRANTED && PermissionUtils.verifyPermissions(grantResults)) {
            target.onPermissionsGranted();
        }
    }
}
