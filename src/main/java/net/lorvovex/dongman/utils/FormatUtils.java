/*
 * Shortens large counts to 万 or 亿 units and converts between date strings and epoch milliseconds.
 */
package net.lorvovex.dongman.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 数字与时间格式化
 */
public class FormatUtils {

    /**
     * 12345 显示为 1.2万，一亿以上显示为 x.x亿
     */
    public static String formatCount(int count) {
        // "%.1f" rounds to one decimal place. For example, 12345 gives "1.2万", 99999 gives 9.9999,
        // shown as "10.0万", and 150000000 gives "1.5亿".
        if (count >= 100000000) {
            return String.format(Locale.CHINA, "%.1f亿", count / 100000000f);
        }
        if (count >= 10000) {
            return String.format(Locale.CHINA, "%.1f万", count / 10000f);
        }
        return String.valueOf(count);
    }

    /**
     * 解析 yyyy-MM-dd HH:mm:ss，失败返回0
     */
    public static long getDate(String time) {
        try {
            // A new formatter is made on each call, so no SimpleDateFormat is shared between
            // threads. The date is read in the device's default time zone.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            // A string that does not parse returns 0, which is the epoch. Callers cannot tell this
            // apart from a real time of zero.
            return 0;
        }
    }

    public static String getDescriptionTimeFromDate(long time, String pattern) {
        // pattern must be a valid SimpleDateFormat pattern, or the constructor throws
        // IllegalArgumentException.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }
}
