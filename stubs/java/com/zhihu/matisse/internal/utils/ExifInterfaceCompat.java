// Stand-in for Matisse (com.zhihu.android:matisse, not served): opens a picture's EXIF data by file path.
package com.zhihu.matisse.internal.utils;

import android.media.ExifInterface;

import java.io.IOException;

public final class ExifInterfaceCompat {

    private ExifInterfaceCompat() {
    }

    public static ExifInterface newInstance(String filename) throws IOException {
        return new ExifInterface(filename);
    }
}
