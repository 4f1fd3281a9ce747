package com.rentafen.android.framework.utils;

import android.text.TextUtils;

public class NetErrorTip {

    /**
     * Shows the given message as a toast, or a fixed network-error text when the message is null
     * or empty.
     */
    public static void showError(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            TipUtil.showToast(msg);
        } else {
            TipUtil.showToast("网络开小差了，请重试");
        }

    }


}
