package com.rentafen.video.util;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.OrientationEventListener;

/**
 * 监听手机的实际朝向（即使界面方向被锁定），朝向变化时通知 Context（需实现 OnOrientationChangeListener）。
 * 朝向用 ActivityInfo 的屏幕方向值表示：1 竖屏，9 反向竖屏，0 横屏，8 反向横屏。
 */
public class ScreenOrientationUtil {

    public interface OnOrientationChangeListener {
        void onRotationChanged(int orientation);
    }

    private final Context context;
    private final OnOrientationChangeListener listener;
    private final OrientationEventListener orientationListener;
    private int currentOrientation = -1;

    public ScreenOrientationUtil(Context context) {
        this.context = context;
        this.listener = context instanceof OnOrientationChangeListener ? (OnOrientationChangeListener) context : null;
        this.orientationListener = new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int degrees) {
                if (degrees == ORIENTATION_UNKNOWN) {
                    return;
                }
                dispatch(toScreenOrientation(degrees));
            }
        };
    }

    /**
     * 开始监听，并立即按当前界面方向通知一次
     */
    public void start() {
        currentOrientation = -1;
        int orientation = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        dispatch(orientation);
        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        }
    }

    public void stop() {
        orientationListener.disable();
    }

    private void dispatch(int orientation) {
        if (orientation == currentOrientation) {
            return;
        }
        currentOrientation = orientation;
        if (listener != null) {
            listener.onRotationChanged(orientation);
        }
    }

    /**
     * 传感器角度（0 为竖直，顺时针增加）换算为屏幕方向，每个方向占 90 度
     */
    private static int toScreenOrientation(int degrees) {
        if (degrees >= 315 || degrees < 45) {
            return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else if (degrees < 135) {
            return ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        } else if (degrees < 225) {
            return ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
        } else {
            return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
    }
}
