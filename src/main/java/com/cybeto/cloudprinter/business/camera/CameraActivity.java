package com.cybeto.cloudprinter.business.camera;

import android.app.Activity;

/**
 * 拍照页：只有 IDCardUploadActivity 未调用的 openCamera() 启动它。
 */
public class CameraActivity extends Activity {
}
