/*
 * Measures and empties the app's internal cache directory by walking it recursively. The directory
 * itself is kept; only its contents are deleted.
 */
package com.cybeto.cloudprinter.util;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * 应用缓存目录的大小与清理
 */
public class CacheUtils {

    public static String getCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        // Under 1 MiB the size is shown as whole kilobytes, truncated, so 1536 bytes gives 1k.
        // Above that it is MiB with one decimal, so 1,572,864 bytes gives 1.5M.
        if (size < 1024 * 1024) {
            return size / 1024 + "k";
        }
        return String.format(Locale.US, "%.1fM", size / 1024f / 1024f);
    }

    public static void clearCache(Context context) {
        deleteContents(context.getCacheDir());
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // A directory's children are removed first because File.delete() fails on a directory
            // that is not empty; failed deletes are ignored.
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }
}
