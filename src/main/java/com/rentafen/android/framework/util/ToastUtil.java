package com.rentafen.android.framework.util;

import com.rentafen.android.framework.utils.PopupUtils;

/**
 * 短时 Toast 提示
 */
public class ToastUtil {

    public static void show(String msg) {
        PopupUtils.showShortToast(msg);
    }

    public static void showRes(int stringId) {
        PopupUtils.showShortToast(stringId);
    }
}
