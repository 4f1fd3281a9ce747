package com.rentafen.workbench.view.selectbar.interfaces;

/**
 * Receives the choices of the publish-log filter bar: operation, status, site (each as the id of
 * the option and its position) and the chosen month as a time range.
 */
public interface FilterBarForBatReleaseHouseListener {

    void onOperationSelected(String operation, int position);

    void onStatusSelected(String status, int position);

    void onSiteSelected(String site, int position);

    void onDateRangeSelected(long startTime, long endTime, int year, int month);
}
