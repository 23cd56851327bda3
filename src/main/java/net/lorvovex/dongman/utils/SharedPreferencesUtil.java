/*
 * Wraps one named private SharedPreferences file. The default instance uses "dongman", and
 * subclasses choose another name through the protected constructor. Only the name is stored, so
 * making an instance does not touch a Context; the file is looked up when it is first read or
 * written.
 */
package net.lorvovex.dongman.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用设置存储
 */
public class SharedPreferencesUtil {

    private static final SharedPreferencesUtil instance = new SharedPreferencesUtil("dongman");

    private final String name;

    protected SharedPreferencesUtil(String name) {
        this.name = name;
    }

    public static SharedPreferencesUtil getInstance() {
        return instance;
    }

    /**
     * The preferences are fetched on every call through the app context. Android caches
     * SharedPreferences by name, so repeated lookups are cheap.
     */
    private SharedPreferences prefs() {
        return AppUtils.getAppContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        // A missing key returns null.
        return getString(key, null);
    }

    public String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply() makes the value readable in memory at once and writes it to disk in the
        // background.
        prefs().edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
