/*
 * Gives the code an application-wide Context and can switch an activity into sticky immersive
 * mode, with the navigation bar hidden.
 */
package net.lorvovex.dongman.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import net.lorvovex.dongman.CartoonApplication;

public class AppUtils {

    public static Context getAppContext() {
        return CartoonApplication.getInstance();
    }

    /**
     * 隐藏底部导航栏，沉浸式
     */
    public static void hideBottomUIMenu(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        // The flags are ORed onto the current ones so other system UI flags stay set. With sticky
        // mode, a swipe shows the bars briefly and then they hide again.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
