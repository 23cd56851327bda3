/*
 * A singleton preferences store that uses all of the base class's get and put methods, but on its
 * own file named "dongman_read".
 */
package net.lorvovex.dongman.utils;

/**
 * 阅读相关存储（搜索历史等）
 */
public class ReadSharedPreferencesUtil extends SharedPreferencesUtil {

    private static final ReadSharedPreferencesUtil instance = new ReadSharedPreferencesUtil();

    /**
     * The constructor is private, so the static instance is the only object of this class.
     */
    private ReadSharedPreferencesUtil() {
        super("dongman_read");
    }

    public static ReadSharedPreferencesUtil getInstance() {
        return instance;
    }
}
