/*
 * Stand-in for the MagicIndicator library (not served by any registry here): a small version
 * written from this project's calls, with only the members the project uses.
 */
package net.lucode.hackware.magicindicator.buildins;

import android.content.Context;

public final class UIUtil {

    public static int dip2px(Context context, double dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5);
    }
}
