/*
 * Checks the connectivity service's active network to tell whether a connection exists and whether
 * it is Wi-Fi.
 */
package net.lorvovex.dongman.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    private static NetworkInfo getActiveNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // If there is no ConnectivityManager, the result is null, which the callers treat as
        // having no network.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isAvailable(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected();
    }

    /**
     * 当前网络类型名，如 "WIFI"、"MOBILE"；无网络时为空
     */
    public static String getNetworkTypeName(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        // An active network that is not yet connected counts the same as having none, and gives
        // the empty string.
        if (info == null || !info.isConnected()) {
            return "";
        }
        // Every connected type other than Wi-Fi, including ethernet, is reported as "MOBILE".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
    }
}
