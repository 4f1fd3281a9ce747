/*
 * Serves as the base for the content shown behind a tab. It holds the popup content view, the tab
 * it belongs to, and an outside listener, which the bar copies onto new wrappers when it rebuilds
 * tabs. onSizeChanged and updatePos do nothing here.
 */
package com.rentafen.workbench.view.selectbar;

import android.view.View;

import com.rentafen.workbench.view.selectbar.interfaces.FilterBarForBatReleaseHouseListener;

public abstract class FilterBarWrapperBase {
    protected View contentView;
    /**
     * Starts as null and is set only through setListener.
     */
    private FilterBarForBatReleaseHouseListener listener;
    /**
     * 包装的Tab
     */
    private FilterBarBatReleaseHouseLogTab tab;

    public FilterBarWrapperBase(View contentView, FilterBarBatReleaseHouseLogTab tab) {
        this.contentView = contentView;
        this.tab = tab;
    }

    public View getContentView() {
        return contentView;
    }

    public FilterBarForBatReleaseHouseListener getListener() {
        return listener;
    }

    public void setListener(FilterBarForBatReleaseHouseListener listener) {
        this.listener = listener;
    }

    public FilterBarBatReleaseHouseLogTab getTab() {
        return tab;
    }

    public void onSizeChanged(int w, int h) {

    }

    public void updatePos(int curPos) {
    }
}
