/*
 * Camera QR scanner built on ZBarView. Each start requests the camera permission; when it is
 * granted, startCamera opens the preview, and startSpot begins decoding. A decoded code opens
 * WebViewActivity only when its host matches the print server host, with the user id added. Every
 * result gives a vibration and restarts spotting. The camera is stopped in onStop and the view
 * released in onDestroy.
 */
package com.cybeto.cloudprinter;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import butterknife.BindView;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zbar.ZBarView;

import okhttp3.HttpUrl;

import com.cybeto.cloudprinter.base.BaseActivity;
import com.cybeto.cloudprinter.base.WebViewActivity;
import com.cybeto.cloudprinter.network.NetworkClient;
import com.cybeto.cloudprinter.util.ToastUtil;
import com.cybeto.cloudprinter.util.UserPrefs;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

/**
 * 扫码界面
 */

@RuntimePermissions
public class ScanActivity extends BaseActivity {

    @BindView(R.id.scan_zbarview)
    ZBarView mZBar;

    private static final String TAG = "ScanActivity";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan;
    }

    @Override
    protected void bindButterKnife() {
        super.bindButterKnife();
        mZBar.setDelegate(new QRCodeView.Delegate() {
            @Override
            public void onScanQRCodeSuccess(String result) {
                Log.d(TAG, "result:" + result);
                // 只打开打印服务自己主机上的地址
                HttpUrl url = HttpUrl.parse(result);
                HttpUrl server = NetworkClient.serverSetting();
                // The configured server wins; if none is set, the host of BASE_URL is used.
                String host = (server != null ? server : HttpUrl.parse(NetworkClient.BASE_URL)).host();
                if (url != null && url.host().equals(host)) {
                    startActivity(WebViewActivity.newIntent(ScanActivity.this,
                            result + "&user_id=" + UserPrefs.getString("id"), null));
                } else {
                    ToastUtil.showShortToast("请扫描打印机上的二维码");
                }
                vibrate();
                // Decoding stops after a result, so spotting is restarted for the next code
                // whether or not it was accepted.
                mZBar.startSpot();
            }

            @Override
            public void onScanQRCodeOpenCameraError() {
                ToastUtil.showShortToast("请打开相机权限");
            }
        });
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle("");
        // Only warns. The permission request in onStart decides whether the camera opens.
        int rc = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (rc != PackageManager.PERMISSION_GRANTED) {
            ToastUtil.showShortToast("请打开相机权限");
        }
        mZBar.startSpot();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Decoding starts again on every return to the foreground.
        mZBar.startSpot();
    }

    @NeedsPermission(Manifest.permission.CAMERA)
    void startCamera() {
        mZBar.startCamera();
        mZBar.showScanRect();
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so the camera is reopened after onStop closed it; startCamera runs
        // only once the permission is granted.
        ScanActivityPermissions.requestPermissions(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ScanActivityPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onStop() {
        // Released before super.onStop(), so another app can take the camera.
        mZBar.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mZBar.onDestroy();

        super.onDestroy();
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // 震动 200 ms
        vibrator.vibrate(200);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Two passes: the first reads only the dimensions, the second decodes with a sample size of
     * height / 400, at least 1. Example: 1000 px tall gives 2, and 300 px tall gives 0, which
     * becomes 1. Any exception leaves the result null.
     */
    private static Bitmap decodeSampledBitmap(String file) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file, options);

            // Calculate inSampleSize
            int scale = options.outHeight / 400;
            options.inSampleSize = scale > 0 ? scale : 1;
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(file, options);
        } catch (Exception e) {
        }
        return bitmap;
    }

    /**
     * Fills yuv with a full-size Y plane from byte 0 of each RGBA pixel, then interleaved U, V
     * pairs. These pairs are sampled from bytes 1 and 2 of every second pixel in every second row.
     * Every write is bounds-checked, so short arrays are left partly filled and no exception is
     * thrown.
     */
    public static void rgba2Yuv420(byte[] rgba, byte[] yuv, int width, int height) {
        // Y 分量：每个像素取 RGBA 的第一个字节
        for (int row = 0; row < height; row++) {
            int yIndex = row * width;
            int rgbaIndex = row * width * 4;
            int col = 0;
            while (col < width && yIndex < yuv.length && rgbaIndex < rgba.length) {
                yuv[yIndex] = rgba[rgbaIndex];
                yIndex++;
                rgbaIndex += 4;
                col++;
            }
        }

        // U、V 分量：隔行隔列取样，交错写在 Y 分量之后
        for (int row = 0; row < height / 2; row++) {
            // Each UV row holds width bytes (width / 2 pairs) and starts after the width*height Y
            // bytes. The source skips two RGBA rows per step (8 * width bytes). Example: width 4,
            // height 2: U and V go to indexes 8 and 9 from sources 1 and 2, then to 10 and 11 from
            // sources 9 and 10.
            int uIndex = row * width + width * height;
            int uSource = row * width * 8 + 1;
            int vIndex = row * width + width * height + 1;
            int vSource = row * width * 8 + 2;
            int col = 0;
            while (col < width / 2 && uIndex < yuv.length && uSource < rgba.length
                    && vIndex < yuv.length && vSource < rgba.length) {
                yuv[uIndex] = rgba[uSource];
                yuv[vIndex] = rgba[vSource];
                uIndex += 2;
                vIndex += 2;
                uSource += 8;
                vSource += 8;
                col++;
            }
        }
    }
}
