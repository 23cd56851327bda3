/*
 * Writes error-level log messages under one shared tag, so the app's logs can be filtered
 * together.
 */
package net.lorvovex.dongman.utils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "Dongman";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
