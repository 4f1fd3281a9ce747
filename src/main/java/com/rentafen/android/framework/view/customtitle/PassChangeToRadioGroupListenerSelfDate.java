/*
 * Single-method callback that hands a RadioSelectTabSelfDate instance to its listener.
 */
package com.rentafen.android.framework.view.customtitle;

public interface PassChangeToRadioGroupListenerSelfDate {

    void onRadioSelfDateTabSelected(RadioSelectTabSelfDate curTab);
}
