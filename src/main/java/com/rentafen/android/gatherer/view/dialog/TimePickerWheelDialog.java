/*
 * Shows an hour and minute picker in a bottom-anchored, full-width dialog and reports the chosen
 * time as two ints through DateChangedListener. initViews styles two CustomNumberPicker wheels the
 * same way, fills the hour wheel with 24 two-digit labels and the minute wheel with labels in
 * five-minute steps, then wires the two buttons. Each picker's value is an index into its own item
 * list, and onClick turns the selected label back into a number.
 */
package com.rentafen.android.gatherer.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.rentafen.android.framework.utils.DialogUtil;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.rentafen.android.gatherer.view.numberpicker.CustomNumberPicker;

import java.util.ArrayList;
import java.util.List;

public class TimePickerWheelDialog implements View.OnClickListener,CustomNumberPicker.OnValueChangeListener{
    private Context context;
    private Dialog dialog;
    private View contentView;
    private DateChangedListener listener;

    /**
     * Index-aligned with the pickers: picker value n shows element n of the matching list.
     */
    private List<CustomNumberPicker.Item> minuteItems,hourItems;
    /**
     * These fields are package-visible, unlike the other fields.
     */
    CustomNumberPicker minutePicker,hourPicker;

    /**
     * initViews must run before the Dialog is built because setContentView needs contentView.
     */
    public TimePickerWheelDialog(Context context,DateChangedListener listener){
        this.context = context;
        this.listener = listener;
        initViews();
        dialog = new Dialog(context,R.style.dialog_no_title_full_screen);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(contentView);
        DialogUtil.setWindowLayout(dialog, Gravity.BOTTOM,0,0,WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);
    }

    private void configurePicker(CustomNumberPicker picker){
        // With no wrap, scrolling stops at the first and last labels instead of cycling.
        picker.setWrapSelectorWheel(false);
        picker.setFormatter(context.getString(R.string.number_picker_formatter));
        picker.setTextColor(context.getResources().getColor(R.color.jkjH3GYColor));
        picker.setSelectedTextColor(context.getResources().getColor(R.color.jkjOGColor));
        picker.setTextSize(context.getResources().getDimension(R.dimen.jkjH3Font));
        picker.setDrawLeft(false);
        picker.setLeftMargin(picker.convertToPixels(2.1312311E09F));
        picker.setTypeface(Typeface.create(context.getString(R.string.roboto_light), Typeface.NORMAL));
        picker.setSelectedTypeface(context.getString(R.string.roboto_light), Typeface.NORMAL);
        // The minimum is 0 here. initViews sets each maximum after loading the items, so the value
        // range matches the list indices.
        picker.setMinValue(0);
        picker.setCustomeShow(true);
        // Both pickers report to this same object, so onValueChange can only tell them apart by
        // view id.
        picker.setOnValueChangedListener(this);
    }

    private void initViews() {
        contentView = LayoutInflater.from(context).inflate(R.layout.time_picker_wheel_dialog,null);
        //两个units： 时，分钟
        minutePicker = (CustomNumberPicker) contentView.findViewById(R.id.number_picker2);
        configurePicker(minutePicker);
        hourPicker = (CustomNumberPicker) contentView.findViewById(R.id.number_picker);
        configurePicker(hourPicker);
        //时间备选
        hourItems = new ArrayList<>();
        // Produces labels 00 to 23, which is 24 items, so the hour maximum becomes 23.
        for (int i=0;i<24;i++){
            CustomNumberPicker.Item item = new CustomNumberPicker.Item();
            item.setmValue(String.format("%02d",i));
            item.setmDesc(item.getmValue() + "");
            hourItems.add(item);
        }
        hourPicker.setmData(hourItems);
        hourPicker.setMaxValue(hourItems.size() - 1);
        //分钟备选
        minuteItems = new ArrayList<>();
        // i runs 0, 5, ..., 55, which gives 12 labels and a minute maximum of 11; minutes between
        // the steps cannot be picked.
        for(int i=0;i<=55;i += 5){
            CustomNumberPicker.Item item = new CustomNumberPicker.Item();
            item.setmValue(String.format("%02d",i));
            item.setmDesc(item.getmValue() + "");
            minuteItems.add(item);
        }
        minutePicker.setmData(minuteItems);
        minutePicker.setMaxValue(minuteItems.size() - 1);

        contentView.findViewById(R.id.select_booking_cancel_btn).setOnClickListener(this);
        contentView.findViewById(R.id.select_booking_confirm_btn).setOnClickListener(this);
    }


    public void show(){
        dialog.show();
    }


    @Override
    public void onValueChange(CustomNumberPicker picker, int oldVal, int newVal) {
        switch(picker.getId()){
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            // cancelListener runs before dismiss. Closing by an outside tap skips it, because no
            // cancel handler is set here.
            case R.id.select_booking_cancel_btn:
                if(listener != null){
                    listener.cancelListener();
                }
                dialog.dismiss();
                break;
            case R.id.select_booking_confirm_btn:
                // The picker value picks a label, and the label goes to stringToInt. For example,
                // minute value 7 selects minuteItems element 7, label "35", and hour value 9
                // selects "09".
                int hour = HouseConstantUtil.stringToInt(hourItems.get(hourPicker.getValue()).getmValue().toString());
                int minute = HouseConstantUtil.stringToInt(minuteItems.get(minutePicker.getValue()).getmValue().toString());
                if(listener != null){
                    // The dialog closes after the callback whatever the callback returns.
                    listener.onDateChanged(hour,minute);
                }
                dialog.dismiss();
                break;
        }
    }

    public interface DateChangedListener{
        /**
         * When called from confirm, hourOfDay is 0 to 23 and minute is a multiple of 5 from 0 to
         * 55.
         */
        boolean onDateChanged(int hourOfDay, int minute);
        void cancelListener();
    }

}
