/*
 * Callback receiving two int indices plus a start and end date as longs.
 */
package com.rentafen.android.gatherer.view.customtitle;

public interface BatReleaseRadioTabFlowLayoutSelfDateToWrapperDate {
    public void ChangeDate(int i,int j,long startDate,long endDate);
}
