package com.rentafen.workbench.view.selectbar;

import android.view.View;

import com.rentafen.workbench.view.selectbar.interfaces.SelectBarListener;

/**
 * Keeps the wrapper's root view and the listener that subclasses notify. The listener may be
 * unset, so callers check getListener for null.
 */
public abstract class SelectWrapperBase {

    protected View view;

    private SelectBarListener listener;

    public SelectWrapperBase(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    public SelectBarListener getListener() {
        return listener;
    }

    public void setListener(SelectBarListener listener) {
        this.listener = listener;
    }

}
