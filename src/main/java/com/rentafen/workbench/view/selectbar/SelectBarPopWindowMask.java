/*
 * Holds a PopupWindow2 that hides the soft keyboard through an optional OnCloseImmListener before
 * it closes. A click handled here dismisses the window.
 */
package com.rentafen.workbench.view.selectbar;

import android.view.View;
import android.widget.PopupWindow;

import com.rentafen.workbench.view.selectbar.interfaces.OnCloseImmListener;
import com.dortefen.wmda.autobury.WmdaAgent;

public class SelectBarPopWindowMask implements View.OnClickListener {
    private PopupWindow popupWindow;
    private OnCloseImmListener closeListener;

    public void hide() {
        popupWindow.dismiss();
    }

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        hide();
    }

    public class PopupWindow2 extends PopupWindow {

        {
            // popupWindow is set only here, so hide() and onClick need a PopupWindow2 of this
            // instance to have been created first.
            SelectBarPopWindowMask.this.popupWindow = this;
        }

        @Override
        public void dismiss() {
            if(closeListener != null) {
                closeListener.hideSoftInput();
            }
            super.dismiss();
        }
    }
}
