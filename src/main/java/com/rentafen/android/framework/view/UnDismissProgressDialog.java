/*
 * A ProgressDialog whose dismiss() does nothing while dismissable is false. setDismissable toggles
 * the flag, which starts out true, so the dialog acts like a plain ProgressDialog until it is
 * changed.
 */
package com.rentafen.android.framework.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 可禁止dismiss的ProgressDialog
 */

public class UnDismissProgressDialog extends ProgressDialog {

    private boolean dismissable = true;
    private Context context;

    public UnDismissProgressDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void dismiss() {
        if (dismissable) {
            super.dismiss();
        }
    }

    public void setDismissable(boolean dismissable) {
        this.dismissable = dismissable;
    }

}
