/*
 * Shows one zoomable image. The URL and title arrive as intent extras set by newIntent.
 * GlideImageLoader loads the image into a SubsamplingScaleImageView, which supports pinch zoom on
 * large images.
 */
package com.cybeto.cloudprinter.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;

import com.cybeto.cloudprinter.R;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

/**
 * 图片预览，可缩放
 */
public class ImageActivity extends BaseActivity {

    private static final String EXTRA_URL = "ImageActivityUrl";
    private static final String EXTRA_NAME = "ImageActivityName";

    public static Intent newIntent(Context context, String url, String name) {
        Intent intent = new Intent(context, ImageActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_NAME, name);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle(getIntent().getStringExtra(EXTRA_NAME));
        SubsamplingScaleImageView imageView = findViewById(R.id.image_view);
        ContentLoadingProgressBar progressBar = findViewById(R.id.image_progress);
        // The progress bar is handed to the loader along with the view, so the loader decides when
        // it shows and hides.
        GlideImageLoader.getInstance().loadIntoScaleView(this, getIntent().getStringExtra(EXTRA_URL), imageView, progressBar);
    }
}
