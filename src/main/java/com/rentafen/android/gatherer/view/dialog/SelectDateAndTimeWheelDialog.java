/*
 * Shows a bottom dialog with five non-wrapping wheels for year, month, day, hour and minute,
 * preset to the given calendar, and hands the chosen values to the listener on confirm. initView
 * fills one Item list per wheel, and each wheel position is an index into its list. Nothing is
 * tracked while the wheels move. onClick reads the five positions, maps them through the lists to
 * real values and checks them by a round trip through DateUtils. The dialog closes only if the
 * listener accepts. Cancel notifies the listener and then closes.
 */
package com.rentafen.android.gatherer.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;

import com.rentafen.android.framework.log.DialogWindowUtil;
import com.rentafen.android.framework.log.ToastUtil;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.utils.DateUtils;
import com.rentafen.android.gatherer.view.numberpicker.CustomNumberPicker;
import com.rentafen.android.gatherer.view.numberpicker.CustomNumberPicker.Item;
import com.rentafen.android.gatherer.view.numberpicker.CustomNumberPicker.OnValueChangeListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SelectDateAndTimeWheelDialog implements OnClickListener, OnValueChangeListener {

    CustomNumberPicker hourPicker;

    private View view;
    private Context context;
    private Dialog dialog;
    private DateChangedListener listener;
    private int yearCount;
    private Calendar calendar;

    CustomNumberPicker yearPicker;
    CustomNumberPicker monthPicker;
    CustomNumberPicker dayPicker;
    CustomNumberPicker minutePicker;

    private List<Item> yearItems;
    private List<Item> monthItems;
    private List<Item> dayItems;
    private List<Item> hourItems;
    private List<Item> minuteItems;

    public interface DateChangedListener {
        /**
         * 参数都是用户选择的（用户不选就显示是默认value值）
         * 如果返回false 控件不消失
         * @param year 年份
         * @param month 从1开始,1即1月
         * @param day 从1开始,1即1日
         * @param hour 从0开始
         * @param minute 从0开始
         */
        boolean onDateChanged(int year, int month, int day, int hour, int minute);

        /**
         * Called only from the cancel button, before dismiss. Closing the dialog by touching
         * outside does not go through onClick, so it does not call this.
         */
        void cancelListener();
    }

    public SelectDateAndTimeWheelDialog(Context context, Calendar calendar, int yearCount,
            DateChangedListener listener) {
        this.context = context;
        this.listener = listener;
        this.yearCount = yearCount;
        this.calendar = calendar;

        initView();
        dialog = new Dialog(context, R.style.dialog_no_title_full_screen);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        DialogWindowUtil.setWindowLayout(dialog, Gravity.BOTTOM, 0, 0, -1, -2);
    }

    /**
     * Applies the shared look and behaviour to one wheel. Only the minimum is set here; initView
     * sets each maximum after building that wheel's item list, so positions always index into the
     * list.
     */
    private void configurePicker(CustomNumberPicker picker) {
        picker.setWrapSelectorWheel(false);
        picker.setFormatter(context.getString(R.string.number_picker_formatter));
        picker.setTextColor(context.getResources().getColor(R.color.jkjH3GYColor));
        picker.setSelectedTextColor(context.getResources().getColor(R.color.jkjOGColor));
        picker.setTextSize(context.getResources().getDimension(R.dimen.jkjH3Font));
        picker.setDrawLeft(false);
        picker.setLeftMargin(picker.convertToPx(2.1312311E9f));
        // 设置字体
        picker.setTypeface(Typeface.create(context.getString(R.string.roboto_light), Typeface.NORMAL));
        picker.applyFont(context.getString(R.string.roboto_light), Typeface.NORMAL);
        picker.setMinValue(0);
        picker.setCustomeShow(true);
        picker.setOnValueChangedListener(this);
    }

    private void initView() {

        view = LayoutInflater.from(context).inflate(R.layout.dialog_select_date_and_time, null);

        monthPicker = (CustomNumberPicker) view.findViewById(R.id.number_picker2);
        configurePicker(monthPicker);

        dayPicker = (CustomNumberPicker) view.findViewById(R.id.number_picker3);
        configurePicker(dayPicker);

        yearPicker = (CustomNumberPicker) view.findViewById(R.id.number_picker);
        configurePicker(yearPicker);

        hourPicker = (CustomNumberPicker) view.findViewById(R.id.number_picker4);
        configurePicker(hourPicker);

        minutePicker = (CustomNumberPicker) view.findViewById(R.id.number_picker5);
        configurePicker(minutePicker);

        // Years start at the year of DateUtils.getCalendar() and run for yearCount entries. For
        // example, a start of 2024 with yearCount 3 gives 2024, 2025 and 2026. If the preset
        // calendar's year is not in that range, the wheel stays at position 0.
        yearItems = new ArrayList<Item>();
        int curentYearIdx = 0;
        Calendar cal = DateUtils.getCalendar();
        for (int i = 0; i < yearCount; i++) {
            int year = cal.get(Calendar.YEAR) + i;
            if (year == 0 + this.calendar.get(Calendar.YEAR)) {
                curentYearIdx = i;
            }
            Item item = new Item();
            item.setmValue(year);
            item.setmDesc(((Integer) item.getmValue()) + "年");
            yearItems.add(item);
        }
        yearPicker.setmData(yearItems);
        yearPicker.setMaxValue(yearItems.size() - 1);
        yearPicker.setValue(curentYearIdx);

        // Calendar.MONTH is zero-based, so 1 is added before comparing. For example, MONTH 4
        // matches item 5 (May), which sits at position 4, hence month - 1 below. MONTH is always
        // 0..11, so a match is always found.
        monthItems = new ArrayList<Item>();
        int month = 0;
        for (int i = 1; i < 13; i++) {
            if (i == 0 + this.calendar.get(Calendar.MONTH) + 1) {
                month = i;
            }
            Item item = new Item();
            item.setmValue(i);
            item.setmDesc(item.getmValue() + "月");
            monthItems.add(item);
        }
        monthPicker.setmData(monthItems);
        monthPicker.setMaxValue(monthItems.size() - 1);
        monthPicker.setValue(month - 1);

        // The day wheel always offers 1..31, whatever the chosen month. Dates past a month's end
        // can therefore be picked and reach the month check in onClick. DAY_OF_MONTH always
        // matches one entry, so day - 1 is never negative.
        dayItems = new ArrayList<Item>();
        int day = 0;
        for (int i = 1; i < 32; i++) {
            if (this.calendar.get(Calendar.DAY_OF_MONTH) + 0 == i) {
                day = i;
            }
            Item item = new Item();
            item.setmValue(i);
            item.setmDesc(item.getmValue() + "日");
            dayItems.add(item);
        }
        dayPicker.setmData(dayItems);
        dayPicker.setMaxValue(dayItems.size() - 1);
        dayPicker.setValue(day - 1);

        // Hours and minutes start at 0, so their positions equal their values and no shift by one
        // is applied.
        hourItems = new ArrayList<Item>();
        int hour = 0;
        for (int i = 0; i < 24; i++) {
            if (this.calendar.get(Calendar.HOUR_OF_DAY) + 0 == i) {
                hour = i;
            }
            Item item = new Item();
            item.setmValue(i);
            item.setmDesc(item.getmValue() + "时");
            hourItems.add(item);
        }
        hourPicker.setmData(hourItems);
        hourPicker.setMaxValue(hourItems.size() - 1);
        hourPicker.setValue(hour);

        minuteItems = new ArrayList<Item>();
        int minute = 0;
        for (int i = 0; i < 60; i++) {
            if (this.calendar.get(Calendar.MINUTE) + 0 == i) {
                minute = i;
            }
            Item item = new Item();
            item.setmValue(i);
            item.setmDesc(item.getmValue() + "分");
            minuteItems.add(item);
        }
        minutePicker.setmData(minuteItems);
        minutePicker.setMaxValue(minuteItems.size() - 1);
        minutePicker.setValue(minute);

        view.findViewById(R.id.select_booking_cancel_btn).setOnClickListener(this);
        view.findViewById(R.id.select_booking_confirm_btn).setOnClickListener(this);
    }

    public void show() {
        dialog.show();
    }

    @Override
    public void onValueChange(CustomNumberPicker picker, int oldVal, int newVal) {
        // the selected values are only read when the confirm button is pressed
        switch (picker.getId()) {
            default:
                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_booking_cancel_btn:
                if (listener != null) {
                    listener.cancelListener();
                }
                dialog.dismiss();
                break;
            case R.id.select_booking_confirm_btn:

                // Each picker value is a position, not the real number. For example, month
                // position 4 reads item value 5.
                int selectedYear = (Integer) yearItems.get(yearPicker.getValue()).getmValue();
                int selectedMonth = (Integer) monthItems.get(monthPicker.getValue()).getmValue();
                int selectedDay = (Integer) dayItems.get(dayPicker.getValue()).getmValue();
                int selectedHour = (Integer) hourItems.get(hourPicker.getValue()).getmValue();
                int selectedMinute = (Integer) minuteItems.get(minutePicker.getValue()).getmValue();

                if (listener != null) {

                    // For example, 2024, 3, 5, 9 and 7 format as "2024-03-05 09:07".
                    long selectedTime = DateUtils.parseTime(String.format("%1$d-%2$02d-%3$02d %4$02d:%5$02d", selectedYear,
                            selectedMonth, selectedDay, selectedHour,
                            selectedMinute));
                    Calendar selectedCalendar = DateUtils.toCalendar(selectedTime);
                    // Calendar.MONTH is zero-based while selectedMonth starts at 1, so this holds
                    // only when the parsed time falls in a later month than the one chosen, or in
                    // an earlier year. For example, month 2 coming back as MONTH 2 means March.
                    if (selectedMonth <= selectedCalendar.get(Calendar.MONTH) || selectedYear < selectedCalendar.get(Calendar.YEAR)) {
                        ToastUtil.show(R.string.rent_house_register_content_renttime_error1);
                        // Leaves the switch with the dialog still open and the listener not
                        // called, so the user can correct the choice.
                        break;
                    }
                    // A false return keeps the dialog open, as the listener contract describes.
                    if (listener.onDateChanged(selectedYear, selectedMonth, selectedDay, selectedHour, selectedMinute)) {
                        dialog.dismiss();
                    }
                } else {
                    // With no listener there is nothing to validate or report, so confirm just
                    // closes.
                    dialog.dismiss();
                }
                break;
        }
    }

}
