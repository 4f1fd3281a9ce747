/*
 * Builds a month picker with one row per year. Each row is a RadioTabFlowLayoutSelfDate that calls
 * back into this wrapper through ChangeDate. The constructor fills the container with these rows
 * and preselects the current month in the current year's row. ChangeDate passes the chosen range
 * to the listener, clears months in every other year so only one year keeps a selection, and sets
 * the tab title to the month. selectMonth lets outside code mark a month in the row for a given
 * year.
 */
package com.rentafen.android.gatherer.view.selectbar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.utils.DateUtils;
import com.rentafen.android.gatherer.view.customtitle.BatReleaseRadioTabFlowLayoutSelfDateToWrapperDate;
import com.rentafen.android.gatherer.view.customtitle.RadioTabFlowLayoutSelfDate;
import com.rentafen.android.gatherer.view.selectbar.adapter.SelectBarWrapperWebDateAdapter;
import com.rentafen.android.gatherer.view.selectbar.interfaces.OnItemClickListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SelectBarWrapperWebDate extends SelectBarTabWrapper
    implements View.OnClickListener, AdapterView.OnItemClickListener, BatReleaseRadioTabFlowLayoutSelfDateToWrapperDate, OnItemClickListener {

    private Context context;
    private LinearLayout container;

    private List<RadioTabFlowLayoutSelfDate> dateViews;
    private SelectBarWrapperWebDateAdapter adapter;

    public static SelectBarWrapperWebDate create(Context context, List<SelectBarItem> items,
                                                 FilterBarBatReleaseHouseLogTab tab) {
        View root = View.inflate(context, R.layout.select_bar_wrapper_web_date_ll, null);
        // Consume clicks so they don't reach the views below
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        return new SelectBarWrapperWebDate(context, root, (LinearLayout) root.findViewById(R.id.select_bar_price_ll), tab);
    }

    public SelectBarWrapperWebDate(Context context, View rootView,
                                   LinearLayout container, FilterBarBatReleaseHouseLogTab tab) {
        super(rootView, tab);

        this.context = context;
        this.container = container;

        dateViews = new ArrayList<>();
        // Calendar.MONTH is zero-based, so March gives 2, and that zero-based value is what
        // setCurMonthSelected receives below.
        int currentYear = DateUtils.getCurrentCalendar().get(Calendar.YEAR);
        int currentMonth = DateUtils.getCurrentCalendar().get(Calendar.MONTH);
        // One row of months per year, from 2016 up to the current year
        for (int year = 2016; year <= currentYear; year++) {
            // Inflated without a parent, so the row's own layout params are not applied; addView
            // below supplies them.
            View yearDate = LayoutInflater.from(SelectBarWrapperWebDate.this.context).inflate(R.layout.item_select_bar_wrapper_web_date, null, false);
            ((TextView) yearDate.findViewById(R.id.item_select_bar_tv)).setText(year + "年");
            RadioTabFlowLayoutSelfDate dateView = (RadioTabFlowLayoutSelfDate) yearDate.findViewById(R.id.month_display_rtfl_date);

            // The second argument is the row's zero-based index, e.g. 2018 gives 2.
            dateView.setYearMonth(year, year - 2016);
            dateView.setBatReleaseRadioTabFlowLayoutSelfDateToWrapperDate(this);
            dateViews.add(dateView);
            // -1 and -2 are the values of MATCH_PARENT and WRAP_CONTENT, so each row fills the
            // width and wraps its height.
            container.addView(yearDate, new android.widget.LinearLayout.LayoutParams(-1, -2));
            if (year == currentYear) {
                dateView.setCurMonthSelected(currentMonth);
            }
        }
    }

    @Override
    public void OnItemClick(ListView listView, SelectBarItem bean, int position) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // position indexes dateViews, which holds one entry per year row starting from the first
        // year.
        for (int i = 0; i < dateViews.size(); i ++) {

            dateViews.get(i).setSelected(false);
        }

        dateViews.get(position).setSelected(true);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            default:
                break;
        }

    }

    @Override
    public void ChangeDate(int year, int batReleasemonth, long start, long end) {
        // The listener receives the start and end passed in by the row together with the year and
        // month. With no listener, only the selection cleanup and the title change happen.
        if (getListener() != null) {
            getListener().changeLogTime(start, end, year, batReleasemonth);
        }

        for (int i = 0; i < dateViews.size(); i++) {
            // Rows of the same year keep their state, so the row that reported the change is not
            // cleared.
            if (dateViews.get(i).getYear() != year) {
                dateViews.get(i).clearSelection();
            }
        }

        // The title shows the month number exactly as the row passed it, followed by a suffix
        // character.
        getTab().setTitle(batReleasemonth + "月");
    }

    @Override
    public void selectMonth(int year, int month) {
        // month is one-based here and is turned into the row's zero-based index, e.g. month 3
        // selects index 2. The loop stops at the first row of that year and does nothing if no row
        // has that year.
        for (RadioTabFlowLayoutSelfDate date : dateViews) {
            if (date.getYear() == year) {
                date.setCurMonthSelected(month - 1);
                break;
            }
        }
    }
}
