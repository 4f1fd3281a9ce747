package com.rentafen.android.framework.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Binding of dialog_call_cerification.xml: holds the call confirmation dialog: the own number and the call, change-number and cancel buttons. It declares no binding variables.
 */
public abstract class DialogCallCerificationBinding extends ViewDataBinding {
    public final android.widget.TextView telTv;
    public final android.widget.TextView changeTelTv;
    public final android.widget.TextView cancelTv;
    public final android.widget.TextView callTv;

    protected DialogCallCerificationBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView telTv
        , android.widget.TextView changeTelTv
        , android.widget.TextView cancelTv
        , android.widget.TextView callTv
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.telTv = telTv;
        this.changeTelTv = changeTelTv;
        this.cancelTv = cancelTv;
        this.callTv = callTv;
    }
}
