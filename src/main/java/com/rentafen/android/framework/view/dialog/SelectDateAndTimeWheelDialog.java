/*
 * Lets the user pick a year, month, day, hour and minute on five wheels inside a bottom dialog,
 * starting from the values of a given Calendar. Each wheel is backed by a list of Items whose
 * positions match the wheel's values, starting from 0. On confirm, the five values are read back
 * by position, joined into a date-time string and parsed. Combinations that roll over into a later
 * month are rejected. Otherwise the listener decides, through its boolean return value, whether
 * the dialog closes. Cancel and delete notify the listener and always close the dialog.
 */
package com.rentafen.android.framework.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.rentafen.android.framework.R;
import com.rentafen.android.framework.utils.DateUtil;
import com.rentafen.android.framework.utils.DialogUtils;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.android.framework.view.numberpicker.CustomNumberPicker;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SelectDateAndTimeWheelDialog implements View.OnClickListener, CustomNumberPicker.OnValueChangeListener {

    private Context context;
    private Dialog dialog;
    private View dialogView;

    private Calendar calendar;
    /**
     * Number of consecutive years offered, counted from the clamped current year.
     */
    private int yearCount;
    private boolean showDelete = false;

    private List<CustomNumberPicker.Item> years;
    private List<CustomNumberPicker.Item> months;
    private List<CustomNumberPicker.Item> days;
    private List<CustomNumberPicker.Item> hours;
    private List<CustomNumberPicker.Item> minutes;

    CustomNumberPicker yearPicker;
    CustomNumberPicker monthPicker;
    CustomNumberPicker dayPicker;
    CustomNumberPicker hourPicker;
    CustomNumberPicker minutePicker;

    private DateChangedListener listener;

    public SelectDateAndTimeWheelDialog(Context context, Calendar calendar, int yearCount, boolean showDelete, DateChangedListener listener) {
        this.context = context;
        this.listener = listener;
        this.yearCount = yearCount;
        this.calendar = calendar;
        this.showDelete = showDelete;
        initView();
        dialog = new Dialog(context, R.style.dialog_no_title_full_screen);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(dialogView);
        DialogUtils.setDialogPosition(dialog, Gravity.BOTTOM, 0, 0, -1, -2);
    }

    /**
     * Applies the shared look and sets the minimum to 0 for all five wheels. Each wheel's data and
     * maximum are set afterwards in initView, and setValue is called only after the maximum is
     * known.
     */
    private void configurePicker(CustomNumberPicker picker) {
        picker.setWrapSelectorWheel(false);
        picker.setFormatter(this.context.getString(R.string.number_picker_formatter));
        picker.setTextColor(context.getResources().getColor(R.color.jkjH3GYColor));
        picker.setSelectedTextColor(context.getResources().getColor(R.color.jkjOGColor));
        picker.setTextSize(context.getResources().getDimension(R.dimen.jkjH3Font));
        picker.setDrawLeft(false);
        picker.setLeftMargin(picker.getDimenPx(R.dimen.new_house_normal_margin12));
        picker.setTypeface(Typeface.create(context.getString(R.string.roboto_light), Typeface.NORMAL));
        picker.setSelectedTypeface(context.getString(R.string.roboto_light), Typeface.NORMAL);
        picker.setMinValue(0);
        picker.setCustomeShow(true);
        picker.setOnValueChangedListener(this);
    }

    private void initView(){
        dialogView  = LayoutInflater.from(context).inflate(R.layout.dialog_select_date_and_time,null);
        monthPicker = dialogView.findViewById(R.id.number_picker2);
        configurePicker(monthPicker);

        dayPicker = dialogView.findViewById(R.id.number_picker3);
        configurePicker(dayPicker);

        yearPicker = dialogView.findViewById(R.id.number_picker);
        configurePicker(yearPicker);

        hourPicker = dialogView.findViewById(R.id.number_picker4);
        configurePicker(hourPicker);

        minutePicker = dialogView.findViewById(R.id.number_picker5);
        configurePicker(minutePicker);

        // 设置year picker的约束信息
        years = new ArrayList<>();
        // The year wheel starts from the clamped current year, not from the passed calendar. If
        // the calendar's year falls outside that range, selectedYearIndex stays 0. Example: with
        // yearCount 3 the wheel shows N, N+1 and N+2, and a calendar in year N+1 selects position
        // 1.
        Calendar now = DateUtil.getClampedNow();
        int nowYear = now.get(Calendar.YEAR);
        int selectedYearIndex = 0;

        for (int i = 0;i < yearCount ; i++) {
            int y = nowYear + i;
            if (y == 0 + calendar.get(Calendar.YEAR)) selectedYearIndex = i;
            CustomNumberPicker.Item<Integer> yearItem = new CustomNumberPicker.Item<>();
            yearItem.setmValue(y);
            yearItem.setmDesc(yearItem.getmValue() + "年");
            years.add(yearItem);
        }
        yearPicker.setmData(years);
        yearPicker.setMaxValue(years.size() - 1);
        yearPicker.setValue(selectedYearIndex);



        // 设置month picker的约束信息
        months = new ArrayList<>();

        int selectedMonthIndex = 0;
        for (int i = 1;i < 13 ; i++) {
            // The loop runs from 1 to 12, while Calendar.MONTH is 0-based, so the match is stored
            // 1-based. For example, a MONTH of 4 matches i = 5, which is why setValue subtracts
            // one to get position 4, labelled 5月.
            if (i == 1 + calendar.get(Calendar.MONTH)) selectedMonthIndex = i;
            CustomNumberPicker.Item<Integer> monthItem = new CustomNumberPicker.Item<>();
            monthItem.setmValue(i);
            monthItem.setmDesc(monthItem.getmValue() + "月");
            months.add(monthItem);
        }

        monthPicker.setmData(months);
        monthPicker.setMaxValue(months.size() - 1);
        monthPicker.setValue(selectedMonthIndex - 1);


        // 设置day picker的约束信息
        days = new ArrayList<>();

        int selectedDayIndex = 0;

        // Every month gets all 31 days, so impossible combinations can be chosen here. They are
        // caught on confirm. A DAY_OF_MONTH of 15 is stored as 15 and shown at position 14.
        for (int i = 1;i < 32 ; i++) {
            if (i == 0 + calendar.get(Calendar.DAY_OF_MONTH)) selectedDayIndex = i;
            CustomNumberPicker.Item<Integer> dayItem = new CustomNumberPicker.Item<>();
            dayItem.setmValue(i);
            dayItem.setmDesc(dayItem.getmValue() + "日");
            days.add(dayItem);
        }
        dayPicker.setmData(days);
        dayPicker.setMaxValue(days.size() - 1);
        dayPicker.setValue(selectedDayIndex - 1);

        // 设置hour picker的约束信息
        hours = new ArrayList<>();

        int selectedHoursIndex = 0;

        for (int i = 0;i < 24 ; i++) {
            // For hours and minutes the item value equals its position, so the matched value is
            // used directly as the wheel index without subtracting one.
            if (i == 0 + calendar.get(Calendar.HOUR_OF_DAY)) selectedHoursIndex = i;
            CustomNumberPicker.Item<Integer> hourItem = new CustomNumberPicker.Item<>();
            hourItem.setmValue(i);
            hourItem.setmDesc(hourItem.getmValue() + "时");
            hours.add(hourItem);
        }
        hourPicker.setmData(hours);
        hourPicker.setMaxValue(hours.size() - 1);
        hourPicker.setValue(selectedHoursIndex);

        // 设置minute picker的约束信息
        minutes = new ArrayList<>();

        int selectedMinutesIndex = 0;

        for (int i = 0;i < 60 ; i++) {
            if (i == 0 + calendar.get(Calendar.MINUTE)) selectedMinutesIndex = i;
            CustomNumberPicker.Item<Integer> minuteItem = new CustomNumberPicker.Item<>();
            minuteItem.setmValue(i);
            minuteItem.setmDesc(minuteItem.getmValue() + "分");
            minutes.add(minuteItem);
        }
        minutePicker.setmData(minutes);
        minutePicker.setMaxValue(minutes.size() - 1);
        minutePicker.setValue(selectedMinutesIndex);


        dialogView.findViewById(R.id.select_booking_cancel_btn).setOnClickListener(this);
        dialogView.findViewById(R.id.select_booking_del_btn).setOnClickListener(this);
        dialogView.findViewById(R.id.select_booking_confirm_btn).setOnClickListener(this);

        // The delete button is wired up in every case but shown only when showDelete is set.
        dialogView.findViewById(R.id.select_booking_del_btn).setVisibility(showDelete ? View.VISIBLE : View.GONE);
    }

    public void show(){
        dialog.show();
    }

    @Override
    public void onValueChange(CustomNumberPicker numberPicker, int oldVal, int newVal) {
        int id = numberPicker.getId();
        if (id != R.id.number_picker && id != R.id.number_picker2) {
            int number_picker3 = R.id.number_picker3;
        }
    }

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        int id = v.getId();
        if (id == R.id.select_booking_confirm_btn) {
            // Each wheel value is a list position. The stored Integer is read back from the
            // matching list, so month and day come out 1-based.
            int year = (Integer) years.get(yearPicker.getValue()).getmValue();
            int month = (Integer) months.get(monthPicker.getValue()).getmValue();
            int day = (Integer) days.get(dayPicker.getValue()).getmValue();
            int hour = (Integer) hours.get(hourPicker.getValue()).getmValue();
            int minute = (Integer) minutes.get(minutePicker.getValue()).getmValue();

            // With no listener, confirm just closes the dialog without formatting or checking the
            // date.
            if (null != listener) {

                // Produces text such as "Y-03-07 09:05" for month 3, day 7, hour 9 and minute 5.
                String newDateStr = String.format("%1$d-%2$02d-%3$02d %4$02d:%5$02d", year, month, day, hour, minute);
                Calendar newDate = DateUtil.toCalendar(DateUtil.parseDateMinutes(newDateStr));
                // 不存在的日期（如2月30日）解析后会进到下个月，此时提示错误
                if (month <= newDate.get(Calendar.MONTH) || year < newDate.get(Calendar.YEAR)) {
                    PopupUtils.showShortToast(R.string.rent_house_register_content_renttime_error1);
                    return;
                }
                // A false return keeps the dialog open, so the listener can reject a valid date
                // and let the user pick again.
                if (listener.onDateTimeConfirmed(year, month, day, hour, minute)) {
                    dialog.dismiss();
                }

            } else {
                dialog.dismiss();
            }
        } else if (id == R.id.select_booking_cancel_btn) {
            if (null != listener) {
                listener.onCancel();
            }
            dialog.dismiss();
        } else if (id == R.id.select_booking_del_btn) {
            if (null != listener) {
                listener.onDelete();
            }
            dialog.dismiss();
        }
    }

    /**
     * Callbacks for the three buttons. Only onDateTimeConfirmed controls dismissal, and its month
     * and day are 1-based.
     */
    public interface DateChangedListener {
        boolean onDateTimeConfirmed(int year, int month, int day, int hour, int minute);
        void onCancel();
        void onDelete();
    }
}
