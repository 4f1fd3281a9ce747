/*
 * Base class for the extra-input fragments used when registering a house. Subclasses report
 * whether the input is valid and may override the confirm and reset hooks, which do nothing here.
 */
package com.rentafen.workbench.module.batrelease.fragment;

import com.rentafen.android.framework.base.fragment.BaseFragment;

public abstract class AbsRegisterHouseExtralFragment extends BaseFragment {

    public abstract boolean isInputValid();

    public void setConfirmEnabled(boolean enable) {
        // empty body
    }

    /**
     * Any non-empty text enables confirm. The argument must not be null.
     */
    public void updateConfirmEnabled(String after) {
        if (after.length() > 0) {
            setConfirmEnabled(true);
        } else {
            setConfirmEnabled(false);
        }
    }

    public void resetInput() {
        // empty body
    }
}
