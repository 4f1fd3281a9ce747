/*
 * Callback that RadioCustomTab invokes with itself after a click selects it.
 */
package com.rentafen.android.framework.view.customtitle;

public interface PassChangeToRadioCustomListener {

    void onRadioCustomTabSelected(RadioCustomTab curTab);
}
