package com.rentafen.android.framework.utils;

/**
 * 短时 Toast 提示
 */
public class ToastUtil {

    public static void show(String msg) {
        PopupUtils.showShortToast(msg);
    }

    public static void show(int stringId) {
        PopupUtils.showShortToast(stringId);
    }
}
