package com.rentafen.workbench.view.selectbar.interfaces;

import com.rentafen.workbench.view.selectbar.FilterBarBatReleaseHouseLogTab;

/**
 * Told when the user checks or unchecks a tab of the publish-log filter bar.
 */
public interface OnCheckedListenerForBRFilterBar {

    void onTabCheckedChanged(FilterBarBatReleaseHouseLogTab tab, boolean isChecked);
}
