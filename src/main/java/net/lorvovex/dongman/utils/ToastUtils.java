/*
 * Shows short or long toasts on the app context. The showSingleToast methods share one tracked
 * toast so that a new message replaces the last one, while the showToast methods let toasts pile
 * up.
 */
package net.lorvovex.dongman.utils;

import android.widget.Toast;

/**
 * Toast工具
 */
public class ToastUtils {

    /**
     * Only showSingleToast sets this field. Toasts from the other methods are not tracked and
     * cannot be cancelled here.
     */
    private static Toast singleToast;

    /**
     * 只保留一个Toast，新的替换旧的
     */
    public static void showSingleToast(String text) {
        if (singleToast != null) {
            // Cancelling the previous toast hides it at once, so fast repeated calls do not queue
            // up a chain of messages.
            singleToast.cancel();
        }
        singleToast = Toast.makeText(AppUtils.getAppContext(), text, Toast.LENGTH_SHORT);
        singleToast.show();
    }

    public static void showSingleToast(int resId) {
        showSingleToast(AppUtils.getAppContext().getString(resId));
    }

    public static void showToast(String text) {
        Toast.makeText(AppUtils.getAppContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(int resId) {
        // This makeText overload looks up the string resource itself.
        Toast.makeText(AppUtils.getAppContext(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(int resId) {
        Toast.makeText(AppUtils.getAppContext(), resId, Toast.LENGTH_LONG).show();
    }
}
