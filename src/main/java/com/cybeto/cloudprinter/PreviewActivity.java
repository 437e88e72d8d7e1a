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

    private String url2;

    private static final String TAG4 = "PreviewActivity";
    private static final String PDF_URL = "file:///android_asset/pdf.html";
    private static final String EXTRA_URL2 = "PreviewActivityurl";
    private static final String EXTRA_TITLE2 = "PreviewActivitytitle";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_filepreview;
    }

    public static Intent newIntent(Context context, String url, String name) {
        Intent intent = new Intent(context, PreviewActivity.class);
        intent.putExtra(EXTRA_URL2, url);
        intent.putExtra(EXTRA_TITLE2, name);
        return intent;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        url2 = getIntent().getStringExtra(EXTRA_URL2);

        setTitle(getIntent().getStringExtra(EXTRA_TITLE2));

        mWebView.addJavascriptInterface(new PreviewJsBridge(this, url2), "client");

        if (url2.startsWith("https://view.officeapps.live.com/op/view.aspx?src=")) {
            mWebView.loadUrl(url2);
        } else if (!url2.startsWith("https://view.officeapps.live.com/op/view.aspx?src=") &&
                (url2.endsWith(".doc") || url2.endsWith(".docx") || url2.endsWith(".xls") ||
                 url2.endsWith(".xlsx") || url2.endsWith(".ppt") || url2.endsWith(".pptx"))) {
            mWebView.loadUrl("https://view.officeapps.live.com/op/view.aspx?src=" + Uri.encode(url2));
        } else if (url2.endsWith(".pdf")) {
            mWebView.loadUrl(PDF_URL);
        }
    }

    @Override
    protected void onPageLoaded() {
        if (url2.endsWith(".pdf")) {
            ToastUtil.showLongToast("正在加载文件中...");
            // 地址放进 JS 字符串前先转义反斜杠和单引号
            String url = "javascript: getpdf2('" + url2.replace("\\", "\\\\").replace("'", "\\'") + "')";
            mWebView.loadUrl(url);
            mProgressbar.setVisibility(View.VISIBLE);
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
