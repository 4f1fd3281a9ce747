package com.rentafen.android.framework.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 屏幕尺寸与 dp/sp 换算。initScreenSize 等方法记下当前屏幕的 DisplayMetrics，
 * 之前未初始化时使用系统的 DisplayMetrics。
 */
public class UIUtils {

    private static DisplayMetrics displayMetrics;

    /**
     * 读取屏幕的 DisplayMetrics
     */
    public static void initScreenSize(WindowManager windowManager) {
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        displayMetrics = metrics;
    }

    public static void initDisplayMetrics(WindowManager windowManager) {
        initScreenSize(windowManager);
    }

    public static void initScreen(WindowManager windowManager) {
        initScreenSize(windowManager);
    }

    public static void measureScreen(WindowManager windowManager) {
        initScreenSize(windowManager);
    }

    public static void init(WindowManager windowManager) {
        initScreenSize(windowManager);
    }

    private static DisplayMetrics getMetrics() {
        return displayMetrics != null ? displayMetrics : Resources.getSystem().getDisplayMetrics();
    }

    /**
     * 屏幕宽度（像素），同时记下屏幕的 DisplayMetrics
     */
    public static int getScreenWidth(WindowManager windowManager) {
        initScreenSize(windowManager);
        return displayMetrics.widthPixels;
    }

    public static int getScreenWidth() {
        return getMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return getMetrics().heightPixels;
    }

    public static int dp2px(int dp) {
        return (int) (dp * getMetrics().density + 0.5f);
    }

    public static int dip2px(int dp) {
        return dp2px(dp);
    }

    public static int dpToPx(int dp) {
        return dp2px(dp);
    }

    public static float sp2px(float sp) {
        return sp * getMetrics().scaledDensity;
    }

    public static float spToPx(float sp) {
        return sp2px(sp);
    }

    /**
     * 状态栏高度（像素），取不到时为 0
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }
}
