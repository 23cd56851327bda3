/*
 * Sizes views from the screen width. A row width is split evenly among count items after padding
 * is removed, and each height comes from a ratio, or from the image's aspect ratio in the
 * full-width overload. Each overload writes into the view's existing LayoutParams, so the view
 * must already have them.
 */
package net.lorvovex.dongman.utils;

import android.view.View;
import android.view.ViewGroup;

/**
 * 按屏幕宽度设置View的宽高
 */
public class ScreenUtils {

    private static int getScreenWidth() {
        return AppUtils.getAppContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int dpToPxInt(float dp) {
        return UIHelper.dip2px(AppUtils.getAppContext(), dp);
    }

    /**
     * 一行count个，去掉padding后平分屏幕宽度；高 = 宽 * ratioH / ratioW
     */
    public static void setViewLayoutParams(View view, int count, int padding, int ratioH, int ratioW) {
        // Example: a screen 1080 wide, padding 60 and count 3 give (1080-60)/3 = 340. A 4:3 ratio
        // then gives a height of 340*4/3 = 453.
        setSize(view, (getScreenWidth() - padding) / count, ratioH, ratioW);
    }

    /**
     * 按给定的屏幕尺寸（取窄边为宽）计算
     */
    public static void setViewLayoutParams(View view, int count, int padding, int screenW, int screenH, int ratioH, int ratioW) {
        // Using the shorter side gives the same width in portrait and in landscape.
        setSize(view, (Math.min(screenW, screenH) - padding) / count, ratioH, ratioW);
    }

    public static void setViewLayoutParams(View view, int count, int ratioH, int ratioW) {
        setViewLayoutParams(view, count, 0, ratioH, ratioW);
    }

    /**
     * 图片按屏幕宽度等比缩放
     */
    public static void setViewLayoutParams(View view, int width, int height) {
        int screenWidth = getScreenWidth();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = screenWidth;
        // The product is computed as a long so that screenWidth*height cannot overflow an int.
        // Example: a 720x400 image on a 1080 screen gives 1080*400/720 = 600. A width of 0 or less
        // skips scaling and uses height unchanged.
        params.height = width > 0 ? (int) ((long) screenWidth * height / width) : height;
        view.setLayoutParams(params);
    }

    private static void setSize(View view, int width, int ratioH, int ratioW) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        // Integer division drops the fraction, so heights round down. ratioW must not be 0.
        params.height = width * ratioH / ratioW;
        view.setLayoutParams(params);
    }
}
