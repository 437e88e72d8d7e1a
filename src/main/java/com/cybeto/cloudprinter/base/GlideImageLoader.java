/*
 * Wraps Glide as a process-wide loader. The first getInstance call builds the single instance,
 * whose constructor registers an OkHttp-backed loader so that Glide fetches GlideUrl models
 * through the app's shared OkHttpClient. Each load method takes a Glide request manager from the
 * given Context or Fragment. It then chains options such as centre cropping, a circle or
 * rounded-corner transform, a size override or a cache strategy, and delivers the result to an
 * ImageView, a SimpleTarget or a blocking future. startLoading, pauseLoading and onLowMemory act
 * on that request manager as a whole rather than on one load.
 */
package com.cybeto.cloudprinter.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.cybeto.cloudprinter.App;
import com.cybeto.cloudprinter.network.NetworkClient;

import java.io.InputStream;
import java.util.concurrent.ExecutionException;

import jp.wasabeef.glide.transformations.CropCircleTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 图片加载器，基于 Glide 的单例封装。
 * 使用内部类实现线程安全的单例模式。
 */
public class GlideImageLoader {

    /**
     * Runs once, on first access to InstanceHolder; loads started through Glide before the first
     * getInstance call go through Glide's default network loader instead.
     */
    private GlideImageLoader() {
        // 配置 Glide 通过应用的 OkHttpClient 加载网络图片
        Glide.get(App.getContext())
                .register(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(NetworkClient.getInstance().getOkHttpClient()));
    }

    private static class InstanceHolder {
        private static final GlideImageLoader INSTANCE = new GlideImageLoader();
    }

    public static GlideImageLoader getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static final String PATH_SEPARATOR = "/";
    private static final String ANDROID_RESOURCE_PREFIX = "android.resource://";

    private static Uri resourceUri(Context context, int resourceId) {
        return Uri.parse(ANDROID_RESOURCE_PREFIX + context.getPackageName() + PATH_SEPARATOR + resourceId);
    }

    public void loadUrl(Context ctx, String url, ImageView into) {
        Glide.with(ctx).load(url).centerCrop().into(into);
    }

    public void loadBitmap(Context ctx, Bitmap bitmap, ImageView into) {
        Glide.with(ctx).load(bitmap).centerCrop().into(into);
    }

    public void loadUri(Context ctx, Uri uri, ImageView into) {
        Glide.with(ctx).load(uri).centerCrop().into(into);
    }

    public void loadFragmentUrl(Fragment frag, String url, ImageView into) {
        // Binding the request to the fragment lets Glide pause and cancel it with the fragment's
        // lifecycle.
        Glide.with(frag).load(url).centerCrop().into(into);
    }

    public void loadFragmentResource(Fragment frag, int resId, ImageView into) {
        Glide.with(frag).load(resId).centerCrop().into(into);
    }

    public void loadResource(Context ctx, int resId, ImageView into) {
        Glide.with(ctx).load(resId).centerCrop().into(into);
    }

    public void loadGif(Context ctx, String url, ImageView into) {
        // asGif keeps the animation instead of decoding a single still bitmap.
        Glide.with(ctx).load(url).asGif().crossFade().into(into);
    }

    public void loadTransformed(Context ctx, String url, ImageView into) {
        Glide.with(ctx).load(url).bitmapTransform(new CropCircleTransformation(ctx)).centerCrop().into(into);
    }

    public void loadUriTransformed(Context ctx, Uri uri, ImageView into) {
        Glide.with(ctx).load(uri).bitmapTransform(new CropCircleTransformation(ctx)).centerCrop().into(into);
    }

    public void loadTransformedSized(Context ctx, String url, ImageView into, int radius, int margin) {
        Glide.with(ctx).load(url).bitmapTransform(new RoundedCornersTransformation(ctx, radius, margin)).centerCrop().into(into);
    }

    public void loadWithListener(Context ctx, String url, ImageView into,
                                  SizeReadyCallback target) {
        // into returns the Target wrapping the ImageView; getSize reports that view's size to
        // target once it is known, which can be after layout.
        Glide.with(ctx).load(url).crossFade().centerCrop().into(into).getSize(target);
    }

    public void loadBitmapTarget(Context ctx, String url, SimpleTarget<Bitmap> target) {
        // thumbnail(.3f) runs a copy at 30% of the target size alongside the full request, so
        // target can receive a small bitmap first and the full one afterwards.
        Glide.with(ctx).load(url).asBitmap().thumbnail(.3f).into(target);
    }

    public void clearView(View targetView) {
        Glide.clear(targetView);
    }

    public Bitmap loadBitmapBlocking(Context ctx, String url) throws ExecutionException, InterruptedException {
        // Blocks the calling thread until the bitmap is decoded at its source size; a failed load
        // surfaces as ExecutionException and an interrupt as InterruptedException.
        return Glide.with(ctx).load(url).asBitmap().into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
    }

    public void loadResized(Context ctx, String url, ImageView into, int width, int height) {
        // override decodes at width by height pixels, and RESULT caches only that resized result
        // on disk, not the source.
        Glide.with(ctx).load(url).crossFade().override(width, height).diskCacheStrategy(DiskCacheStrategy.RESULT).centerCrop().into(into);
    }

    public void startLoading(Context ctx) {
        // Pairs with pauseLoading: pausing stops requests under this context's request manager,
        // and this call restarts the paused ones.
        Glide.with(ctx).resumeRequests();
    }

    public void pauseLoading(Context ctx) {
        Glide.with(ctx).pauseRequests();
    }

    public void loadIntoScaleView(Context ctx, String url,
                                   final SubsamplingScaleImageView subsamplingView,
                                   final ContentLoadingProgressBar progress) {
        // The no-argument SimpleTarget requests the original size, so the scale view receives a
        // full-resolution bitmap to subsample and zoom; the progress bar is hidden only once that
        // bitmap arrives.
        Glide.with(ctx).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                progress.hide();
                subsamplingView.setImage(ImageSource.bitmap(resource));
            }
        });
    }

    public void loadResourceIntoScaleView(Context ctx, int resId,
                                           final SubsamplingScaleImageView subsamplingView,
                                           final ContentLoadingProgressBar progress) {
        Glide.with(ctx).load(resId).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                progress.hide();
                subsamplingView.setImage(ImageSource.bitmap(resource));
            }
        });
    }

    public void loadBitmapTargetCached(Context ctx, String url,
                                        SimpleTarget<Bitmap> target) {
        // Unlike loadBitmapTarget, there is no thumbnail pass, so target receives one
        // centre-cropped bitmap.
        Glide.with(ctx).load(url).asBitmap().centerCrop().into(target);
    }

    public void onLowMemory(Context context) {
        // Forwards to Glide, which clears its in-memory caches.
        Glide.with(context).onLowMemory();
    }
}
