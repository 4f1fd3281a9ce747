/*
 * Callback that receives a date range's two long bounds along with two positions.
 */
package com.rentafen.android.framework.view.customtitle;

public interface BatReleaseRadioTabFlowLayoutSelfDateToWrapperDate {
    void onDateRangeSelected(int position,int tabPosition,long left,long right);
}
