package com.rentafen.android.framework.utils;

import android.app.Dialog;

/**
 * 设置 Dialog 窗口的位置与大小
 */
public class DialogUtil {

    /**
     * @param gravity 窗口对齐方式
     * @param x       x 偏移（像素）
     * @param y       y 偏移（像素）
     * @param width   宽度（像素或 LayoutParams 常量）
     * @param height  高度（像素或 LayoutParams 常量）
     */
    public static void setLayout(Dialog dialog, int gravity, int x, int y, int width, int height) {
        DialogUtils.setDialogPosition(dialog, gravity, x, y, width, height);
    }
}
