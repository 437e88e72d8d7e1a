/*
 * Previews a library document and lets the user act on it. initData stores the document id, wires
 * the add-to-print and report buttons, and hands the file path to
 * FilePreviewActivity2PermissionHelper.showFile; permission results are forwarded to the same
 * helper. Both actions send the saved phone number and the document id through ApiService, bound
 * to this activity's lifecycle, and confirm success with a toast. Displaying the file reuses
 * FilePreviewActivity.download.
 */
package com.cybeto.cloudprinter.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.cybeto.cloudprinter.R;
import com.cybeto.cloudprinter.UserSession;
import com.cybeto.cloudprinter.network.AbstractHttpSubscriber;
import com.cybeto.cloudprinter.util.RxUtils;
import com.cybeto.cloudprinter.util.ToastUtil;
import com.cybeto.cloudprinter.widget.SuperFileView2;


/**
 * 文库文档预览：下载到下载目录后显示，可加入打印或举报。
 */
public class FilePreviewActivity2 extends BaseActivity {

    private static final String EXTRA_PATH = "FilePreviewActivity2Path";
    private static final String EXTRA_NAME = "FilePreviewActivity2Name";
    private static final String EXTRA_ID = "FilePreviewActivity2Id";

    /**
     * Set from the intent in initData and sent unchanged with both the add-to-print and report
     * requests.
     */
    private String fileId;

    public static Intent newIntent(Context context, String pdfPath, String name, String id) {
        Intent intent = new Intent(context, FilePreviewActivity2.class);
        intent.putExtra(EXTRA_PATH, pdfPath);
        intent.putExtra(EXTRA_NAME, name);
        intent.putExtra(EXTRA_ID, id);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_file_preview2;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        fileId = getIntent().getStringExtra(EXTRA_ID);
        setTitle(getIntent().getStringExtra(EXTRA_NAME));
        findViewById(R.id.file_add_print).setOnClickListener(v -> addToPrint());
        findViewById(R.id.file_report).setOnClickListener(v -> report());
        SuperFileView2 fileView = findViewById(R.id.file_view);
        FilePreviewActivity2PermissionHelper.showFile(this, getIntent().getStringExtra(EXTRA_PATH), fileView);
    }

    void downloadFromNet(String filePath, SuperFileView2 fileView) {
        // Always downloads, with no local-path check, so the path is always treated as a URL.
        FilePreviewActivity.download(this, filePath, fileView);
    }

    private void addToPrint() {
        // The user is identified by the phone number saved in UserSession, not by the token.
        getComponent().addFileToPrint(UserSession.getTel(), fileId)
                .compose(RxUtils.ioMainTransformer())
                .compose(bindToLifecycle())
                .subscribe(new AbstractHttpSubscriber<String>() {
                    @Override
                    public void onSuccess(String result) {
                        ToastUtil.showShortToast("已加入打印列表");
                    }
                });
    }

    private void report() {
        // Same pipeline as addToPrint; only the endpoint and the toast text differ.
        getComponent().reportFile(UserSession.getTel(), fileId)
                .compose(RxUtils.ioMainTransformer())
                .compose(bindToLifecycle())
                .subscribe(new AbstractHttpSubscriber<String>() {
                    @Override
                    public void onSuccess(String result) {
                        ToastUtil.showShortToast("举报成功");
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        FilePreviewActivity2PermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
