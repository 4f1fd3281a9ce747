/*
 * Supplies FilterBar with each tab's title, its content FilterView, the tab count and a per-tab
 * array of checked states.
 */
package com.rentafen.broker.widget.filterbar.interfaces;

import com.rentafen.broker.widget.filterbar.view.FilterView;

public interface IFilterTabAdapter {
    String getTabTitle(int position);

    FilterView getTabView(int position);

    int getTabCount();

    boolean[] getCheckedStates();

}
