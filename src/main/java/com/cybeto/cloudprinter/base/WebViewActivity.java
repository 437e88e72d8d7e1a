/*
 * Loads a web page with JavaScript enabled, sets the title from an extra, and tracks load progress
 * in a bar that hides at 100. Each finished page load calls the onPageLoaded hook, so subclasses
 * can run script on the page. Subclasses that supply their own extras can omit the URL extra,
 * since a page loads here only when it is non-empty. The WebView is destroyed along with the
 * activity.
 */
package com.cybeto.cloudprinter.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.cybeto.cloudprinter.R;

/**
 * 网页界面
 */
public class WebViewActivity extends BaseActivity {

    private static final String EXTRA_URL = "WebViewActivityUrl";
    private static final String EXTRA_TITLE = "WebViewActivityTitle";

    @BindView(R.id.web_view)
    protected WebView mWebView;
    @BindView(R.id.progressbar)
    protected ProgressBar mProgressbar;

    public static Intent newIntent(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initData(Bundle savedInstanceState) {
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressbar.setProgress(newProgress);
                // Progress runs from 0 to 100; the bar reappears whenever a new load reports less
                // than 100.
                mProgressbar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs for every page that finishes loading in this WebView, not just the first.
                onPageLoaded();
            }
        });

        String title = getIntent().getStringExtra(EXTRA_TITLE);
        // A missing title extra leaves the activity's label that BaseActivity already put in the
        // toolbar.
        if (title != null) {
            setTitle(title);
        }
        // 子类（PreviewActivity）用自己的 extra，自己加载
        String url = getIntent().getStringExtra(EXTRA_URL);
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    /**
     * 页面加载完成后调用（子类在这里接着执行页面里的脚本）
     */
    protected void onPageLoaded() {
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView's resources, after which the view must not be used, so subclasses
        // overriding onDestroy should finish with mWebView before calling super.
        mWebView.destroy();
        super.onDestroy();
    }
}
