package com.rentafen.android.framework.utils;

import android.content.Context;

/**
 * dp 与像素换算
 */
public class DisplayUtil {

    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
