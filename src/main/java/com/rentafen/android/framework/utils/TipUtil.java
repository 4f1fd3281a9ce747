/*
 * Debug messages go to standard output behind a fixed prefix. Toasts use BaseApplication's
 * context, so callers need no Context of their own.
 */
package com.rentafen.android.framework.utils;

import android.widget.Toast;

import com.rentafen.android.framework.base.BaseApplication;

public class TipUtil {

    private static String TAG = "###>>>";

    public static void printDebug(String message) {
        System.out.println(TAG + message);
    }

    public static void showToast(String message) {
        Toast.makeText(BaseApplication.getContext(), message, Toast.LENGTH_SHORT).show();
    }

}
