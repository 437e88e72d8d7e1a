/*
 * The same gate as MainActivityPermissions, but for the camera alone. startCamera runs immediately
 * if CAMERA is already held, or otherwise after the user grants it through the forwarded
 * permission result.
 */
package com.cybeto.cloudprinter;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * Hand-written in place of PermissionsDispatcher's generated helper for ScanActivity's
 * {@code @NeedsPermission(CAMERA) startCamera()}.
 */
final class ScanActivityPermissions {

    private static final int REQUEST_STARTCAMERA = 0;
    private static final String[] PERMISSION_STARTCAMERA = { "android.permission.CAMERA" };

    private ScanActivityPermissions() {
    }

    static void requestPermissions(ScanActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTCAMERA)) {
            target.startCamera();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_STARTCAMERA, REQUEST_STARTCAMERA);
        }
    }

    static void onRequestPermissionsResult(ScanActivity target, int requestCode, int[] grantResults) {
        // A denial or a different request code falls through silently, so the camera stays off
        // until requestPermissions is called again.
        if (requestCode == REQUEST_STARTCAMERA && PermissionUtils.verifyPermissions(grantResults)) {
            target.startCamera();
        }
    }
}
