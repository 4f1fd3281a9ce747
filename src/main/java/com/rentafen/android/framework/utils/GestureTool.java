/*
 * Stores and checks a per-device gesture pattern through one shared GestureDBHelper, keyed by
 * deviceId. It decides whether the pattern must be re-entered from the time returned by
 * PreferenceHelper.getAppBackgroundTime. A gesture counts as active when it exists, is enabled and
 * has a non-empty password list. needsGestureVerification applies that same test, but only once
 * more than five minutes have passed since that time.
 */
package com.rentafen.android.framework.utils;

import com.rentafen.android.framework.base.BaseApplication;
import com.rentafen.android.framework.base.PreferenceHelper;
import com.rentafen.android.framework.database.entity.Gesture;
import com.rentafen.android.framework.database.helper.GestureDBHelper;

import java.util.List;

public class GestureTool {
    private static GestureDBHelper dbHelper = new GestureDBHelper(BaseApplication.getContext());

    /**
     * 保存手势密码
     * 
     * @param isEnable
     *            是否启用
     * @param pattern
     *            密码图案
     */
    public static boolean saveGesturePattern(long deviceId, boolean isEnable, List<Integer> pattern) {
        return dbHelper.saveGesture(deviceId, isEnable, pattern);
    }

    public static Gesture getGesture(long deviceId) {
        return dbHelper.getGesture(deviceId);
    }

    /**
     * 判断当前是否已经保存了可用的手势密码
     */
    public static boolean hasActiveGesture(Gesture gesture) {
        return gesture != null && gesture.isEnable() && !ListUtils.isEmpty(gesture.getPassWord());
    }

    public static boolean removeGesture(long deviceId) {
        return dbHelper.deleteGesture(deviceId);
    }

    // 距上次记录的时间超过 5 分钟
    private static boolean isVerificationExpired(){
        return System.currentTimeMillis() - PreferenceHelper.getAppBackgroundTime() > 300000L;
    }

    /**
     * 判断应用启动后手势密码是否需要校验
     */
    public static boolean needsGestureVerification(long deviceId) {
        // If the recorded time was 4 minutes ago, this returns false without reading the database;
        // at 6 minutes it loads the gesture and checks it.
        if(isVerificationExpired()){
            Gesture gesture = getGesture(deviceId);
            return gesture != null && gesture.isEnable()
                    && !ListUtils.isEmpty(gesture.getPassWord());
        }
        return false;
    }

    /**
     * 清空手势密码，保持启用状态
     */
    public static void resetGesture(long deviceId) {
        // Stores a null pattern with the enabled flag set to true, so gesture protection stays
        // switched on with no pattern saved.
        saveGesturePattern(deviceId, true, null);
    }

    /**
     * 手势密码启用，但未定义手势
     */
    public static boolean isGestureEnabledWithoutPassword(Gesture gesture) {
        return gesture != null && gesture.isEnable() && ListUtils.isEmpty(gesture.getPassWord());
    }
}
