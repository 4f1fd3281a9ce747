/*
 * Single-method callback that hands a RadioSelectTabSelf instance to its listener.
 */
package com.rentafen.android.framework.view.customtitle;

public interface PassChangeToRadioGroupListenerSelf {

    void onRadioSelfTabSelected(RadioSelectTabSelf curTab);
}
