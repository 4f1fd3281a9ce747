/*
 * Shows a month-paging calendar: a ViewPager backed by CalPageAdapter, with arrow buttons and a
 * year-month title. onCreateView reads the calendar type and an optional preselected time from the
 * arguments. It computes that time's month offset from today, then sets the adapter's start
 * position and page count to match. Each page change recomputes the shown month, updates the title
 * and tells the CalPageScrolledListener whether flags for that month are already stored, so flags
 * can be supplied through setMarkedDays. Day taps are relayed from the adapter to the
 * CalDayClickListener.
 */
package com.rentafen.workbench.module.secondhandhouse.fragment.filtercalendar;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rentafen.android.framework.base.fragment.BaseFragment;
import com.rentafen.android.framework.utils.DateUtil;
import com.rentafen.workbench.R;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class FilterCalendarFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener, CalPageAdapter.CalItemListener {
    /**
     * Argument key for the calendar type; missing arguments give CAL_TYPE_COMMON_SHOW.
     */
    public static String CAL_TYPE_KEY = "what_is_cal_type_you_want";
    public static int CAL_TYPE_COMMON_SHOW = 1;
    /**
     * Limits paging to today's month and earlier; see the position setup in onCreateView.
     */
    public static int CAL_TYPE_PREVIOUS_ONLY = 2;
    /**
     * One-sided calendar (today's month and earlier), same as CAL_TYPE_PREVIOUS_ONLY.
     */
    public static int TYPE_ONE_SIDE = CAL_TYPE_PREVIOUS_ONLY;

    /**
     * Argument key for a preselected time; time stays 0 when it is absent, which means no
     * preselection.
     */
    public static final String TIME = "time";

    private ViewPager viewPager;
    private CalPageAdapter pageAdapter;

    /**
     * Today's month (ori) and the shown month (cur), both 1-based; ori does not change after
     * onCreateView.
     */
    private int oriMonth, oriYear, curMonth, curYear;

    private TextView centerTitle_textView;
    private int calType = CAL_TYPE_COMMON_SHOW;

    private CalDayClickListener dayClickListener;
    private CalPageScrolledListener pageScrolledListener;

    private long time;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_filter_calendar, null);


        Bundle bundle = getArguments();
        if (bundle != null) {
            calType = bundle.getInt(CAL_TYPE_KEY, CAL_TYPE_COMMON_SHOW);
            if (bundle.containsKey(TIME)) {
                time = bundle.getLong(TIME);
            }
        }

        view.findViewById(R.id.left_imageView).setOnClickListener(this);
        view.findViewById(R.id.right_imageView).setOnClickListener(this);
        centerTitle_textView = (TextView) view.findViewById(R.id.centerTitle_textView);

        // Today is read here, next to the adapter that reads it too; both must name the same month
        // for page positions to map to the same months.
        Calendar now = DateUtil.getClampedNow();
        oriMonth = now.get(Calendar.MONTH) + 1;
        curMonth = oriMonth;
        oriYear = now.get(Calendar.YEAR);
        curYear = oriYear;

        viewPager = (ViewPager) view.findViewById(R.id.calendar_viewPager);
        int offset = 0;
        // A non-zero time both preselects its day in the adapter and opens the pager on its month.
        if (time != 0) {
            pageAdapter = new CalPageAdapter(time, getContext());
            Calendar calendar = DateUtil.toCalendar(time);
            // Whole-month distance from today's month, e.g. time in month 11 of the previous year
            // with today in month 1 gives (-1)*12 + 11 - 1 = -2, two pages back.
            offset = (calendar.get(Calendar.YEAR) - oriYear) * 12 + calendar.get(Calendar.MONTH) + 1 - oriMonth;
        } else {
            pageAdapter = new CalPageAdapter(getContext());
        }
        pageAdapter.setItemListener(this);
        viewPager.setAdapter(pageAdapter);
        viewPager.addOnPageChangeListener(this);

        // Common type puts today's month at position 1200 of 2400. Any other type puts it at 1199
        // with 1200 pages, so it is the last page and later months cannot be reached.
        if (calType == CAL_TYPE_COMMON_SHOW) {
            pageAdapter.setInitPosition(CalPageAdapter.PAGE_SUM / 2);
            // The current item is set while the adapter still reports its starting count of
            // PAGE_SUM; setPageSum then changes the count afterwards.
            viewPager.setCurrentItem(offset + pageAdapter.getInitPosition());
            pageAdapter.setPageSum(CalPageAdapter.PAGE_SUM);
        } else {
            pageAdapter.setInitPosition(CalPageAdapter.PAGE_SUM / 2 - 1);
            viewPager.setCurrentItem(offset + pageAdapter.getInitPosition());
            pageAdapter.setPageSum(CalPageAdapter.PAGE_SUM / 2);
        }


        // Makes the pager re-read the page count set above and rebuild its live pages.
        pageAdapter.notifyDataSetChanged();
        updateTitleView();

        return view;
    }


    public void updateTitleView() {
        centerTitle_textView.setText(getString(R.string.filter_cal_title, curYear, curMonth));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_imageView:
                // No lower bound check here; ViewPager.setCurrentItem clamps a negative index to
                // 0.
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
                break;
            case R.id.right_imageView:
                // Stops at the last page, which for CAL_TYPE_PREVIOUS_ONLY is today's month.
                if (viewPager.getCurrentItem() < pageAdapter.getCount() - 1) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                }
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Maps the page back to a month with the same offset rule as the adapter, then reports whether
     * flags for it are already stored, so the listener can decide whether to supply them.
     */
    @Override
    public void onPageSelected(int position) {
        Calendar targetCal = DateUtil.getCalendarByMonthOffset(oriYear, oriMonth, pageAdapter.getPosDiff(position));
        curYear = targetCal.get(Calendar.YEAR);
        curMonth = targetCal.get(Calendar.MONTH) + 1;
        updateTitleView();


        String key = CalPageAdapter.genDataKeyByYearMonth(curYear, curMonth);
        if (getPageScrolledListener() != null) {
            getPageScrolledListener().onMonthShown(key, curYear, curMonth, pageAdapter.getCalPageFlagData().containsKey(key));
        }

    }

    /**
     * True when the shown month is today's month.
     */
    public boolean isCurDate() {
        return curMonth == oriMonth && curYear == oriYear;
    }


    /**
     * Only the stored map entry is dropped; cell models of an already built page keep their marks.
     */
    public void removeCurFlag() {
        String key = CalPageAdapter.genDataKeyByYearMonth(curYear, curMonth);
        pageAdapter.getCalPageFlagData().remove(key);
        int curItem = viewPager.getCurrentItem();
        // Re-runs onPageSelected for the current page, which now reports no stored flags for it.
        onPageSelected(curItem);
    }


    /**
     * Works like removeCurFlag for any month, but the listener is re-asked about the shown month,
     * which need not be this one.
     */
    public void removeFlag(int year, int month) {
        String key = CalPageAdapter.genDataKeyByYearMonth(year, month);
        pageAdapter.getCalPageFlagData().remove(key);
        int curItem = viewPager.getCurrentItem();
        onPageSelected(curItem);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public CalDayClickListener getDayClickListener() {
        return dayClickListener;
    }

    public void setDayClickListener(CalDayClickListener dayClickListener) {
        this.dayClickListener = dayClickListener;
    }

    public CalPageScrolledListener getPageScrolledListener() {
        return pageScrolledListener;
    }

    public void setPageScrolledListener(CalPageScrolledListener pageScrolledListener) {
        this.pageScrolledListener = pageScrolledListener;
    }

    public interface CalDayClickListener {
        void onDayClick(int clickYear, int clickMonth, int clickDay);
    }

    public interface CalPageScrolledListener {
        void onMonthShown(String key, int curYear, int curMonth, boolean isContainsKey);
    }

    public boolean isCurrentMonth() {
        return isCurDate();
    }

    /**
     * Drops the stored marks of the shown month, so the listener is asked for them again.
     */
    public void reloadCurrentMonth() {
        removeCurFlag();
    }

    public void reloadMonth(int year, int month) {
        removeFlag(year, month);
    }

    /**
     * Marks days that have records; the map is keyed by CalPageAdapter.genDataKeyByYearMonth.
     */
    public void setMarkedDays(Map<String, List<Integer>> markedDays) {
        updatePageFlag(markedDays);
    }

    /**
     * The adapter updates its cached pages; notifyDataSetChanged then rebuilds the live pages
     * because the adapter returns POSITION_NONE.
     */
    public void updatePageFlag(Map<String, List<Integer>> dynamic) {
        pageAdapter.updatePageFlag(dynamic);
        pageAdapter.notifyDataSetChanged();
    }

    /**
     * End of the tap chain that runs from the cell adapter through CalPageAdapter.onItemClick.
     */
    @Override
    public void OnCalItemClicked(int clickYear, int clickMonth, int clickDay) {
        if (getDayClickListener() != null) {
            getDayClickListener().onDayClick(clickYear, clickMonth, clickDay);
        }
    }
}
