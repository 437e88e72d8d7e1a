package com.cybeto.cloudprinter.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.format.Formatter;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybeto.cloudprinter.util.FileUtils;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;

/**
 * 本地文件预览：X5 内核可用时交给 TbsReaderView；否则图片直接显示，其他文件只显示文件名和大小。
 */
public class SuperFileView2 extends FrameLayout {

    private TbsReaderView mReaderView;

    public SuperFileView2(Context context) {
        this(context, null);
    }

    public SuperFileView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void displayFile(File file) {
        removeAllViews();
        String ext = FileUtils.getFileExtension(file.getName()).toLowerCase();
        if (ext.matches("jpg|jpeg|png|bmp|gif|webp")) {
            ImageView imageView = new ImageView(getContext());
            imageView.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
            addView(imageView);
            return;
        }
        if (QbSdk.isTbsCoreInited()) {
            mReaderView = new TbsReaderView(getContext(), (actionType, args, result) -> {
            });
            if (mReaderView.preOpen(ext, false)) {
                addView(mReaderView);
                Bundle bundle = new Bundle();
                bundle.putString(TbsReaderView.KEY_FILE_PATH, file.getPath());
                bundle.putString(TbsReaderView.KEY_TEMP_PATH, getContext().getCacheDir().getPath());
                mReaderView.openFile(bundle);
                return;
            }
            mReaderView = null;
        }
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setText(file.getName() + "\n" + Formatter.formatFileSize(getContext(), file.length()));
        addView(textView);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mReaderView != null) {
            mReaderView.onStop();
        }
    }
}
