/*
 * A focusable PopupWindow that dims its host activity while it is shown. Each show override calls
 * the base show first and then lowers the activity window's alpha to dimAlpha, and dismiss sets it
 * back to 1. dimAlpha is fixed at construction, and the activity given is the one whose window
 * gets dimmed.
 */
package com.rentafen.android.gatherer.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.rentafen.android.gatherer.R;

public class DimPopupWindow extends PopupWindow {
    private Activity activity;
    private float dimAlpha;

    public DimPopupWindow(Activity act, View view, int width, int height) {
        // Defaults to 0.3, so the activity behind is drawn at 30 percent opacity.
        this(act, view, width, height, 0.3f);
    }

    public DimPopupWindow(Activity act, View view, int width, int height, float alpha) {
        // The true argument makes the popup focusable, so it takes key input ahead of the
        // activity.
        super(view, width, height, true);
        // Rejects values outside 0 to 1, the range a window alpha accepts; 1 means no dimming.
        if (alpha < 0 || alpha > 1)
            throw new IllegalArgumentException("dimAlpha must be  (>= 0F && <= 1F)");

        this.activity = act;
        this.dimAlpha = alpha;

        setOutsideTouchable(true);
        // A non-null but empty drawable gives the popup a background, which PopupWindow relies on
        // for outside touches to dismiss it.
        setBackgroundDrawable(new BitmapDrawable(activity.getResources(), (Bitmap) null));
        setAnimationStyle(R.style.PopupAnim);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);

        setBackgroundAlpha(dimAlpha);
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);

        setBackgroundAlpha(dimAlpha);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);

        setBackgroundAlpha(dimAlpha);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);

        setBackgroundAlpha(dimAlpha);
    }

    @Override
    public void dismiss() {
        super.dismiss();

        // Full opacity comes back after the base dismiss; outside-touch and back-key closing also
        // go through this override.
        setBackgroundAlpha(1f);
    }

    /**
     * Changes the alpha of the whole activity window rather than adding a separate dim layer.
     * FLAG_DIM_BEHIND is added on each call and never cleared here.
     */
    private void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

}
