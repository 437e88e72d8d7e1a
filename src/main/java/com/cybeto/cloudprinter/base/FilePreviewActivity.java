/*
 * Previews a document named by intent extras. initData sets the title and hands the path and
 * viewer to FilePreviewActivityPermissionHelper.showFile, and permission results are forwarded to
 * the same helper. downloadAndPreview chooses between opening a local file and downloading. The
 * static download fetches a URL with FileDownloader while a loading dialog is up, then displays
 * the saved file or shows an error toast.
 */
package com.cybeto.cloudprinter.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.cybeto.cloudprinter.R;
import com.cybeto.cloudprinter.util.FileUtils;
import com.cybeto.cloudprinter.util.ToastUtil;
import com.cybeto.cloudprinter.widget.SuperFileView2;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;

/**
 * 文档预览：本地文件直接显示，网络地址先下载到下载目录再显示。
 */
public class FilePreviewActivity extends BaseActivity {

    private static final String EXTRA_PATH = "FilePreviewActivityPath";
    private static final String EXTRA_NAME = "FilePreviewActivityName";

    /**
     * Both extras are read back in initData; the path may be a local file path or a URL.
     */
    public static Intent newIntent(Context context, String filePath, String fileName) {
        Intent intent = new Intent(context, FilePreviewActivity.class);
        intent.putExtra(EXTRA_PATH, filePath);
        intent.putExtra(EXTRA_NAME, fileName);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_file_preview;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle(getIntent().getStringExtra(EXTRA_NAME));
        SuperFileView2 fileView = findViewById(R.id.file_view);
        FilePreviewActivityPermissionHelper.showFile(this, getIntent().getStringExtra(EXTRA_PATH), fileView);
    }

    void downloadAndPreview(String filePath, SuperFileView2 fileView) {
        // Any path beginning with "http", including "https", is treated as remote; everything else
        // is opened directly as a local file.
        if (!filePath.startsWith("http")) {
            fileView.displayFile(new File(filePath));
            return;
        }
        download(this, filePath, fileView);
    }

    /**
     * 下载到应用的下载目录后显示
     */
    static void download(BaseActivity activity, String url, SuperFileView2 fileView) {
        // Static and taking the host activity so FilePreviewActivity2 can reuse it; the loading
        // dialog belongs to that activity.
        activity.showLoading(true);
        // The file is saved under the download directory with the name FileUtils derives from the
        // URL, so two URLs that yield the same name write to the same path.
        FileDownloader.getImpl().create(url)
                .setPath(FileUtils.getDownloadDir() + File.separator + FileUtils.getFileName(url))
                .setListener(new FileDownloadSampleListener() {
                    @Override
                    protected void completed(BaseDownloadTask task) {
                        // Both completed and error hide the loading dialog before doing anything
                        // else.
                        activity.showLoading(false);
                        fileView.displayFile(new File(task.getTargetFilePath()));
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        activity.showLoading(false);
                        ToastUtil.showShortToast("文件下载失败");
                    }
                }).start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        FilePreviewActivityPermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
