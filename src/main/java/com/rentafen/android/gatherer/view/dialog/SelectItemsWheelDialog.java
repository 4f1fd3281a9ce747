/*
 * Follows a wheel's position through value changes and, on confirm, reports the item description
 * at that position to the listener, while both buttons close the dialog.
 */
package com.rentafen.android.gatherer.view.dialog;

import android.app.Dialog;
import android.view.View;

import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.rentafen.android.gatherer.view.numberpicker.CustomNumberPicker;

import java.util.List;

public class SelectItemsWheelDialog implements View.OnClickListener, CustomNumberPicker.OnValueChangeListener {
    private Dialog dialog;

    private DataChangedListener listener;

    private List<CustomNumberPicker.Item> items;

    /**
     * Starts at 0 and then holds the last wheel value; it is the index into items on confirm.
     */
    private int selectedIndex = 0;

    @Override
    public void onValueChange(CustomNumberPicker picker, int oldVal, int newVal) {
        switch (picker.getId()) {

            default:
                com.rentafen.android.framework.log.LogUtil.log("sishui", HouseConstantUtil.formatInfo(picker.getValue() + ""));
                selectedIndex = picker.getValue();
                break;
        }
    }

    /**
     * Confirm needs selectedIndex within items; the listener is optional and the dialog closes
     * either way.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.select_booking_cancel_btn:
                dialog.dismiss();
                break;

            case R.id.select_booking_confirm_btn:
                if (listener != null) {
                    listener.onDateChanged(items.get(selectedIndex).getmDesc(), selectedIndex);
                }
                dialog.dismiss();
                break;
        }
    }

    public interface DataChangedListener {
        public void onDateChanged(String data, int index);
    }

}
