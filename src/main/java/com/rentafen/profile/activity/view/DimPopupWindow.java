/*
 * A PopupWindow that darkens the host activity's window whenever it is shown and restores full
 * opacity when it is dismissed. Each overridden show method calls the superclass first and then
 * applies the stored dimAlpha to the activity window. Dismiss resets that alpha to 1. The popup is
 * focusable and touchable outside, so an outside tap closes it through dismiss and also undoes the
 * dimming.
 */
package com.rentafen.profile.activity.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class DimPopupWindow extends PopupWindow {

    private float dimAlpha;
    private Activity activity;

    public DimPopupWindow(Activity activity, View contentView, int width, int height) {
        // The default dim level is an alpha of 0.3.
        this(activity, contentView, width, height, 0.3f);
    }

    public DimPopupWindow(Activity activity, View contentView, int width, int height, float dimAlpha) {
        super(contentView, width, height, true);
        // Values outside 0 to 1 inclusive are rejected before any state is stored.
        if (dimAlpha < 0f || dimAlpha > 1f) {
            throw new IllegalArgumentException("dimAlpha must be  (>= 0F && <= 1F)");
        }
        this.activity = activity;
        this.dimAlpha = dimAlpha;
        setOutsideTouchable(true);
        // A non-null background drawable, even one that wraps no bitmap, is what lets PopupWindow
        // dismiss on outside touches and on the back key.
        setBackgroundDrawable(new BitmapDrawable(activity.getResources(), (Bitmap) null));
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        dimBackground(dimAlpha);
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        dimBackground(dimAlpha);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        dimBackground(dimAlpha);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        dimBackground(dimAlpha);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Restoring 1 makes the activity window fully opaque again.
        dimBackground(1F);
    }

    private void dimBackground(float alpha) {
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        // This alpha applies to the whole activity window, so 0.3 leaves the screen behind the
        // popup at 30% opacity.
        layoutParams.alpha = alpha;
        // FLAG_DIM_BEHIND is added on every call, including the restore, and it is never cleared
        // here.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(layoutParams);
    }
}
