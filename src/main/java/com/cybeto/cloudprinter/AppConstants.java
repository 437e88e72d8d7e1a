package com.cybeto.cloudprinter;

import android.os.Environment;

/**
 * 常量
 */
public class AppConstants {
    /** 外部存储根目录 */
    public static final String EXTERNAL_STORAGE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath();
    /** 微信下载目录（路径片段） */
    public static final String WECHAT_DOWNLOAD_DIR = "tencent/MicroMsg/Download";
}
