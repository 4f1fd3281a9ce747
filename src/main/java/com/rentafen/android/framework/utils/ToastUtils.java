package com.rentafen.android.framework.utils;

/**
 * 短时 Toast 提示
 */
public class ToastUtils {

    public static void show(String msg) {
        PopupUtils.showShortToast(msg);
    }
}
