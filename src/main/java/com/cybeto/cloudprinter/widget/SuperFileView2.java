/*
 * Previews a local file after removing all existing children. Image extensions show the decoded
 * bitmap; any other file shows its name and formatted size.
 */
package com.cybeto.cloudprinter.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.format.Formatter;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybeto.cloudprinter.util.FileUtils;

import java.io.File;

/**
 * 本地文件预览：图片直接显示，其他文件显示文件名和大小。
 * The served X5 SDK (tbssdk 44286) no longer has a working TbsReaderView (its constructor throws
 * "Current SDK not support TbsReaderView."), so documents are not rendered here.
 */
public class SuperFileView2 extends FrameLayout {

    public SuperFileView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void displayFile(File file) {
        removeAllViews();
        // The extension match ignores case, so PHOTO.JPG counts as an image, and the regex must
        // match the whole extension.
        String ext = FileUtils.getFileExtension(file.getName()).toLowerCase();
        if (ext.matches("jpg|jpeg|png|bmp|gif|webp")) {
            ImageView imageView = new ImageView(getContext());
            // The whole file is decoded without downsampling; a file that cannot be decoded gives
            // a null bitmap and an empty image view.
            imageView.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
            addView(imageView);
            return;
        }
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setText(file.getName() + "\n" + Formatter.formatFileSize(getContext(), file.length()));
        addView(textView);
    }
}
