/*
 * Lets the user pick an hour and a minute on two wheels in a bottom-anchored dialog and passes
 * them as integers to a DateChangedListener. The constructor gives both wheels the same styling,
 * fills them with two-digit labels and builds the Dialog. Each wheel's value is an index into its
 * item list, which the confirm handler maps back to a number; the cancel button calls onCancel.
 */
package com.rentafen.workbench.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.rentafen.android.framework.utils.DialogUtils;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.view.numberpicker.CustomNumberPicker;
import com.rentafen.workbench.R;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.List;

public class TimePickerWheelDialog implements View.OnClickListener, CustomNumberPicker.OnValueChangeListener {


    /**
     * onTimeChanged receives an hour from 0 to 23 and a minute from 0 to 55 in steps of 5; this
     * class does not read its boolean result.
     */
    public interface DateChangedListener {

        boolean onTimeChanged(int hour, int minute);
        void onCancel();
    }

    private Context context;

    private Dialog dialog;


    private DateChangedListener listener;

    private View contentView ;

    private List<CustomNumberPicker.Item> hourItems,minuteItems;

    CustomNumberPicker hourPicker;
    CustomNumberPicker minutePicker;


    public TimePickerWheelDialog(Context context, DateChangedListener dataChangedListener) {
        this.context = context;
        this.listener = dataChangedListener;
        initView();

        dialog = new Dialog(context, R.style.dialog_no_title_full_screen);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(contentView);
        DialogUtils.setDialogPosition(dialog, Gravity.BOTTOM, 0, 0, WindowManager.LayoutParams.MATCH_PARENT, WindowManager
                .LayoutParams.WRAP_CONTENT);
    }


    /**
     * Shared styling for both wheels: no wrap-around, so scrolling stops at the first and last
     * entries, a minimum value of 0, and this object as the change listener.
     */
    private void setupPicker(CustomNumberPicker picker) {
        picker.setWrapSelectorWheel(false);

        String formatter = context.getString(R.string.number_picker_formatter);
        picker.setFormatter(formatter);
        picker.setTextColor(context.getResources().getColor(R.color.jkjH3GYColor));
        picker.setSelectedTextColor(context.getResources().getColor(R.color.jkjOGColor));
        picker.setTextSize(context.getResources().getDimension(R.dimen.jkjH3Font));
        picker.setDrawLeft(false);
        int leftMargin = picker.getDimenPx(R.dimen.new_house_normal_margin12);
        picker.setLeftMargin(leftMargin);

        Typeface font = Typeface.create(context.getString(R.string.roboto_light), Typeface.NORMAL);
        picker.setTypeface(font);
        picker.setSelectedTypeface(context.getString(R.string.roboto_light), Typeface.NORMAL);
        picker.setMinValue(0);
        picker.setCustomeShow(true);
        picker.setOnValueChangedListener(this);


    }

    private void initView() {


        contentView = LayoutInflater.from(context).inflate(R.layout.time_picker_wheel_dialog, null);

        minutePicker = (CustomNumberPicker) contentView.findViewById(R.id.number_picker2);
        setupPicker(minutePicker);
        hourPicker = (CustomNumberPicker) contentView.findViewById(R.id.number_picker);
        setupPicker(hourPicker);


        // 24 entries, "00" to "23", with the same text as value and label.
        hourItems = new ArrayList<>();
        for (int i = 0 ; i < 24; i ++){
            CustomNumberPicker.Item<String> item = new CustomNumberPicker.Item<>();
            item.setmValue(String.format("%02d",i));
            item.setmDesc(item.getmValue() + "");
            hourItems.add(item);
        }

        hourPicker.setmData(hourItems);

        // The maximum is the last index, 23, so the wheel value is an index into hourItems.
        hourPicker.setMaxValue(hourItems.size() -1);

        minuteItems = new ArrayList<>();

        // Steps by 5 from 0 to 55, which gives 12 entries from "00" to "55".
        for (int i = 0 ; i <= 55; i +=5){
            CustomNumberPicker.Item<String> item = new CustomNumberPicker.Item<>();
            item.setmValue(String.format("%02d",i));
            item.setmDesc(item.getmValue() + "");
            minuteItems.add(item);
        }

        minutePicker.setmData(minuteItems);

        // The maximum is 11, the last index of minuteItems.
        minutePicker.setMaxValue(minuteItems.size() -1);



        contentView.findViewById(R.id.select_booking_cancel_btn).setOnClickListener(this);
        contentView.findViewById(R.id.select_booking_confirm_btn).setOnClickListener(this);
    }

    public void show() {
        dialog.show();
    }






    @Override
    public void onValueChange(CustomNumberPicker picker, int oldVal, int newVal) {
        // The picked values are read when the confirm button is clicked.
    }



    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        int id = v.getId();
        if (id == R.id.select_booking_confirm_btn) {
            // Maps the wheel index back to its label and parses it; for example, minute index 3
            // gives "15" and then 15.
            int hour = HouseConstantUtil.parseIntOrZero(hourItems.get(hourPicker.getValue()).getmValue().toString());

            int minute = HouseConstantUtil.parseIntOrZero(minuteItems.get(minutePicker.getValue()).getmValue().toString());

            if (listener != null) {
                // The dialog is dismissed whether or not a listener is set.
                listener.onTimeChanged(hour,minute);

            }
            dialog.dismiss();
        } else if (id == R.id.select_booking_cancel_btn) {

            // This class calls onCancel only from the cancel button, not when the dialog is closed
            // by a tap outside.
            if(listener != null){
                listener.onCancel();
            }


            dialog.dismiss();
        }
    }



}
