package com.rentafen.android.framework.view.rangeseekbar.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class PixelUtil {

    /**
     * Rounds to the nearest pixel. With a densityDpi of 320 the factor is 2.0, so 10 dp gives 20 px.
     */
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * getDensity(context));
    }

    private static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT;
    }

}
