/*
 * Shows a bottom-anchored dialog with one wheel of upcoming days and reports the chosen day to a
 * listener. The constructor builds the view first and only then wraps it in a Dialog, so the view
 * must be ready before setContentView. Each wheel item holds a millisecond timestamp and its
 * formatted label. Wheel movements update selectedIndex, and the confirm button hands that item's
 * label and index to the listener before dismissing.
 */
package com.rentafen.android.framework.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.rentafen.android.framework.R;
import com.rentafen.android.framework.utils.DialogUtils;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.LogTool;
import com.rentafen.android.framework.view.numberpicker.NumberPicker;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SelectBookingDateDialog implements View.OnClickListener, NumberPicker.OnValueChangeListener {

    private Context context;
    private Dialog dialog;
    private View dialogView;

    private Calendar calendar;
    /**
     * Number of entries on the wheel. It should be at least one, since the wheel's maximum is
     * items.size() - 1.
     */
    private int dayCount;
    /**
     * Position of the current wheel item. It starts at 0 and changes only through onValueChange,
     * so confirming without moving the wheel reports the first day.
     */
    private int selectedIndex = 0;

    private List<NumberPicker.Item> items;

    private DateChangedListener listener;
    public SelectBookingDateDialog(Context context, Calendar calendar, int dayCount, DateChangedListener listener) {
        this.context = context;
        this.calendar = calendar;
        this.listener = listener;
        this.dayCount = dayCount;
        initView();
        dialog = new Dialog(context, R.style.dialog_no_title_full_screen);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(dialogView);
        DialogUtils.setDialogPosition(dialog, Gravity.BOTTOM, 0, 0, -1, -2);
    }

    private void initView(){
        dialogView  = LayoutInflater.from(context).inflate(R.layout.select_booking_date_dialog,null);
        NumberPicker picker = dialogView.findViewById(R.id.number_picker);
        picker.setWrapSelectorWheel(false);
        picker.setDividerColor(context.getResources().getColor(R.color.jkjOGColor));
        picker.setFormatter(context.getString(R.string.number_picker_formatter));
        picker.setTextColor(context.getResources().getColor(R.color.jkjH3GYColor));
        picker.setSelectedTextColor(context.getResources().getColor(R.color.jkjOGColor));
        picker.setTextSize(context.getResources().getDimension(R.dimen.jkjH3Font));
        picker.setDrawLeft(true);
        picker.setLeftMargin(picker.getDimenPx(R.dimen.new_house_normal_margin12));
        picker.setTypeface(Typeface.create(context.getString(R.string.roboto_light), Typeface.NORMAL));
        picker.setSelectedTypeface(context.getString(R.string.roboto_light), Typeface.NORMAL);
        // 设置possinumberpicker的约束信息
        items = new ArrayList<>();
        // One timestamp is read and reused for every item, so all offsets are measured from the
        // same moment.
        long now = System.currentTimeMillis();
        for (int i = 0;i < dayCount ; i++) {
            NumberPicker.Item<Long> item = new NumberPicker.Item<Long>();
            // Each step adds 86,400,000 ms, one day. For example, i = 2 stores now + 172,800,000.
            item.setmValue(now + 1000L * 60 * 60 * 24 * i);
            item.setmDesc(HouseConstantUtil.formatDate(item.getmValue(), null));
            items.add(item);
        }

        // Wheel positions 0..size-1 map one-to-one onto the indexes of items, which lets confirm
        // use the picker value directly as a list index.
        picker.setMinValue(0);
        picker.setMaxValue(items.size() - 1);

        picker.setCustomeShow(true);
        picker.setmData(items);

        picker.setOnValueChangedListener(this);

        dialogView.findViewById(R.id.select_booking_cancel_btn).setOnClickListener(this);
        dialogView.findViewById(R.id.select_booking_confirm_btn).setOnClickListener(this);
    }

    public void show(){
        dialog.show();
    }

    @Override
    public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
        LogTool.d("BookingDateDialog", HouseConstantUtil.formatLogInfo("" + numberPicker.getValue()));
        // The value is read from the picker rather than from newVal, so the stored index always
        // matches what the wheel currently shows.
        selectedIndex = numberPicker.getValue();
    }

    @Override
    public void onClick(View view) {
        WmdaAgent.onViewClick(view);
        int id = view.getId();
        if (id == R.id.select_booking_confirm_btn) {
            if (null != listener) {
                // The listener receives the formatted label, not the stored timestamp, along with
                // the wheel position. The dialog is dismissed whether or not a listener is set.
                listener.onDateChanged(items.get(selectedIndex).getmDesc(), selectedIndex);
            }
            dialog.dismiss();
        } else if (id == R.id.select_booking_cancel_btn) {
            dialog.dismiss();
        }
    }

    public interface DateChangedListener {
        void onDateChanged(String date_desc, int index);
    }
}
