/*
 * Keeps a static handle to the running Application, set in onCreate, and reads the screen size in
 * pixels once there; getInstance returns null before onCreate, and width and height are not
 * refreshed afterward.
 */
package net.lorvovex.dongman;

import android.app.Application;
import android.util.DisplayMetrics;

public class CartoonApplication extends Application {

    private static CartoonApplication sInstance;

    /**
     * 屏幕宽高（像素）
     */
    private int width;
    private int height;

    public static CartoonApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        width = metrics.widthPixels;
        height = metrics.heightPixels;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
