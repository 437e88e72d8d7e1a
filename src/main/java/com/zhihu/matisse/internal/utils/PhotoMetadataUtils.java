/*
 * Reads facts about images and media items given by uris: pixel bounds from the image header, a
 * rotation flag from EXIF, a file path resolved through MediaStore, a size scaled to the screen,
 * and whether an item may be selected. getBitmapSize() combines getBitmapBound() and
 * shouldRotate(), and shouldRotate() reads EXIF from the path that getPath() resolves.
 * isAcceptable() and isSelectableType() read the global SelectionSpec, so its mimeTypeSet and
 * filters must be set before those calls.
 */
package com.zhihu.matisse.internal.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.R;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.entity.SelectionSpec;
import com.zhihu.matisse.internal.entity.UncapableCause;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * The class is final and its private constructor throws, so it holds only static methods and
 * cannot be subclassed.
 */
public final class PhotoMetadataUtils {
    /**
     * Log tag used by shouldRotate() when EXIF cannot be read.
     */
    public static final String TAG = PhotoMetadataUtils.class.getSimpleName();

    /**
     * Only uris with this scheme are looked up in MediaStore by getPath().
     */
    private static final String SCHEME_CONTENT = "content";

    /**
     * Width and height returned by the screen-scaling method when an image reports zero height.
     */
    private static final int MAX_WIDTH = 1600;

    /**
     * Throws even when reached through reflection, so no instance ever exists.
     */
    private PhotoMetadataUtils() {
        throw new AssertionError("oops! the utility class is about to be instantiated...");
    }

    /**
     * Get the total number of pixels in the image.
     *
     * @param resolver the content resolver from system.
     * @param uri      the supported Uri.
     * @return the total number of pixels in the image.
     * @see {@link ContentResolver#openInputStream(Uri) }.
     */
    public static int getPixelsCount(ContentResolver resolver, Uri uri) {
        // Uses the header bounds only, so rotation does not change the count.
        Point size = getBitmapBound(resolver, uri);
        // An unopenable uri gives (0, 0) and so 0; the int product overflows past about 2^31
        // pixels, e.g. 50000x50000.
        return size.x * size.y;
    }

