package com.rentafen.android.framework.listener;

/**
 * Receives the choice made in a log filter menu: one of the three option menus (the chosen enum id
 * and value), or a time range together with the year and month it was picked from.
 */
public interface OnFilterSelectedListener {

    void onFilterFirstSelected(String id, String value);

    void onFilterSecondSelected(String id, String value);

    void onFilterThirdSelected(String id, String value);

    void onFilterRangeSelected(long startTime, long endTime, int year, int month);
}
