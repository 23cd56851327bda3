/*
 * Stores reader preferences, the screen orientation and whether the guide shows, in shared
 * preferences behind a lazily created singleton.
 */
package net.lorvovex.dongman.manager;

import android.content.res.Configuration;

import net.lorvovex.dongman.utils.SharedPreferencesUtil;

/**
 * 阅读器设置（横竖屏、引导页）
 */
public class SettingManager {
    private static final String KEY_ORIENTATION = "reader_requested_orientation";
    private static final String KEY_READER_GUIDE = "reader_guide";

    private static SettingManager manager;

    public static synchronized SettingManager getInstance() {
        if (manager == null) {
            manager = new SettingManager();
        }
        return manager;
    }

    /**
     * Configuration.ORIENTATION_PORTRAIT 或 ORIENTATION_LANDSCAPE，默认竖屏
     */
    public int getRequestedOrientation() {
        // The orientation is stored as a string and parsed back. A stored value that is not an
        // integer throws NumberFormatException, and an unset key yields the portrait default.
        return Integer.parseInt(SharedPreferencesUtil.getInstance().getString(KEY_ORIENTATION, String.valueOf(Configuration.ORIENTATION_PORTRAIT)));
    }

    public void setRequestedOrientation(int orientation) {
        // Any int is stored as given. Nothing checks it against the two orientation constants.
        SharedPreferencesUtil.getInstance().putString(KEY_ORIENTATION, String.valueOf(orientation));
    }

    /**
     * 是否显示阅读器引导页，关闭前一直为 true
     */
    public boolean getReaderGuide() {
        // Defaults to true while the key is unset.
        return SharedPreferencesUtil.getInstance().getBoolean(KEY_READER_GUIDE, true);
    }

    public void setReaderGuide(boolean show) {
        SharedPreferencesUtil.getInstance().putBoolean(KEY_READER_GUIDE, show);
    }
}
