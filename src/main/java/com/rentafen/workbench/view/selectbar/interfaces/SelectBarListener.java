package com.rentafen.workbench.view.selectbar.interfaces;

/**
 * Receives what the user picked in the select-bar dropdowns and the search title bar.
 */
public interface SelectBarListener {

    void onHouseTypeSelected(String name, String id);

    void onMoreSelected(String dep, String state, String building, int minArea, int maxArea);

    void onSearch(String keyword);
}
