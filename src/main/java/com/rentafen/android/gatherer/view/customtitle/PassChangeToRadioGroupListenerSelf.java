/*
 * Callback that receives the RadioSelectTabSelf whose state changed.
 */
package com.rentafen.android.gatherer.view.customtitle;

public interface PassChangeToRadioGroupListenerSelf {
    public void ChangeState(RadioSelectTabSelf textView);
}
