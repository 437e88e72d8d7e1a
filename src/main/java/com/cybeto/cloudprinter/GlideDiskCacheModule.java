package com.cybeto.cloudprinter;

import android.content.Context;

import com.bumptech.glide.l;
import com.bumptech.glide.load.b.a.f;
import com.bumptech.glide.load.b.b.g;
import com.bumptech.glide.load.b.b.h;
import com.bumptech.glide.load.b.b.k;

public class GlideDiskCacheModule implements com.bumptech.glide.d.a_2 {

    @Override
    public void a(Context context, com.bumptech.glide.m builder) {

        k calculator = new k(context);//默认的缓存尺寸计算工具
        int defaultMemoryCacheSize = calculator.a();//默认的内存缓存尺寸
        int defaultBitmapPoolSize = calculator.b();//默认的图片池缓存尺寸

        int customMemoryCacheSize = (int) (1.2 * defaultMemoryCacheSize);
        int customBitmapPoolSize = (int) (1.2 * defaultBitmapPoolSize);

        //设置内存缓存
        builder.a(new h(customMemoryCacheSize));
        //设置图片池缓存
        builder.a(new f(customBitmapPoolSize));

        //500MB磁盘缓存 可根据自己情况适当调整
        builder.a(new g(context, 500 * 1024 * 1024));

    }

    @Override
    public void a(Context context, l glide) {

    }
}
