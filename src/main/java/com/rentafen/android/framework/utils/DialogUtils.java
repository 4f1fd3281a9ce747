/*
 * Positions and sizes a dialog's window using gravity, x and y offsets, and a width and height,
 * and sets the background dim amount to 0.4.
 */
package com.rentafen.android.framework.utils;

import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;

public class DialogUtils {

    public static final void setDialogPosition(Dialog dialog, int gravity, final int x, final int y,final int width,final int height) {
        // getWindow must return non-null here, or the next line throws.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        window.setGravity(gravity);
        params.x = x;
        params.y = y;
        params.dimAmount = 0.4f;
        params.width = width;
        params.height = height;

        window.setAttributes(params);
    }

}
