/*
 * Provides RxJava 2 helpers: a per-second countdown, transformers that subscribe on the io
 * scheduler and deliver on the Android main thread, a one-shot timer and click throttling for a
 * view. A pipeline also loads an image from a URL through Glide, writes it as a JPEG to a folder
 * on external storage, scans it into the media store and emits its file Uri.
 */
package com.cybeto.cloudprinter.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.jakewharton.rxbinding2.view.RxView;
import com.cybeto.cloudprinter.base.GlideImageLoader;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class RxUtils {

    /**
     * 倒计时
     * @param second 秒
     */
    public static Flowable<Integer> countdown(int second) {
        // Negative input is clamped, so countdown(-5) emits a single 0 and completes.
        if (second < 0){
            second = 0;

        }
        final int countTime = second;

        // The first tick is immediate and tick n maps to countTime - n, so 3 seconds emits 3, 2,
        // 1, 0 on the main thread and then completes.
        return Flowable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map(aLong -> countTime - aLong.intValue())
                .take(countTime + 1);  //多取一次，使倒计时包含 0
    }

    /**
     * 统一线程处理者
     * compose操作符简单的说就是对一些可以被转化的Observable的操作(换言之也是对观察者被订阅的解耦)
     */
    public static <T> FlowableTransformer<T, T> ioMainTransformer(){
        return upstream -> upstream.subscribeOn(Schedulers.io())
                 .observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> ObservableTransformer<T, T> ioMainObservableTransformer() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Emits the given value once and completes, anew for each subscriber.
     */
    private static <T> Observable<T> justValue(T value) {
        return Observable.create(e -> {
            e.onNext(value);
            e.onComplete();
        });
    }

    /**
     * 保存Glide加载的网络图片到本地
     * @param ctx
     * @param imgUrl 网络图片地址
     * @param title  图片名称  需要保证唯一 自动拼接 .jpg
     * @param folder  保存到sd卡路径的文件夹名称
     */
    public static Observable<Uri> saveImageFromUrl(Context ctx, String imgUrl, String title, String folder) {

        // The Glide load blocks, hence subscribeOn(io) at the end of the chain. An exception or a
        // null bitmap ends the stream with onError. If storage is unmounted, the filter drops the
        // bitmap and the stream completes without a Uri.
        return Observable.create((ObservableOnSubscribe<Bitmap>) e -> {
            Bitmap bitmap = null;
            try {
                bitmap = GlideImageLoader.getInstance().loadBitmapBlocking(ctx, imgUrl);
            } catch (Exception ex) {
                e.onError(ex);
                return;
            }
            if (bitmap == null) {
                e.onError(new Exception("无法下载到图片"));
                return;
            }
            e.onNext(bitmap);
            e.onComplete();
        })
                .filter(bitmap -> Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))  //判断sd卡是否装载
                .flatMap((Function<Bitmap, Observable<Uri>>) bitmap -> {
                    //检测文件夹是否存在，不存在就创建
                    File file = new File(Environment.getExternalStorageDirectory(), folder);
                    if (!file.exists()) {
                        // mkdir creates only the last level, so a folder with a missing parent
                        // ends here with Uri.EMPTY rather than an error.
                        if (!file.mkdir()) {
                            return Observable.just(Uri.EMPTY);  //创建文件夹失败时返回空 Uri
                        }
                    }
                    //拼接文件名称，'/' 替换为 '-'
                    String fileName = title.replace('/', '-') + ".jpg";
                    // Replacing '/' keeps the title from naming a sub-folder, so 'a/b' becomes
                    // 'a-b.jpg'. An existing file of that name is overwritten.
                    File imageFile = new File(file, fileName);
                    try (FileOutputStream fos = new FileOutputStream(imageFile)) {
                        // A failed write ends the stream with the error; no Uri is emitted.
                        assert bitmap != null;
                        if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                            throw new IOException("图片写入失败");
                        }
                        fos.flush();
                    } catch (IOException e) {
                        e.printStackTrace();
                        return Observable.error(e);
                    }

                    //刷新图库
                    String[] paths = new String[]{Environment.getExternalStorageDirectory() + File.separator
                            + folder + File.separator + fileName};

                    // No callback is passed, so the Uri is emitted without waiting for the scan.
                    MediaScannerConnection.scanFile(ctx, paths, null, null);

                    // There is no observeOn, so subscribers receive the Uri on an io thread.
                    return Observable.just(Uri.fromFile(imageFile));
                })
                .subscribeOn(Schedulers.io());
    }

    public static Flowable<? extends Long> timer(int timeout) {
        // Emits once after timeout milliseconds, delivered on the main thread.
        return Flowable.timer(timeout, TimeUnit.MILLISECONDS)
                .compose(ioMainTransformer());
    }


    /**
     *  防重复点击事件
     */
    public static Observable<Object> clicksThrottled(View view){
        // Only the first click in each 500 ms window passes: clicks at 0, 200 and 600 ms let
        // through those at 0 and 600.
        return RxView.clicks(view).throttleFirst(500, TimeUnit.MILLISECONDS);
    }
}
