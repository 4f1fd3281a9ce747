/*
 * RadioSelectTab invokes this on click, passing itself after its selection changes.
 */
package com.rentafen.android.gatherer.view.customtitle;

public interface PassChangeToRadioGroupListener {
    public void ChangeState(RadioSelectTab textView);
}
