package com.rentafen.android.framework.view.tab;

/**
 * A tab view that draws itself differently when its page is the current one.
 */
public interface TwoStateTab {

    void onSelected();

    void onUnselected();
}
