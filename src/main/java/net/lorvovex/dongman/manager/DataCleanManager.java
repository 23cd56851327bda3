/*
 * Measures and empties the app's internal and external cache directories. Both jobs walk
 * subfolders recursively and tolerate a null directory.
 */
package net.lorvovex.dongman.manager;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * 缓存大小与清除
 */

public class DataCleanManager {

    public static String getCacheSize(Context context) {
        double size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        // Bytes are scaled to K, M or G with two decimals. 1536 bytes gives k=1.5, shown as
        // "1.50K". 5242880 bytes gives k=5120, shown as "5.00M". Locale.US keeps the decimal
        // separator a dot.
        double k = size / 1024;
        if (k < 1024) {
            return String.format(Locale.US, "%.2fK", k);
        }
        if (k / 1024 < 1024) {
            return String.format(Locale.US, "%.2fM", k / 1024);
        }
        return String.format(Locale.US, "%.2fG", k / 1024 / 1024);
    }

    /**
     * 清空缓存目录，阅读记录保留
     */
    public static void cleanAppData(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        // getExternalCacheDir can return null when external storage is unavailable, and that case
        // counts as 0 bytes.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            // Children are emptied before delete because File.delete fails on a non-empty
            // directory. The two cache directories themselves are kept.
            deleteContents(f);
            f.delete();
        }
    }
}
