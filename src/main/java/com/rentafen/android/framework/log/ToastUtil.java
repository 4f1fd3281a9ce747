package com.rentafen.android.framework.log;

import com.rentafen.android.framework.utils.PopupUtils;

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

    public static void showToast(String msg) {
        show(msg);
    }

    public static void showToast(int stringId) {
        show(stringId);
    }
}
