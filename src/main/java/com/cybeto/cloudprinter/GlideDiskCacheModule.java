/*
 * Replaces Glide's default caches through the GlideModule hook. The memory cache and bitmap pool
 * get 1.2 times the sizes Glide computes for the device, and the disk cache lives in the app's
 * internal cache directory with a 500 MB cap.
 */
package com.cybeto.cloudprinter;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.GlideModule;

public class GlideDiskCacheModule implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {

        MemorySizeCalculator calculator = new MemorySizeCalculator(context);//默认的缓存尺寸计算工具
        int defaultMemoryCacheSize = calculator.getMemoryCacheSize();//默认的内存缓存尺寸
        int defaultBitmapPoolSize = calculator.getBitmapPoolSize();//默认的图片池缓存尺寸

        // Example: a default of 20,000,000 bytes becomes 24,000,000; the int cast drops any
        // fraction.
        int customMemoryCacheSize = (int) (1.2 * defaultMemoryCacheSize);
        int customBitmapPoolSize = (int) (1.2 * defaultBitmapPoolSize);

        //设置内存缓存
        builder.setMemoryCache(new LruResourceCache(customMemoryCacheSize));
        //设置图片池缓存
        builder.setBitmapPool(new LruBitmapPool(customBitmapPoolSize));

        //500MB磁盘缓存 可根据自己情况适当调整
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, 500 * 1024 * 1024));

    }

    /**
     * Left empty, so Glide keeps its default loaders and decoders.
     */
    @Override
    public void registerComponents(Context context, Glide glide) {

    }
}
