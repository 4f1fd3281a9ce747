/*
 * RadioCustomTab invokes this from onClick, passing itself after being selected.
 */
package com.rentafen.android.gatherer.view.customtitle;

public interface PassChangeToRadioCustomListener {
    public void ChangeState(RadioCustomTab textView);
}
