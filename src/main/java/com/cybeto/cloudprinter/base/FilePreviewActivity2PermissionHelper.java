/*
 * Gates the file preview in FilePreviewActivity2 behind storage read and write permissions. When
 * both are already held, showFile calls downloadFromNet at once. Otherwise it parks its arguments
 * in a PendingPreview2Request and asks the system for the permissions. The activity must forward
 * its permission result to onRequestPermissionsResult, which runs the parked request only when
 * every permission was granted and then drops it.
 */
package com.cybeto.cloudprinter.base;

import android.support.v4.app.ActivityCompat;

import com.cybeto.cloudprinter.widget.SuperFileView2;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class FilePreviewActivity2PermissionHelper {

    /**
     * The activity's permission results are matched against this code; results with any other code
     * are ignored here.
     */
    private static final int REQUEST_CODE = 1;
    private static final String[] PERMISSIONS = { "android.permission.READ_EXTERNAL_STORAGE",
        "android.permission.WRITE_EXTERNAL_STORAGE" };
    /**
     * Static and shared across calls: a second showFile before the result arrives replaces the
     * first pending request, so only the latest preview runs.
     */
    private static GrantableRequest pendingRequest;

    private FilePreviewActivity2PermissionHelper() {
    }

    static void showFile(FilePreviewActivity2 target, String filePath, SuperFileView2 fileView) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS)) {
            target.downloadFromNet(filePath, fileView);
        } else {
            pendingRequest = new PendingPreview2Request(target, filePath, fileView);
            ActivityCompat.requestPermissions(target, PERMISSIONS, REQUEST_CODE);
        }
    }

    static void onRequestPermissionsResult(FilePreviewActivity2 target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE:
                if (PermissionUtils.verifyPermissions(grantResults) && pendingRequest != null) {
                    pendingRequest.grant();
                }
                // Cleared on grant and on denial alike, so a later result with the same code
                // cannot replay an old preview.
                pendingRequest = null;
                break;
            default:
                break;
        }
    }

    private static final class PendingPreview2Request implements GrantableRequest {

        /**
         * Weak references keep the parked request from holding the activity and the view alive
         * while the dialog is open.
         */
        private final WeakReference<FilePreviewActivity2> weakTarget;
        private final String filePath;
        private final WeakReference<SuperFileView2> weakFileView;

        private PendingPreview2Request(FilePreviewActivity2 target, String filePath, SuperFileView2 fileView) {
            this.weakTarget = new WeakReference<>(target);
            this.filePath = filePath;
            this.weakFileView = new WeakReference<>(fileView);
        }

        /**
         * Asks again for the same permissions under the same request code.
         */
        @Override
        public void proceed() {
            FilePreviewActivity2 target = weakTarget.get();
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
            // Returns quietly when the activity has already been collected.
            FilePreviewActivity2 target = weakTarget.get();
            if (target == null) {
                return;
            }
            target.downloadFromNet(filePath, weakFileView.get());
        }
    }
}
