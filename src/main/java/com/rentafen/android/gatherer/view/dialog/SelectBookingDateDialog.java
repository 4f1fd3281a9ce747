/*
 * Shows a full-width dialog at the bottom of the screen with one wheel of consecutive days
 * starting today, and reports the day the user confirms. The constructor stores its arguments,
 * builds the wheel in initView and then wraps the view in a Dialog. onValueChange keeps the wheel
 * position in selectedIndex, and onClick reads that position on confirm to pass the item's
 * formatted text and its index to the listener. The index is the number of days after today.
 */
package com.rentafen.android.gatherer.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;

import com.rentafen.android.framework.log.DialogWindowUtil;
import com.rentafen.android.framework.log.LogUtil;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.rentafen.android.gatherer.view.numberpicker.NumberPicker;
import com.rentafen.android.gatherer.view.numberpicker.NumberPicker.Item;
import com.rentafen.android.gatherer.view.numberpicker.NumberPicker.OnValueChangeListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SelectBookingDateDialog implements OnClickListener, OnValueChangeListener {

    /**
     * Position in items of the current wheel entry. It starts at 0 and changes only through
     * onValueChange, so confirming without scrolling reports the first entry, which is today.
     */
    private int selectedIndex = 0;
    private View view;
    private Context context;
    private Dialog dialog;
    private Calendar calendar;
    private DateChangedListener listener;
    private List<Item> items;

    public interface DateChangedListener {
        void onDateChanged(String rentTimeText, int result);
    }

    public SelectBookingDateDialog(Context context, Calendar calendar, int dayCount,
            DateChangedListener listener) {
        this.context = context;
        this.calendar = calendar;
        this.listener = listener;
        // Must be assigned before initView runs, because the loop in initView builds one item for
        // each of these days.
        this.dayCount = dayCount;
        initView();
        dialog = new Dialog(context, R.style.dialog_no_title_full_screen);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        DialogWindowUtil.setWindowLayout(dialog, Gravity.BOTTOM, 0, 0, -1, -2);
    }

    /**
     * Number of day entries offered, counted from today. It sets both the length of items and the
     * wheel's maximum value.
     */
    private int dayCount;

    private void initView() {

        view = LayoutInflater.from(context).inflate(R.layout.select_booking_date_dialog, null);
        final NumberPicker numberPicker = (NumberPicker) view.findViewById(R.id.number_picker);

        Resources resources = context.getResources();

        numberPicker.setWrapSelectorWheel(false);
        numberPicker.setDividerColor(resources.getColor(R.color.jkjOGColor));
        numberPicker.setFormatter(context.getString(R.string.number_picker_formatter));
        numberPicker.setTextColor(resources.getColor(R.color.jkjH3GYColor));
        numberPicker.setSelectedTextColor(resources.getColor(R.color.jkjOGColor));
        numberPicker.setTextSize(resources.getDimension(R.dimen.jkjH3Font));
        numberPicker.setDrawLeft(true);
        numberPicker.setLeftMargin(numberPicker.convertToPx(2.1312311E9f));
        // 设置字体
        numberPicker.setTypeface(Typeface.create(context.getString(R.string.roboto_light), Typeface.NORMAL));
        numberPicker.applyFont(context.getString(R.string.roboto_light), Typeface.NORMAL);

        // Each value is the current time moved forward by whole days, so every entry keeps the
        // time of day at which the dialog was built. For example, i = 2 adds 2 * 86,400,000 =
        // 172,800,000 ms. The term i*24*60*60 is multiplied as an int before the long multiply by
        // 1000l.
        items = new ArrayList<Item>();

        long current = System.currentTimeMillis();
        for (int i = 0; i < dayCount; i++) {
            Item item = new Item();
            item.setmValue(i * 24 * 60 * 60 * 1000l + current);
            item.setmDesc(HouseConstantUtil.formatDate(Long.valueOf(i * 24 * 60 * 60 * 1000l + current), null));
            items.add(item);
        }
        numberPicker.setMinValue(0);
        // The wheel range 0..size-1 matches the positions in items, so onClick can pass the wheel
        // position straight to items.get.
        numberPicker.setMaxValue(items.size() - 1);
        numberPicker.setCustomeShow(true);
        numberPicker.setmData(items);
        numberPicker.setOnValueChangedListener(this);
        view.findViewById(R.id.select_booking_cancel_btn).setOnClickListener(this);
        view.findViewById(R.id.select_booking_confirm_btn).setOnClickListener(this);

    }

    public void show() {
        dialog.show();
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        LogUtil.log("dev_log", HouseConstantUtil.formatInfo("" + picker.getValue()));
        selectedIndex = picker.getValue();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_booking_cancel_btn:
                dialog.dismiss();
                break;
            case R.id.select_booking_confirm_btn:
                if (listener != null) {
                    // The second argument is the wheel index, which is also the number of days
                    // after today. The first argument is the text shown for that entry.
                    listener.onDateChanged(items.get(selectedIndex).getmDesc(), selectedIndex);
                }
                dialog.dismiss();
                break;
        }
    }

}
