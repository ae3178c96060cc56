/*
 * Measures and empties the app's internal and external cache directories. getCacheSize adds the
 * recursive sizes of both directories and formats the total with binary units. clear deletes
 * everything inside both directories but keeps the directories themselves.
 */
package com.belriria.weather.util;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * 应用缓存（内部和外部缓存目录，含网络缓存 HttpCache）的大小与清理
 */
public class CacheUtils {

    public static String getCacheSize(Context context) throws Exception {
        // getExternalCacheDir may return null, for example when external storage is unavailable;
        // getFolderSize counts null as 0.
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        return formatSize(size);
    }

    public static void clear(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null when the directory cannot be read, and such a directory adds
        // nothing to the total.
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
            // Children are emptied before deletion, because File.delete fails on a non-empty
            // directory. A failed delete is ignored, and the directory passed in is never removed.
            deleteContents(child);
            child.delete();
        }
    }

    private static String formatSize(long size) {
        // Totals under 1024 print as whole bytes, for example 512 gives "512B". This also keeps
        // unit from staying at -1 below.
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = size;
        int unit = -1;
        // Divides by 1024 until the value drops below 1024 or the largest unit is reached. 1536
        // gives "1.50KB", and 3221225472 gives "3.00GB". Anything bigger stays in GB, so 2048 GB
        // prints as "2048.00GB".
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f%s", value, units[unit]);
    }
}
