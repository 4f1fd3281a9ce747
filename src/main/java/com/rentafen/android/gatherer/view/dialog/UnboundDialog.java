/*
 * Declares only a callback interface for reporting a successful unbind.
 */
package com.rentafen.android.gatherer.view.dialog;

public class UnboundDialog {

    public interface UnbindListener{
        public void onUnbindSuccess();
    }

}
