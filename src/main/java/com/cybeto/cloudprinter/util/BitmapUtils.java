/*
 * Builds bitmaps: a solid colour fill, a filtered rescale, two images stacked vertically, and one
 * image centred on another. The composed results are ARGB_8888, and the input bitmaps are only
 * read.
 */
package com.cybeto.cloudprinter.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * 图片拼接
 */
public class BitmapUtils {

    public static Bitmap createSolidColorBitmap(int color, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * top 在上，bottom 在下，宽取两者较大者
     */
    public static Bitmap concatVertical(Bitmap top, Bitmap bottom) {
        int width = Math.max(top.getWidth(), bottom.getWidth());
        // The height is the sum of both heights, so 100x50 over 80x30 gives 100x80. A narrower
        // image leaves a transparent strip on its right, because a new ARGB_8888 bitmap starts
        // transparent.
        Bitmap result = Bitmap.createBitmap(width, top.getHeight() + bottom.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(top, 0, 0, null);
        canvas.drawBitmap(bottom, 0, top.getHeight(), null);
        return result;
    }

    /**
     * 把 front 画在 background 正中
     */
    public static Bitmap overlayCentered(Bitmap background, Bitmap front) {
        // front is drawn onto a mutable copy so background stays unchanged. A front larger than
        // the background gets negative offsets and is clipped; for example, 200 wide on 100 starts
        // at -50.
        Bitmap result = background.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(front, (background.getWidth() - front.getWidth()) / 2f,
                (background.getHeight() - front.getHeight()) / 2f, null);
        return result;
    }
}
