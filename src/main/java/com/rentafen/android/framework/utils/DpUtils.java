/*
 * Converts dp to pixels by multiplying by the screen density and adding 0.5 before truncating,
 * which rounds to the nearest pixel: 10 dp at density 2.75 gives 28.
 */
package com.rentafen.android.framework.utils;

import android.content.Context;
import android.content.res.Resources;

public class DpUtils {
    // 根据手机的分辨率从 dp 的单位 转成为 px(像素)
    public static int dpToPx(int dp) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public static int dpToPxWithContext(Context context, int dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

}
