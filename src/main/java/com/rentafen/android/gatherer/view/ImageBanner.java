/*
 * Extends DialogView and overrides both click-callback setters so that they do nothing.
 */
package com.rentafen.android.gatherer.view;

public class ImageBanner extends DialogView {

    @Override
    public void setOnDoubleClickCallback(int i) {
    }

    @Override
    public void setOnSingleClickCallback(int i) {
    }
}
