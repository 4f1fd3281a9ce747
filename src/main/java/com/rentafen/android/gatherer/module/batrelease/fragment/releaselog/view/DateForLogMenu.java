/*
 * Lists one row per year from 2016 through the current year, each with a month picker, and
 * preselects the current month in the last row. When a month is picked, ChangeDate passes the
 * year, month and time range to the listener and clears the pickers of every other year, so only
 * one year shows a selection.
 */
package com.rentafen.android.gatherer.module.batrelease.fragment.releaselog.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.module.batrelease.fragment.releaselog.listenr.OnFilterSelectedListener;
import com.rentafen.android.gatherer.utils.DateUtils;
import com.rentafen.android.gatherer.view.customtitle.BatReleaseRadioTabFlowLayoutSelfDateToWrapperDate;
import com.rentafen.android.gatherer.view.customtitle.RadioTabFlowLayoutSelfDate;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DateForLogMenu extends RelativeLayout implements BatReleaseRadioTabFlowLayoutSelfDateToWrapperDate {
    /**
     * May be null; picks are then still applied to the rows but reported to no one.
     */
    private OnFilterSelectedListener selectBarListener;
    /**
     * Holds one month picker per year row, in the order the rows are added, starting with 2016.
     */
    private List<RadioTabFlowLayoutSelfDate>mItems;

    public OnFilterSelectedListener getSelectBarListener() {
        return selectBarListener;
    }

    public void setSelectBarListener(OnFilterSelectedListener selectBarListener) {
        this.selectBarListener = selectBarListener;
    }

    public DateForLogMenu(Context context) {
        super(context);
        View rootView = View.inflate(context, R.layout.select_bar_wrapper_web_date_ll, null);
        LinearLayout select_bar_prince_ll = (LinearLayout) rootView.findViewById(R.id.select_bar_price_ll);
        mItems = new ArrayList<>();
        int endYear = DateUtils.getCalendar().get(Calendar.YEAR);
        // Kept zero-based, as Calendar returns it, and passed that way to setCurMonthSelected: a
        // March calendar gives 2.
        int endMonth = DateUtils.getCalendar().get(Calendar.MONTH);

        // With a current year two past 2016 the loop adds three rows, for 2016, 2017 and that
        // year.
        for (int i = 2016; i <= endYear; i++) {
            View item = LayoutInflater.from(context).inflate(R.layout.item_select_bar_wrapper_web_date, null, false);
            TextView item_select_bar_tv = (TextView) item.findViewById(R.id.item_select_bar_tv);
            item_select_bar_tv.setText(i + "年");
            RadioTabFlowLayoutSelfDate bar_rtfl_date = (RadioTabFlowLayoutSelfDate) item.findViewById(R.id.month_display_rtfl_date);
            // Passes the year and its offset from 2016, which equals the row's index in mItems.
            bar_rtfl_date.setYearMonth(i, i - 2016);
            bar_rtfl_date.setBatReleaseRadioTabFlowLayoutSelfDateToWrapperDate(this);
            mItems.add(bar_rtfl_date);
            select_bar_prince_ll.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Only the current year's row starts with a month selected.
            if(i == endYear){
                bar_rtfl_date.setCurMonthSelected(endMonth);
            }
        }
        addView(rootView);

    }

    @Override
    public void ChangeDate(int year, int month, long start, long end) {
        if(selectBarListener != null){
            // The listener is told before the other rows are cleared.
            selectBarListener.changeLogTime(start, end, year, month);
        }
        for(int i = 0; i < mItems.size(); i++){
            // Rows whose year matches the pick keep their selection; all others are cleared.
            if(mItems.get(i).getYear() != year){
                mItems.get(i).clearSelection();
            }
        }
    }
}
