/*
 * Builds a date filter panel with one row per year, from 2016 through the current year, each row a
 * year title over a month grid placed in the select_bar_price_ll container. Each month grid calls
 * back into this wrapper through onDateRangeSelected and onSizeChanged. The wrapper forwards the
 * picked range to the listener held by the base class, clears picks in the other years and
 * relabels the tab with the month. The dateViews list is the shared state: the constructor fills
 * it in year order, and onItemClick indexes it by position.
 */
package com.rentafen.workbench.view.selectbar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentafen.android.framework.utils.DateUtil;
import com.rentafen.android.framework.view.customtitle.BatReleaseRadioTabFlowLayoutSelfDateToWrapperDate;
import com.rentafen.android.framework.view.customtitle.RadioTabFlowLayoutSelfDate;
import com.rentafen.workbench.R;
import com.rentafen.workbench.view.selectbar.adapter.SelectBarWrapperWebDateAdapter;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SelectBarWrapperWebDate extends FilterBarWrapperBase
        implements View.OnClickListener, AdapterView.OnItemClickListener, BatReleaseRadioTabFlowLayoutSelfDateToWrapperDate {
    private Context mContext;
    private LinearLayout priceLayout;
    private SelectBarWrapperWebDateAdapter adapter;
    /**
     * Month grids in ascending year order, so index i holds year 2016 + i, which is also the
     * second argument each one gets in setYearMonth.
     */
    private List<RadioTabFlowLayoutSelfDate> dateViews;

    /**
     * Inflates the panel and passes its root and the select_bar_price_ll container to the
     * constructor; the root's own click handler only reports the click to WmdaAgent.
     */
    public static SelectBarWrapperWebDate create(Context context,
                    List<SelectItemModel> list, FilterBarBatReleaseHouseLogTab tab) {

        View view = View.inflate(context, R.layout.select_bar_wrapper_web_date_ll, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
            }
        });
        LinearLayout price = (LinearLayout) view.findViewById(R.id.select_bar_price_ll);
        return new SelectBarWrapperWebDate(context, view, price, tab);
    }

    public SelectBarWrapperWebDate(Context context, View view,
                        LinearLayout price, FilterBarBatReleaseHouseLogTab tab) {

        super(view, tab);
        this.mContext = context;
        this.priceLayout = price;

        this.dateViews = new ArrayList<>();
        int currentYear = DateUtil.getClampedNow().get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so currentMonth runs 0 to 11 and goes to
        // setCurMonthSelected unchanged.
        int currentMonth = DateUtil.getClampedNow().get(Calendar.MONTH);
        // one row of months per year, from 2016 up to the current year
        for (int i = 2016; i <= currentYear; i++) {
            // Each row is inflated without a parent and then added to priceLayout below with full
            // width and wrapped height.
            View view1 = LayoutInflater.from(mContext).inflate(R.layout.item_select_bar_wrapper_web_date, null, false);
            TextView itemSelectBarTv = (TextView) view1.findViewById(R.id.item_select_bar_tv);
            itemSelectBarTv.setText(i + "年");
            RadioTabFlowLayoutSelfDate monthDisplayRtfDate = (RadioTabFlowLayoutSelfDate) view1.findViewById(R.id.month_display_rtfl_date);
            // The second argument is the year's offset from 2016; when the current year is three
            // past 2016 the loop builds four rows with offsets 0, 1, 2 and 3.
            monthDisplayRtfDate.setYearMonth(i, i - 2016);
            // Registering this wrapper lets the grid report picks through onDateRangeSelected and
            // onSizeChanged.
            monthDisplayRtfDate.setBatReleaseRadioTabFlowLayoutSelfDateToWrapperDate(SelectBarWrapperWebDate.this);
            dateViews.add(monthDisplayRtfDate);

            this.priceLayout.addView(view1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            // Only the current year's row starts with a month preselected; earlier years start
            // with none.
            if (i == currentYear) {
                monthDisplayRtfDate.setCurMonthSelected(currentMonth);
            }
        }

    }

    /**
     * Marks only the row at position as selected. Position is used directly as an index into
     * dateViews, so it must be below the list size or get throws. The adapter refresh is skipped
     * while adapter is null.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        WmdaAgent.onItemClick(parent, view, position, id);
        for (int i = 0; i < dateViews.size(); i++) {
            dateViews.get(i).setSelected(false);
        }
        dateViews.get(position).setSelected(true);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        v.getId();

    }

    /**
     * Passes the range to the listener with the arguments reordered to start, end, year, month. It
     * then clears every row of a different year, so a pick in one year drops any pick left in
     * another. The tab shows month exactly as received, so 3 gives 3月.
     */
    @Override
    public void onDateRangeSelected(int year, int month, long startTime, long endTime) {
        if(getListener() != null){
            getListener().onDateRangeSelected(startTime, endTime, year, month);
        }
        for (int i = 0; i < dateViews.size(); i++) {
            if (dateViews.get(i).getYear() != year){
                dateViews.get(i).clearSelection();
            }
        }
        getTab().setText(month + "月");
    }

    /**
     * Selects month - 1 in the first row with the given year, so month is read as one-based: 5
     * selects index 4, the same index Calendar.MONTH uses for that month. If no row has that year,
     * nothing changes.
     */
    @Override
    public void onSizeChanged(int year, int month) {
        for (RadioTabFlowLayoutSelfDate view : dateViews) {
            if (view.getYear() == year) {
                view.setCurMonthSelected(month - 1);
                break;
            }
        }
    }
}
