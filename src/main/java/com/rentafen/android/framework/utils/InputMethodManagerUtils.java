/*
 * Hides or force-shows the soft keyboard through the system input method service, using the passed
 * view to reach its context and window.
 */
package com.rentafen.android.framework.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘使用
 *
 */
public class InputMethodManagerUtils {

    /**
     * 隐藏软键盘
     *
     * @param view any child view
     */
    public static void hideSoftInput(final View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding is requested only while the input method reports itself active; the application
        // window token lets any view in the window close it.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
    }

    /**
     * 强制显示软键盘
     *
     * @param view any child view
     */
    public static void showSoftInput(final View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard open until it is hidden explicitly.
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }
}
