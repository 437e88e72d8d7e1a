/*
 * Shows a document in a web view, choosing how to load it from the URL passed by newIntent.
 * Office-viewer URLs load directly. Word, Excel and PowerPoint extensions are wrapped in the
 * online viewer. PDFs load a bundled HTML page, and once it finishes, onPageLoaded hands it the
 * file URL through JavaScript. The page calls back through the "client" bridge to finish the
 * progress bar.
 */
package com.cybeto.cloudprinter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.cybeto.cloudprinter.base.WebViewActivity;
import com.cybeto.cloudprinter.util.ToastUtil;

public class PreviewActivity extends WebViewActivity {

    private String fileUrl;

    private static final String TAG = "PreviewActivity";
    private static final String PDF_URL = "file:///android_asset/pdf.html";
    private static final String EXTRA_URL = "PreviewActivityurl";
    private static final String EXTRA_TITLE = "PreviewActivitytitle";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_filepreview;
    }

    /**
     * The URL and title travel as extras under keys unique to this class; initData reads them
     * back.
     */
    public static Intent newIntent(Context context, String url, String name) {
        Intent intent = new Intent(context, PreviewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, name);
        return intent;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        fileUrl = getIntent().getStringExtra(EXTRA_URL);

        setTitle(getIntent().getStringExtra(EXTRA_TITLE));

        // Registered before any load, so the bridge exists as "client" on the first page loaded.
        mWebView.addJavascriptInterface(new PreviewJsBridge(this, fileUrl), "client");

        // The extension checks are case-sensitive: "a.PDF" or "a.DOCX" match no branch, and the
        // web view then stays empty.
        if (fileUrl.startsWith("https://view.officeapps.live.com/op/view.aspx?src=")) {
            mWebView.loadUrl(fileUrl);
        } else if (!fileUrl.startsWith("https://view.officeapps.live.com/op/view.aspx?src=") &&
                (fileUrl.endsWith(".doc") || fileUrl.endsWith(".docx") || fileUrl.endsWith(".xls") ||
                 fileUrl.endsWith(".xlsx") || fileUrl.endsWith(".ppt") || fileUrl.endsWith(".pptx"))) {
            // The source URL is encoded so its own query characters stay inside the src parameter.
            mWebView.loadUrl("https://view.officeapps.live.com/op/view.aspx?src=" + Uri.encode(fileUrl));
        } else if (fileUrl.endsWith(".pdf")) {
            mWebView.loadUrl(PDF_URL);
        }
    }

    @Override
    protected void onPageLoaded() {
        // Only the PDF case needs this step. The bundled page is loaded, and getpdf2 is then
        // called with the real file URL.
        if (fileUrl.endsWith(".pdf")) {
            ToastUtil.showLongToast("正在加载文件中...");
            // 地址放进 JS 字符串前先转义反斜杠和单引号
            String url = "javascript: getpdf2('" + fileUrl.replace("\\", "\\\\").replace("'", "\\'") + "')";
            mWebView.loadUrl(url);
            mProgressbar.setVisibility(View.VISIBLE);
            // Shows 80% while the PDF renders; dismissProgress sets 100 and hides the bar.
            mProgressbar.setProgress(80);
        }

    }

    private class PreviewJsBridge {
        Activity activity;
        String url;

        PreviewJsBridge(Activity activity, String url) {
            this.activity = activity;
            this.url = url;
        }

        /**
         * JavaScript calls this off the UI thread, so the view changes are posted with
         * runOnUiThread. The file URL is returned at once.
         */
        @JavascriptInterface
        public String dismissProgress() {
            activity.runOnUiThread(() -> {
                mProgressbar.setProgress(100);
                mProgressbar.setVisibility(View.GONE);
            });
            return url;
        }
    }

}
