package com.rentafen.android.framework.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Binding of dialog_select_date_and_time.xml: holds the five date and time wheels and the cancel, delete and confirm buttons. It declares no binding variables.
 */
public abstract class DialogSelectDateAndTimeBinding extends ViewDataBinding {
    public final android.widget.TextView selectBookingCancelBtn;
    public final android.widget.TextView selectBookingDelBtn;
    public final android.widget.TextView selectBookingConfirmBtn;
    public final com.rentafen.android.framework.view.numberpicker.CustomNumberPicker numberPicker;
    public final com.rentafen.android.framework.view.numberpicker.CustomNumberPicker numberPicker2;
    public final com.rentafen.android.framework.view.numberpicker.CustomNumberPicker numberPicker3;
    public final com.rentafen.android.framework.view.numberpicker.CustomNumberPicker numberPicker4;
    public final com.rentafen.android.framework.view.numberpicker.CustomNumberPicker numberPicker5;

    protected DialogSelectDateAndTimeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView selectBookingCancelBtn
        , android.widget.TextView selectBookingDelBtn
        , android.widget.TextView selectBookingConfirmBtn
        , com.rentafen.android.framework.view.numberpicker.CustomNumberPicker numberPicker
        , com.rentafen.android.framework.view.numberpicker.CustomNumberPicker numberPicker2
        , com.rentafen.android.framework.view.numberpicker.CustomNumberPicker numberPicker3
        , com.rentafen.android.framework.view.numberpicker.CustomNumberPicker numberPicker4
        , com.rentafen.android.framework.view.numberpicker.CustomNumberPicker numberPicker5
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.selectBookingCancelBtn = selectBookingCancelBtn;
        this.selectBookingDelBtn = selectBookingDelBtn;
        this.selectBookingConfirmBtn = selectBookingConfirmBtn;
        this.numberPicker = numberPicker;
        this.numberPicker2 = numberPicker2;
        this.numberPicker3 = numberPicker3;
        this.numberPicker4 = numberPicker4;
        this.numberPicker5 = numberPicker5;
    }
}
