/*
 * Callback for a tapped filter title, given the title's text view, its position and a popup
 * window.
 */
package com.rentafen.android.framework.listener;

import android.widget.TextView;

import com.rentafen.android.framework.view.BasePopWindow;

public interface OnFilterTitleClick {
    void onTitleClick(TextView tv, int pos, BasePopWindow popWindow);
}
