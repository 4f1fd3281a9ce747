package com.rentafen.workbench.view.selectbar.interfaces;

import com.rentafen.workbench.view.selectbar.SelectBarHouseListTab;

/**
 * Told when the user checks or unchecks a tab of the house-list select bar.
 */
public interface OnCheckedListener {

    void onTabChecked(SelectBarHouseListTab tab, boolean isChecked);
}
