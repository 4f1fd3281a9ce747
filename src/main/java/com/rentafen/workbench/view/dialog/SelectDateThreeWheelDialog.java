/*
 * Shows a bottom dialog with three wheels for year, month and day, and returns the chosen numbers
 * when confirm is pressed. Each constructor fills the wheels from the default Calendar. The one
 * without monthCount lists months 1 to 12 and yearCount years counting forward from
 * DateUtil.getClampedNow. The one with monthCount can list only monthCount months counting back
 * from the default month, with years counting backward. Each wheel's position is an index into its
 * items list, and onClick turns the three indexes back into real values for DateChangedListener,
 * whose boolean result decides whether the dialog closes.
 */
package com.rentafen.workbench.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.rentafen.android.framework.utils.DateUtil;
import com.rentafen.android.framework.utils.DialogUtils;
import com.rentafen.android.framework.view.numberpicker.CustomNumberPicker;
import com.rentafen.workbench.R;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SelectDateThreeWheelDialog implements View.OnClickListener, CustomNumberPicker.OnValueChangeListener {
    private Context context;
    /**
     * dialog view 滚轮显示的view
     */
    private View dialogView;
    private Dialog dialog;
    private DateChangedListener dateChangedListener;
    /**
     * Backing lists for the year, month and day wheels. A wheel's value is an index into the
     * matching list, which onClick reads back.
     */
    private List<CustomNumberPicker.Item> yearItems;
    private List<CustomNumberPicker.Item> monthItems;
    private List<CustomNumberPicker.Item> dayItems;

    /**
     * Number of years offered. initViewWithMonthCount may raise it from 1 to 2.
     */
    private int yearCount;
    /**
     * When above zero, the month wheel lists this many months counting back from the default
     * month. At zero or less it lists months 1 to 12.
     */
    private int monthCount;
    private Calendar selectedDate;

    /**
     * yearCount and monthCount are stored before initViewWithMonthCount reads them. The view is
     * built before the Dialog so that setContentView has it.
     */
    public SelectDateThreeWheelDialog(Context context, Calendar defaultDate, int yearCount,int monthCount, DateChangedListener dateChangedListener) {
        this.context = context;
        this.dateChangedListener = dateChangedListener;
        this.yearCount = yearCount;
        this.monthCount = monthCount;
        selectedDate = defaultDate;
        initViewWithMonthCount();
        dialog = new Dialog(context, R.style.dialog_no_title_full_screen);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(dialogView);
        DialogUtils.setDialogPosition(dialog, Gravity.BOTTOM, 0, 0, -1, -2);
    }

    /**
     * monthCount stays 0 here, and this constructor calls initView, which lists twelve months and
     * counts years forward.
     */
    public SelectDateThreeWheelDialog(Context context, Calendar defaultDate, int yearCount, DateChangedListener dateChangedListener) {
        this.context = context;
        this.dateChangedListener = dateChangedListener;
        this.yearCount = yearCount;
        selectedDate = defaultDate;
        initView();
        dialog = new Dialog(context, R.style.dialog_no_title_full_screen);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(dialogView);
        DialogUtils.setDialogPosition(dialog, Gravity.BOTTOM, 0, 0, -1, -2);
    }
    /**
     *
     * 对滚轮进行一些初始化设置
     */
    private void configurePicker(CustomNumberPicker picker){
        picker.setWrapSelectorWheel(false);
        picker.setFormatter(context.getString(R.string.number_picker_formatter));
        picker.setTextColor(context.getResources().getColor(R.color.jkjH3GYColor));
        picker.setSelectedTextColor(context.getResources().getColor(R.color.jkjOGColor));
        picker.setTextSize(context.getResources().getDimension(R.dimen.jkjH3Font));
        picker.setDrawLeft(false);
        picker.setLeftMargin(picker.getDimenPx(R.dimen.new_house_normal_margin12));
        picker.setTypeface(Typeface.create(context.getString(R.string.roboto_light), Typeface.NORMAL));
        picker.setSelectedTypeface(context.getString(R.string.roboto_light), Typeface.NORMAL);
        // Every wheel indexes its list from 0, so the setValue calls that follow map directly to
        // list indexes.
        picker.setMinValue(0);
        picker.setCustomeShow(true);
        // This one object receives value changes from all three wheels.
        picker.setOnValueChangedListener(this);
    }

    private void initViewWithMonthCount() {
        dialogView = LayoutInflater.from(context).inflate(R.layout.select_date_three_wheel_dialog, null);

        monthPicker = (CustomNumberPicker) dialogView.findViewById(R.id.number_picker2);
        configurePicker(monthPicker);

        dayPicker = (CustomNumberPicker) dialogView.findViewById(R.id.number_picker3);
        configurePicker(dayPicker);

        yearPicker = (CustomNumberPicker) dialogView.findViewById(R.id.number_picker);
        configurePicker(yearPicker);

        yearItems = new ArrayList<>();

        Calendar now = DateUtil.getClampedNow();

        int yearSelected = 0;
        monthItems = new ArrayList<>();
        int monthSelected = 0;
        if (monthCount > 0){
            // Calendar.MONTH is zero-based, so adding 1 gives 1 to 12. The month comes from the
            // default date, not from today.
            int currentMonth = selectedDate.get(Calendar.MONTH)+1;
            monthSelected = currentMonth;
            // When the backward list passes January, the previous year must also be selectable, so
            // a one-year range grows to two. For example, month 3 with monthCount 5 lists 3, 2, 1,
            // 12, 11, and yearCount becomes 2.
            if (currentMonth < monthCount && yearCount == 1){
                yearCount = 2;
            }
            // months counted backwards from the current one, wrapping over the year end
            for (int i = 0 ;i < monthCount ; i++){
                CustomNumberPicker.Item monthItem = new CustomNumberPicker.Item();
                // Adding 12 keeps the operand non-negative before the modulo, and a result of 0
                // stands for December. For example, month 2 at i = 2 gives (2 - 2 + 12) % 12 = 0,
                // which becomes 12.
                int realMonth = (currentMonth - i + 12) % 12;
                if(realMonth == 0){
                    realMonth = 12;
                }
                monthItem.setmValue( realMonth);
                monthItem.setmDesc(monthItem.getmValue() + "\u6708");
                monthItems.add(monthItem);
            }
        }else {

            // When monthCount is zero or less, the full 1-to-12 list is built and the default
            // month's position is remembered.
            for (int i = 1; i < 13; i++) {
                if (i == selectedDate.get(Calendar.MONTH) + 1) {
                    monthSelected = i;
                }
                CustomNumberPicker.Item monthItem = new CustomNumberPicker.Item();
                monthItem.setmValue(i);
                monthItem.setmDesc(monthItem.getmValue() + "\u6708");
                monthItems.add(monthItem);

            }
        }

        monthPicker.setmData(monthItems);
        monthPicker.setMaxValue(monthItems.size() - 1);
        // The counted-back list starts with the selected month; month i sits at index i-1 in the
        // 1-to-12 list.
        monthPicker.setValue(monthCount > 0 ? 0 : monthSelected - 1);


        // Years count backward from the clamped current year, so index 0 is this year. With
        // yearCount 2, the list is this year and then the year before. A default year outside the
        // range leaves yearSelected at 0.
        for (int i = 0; i < yearCount; i++) {
            int year = now.get(Calendar.YEAR) - i;
            if (year == selectedDate.get(Calendar.YEAR) + 0) {
                yearSelected = i;
            }
            CustomNumberPicker.Item yearItem = new CustomNumberPicker.Item();
            yearItem.setmValue(year);
            yearItem.setmDesc(yearItem.getmValue() + "\u5e74");
            yearItems.add(yearItem);
        }
        yearPicker.setmData(yearItems);
        yearPicker.setMaxValue(yearItems.size() - 1);
        yearPicker.setValue(yearSelected);


        dayItems = new ArrayList<>();
        int daySelected = 0;
        // All 31 days are listed whatever the month. DAY_OF_MONTH runs from 1 to 31, so
        // daySelected - 1 is a valid index from 0 to 30.
        for (int i = 1; i < 32; i++) {
            if (selectedDate.get(Calendar.DAY_OF_MONTH) + 0 == i) {
                daySelected = i;
            }
            CustomNumberPicker.Item dayItem = new CustomNumberPicker.Item();
            dayItem.setmValue(i);
            dayItem.setmDesc(dayItem.getmValue() + "\u65e5");
            dayItems.add(dayItem);
        }
        dayPicker.setmData(dayItems);
        dayPicker.setMaxValue(dayItems.size() - 1);
        dayPicker.setValue(daySelected - 1);

        View cancelBtn = dialogView.findViewById(R.id.select_booking_cancel_btn);
        cancelBtn.setOnClickListener(this);
        View confirmBtn = dialogView.findViewById(R.id.select_booking_confirm_btn);
        confirmBtn.setOnClickListener(this);
    }

    /**
     * Uses the same layout as initViewWithMonthCount, but months always run from 1 to 12 and years
     * count forward.
     */
    private void initView(){
        dialogView = LayoutInflater.from(context).inflate(R.layout.select_date_three_wheel_dialog, null);

        monthPicker = (CustomNumberPicker) dialogView.findViewById(R.id.number_picker2);
        configurePicker(monthPicker);

        dayPicker = (CustomNumberPicker) dialogView.findViewById(R.id.number_picker3);
        configurePicker(dayPicker);

        yearPicker = (CustomNumberPicker) dialogView.findViewById(R.id.number_picker);
        configurePicker(yearPicker);

        yearItems = new ArrayList<>();

        Calendar now = DateUtil.getClampedNow();

        int yearSelected = 0;
        monthItems = new ArrayList<>();
        int monthSelected = 0;
        for (int i = 1; i < 13; i++) {
            if (i == selectedDate.get(Calendar.MONTH) + 1) {
                monthSelected = i;
            }

            CustomNumberPicker.Item monthItem = new CustomNumberPicker.Item();
            monthItem.setmValue(i);
            monthItem.setmDesc(monthItem.getmValue() + "\u6708");
            monthItems.add(monthItem);

        }
        monthPicker.setmData(monthItems);
        monthPicker.setMaxValue(monthItems.size() - 1);
        // monthSelected is always between 1 and 12 here, so the index falls between 0 and 11.
        monthPicker.setValue(monthSelected - 1);


        for (int i = 0; i < yearCount; i++) {
            // Index 0 is the clamped current year and index yearCount - 1 the latest. A default
            // year earlier than now leaves the wheel at index 0.
            int year = now.get(Calendar.YEAR) + i;
            if (year == selectedDate.get(Calendar.YEAR) + 0) {
                yearSelected = i;
            }
            CustomNumberPicker.Item yearItem = new CustomNumberPicker.Item();
            yearItem.setmValue(year);
            yearItem.setmDesc(yearItem.getmValue() + "\u5e74");
            yearItems.add(yearItem);
        }
        yearPicker.setmData(yearItems);
        yearPicker.setMaxValue(yearItems.size() - 1);
        yearPicker.setValue(yearSelected);


        dayItems = new ArrayList<>();
        int daySelected = 0;
        for (int i = 1; i < 32; i++) {
            if (selectedDate.get(Calendar.DAY_OF_MONTH) + 0 == i) {
                daySelected = i;
            }
            CustomNumberPicker.Item dayItem = new CustomNumberPicker.Item();
            dayItem.setmValue(i);
            dayItem.setmDesc(dayItem.getmValue() + "\u65e5");
            dayItems.add(dayItem);
        }
        dayPicker.setmData(dayItems);
        dayPicker.setMaxValue(dayItems.size() - 1);
        dayPicker.setValue(daySelected - 1);

        View cancelBtn = dialogView.findViewById(R.id.select_booking_cancel_btn);
        cancelBtn.setOnClickListener(this);
        View confirmBtn = dialogView.findViewById(R.id.select_booking_confirm_btn);
        confirmBtn.setOnClickListener(this);
    }

    public void show() {
        dialog.show();
    }

    @Override
    public void onValueChange(CustomNumberPicker picker, int oldVal, int newVal) {
        // the wheel values are read when the confirm button is clicked
        picker.getId();
    }

    public interface DateChangedListener {
        void onCancel();

        boolean onDateSelected(int year, int month, int day);
    }

    /**
     * Assigned by either init method. onClick reads their current values.
     */
    CustomNumberPicker monthPicker, dayPicker, yearPicker;

    @Override
    public void onClick(View v) {
        // The click-tracking call runs for every view. Clicks whose id matches neither button do
        // nothing else.
        WmdaAgent.onViewClick(v);
        int id = v.getId();

        if (id == R.id.select_booking_confirm_btn) {
            // Each wheel value indexes its list to recover the real number. In the counted-back
            // mode, month index 0 is the default month, not January. The values were stored as
            // ints, so the casts unbox them.
            int y = (int) yearItems.get(yearPicker.getValue()).getmValue();
            int m = (int) monthItems.get(monthPicker.getValue()).getmValue();
            int d = (int) dayItems.get(dayPicker.getValue()).getmValue();
            if (dateChangedListener != null) {
                // A false return leaves the dialog open, so the listener can reject a combination,
                // such as day 31 in a 30-day month.
                if(dateChangedListener.onDateSelected(y, m, d)) {
                    dialog.dismiss();
                }
            } else {
                dialog.dismiss();
            }
        } else if (id == R.id.select_booking_cancel_btn) {
            // Cancel always closes the dialog, whether or not a listener is set.
            if (dateChangedListener!=null) {
                dateChangedListener.onCancel();
            }
            dialog.dismiss();
        }
    }


}
