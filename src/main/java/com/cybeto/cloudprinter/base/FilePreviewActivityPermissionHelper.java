/*
 * Makes FilePreviewActivity's preview wait for storage permissions before it runs. showFile goes
 * straight to downloadAndPreview when both permissions are granted. Otherwise it stores the call
 * in a PendingPreviewRequest and opens the system request under code 0. The activity passes its
 * result back through onRequestPermissionsResult, which replays the stored call only when all
 * results are grants.
 */
package com.cybeto.cloudprinter.base;

import android.support.v4.app.ActivityCompat;

import com.cybeto.cloudprinter.widget.SuperFileView2;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class FilePreviewActivityPermissionHelper {

    /**
     * Only results carrying this code are handled; every other code falls through untouched.
     */
    private static final int REQUEST_CODE = 0;
    private static final String[] PERMISSIONS = { "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE" };
    /**
     * One slot for the whole process: a newer showFile overwrites an older waiting request, which
     * is then lost.
     */
    private static GrantableRequest pendingRequest;

    private FilePreviewActivityPermissionHelper() {
    }

    static void showFile(FilePreviewActivity target, String filePath, SuperFileView2 fileView) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS)) {
            target.downloadAndPreview(filePath, fileView);
        } else {
            pendingRequest = new PendingPreviewRequest(target, filePath, fileView);
            ActivityCompat.requestPermissions(target, PERMISSIONS, REQUEST_CODE);
        }
    }

    static void onRequestPermissionsResult(FilePreviewActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE:
                // Both conditions are needed: a denied result skips the preview, and a missing
                // request covers a result that arrives with nothing parked.
                if (PermissionUtils.verifyPermissions(grantResults) && pendingRequest != null) {
                    pendingRequest.grant();
                }
                // Reset whatever the outcome, so one result consumes at most one parked preview.
                pendingRequest = null;
                break;
            default:
                break;
        }
    }

    private static final class PendingPreviewRequest implements GrantableRequest {

        /**
         * Held weakly, so a parked request does not keep a closed activity or its view in memory.
         */
        private final WeakReference<FilePreviewActivity> weakTarget;
        private final String filePath;
        private final WeakReference<SuperFileView2> weakFileView;

        private PendingPreviewRequest(FilePreviewActivity target, String filePath, SuperFileView2 fileView) {
            this.weakTarget = new WeakReference<>(target);
            this.filePath = filePath;
            this.weakFileView = new WeakReference<>(fileView);
        }

        @Override
        public void proceed() {
            FilePreviewActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            ActivityCompat.requestPermissions(target, PERMISSIONS, REQUEST_CODE);
        }

        @Override
        public void cancel() {
        }

        @Override
        public void grant() {
            // No-op once the activity is gone; the view reference may also have cleared by now.
            FilePreviewActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            target.downloadAndPreview(filePath, weakFileView.get());
        }
    }
}
