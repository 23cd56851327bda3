/*
 * Builds file paths in the app's download folder and turns files into content URIs through a
 * FileProvider, using the authority fixed in this class.
 */
package net.lorvovex.dongman.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 下载文件
 */

public class FileUtils {

    /**
     * This has to match the authority of the FileProvider declared for the app, or getUriForFile
     * throws.
     */
    private static final String AUTHORITY = "net.lorvovex.dongman.fileprovider";

    /**
     * 应用下载目录中的文件
     */
    public static File createApkFile(String name) {
        Context context = AppUtils.getAppContext();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // getExternalFilesDir returns null when shared storage is not available. In that case the
        // file goes to internal storage instead.
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return new File(dir, name);
    }

    public static Uri getUriForFile(Context context, File file) {
        // The file must lie under a path the provider is set up to share.
        return FileProvider.getUriForFile(context, AUTHORITY, file);
    }
}
