/*
 * Reads the installed app's version name and compares dotted version strings one part at a time.
 */
package net.lorvovex.dongman.manager;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 版本信息
 */

public class ApkManager {

    private static ApkManager instance;

    public static ApkManager getInstance() {
        if (instance == null) {
            instance = new ApkManager();
        }
        return instance;
    }

    /**
     * 当前版本名
     */
    public String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package gives an empty string instead of an exception, so callers must
            // handle a blank version.
            return "";
        }
    }

    /**
     * 按位比较版本号，a 较新时大于 0
     */
    public int compareVersion(String a, String b) {
        // split takes a regex, so the dot is escaped. Every part must be a plain integer, or
        // parseInt throws NumberFormatException.
        String[] as = a.split("\\.");
        String[] bs = b.split("\\.");
        for (int i = 0; i < Math.max(as.length, bs.length); i++) {
            // Missing parts count as 0. "1.2" against "1.2.0" returns 0, "1.3" against "1.2.9"
            // returns 1, and "1.10" against "1.9" returns 1.
            int x = i < as.length ? Integer.parseInt(as[i]) : 0;
            int y = i < bs.length ? Integer.parseInt(bs[i]) : 0;
            if (x != y) {
                return x - y;
            }
        }
        return 0;
    }
}
