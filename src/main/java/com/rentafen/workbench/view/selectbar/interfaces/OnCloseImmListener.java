package com.rentafen.workbench.view.selectbar.interfaces;

/**
 * Told when a select-bar popup closes, so that the soft keyboard opened from it can be hidden.
 */
public interface OnCloseImmListener {

    void hideSoftInput();
}
