/*
 * Callback that receives the RadioSelectTabSelfDate whose state changed.
 */
package com.rentafen.android.gatherer.view.customtitle;

public interface PassChangeToRadioGroupListenerSelfDate {
    public void ChangeState(RadioSelectTabSelfDate textView);
}
