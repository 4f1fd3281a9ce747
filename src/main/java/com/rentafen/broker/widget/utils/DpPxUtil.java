package com.rentafen.broker.widget.utils;

import android.content.Context;

/**
 * dp and px conversion of the broker widgets.
 */
public class DpPxUtil {

    /**
     * Converts dp to whole pixels, rounded, e.g. 10dp at density 2.75 gives 28px.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
