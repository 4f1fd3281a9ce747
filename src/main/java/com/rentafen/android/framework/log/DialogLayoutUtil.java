package com.rentafen.android.framework.log;

import android.app.Dialog;

import com.rentafen.android.framework.utils.DialogUtils;

/**
 * 设置 Dialog 窗口的位置与大小
 */
public class DialogLayoutUtil {

    /**
     * @param gravity 窗口对齐方式
     * @param x       x 偏移（像素）
     * @param y       y 偏移（像素）
     * @param width   宽度（像素或 LayoutParams 常量）
     * @param height  高度（像素或 LayoutParams 常量）
     */
    public static void setWindowLayout(Dialog dialog, int gravity, int x, int y, int width, int height) {
        DialogUtils.setDialogPosition(dialog, gravity, x, y, width, height);
    }
}
