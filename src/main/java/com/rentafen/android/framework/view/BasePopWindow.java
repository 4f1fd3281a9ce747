/*
 * A popup window that keeps an active flag: showing it as a drop-down sets the flag to true, but
 * dismissing leaves it alone, so callers clear it through setActive.
 */
package com.rentafen.android.framework.view;

import android.view.View;
import android.widget.PopupWindow;

public class BasePopWindow extends PopupWindow {
    private boolean active;

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public BasePopWindow(int width, int height) {
        super(width, height);
    }

    @Override
    public void showAsDropDown(View anchor) {
        // Places the popup right under the anchor, 2 pixels down, before marking it active.
        super.showAsDropDown(anchor, 0, 2);
        active = true;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
