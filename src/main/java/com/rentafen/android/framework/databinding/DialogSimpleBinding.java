package com.rentafen.android.framework.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Binding of dialog_simple.xml: holds the message and the confirm and cancel buttons of the simple dialog. It declares no binding variables.
 */
public abstract class DialogSimpleBinding extends ViewDataBinding {
    public final android.widget.TextView dialogSimpleMessage;
    public final android.widget.TextView dialogSimpleCancel;
    public final android.widget.TextView dialogSimpleConfirm;

    protected DialogSimpleBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView dialogSimpleMessage
        , android.widget.TextView dialogSimpleCancel
        , android.widget.TextView dialogSimpleConfirm
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dialogSimpleMessage = dialogSimpleMessage;
        this.dialogSimpleCancel = dialogSimpleCancel;
        this.dialogSimpleConfirm = dialogSimpleConfirm;
    }
}
