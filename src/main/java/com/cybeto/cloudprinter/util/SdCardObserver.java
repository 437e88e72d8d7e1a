/*
 * Watches one directory for a file with a document extension being created in it or moved into it.
 * For each such file it asks the media scanner to index the file and posts a ValueEvent carrying
 * the full path on the default EventBus. Watching starts with startWatching, which does nothing
 * when the directory does not exist.
 */
package com.cybeto.cloudprinter.util;

import android.media.MediaScannerConnection;
import android.os.FileObserver;
import android.util.Log;

import com.cybeto.cloudprinter.App;
import com.cybeto.cloudprinter.event.ValueEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

public class SdCardObserver extends FileObserver {
    private String path;
    private static final String TAG = "SDCardObserver";

    public SdCardObserver(String path) {
        super(path);
        // Ensures a trailing separator so path + fileName forms the full file path; fileName is the
        // name relative to the watched directory.
        this.path = path.endsWith(File.separator) ? path : (path + File.separator);
        Log.d(TAG, "path = " + this.path);
    }

    public SdCardObserver(String path, int mask) {
        super(path, mask);
        // Applies the same trailing-separator rule as the one-argument constructor; the mask
        // limits which events reach onEvent.
        this.path = path.endsWith(File.separator) ? path : (path + File.separator);
    }

    /**
     * 目录不存在（没装QQ、微信）时不监听
     */
    @Override
    public void startWatching() {
        if (new File(path).isDirectory()) {
            super.startWatching();
        }
    }

    @Override
    public void onEvent(int event, String fileName) {

        Log.d(TAG, "event = " + event + ",  fileName = " + fileName);
        // The switch compares the whole event value, so only events exactly equal to MOVED_TO or
        // CREATE lead to a scan and a post.
        switch (event) {
            //文件移入或新建
            case MOVED_TO:
            case CREATE:
                //判断是否为文档文件
                if (FileUtils.isDocumentFile(fileName)) {
                    Log.d(TAG, "complete path = " + path + fileName);
                    // 扫描该文件到MediaStore，并通知订阅者
                    MediaScannerConnection.scanFile(App.getContext(), new String[]{path + fileName}, null, null);
                    EventBus.getDefault().post(new ValueEvent(path + fileName));
                }
                break;
            default:
                break;

        }
    }
}
