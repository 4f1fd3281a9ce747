/*
 * Shows short or long toasts from a string or a string resource id, always through the application
 * context, so callers need no Activity; the calls belong on the main thread.
 */
package com.rentafen.android.framework.utils;

import android.widget.Toast;

import com.rentafen.android.framework.base.BaseApplication;

/**
 * 浮层式提示工具.
 */
public class PopupUtils {

    public static void showLongToast(String msg) {
        Toast.makeText(BaseApplication.getContext(), msg, Toast.LENGTH_LONG).show();
    }

    public static void showLongToast(int stringId) {
        Toast.makeText(BaseApplication.getContext(), stringId, Toast.LENGTH_LONG).show();
    }

    public static void showShortToast(String msg) {
        Toast.makeText(BaseApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showShortToast(int stringId) {
        Toast.makeText(BaseApplication.getContext(), stringId, Toast.LENGTH_SHORT).show();
    }

}
