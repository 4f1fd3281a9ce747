/*
 * Builds a bottom-anchored dialog with three non-wrapping wheels for year, month and day, and
 * opens them on the date in the given Calendar. The constructor you call picks the layout. One
 * lists the current year and the years after it with all twelve months. The other lists the
 * current year and earlier years, and can limit the months to a run counting back from the
 * selected month. Each wheel position is an index into its item list, so on confirm the positions
 * are mapped back to numbers for the listener, whose return value decides whether the dialog
 * closes.
 */
package com.rentafen.android.gatherer.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;

import com.rentafen.android.framework.log.DialogUtil;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.utils.DateUtils;
import com.rentafen.android.gatherer.view.numberpicker.CustomNumberPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SelectDateThreeWheelDialog implements View.OnClickListener, com.rentafen.android.gatherer.view.numberpicker.CustomNumberPicker.OnValueChangeListener {
    private static final int DIALOG_THEME = R.style.dialog_no_title_full_screen;

    private View dialogView;
    private Dialog dialog;
    CustomNumberPicker yearPicker;
    CustomNumberPicker monthPicker;
    CustomNumberPicker dayPicker;

    private DateChangedListener listener;

    private List<CustomNumberPicker.Item> yearItems;
    private List<CustomNumberPicker.Item> monthItems;
    private List<CustomNumberPicker.Item> dayItems;

    private Context context;

    private int yearCount = 0;
    /**
     * When above zero, the number of months listed counting back from the selected month; zero
     * lists all twelve.
     */
    private int monthCount = 0;

    /**
     * Read only while the wheels are built and never written afterwards, so it must be non-null
     * before the constructor runs and does not follow later scrolling.
     */
    private Calendar selectedDate;

    /**
     * Lists the current year plus the next yearCount - 1 years, all twelve months and days 1 to
     * 31. The view is inflated before the Dialog exists because setContentView needs it.
     */
    public SelectDateThreeWheelDialog(Context context, Calendar selectedData, int yearCount, DateChangedListener listener) {
        this.context = context;
        this.listener = listener;
        this.yearCount = yearCount;
        this.selectedDate = selectedData;
        initView();
        dialog = new Dialog(context, DIALOG_THEME);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(dialogView);
        // bottom gravity, full width, wrap content height
        DialogUtil.setWindowAttributes(dialog, 80, 0, 0, -1, -2);
    }

    /**
     * Lists the current year and earlier years; with monthCount above zero the month wheel holds
     * only that many months ending at the selected month.
     */
    public SelectDateThreeWheelDialog(Context context, Calendar selectedData, int yearCount, int monthCount, DateChangedListener listener) {
        this.context = context;
        this.listener = listener;
        this.yearCount = yearCount;
        this.monthCount = monthCount;
        this.selectedDate = selectedData;
        initViewWithMonthCount();
        dialog = new Dialog(context, DIALOG_THEME);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(dialogView);
        // bottom gravity, full width, wrap content height
        DialogUtil.setWindowAttributes(dialog, 80, 0, 0, -1, -2);
    }

    /**
     * Sets the minimum to 0 so every wheel value is an index into its item list, and routes each
     * wheel's changes to this dialog.
     */
    private void configurePicker(CustomNumberPicker picker){
        picker.setWrapSelectorWheel(false);
        picker.setFormatter(context.getString(R.string.number_picker_formatter));
        picker.setTextColor(context.getResources().getColor(R.color.jkjH3GYColor));
        picker.setSelectedTextColor(context.getResources().getColor(R.color.jkjOGColor));
        picker.setTextSize(context.getResources().getDimension(R.dimen.jkjH3Font));
        picker.setDrawLeft(false);
        picker.setLeftMargin(picker.dpToPx(2.1312311E9F));
        picker.setTypeface(Typeface.create(context.getString(R.string.roboto_light), Typeface.NORMAL));
        picker.setSelectedTypeface(context.getString(R.string.roboto_light), Typeface.NORMAL);
        picker.setMinValue(0);
        picker.setCustomeShow(true);
        picker.setOnValueChangedListener(this);
    }
    private void initViewWithMonthCount(){
        dialogView = LayoutInflater.from(context).inflate(R.layout.select_date_three_wheel_dialog, null);
        monthPicker = (CustomNumberPicker) dialogView.findViewById(R.id.number_picker2);
        configurePicker(monthPicker);
        dayPicker = (CustomNumberPicker) dialogView.findViewById(R.id.number_picker3);
        configurePicker(dayPicker);
        yearPicker = (CustomNumberPicker) dialogView.findViewById(R.id.number_picker);
        configurePicker(yearPicker);

        yearItems = new ArrayList<>();
        Calendar c = DateUtils.getCurrentCalendar();
        int yearIndex = 0;

        //add current month and months before
        monthItems = new ArrayList<>();
        int selectMonth = 0;
        if(monthCount > 0){
            selectMonth = selectedDate.get(Calendar.MONTH) + 1;
            // When the month run would cross January, a single year cannot hold those months, so
            // the year list grows to two; e.g. selected month 3 with monthCount 5 makes yearCount
            // 2, while monthCount 3 (3,2,1) leaves it at 1.
            if(selectMonth < monthCount && yearCount == 1){
                yearCount = 2;
            }
            for(int i = 0; i < monthCount; i++){
                CustomNumberPicker.Item<Integer> item = new CustomNumberPicker.Item<>();
                // Counts back with wrap-around: selected month 3 and monthCount 5 give 3, 2, 1,
                // then (3-3+12)%12 = 0 turned into 12, then 11.
                int value = (selectMonth - i + 12) % 12;
                if(value == 0){
                    value = 12;
                }
                item.setmValue(value);
                item.setmDesc(item.getmValue() + "月");
                monthItems.add(item);
            }
        }else{
            for(int i = 1; i < 13; i++){
                if(i == selectedDate.get(Calendar.MONTH) + 1){
                    selectMonth = i;
                }
                CustomNumberPicker.Item<Integer> item = new CustomNumberPicker.Item<>();
                item.setmValue(i);
                item.setmDesc(item.getmValue() + "月");
                monthItems.add(item);
            }
        }
        monthPicker.setmData(monthItems);
        monthPicker.setMaxValue(monthItems.size() - 1);
        // A counted-back list has the selected month at index 0; the full list has month m at
        // index m - 1.
        monthPicker.setValue(monthCount > 0 ? 0 : selectMonth - 1);

        //add current year and years before
        for(int i = 0; i < yearCount; i++){
            int year = c.get(Calendar.YEAR) - i;
            // If the selected year lies outside the listed range, yearIndex stays 0 and the wheel
            // opens on the current year.
            if (year == selectedDate.get(Calendar.YEAR) + 0) {
                yearIndex = i;
            }

            CustomNumberPicker.Item<Integer> item = new CustomNumberPicker.Item<>();
            item.setmValue(year);
            item.setmDesc(item.getmValue() + "年");
            yearItems.add(item);
        }
        yearPicker.setmData(yearItems);
        yearPicker.setMaxValue(yearItems.size() - 1);
        yearPicker.setValue(yearIndex);

        int i;
        dayItems = new ArrayList<>();
        int selectDay = 0;
        // The day list is always 1 to 31, so index day - 1 exists for any selected date.
        for (i = 1; i < 32; i++) {
            if (selectedDate.get(Calendar.DAY_OF_MONTH) + 0 == i) {
                selectDay = i;
            }
            CustomNumberPicker.Item<Integer> item = new CustomNumberPicker.Item<>();
            item.setmValue(i);
            item.setmDesc(item.getmValue() + "日");
            dayItems.add(item);
        }
        dayPicker.setmData(dayItems);
        dayPicker.setMaxValue(dayItems.size() - 1);
        dayPicker.setValue(selectDay - 1);

        dialogView.findViewById(R.id.select_booking_cancel_btn).setOnClickListener(this);
        dialogView.findViewById(R.id.select_booking_confirm_btn).setOnClickListener(this);
    }

    /**
     * Same inflation and day wheel as initViewWithMonthCount, but years count forward from the
     * current year and the month wheel always holds all twelve months.
     */
    private void initView() {
        dialogView = LayoutInflater.from(context).inflate(R.layout.select_date_three_wheel_dialog, null);
        monthPicker = (CustomNumberPicker) dialogView.findViewById(R.id.number_picker2);
        configurePicker(monthPicker);
        dayPicker = (CustomNumberPicker) dialogView.findViewById(R.id.number_picker3);
        configurePicker(dayPicker);
        yearPicker = (CustomNumberPicker) dialogView.findViewById(R.id.number_picker);
        configurePicker(yearPicker);

        yearItems = new ArrayList<>();
        Calendar c = DateUtils.getCurrentCalendar();
        int yearIndex = 0;

        //add 12 month
        monthItems = new ArrayList<>();
        int selectMonth = 0;
        for(int i = 1; i < 13; i++){
            if(i == selectedDate.get(Calendar.MONTH) + 1){
                selectMonth = i;
            }
            CustomNumberPicker.Item<Integer> item = new CustomNumberPicker.Item<>();
            item.setmValue(i);
            item.setmDesc(item.getmValue() + "月");
            monthItems.add(item);
        }
        monthPicker.setmData(monthItems);
        monthPicker.setMaxValue(monthItems.size() - 1);
        monthPicker.setValue(selectMonth - 1);

        //add current year and years after
        for(int i = 0; i < yearCount; i++){
            int year = c.get(Calendar.YEAR) + i;
            if (year == selectedDate.get(Calendar.YEAR) + 0) {
                yearIndex = i;
            }

            CustomNumberPicker.Item<Integer> item = new CustomNumberPicker.Item<>();
            item.setmValue(year);
            item.setmDesc(item.getmValue() + "年");
            yearItems.add(item);
        }
        yearPicker.setmData(yearItems);
        yearPicker.setMaxValue(yearItems.size() - 1);
        yearPicker.setValue(yearIndex);

        int i;
        dayItems = new ArrayList<>();
        int selectDay = 0;
        for (i = 1; i < 32; i++) {
            if (selectedDate.get(Calendar.DAY_OF_MONTH) + 0 == i) {
                selectDay = i;
            }
            CustomNumberPicker.Item<Integer> item = new CustomNumberPicker.Item<>();
            item.setmValue(i);
            item.setmDesc(item.getmValue() + "日");
            dayItems.add(item);
        }
        dayPicker.setmData(dayItems);
        dayPicker.setMaxValue(dayItems.size() - 1);
        dayPicker.setValue(selectDay - 1);

        dialogView.findViewById(R.id.select_booking_cancel_btn).setOnClickListener(this);
        dialogView.findViewById(R.id.select_booking_confirm_btn).setOnClickListener(this);
    }

    public void show() {
        dialog.show();
    }

    @Override
    public void onValueChange(CustomNumberPicker picker, int oldVal, int newVal) {
        switch (picker.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.select_booking_cancel_btn:
                if (listener != null) {
                    listener.cancelListener();
                }
                dialog.dismiss();
                break;

            case R.id.select_booking_confirm_btn:
                // Each wheel position indexes its own item list, whose value is the calendar
                // number; e.g. the month wheel at index 2 of the list 3,2,1 gives month 1.
                int year = (Integer) yearItems.get(yearPicker.getValue()).getmValue();
                int month = (Integer) monthItems.get(monthPicker.getValue()).getmValue();
                int day = (Integer) dayItems.get(dayPicker.getValue()).getmValue();
                if (listener != null) {
                    // The dialog closes only when the listener returns true, so a listener can
                    // reject a date and keep the wheels open; with no listener it always closes.
                    if (listener.onDateChanged(year, month, day)) {
                        dialog.dismiss();
                    }
                }
                else {
                    dialog.dismiss();
                }
                break;
        }
    }

    /**
     * month arrives as 1 to 12, as shown on the wheel, not Calendar's 0-based month.
     */
    public interface DateChangedListener {
        public boolean onDateChanged(int year, int month, int day);
        public void cancelListener();
    }
}
