/*
 * Builds a stack of year rows from 2016 through the current year, each holding a month selector,
 * and marks the current month in the last row. When a selector reports a chosen range, it calls
 * back onDateRangeSelected. That method forwards the range to the listener and clears the
 * selection in every row of a different year, so after each pick only one year keeps a selection.
 */
package com.rentafen.workbench.module.batrelease.fragment.releaselog.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentafen.android.framework.listener.OnFilterSelectedListener;
import com.rentafen.android.framework.utils.DateUtil;
import com.rentafen.android.framework.view.customtitle.BatReleaseRadioTabFlowLayoutSelfDateToWrapperDate;
import com.rentafen.android.framework.view.customtitle.RadioTabFlowLayoutSelfDate;
import com.rentafen.workbench.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DateForLogMenu extends RelativeLayout implements BatReleaseRadioTabFlowLayoutSelfDateToWrapperDate {


    private OnFilterSelectedListener selectBarListener;

    public OnFilterSelectedListener getSelectBarListener() {
        return selectBarListener;
    }

    public void setSelectBarListener(OnFilterSelectedListener selectBarListener) {
        this.selectBarListener = selectBarListener;
    }

    /**
     * One selector per year row, in the order added, so index 0 is 2016.
     */
    private List<RadioTabFlowLayoutSelfDate> yearViews;

    public DateForLogMenu(Context context) {
        super(context);

        View view = View.inflate(context, R.layout.select_bar_wrapper_web_date_ll, null);

        LinearLayout select_bar_price_ll = (LinearLayout) view.findViewById(R.id.select_bar_price_ll);

        yearViews = new ArrayList<>();

        // one row of months per year, from 2016 up to the current year
        int yearMax = DateUtil.getClampedNow().get(Calendar.YEAR);
        // A zero-based Calendar month, handed as it is to setCurMonthSelected.
        int currentMonth = DateUtil.getClampedNow().get(Calendar.MONTH);
        // If the clamped year were before 2016, the loop would add no rows.
        for (int i = 2016; i <= yearMax; i++) {

            View date_view = LayoutInflater.from(context).inflate(R.layout.item_select_bar_wrapper_web_date, null, false);

            TextView title = (TextView) date_view.findViewById(R.id.item_select_bar_tv);

            title.setText(i + "年");

            RadioTabFlowLayoutSelfDate monthSelector = (RadioTabFlowLayoutSelfDate) date_view.findViewById(R.id.month_display_rtfl_date);
            // The second argument is the row's offset from 2016, for example 2 for 2018.
            monthSelector.setYearMonth(i, i - 2016);
            monthSelector.setBatReleaseRadioTabFlowLayoutSelfDateToWrapperDate(this);
            yearViews.add(monthSelector);
            select_bar_price_ll.addView(date_view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            //将当月滞后置为true
            if (i == yearMax) {
                monthSelector.setCurMonthSelected(currentMonth);
            }
        }

        addView(view);
    }


    @Override
    public void onDateRangeSelected(int year, int month, long startTime, long endTime) {
        if (selectBarListener != null) {
            // The listener receives the times first, then the year and month, an order different
            // from this method's parameters.
            selectBarListener.onFilterRangeSelected(startTime, endTime, year, month);
        }

        //清除其他栏的选择
        for (int i = 0; i < yearViews.size(); i++) {
            // Rows are compared by year, so the row that sent the callback keeps its selection.
            if (yearViews.get(i).getYear() != year) {
                yearViews.get(i).clearSelection();
            }
        }
    }
}
