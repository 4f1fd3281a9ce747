package com.rentafen.video.util;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * 视频播放时调节当前窗口的亮度（0-255），不修改系统设置
 */
public class BrightnessUtils {

    /**
     * 每次手势调节的步长
     */
    private static final int STEP = 15;

    private static int brightness = -1;

    /**
     * 以系统当前亮度作为调节的起点
     */
    public static void init(Context context) {
        brightness = getSystemBrightness(context);
    }

    public static int getBrightness(Context context) {
        if (brightness < 0) {
            brightness = getSystemBrightness(context);
        }
        return brightness;
    }

    /**
     * 调亮（true）或调暗（false）一档，范围 1-255
     */
    public static void adjustBrightness(Context context, boolean increase) {
        int value = getBrightness(context) + (increase ? STEP : -STEP);
        brightness = Math.max(1, Math.min(255, value));
        setWindowBrightness(context, brightness / 255f);
    }

    /**
     * 窗口亮度恢复为跟随系统（含自动亮度）
     */
    public static void enableAutoBrightness(Context context) {
        brightness = -1;
        setWindowBrightness(context, WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE);
    }

    private static int getSystemBrightness(Context context) {
        if (context == null) {
            return 125;
        }
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 125);
    }

    private static void setWindowBrightness(Context context, float value) {
        if (!(context instanceof Activity)) {
            return;
        }
        WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
        params.screenBrightness = value;
        ((Activity) context).getWindow().setAttributes(params);
    }
}
