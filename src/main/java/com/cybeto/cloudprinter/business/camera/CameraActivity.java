package com.cybeto.cloudprinter.business.camera;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.TextureView;

import com.cybeto.cloudprinter.R;
import com.cybeto.cloudprinter.base.BaseActivity;
import com.cybeto.cloudprinter.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 拍照：预览显示在 AutoFitTextureView 上，拍下的 JPEG 存到缓存目录，路径以 EXTRA_PATH 返回。
 */
public class CameraActivity extends BaseActivity implements TextureView.SurfaceTextureListener {

    public static final String EXTRA_PATH = "CameraActivitypath";

    private AutoFitTextureView mTextureView;
    private Camera mCamera;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (Camera.getNumberOfCameras() == 0) {
            ToastUtil.showShortToast("没有可用的相机");
            finish();
            return;
        }
        mTextureView = findViewById(R.id.camera_texture);
        mTextureView.setSurfaceTextureListener(this);
        findViewById(R.id.camera_shoot).setOnClickListener(view -> takePicture());
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        try {
            mCamera = Camera.open();
            Camera.Size size = mCamera.getParameters().getPreviewSize();
            mTextureView.setAspectRatio(size.height, size.width);
            mCamera.setPreviewTexture(surface);
            mCamera.startPreview();
        } catch (RuntimeException | IOException e) {
            ToastUtil.showShortToast("请打开相机权限");
            finish();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    private void takePicture() {
        if (mCamera == null) {
            ToastUtil.showShortToast("相机未就绪");
            return;
        }
        mCamera.takePicture(null, null, (data, camera) -> {
            File file = new File(getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(data);
            } catch (IOException e) {
                ToastUtil.showShortToast("保存照片失败");
                return;
            }
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_PATH, file.getPath()));
            finish();
        });
    }
}
