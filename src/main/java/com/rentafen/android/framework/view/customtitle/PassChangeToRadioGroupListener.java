/*
 * Callback that RadioSelectTab invokes with itself after a single or multi click.
 */
package com.rentafen.android.framework.view.customtitle;

public interface PassChangeToRadioGroupListener {

    void onRadioTabSelected(RadioSelectTab curTab);
}