    /**
     * Scales the image size by the screen-to-image ratios; width and height are swapped
     * for rotated images, and an image of zero height gets a default size.
     */
    public static Point getBitmapSize(ContentResolver resolver, Uri uri, Activity activity) {
        int width;
        int height;
        Point scrPoint;
        // Bounds come from the header alone, so the image is never fully decoded here; a missing
        // file gives 0x0, which reaches the zero-height default below.
        Point size = getBitmapBound(resolver, uri);
        // Rotated by 90 or 270 degrees per EXIF: stored width and height are swapped to the
        // displayed ones.
        if (shouldRotate(resolver, uri)) {
            width = size.y;
            height = size.x;
        } else {
            width = size.x;
            height = size.y;
        }
        // Guards the height division below; zero height returns 1600x1600 without reading the
        // display.
        if (height == 0) {
            return new Point(MAX_WIDTH, MAX_WIDTH);
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Metrics are in pixels for the default display; this needs a live activity, and it is
        // reached only when height is not zero.
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Each axis uses its own ratio, so the result is about the screen size: a 1080x1920 screen
        // and a 540x960 image give 2.0 and 2.0, thus 1080x1920.
        float widthScale = (float) displayMetrics.widthPixels / width;
        // The casts to float keep the fraction: a 720 px screen over a 1000 px image gives 0.72,
        // where integer division would give 0.
        float heightScale = (float) displayMetrics.heightPixels / height;
        if (widthScale > heightScale) {
            scrPoint = new Point((int) (width * widthScale), (int) (height * heightScale));
        } else {
            scrPoint = new Point((int) (width * widthScale), (int) (height * heightScale));
        }
        return scrPoint;
    }

    /**
     * Reads the bounds of the image without decoding its pixels.
     *
     * @param resolver the content resolver from system.
     * @param uri      the supported Uri.
     * @return point to x and y coordinate of the image, or (0, 0) if the uri can't be opened.
     */
    public static Point getBitmapBound(ContentResolver resolver, Uri uri) {
        // Declared outside the try so the finally block can close it whether or not opening
        // succeeded.
        InputStream stream = null;
        Point size;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Only the header is read for the bounds; no pixel memory is allocated.
            options.inJustDecodeBounds = true;
            // openInputStream throws FileNotFoundException for a uri it cannot open, and the catch
            // turns that into (0, 0); other runtime exceptions are not caught and reach the
            // caller.
            stream = resolver.openInputStream(uri);
            BitmapFactory.decodeStream(stream, null, options);
            // With inJustDecodeBounds set, the decode fills only outWidth and outHeight. These are
            // the stored dimensions before any EXIF rotation, which getBitmapSize() applies
            // separately.
            int width = options.outWidth;
            int height = options.outHeight;
            size = new Point(width, height);
        } catch (FileNotFoundException e) {
            size = new Point(0, 0);
        } finally {
            // The stream is closed on every path; a failing close is only printed.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return size;
    }

    /**
     * get the path on local kernel from uri supported by {@param resolver}
     *
     * @param resolver the content resolver
     * @param uri      the supported uri
     * @return {@link String} which represent the path on local kernel.
     */
    public static String getPath(ContentResolver resolver, Uri uri) {
        // Starts as null, so a null uri, a null cursor or an empty result all return null.
        String filePath = null;
        if (uri == null) {
            filePath = null;
        } else if (SCHEME_CONTENT.equals(uri.getScheme())) {
            final String[] filePathColumns = {MediaStore.MediaColumns.DATA};
            Cursor cursor = null;
            try {
                // Only the DATA column is requested, with no selection or sort order, and only the
                // first row is read.
                cursor = resolver.query(uri, filePathColumns, null, null, null);
                if (null != cursor && cursor.moveToFirst()) {
                    final int columnIndex = cursor.getColumnIndex(filePathColumns[0]);
                    // DATA holds the file path that MediaStore records for the item.
                    filePath = cursor.getString(columnIndex);
                }
            } finally {
                // The cursor is closed in finally, so it is released even if reading throws.
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else {
            // Any other scheme, such as file, uses the uri path as is.
            filePath = uri.getPath();
        }

        return filePath;
    }

    /**
     * Whether the provided item can be selected.
     *
     * @param context the context.
     * @param item    the concerned item.
     * @return the cause is {@param item} can't be selected. maybe is {@code null} if selected.
     */
    public static UncapableCause isAcceptable(Context context, Item item) {
        // Stays null when the type check passes and no filter objects, which means the item is
        // selectable.
        UncapableCause cause = null;
        // pre check MimeType
        if (!isSelectableType(context, item)) {
            // A type mismatch gives the file-type error at once, and the filters never run for
            // that item.
            cause = new UncapableCause(context.getString(R.string.error_file_type));
        } else {
            // filter the item.
            if (SelectionSpec.getInstance().filters != null) {
                // The first filter returning a cause wins and later filters are skipped; null
                // means selectable.
                for (Filter filter : SelectionSpec.getInstance().filters) {
                    cause = filter.filter(context, item);
                    if (cause != null) {
                        break;
                    }
                }
            }
        }
        return cause;
    }

    /**
     * Check whether the provided item is supported type.
     *
     * @param context the context.
     * @param item    the concerned item.
     * @return whether the provided item is supported type.
     */
    public static boolean isSelectableType(Context context, Item item) {
        // A null context or an empty mimeTypeSet makes every item unsupported.
        if (context != null) {
            // Same first-match loop as Filter.needFiltering(), but over the global mimeTypeSet
            // instead of one filter's types.
            ContentResolver resolver = context.getContentResolver();
            for (MimeType type : SelectionSpec.getInstance().mimeTypeSet) {
                if (type.checkType(resolver, item.getContentUri())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Get the orientation of the provided URI,
     * and decide whether the provided uri is rotated
     *
     * @param resolver the {@link ContentResolver} of the uri.
     * @param uri      the image uri.
     * @return whether the provided uri is rotated
     */
    public static boolean shouldRotate(ContentResolver resolver, Uri uri) {
        ExifInterface exif;
        int orientation;
        boolean rotated = false;
        try {
            // EXIF is read from the path getPath() resolves; an IOException counts the image as not
            // rotated.
            exif = ExifInterfaceCompat.newInstance(getPath(resolver, uri));
        } catch (IOException e) {
            Log.e(TAG, "could not read exif info of the image: " + uri);
            return rotated;
        }

        orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
        // Only 90 and 270 degree turns swap dimensions; 180, flips and a missing tag (-1) count as
        // not rotated.
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90
                || orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            rotated = true;
        }

        // Returns only the flag; callers swap width and height themselves, as getBitmapSize()
        // does.
        return rotated;
    }

    /**
     * Convert the bytes unit into megabytes unit, that's Byte -> MB.
     *
     * @param bytes the bytes to convert
     * @return megabytes which {@param bytes} represent
     */
    public static float getSizeInMB(long bytes) {
        // a fixed locale keeps '.' as decimal separator so that Float.valueOf can parse it
        String decimal = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US)).format(bytes / 1024f / 1024f);
        // One decimal is kept: 1,572,864 bytes gives 1.5 and 1,000,000 bytes (0.954 MB) gives 1.0.
        return Float.valueOf(decimal);
    }
}
