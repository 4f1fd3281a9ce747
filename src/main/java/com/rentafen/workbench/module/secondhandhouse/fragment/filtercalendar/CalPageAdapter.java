/*
 * Supplies a ViewPager with one page per calendar month, each page a 7-column RecyclerView grid of
 * 42 cells. A page's month is today's month shifted by its position minus initPosition. Each
 * month's cell adapter is built once and cached under the year-month key. A separate map holds
 * flagged day numbers under the same key. Flags merged in through updatePageFlag reach cached
 * pages directly, and reach pages built later through the flag map. Day taps come back from the
 * cell adapters into onItemClick, which moves the selection between months and forwards the tap to
 * the CalItemListener.
 */
package com.rentafen.workbench.module.secondhandhouse.fragment.filtercalendar;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rentafen.android.framework.utils.DateUtil;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.secondhandhouse.adapter.FilterCalendarRecyclerViewAdapter;
import com.rentafen.workbench.module.secondhandhouse.model.FilterCalendarItemModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CalPageAdapter extends PagerAdapter implements FilterCalendarRecyclerViewAdapter.ItemClickListener {

    /**
     * Page index that shows today's month; getPosDiff measures every page from it, and callers may
     * move it.
     */
    private int initPosition = PAGE_INIT_POS;
    /**
     * Value reported by getCount; starts at the full range of PAGE_SUM pages.
     */
    private int pageSum = PAGE_SUM;

    /**
     * Today's month is 1-based; these fields are the fixed reference that all page positions are
     * measured from.
     */
    private int oriMonth, oriYear, oriDay;//真实的日期
    /**
     * Month is 1-based; any field still 0 when init runs is filled from today.
     */
    private int selectedMonth, selectedYear, selectedDay;//选中滴日期

    /**
     * Cell adapters cached per month key, so a month's cell models survive its page being
     * destroyed and rebuilt.
     */
    private Map<String, FilterCalendarRecyclerViewAdapter> calPageViewAdapter;
    /**
     * Day numbers to mark per month key; read when a month's page is first built.
     */
    private Map<String, List<Integer>> calPageFlagData;

    private LayoutInflater inflater;
    private Context context;

    private CalItemListener itemListener;

    /**
     * With 1200 pages on each side of PAGE_INIT_POS (1200 of 2400), paging reaches 100 years
     * before and after today's month.
     */
    public static final int HALF_PAGE_SUM = 1200;
    public static final int PAGE_SUM = HALF_PAGE_SUM * 2;
    public static final int PAGE_INIT_POS = PAGE_SUM / 2;

    /**
     * Six rows of seven cells, so every month fills the same grid.
     */
    public static final int PAGE_DAY_SUM = 42;

    /**
     * Builds the key shared by both maps and by the fragment; month is 1-based, as elsewhere in
     * this class.
     */
    public static String genDataKeyByYearMonth(int year, int month) {
        return "datekey_" + year + "_" + month;
    }

    /**
     * Preselects the day that time falls on; Calendar months are 0-based, hence the +1.
     */
    public CalPageAdapter(long time, Context context) {
        Calendar calendar = DateUtil.toCalendar(time);
        selectedMonth = calendar.get(Calendar.MONTH) + 1;
        selectedYear = calendar.get(Calendar.YEAR);
        selectedDay = calendar.get(Calendar.DAY_OF_MONTH);
        this.context = context;
        Calendar currentCalendar = DateUtil.getClampedNow();
        oriMonth = currentCalendar.get(Calendar.MONTH) + 1;
        oriYear = currentCalendar.get(Calendar.YEAR);
        oriDay = currentCalendar.get(Calendar.DAY_OF_MONTH);
        init();
    }

    /**
     * Leaves the selected fields at 0 so init selects today.
     */
    public CalPageAdapter(Context context) {
        this.context = context;
        Calendar currentCalendar = DateUtil.getClampedNow();
        oriMonth = currentCalendar.get(Calendar.MONTH) + 1;
        oriYear = currentCalendar.get(Calendar.YEAR);
        oriDay = currentCalendar.get(Calendar.DAY_OF_MONTH);
        init();
    }

    /**
     * Must run after the today fields are set, because it copies them into any selected field
     * still at 0.
     */
    private void init() {
        inflater = LayoutInflater.from(context);
        if (selectedYear == 0) selectedYear = oriYear;
        if (selectedMonth == 0) selectedMonth = oriMonth;
        if (selectedDay == 0) selectedDay = oriDay;
        calPageFlagData = new HashMap<>();
        calPageViewAdapter = new HashMap<>();
    }

    @Override
    public int getCount() {
        return pageSum;
    }

    /**
     * Month offset of a page from today's month, e.g. position 1203 with initPosition 1200 gives
     * +3.
     */
    public int getPosDiff(int pos) {
        int posDiff = 0;
        posDiff = pos - getInitPosition();
        return posDiff;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Builds or reuses the month's cell adapter, then attaches it to a freshly inflated page view.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = inflater.inflate(R.layout.filter_calendar_pager_item, container, false);

        RecyclerView recyclerView = (RecyclerView) itemView.findViewById(R.id.calendar_recyclerView);

        FilterCalendarRecyclerViewAdapter adapter = null;
        Calendar targetCal = DateUtil.getCalendarByMonthOffset(oriYear, oriMonth, getPosDiff(position));
        int year = targetCal.get(Calendar.YEAR);
        int month = targetCal.get(Calendar.MONTH) + 1;

        String targetKey = genDataKeyByYearMonth(year, month);
        // A cached adapter is reused as is, keeping its selection and marks, so the grid below is
        // built only once per month.
        if (calPageViewAdapter.containsKey(targetKey) && calPageViewAdapter.get(targetKey) != null) {
            adapter = calPageViewAdapter.get(targetKey);
        } else {
            int daySum = DateUtil.getDaysInMonth(year, month);
            List<FilterCalendarItemModel> dataList = new ArrayList<>();

            List<Integer> dayFlagList = new ArrayList<>();
            if (calPageFlagData.containsKey(targetKey)) {
                if (calPageFlagData.get(targetKey) != null) {
                    dayFlagList = calPageFlagData.get(targetKey);
                }
            }

            // Counts every cell added so the trailing fill can top the grid up to PAGE_DAY_SUM.
            int cellSum = 0;
            for (int day = 1; day <= daySum; day++) {
                FilterCalendarItemModel itemModel = new FilterCalendarItemModel();
                itemModel.setTitle("" + day);
                itemModel.setValue("" + day);
                if (dayFlagList.contains(day)) itemModel.setHasValue(true);
                if (year == oriYear
                        && month == oriMonth
                        && oriDay == day) itemModel.setToday(true);
                if (year == selectedYear &&
                        month == selectedMonth &&
                        day == selectedDay) {
                    itemModel.setSelected(true);
                }
                dataList.add(itemModel);
                // Only real days are enabled and carry a value; updatePageFlag matches flags
                // against enabled cells only.
                itemModel.setEnable(true);
                cellSum++;
            }

            // leading cells filled with the tail of the previous month
            int firstDayWeekday = DateUtil.getWeekdayOfFirstDay(year, month);
            int previewMonthDaySum = DateUtil.getDaysInMonth(year, month - 1);
            // The firstDayWeekday - 1 cells are each inserted at index 0 while counting down, so
            // they end in ascending order: with a result of 4 and a 30-day previous month, the row
            // starts 28, 29, 30.
            for (int i = 0; i < firstDayWeekday - 1; i++) {
                FilterCalendarItemModel itemModel = new FilterCalendarItemModel();
                itemModel.setTitle("" + (previewMonthDaySum - i));
                itemModel.setHasValue(false);
                itemModel.setEnable(false);
                dataList.add(0, itemModel);
                cellSum++;
            }

            // trailing cells filled with the start of the next month
            int nextMonthDaySum = PAGE_DAY_SUM - cellSum;
            // Whatever is left of the 42 cells is numbered from 1: a 31-day month with 5 leading
            // cells gets 6 trailing cells, 1 to 6.
            for (int i = 1; i <= nextMonthDaySum; i++) {
                FilterCalendarItemModel itemModel = new FilterCalendarItemModel();
                itemModel.setTitle("" + i);
                itemModel.setHasValue(false);
                itemModel.setEnable(false);
                dataList.add(itemModel);
                cellSum++;
            }

            adapter = new FilterCalendarRecyclerViewAdapter(context, year, month);
            // The cell adapter reports taps back to onItemClick through this listener.
            adapter.setCalendarClickListener(this);
            adapter.setData(dataList);
            calPageViewAdapter.put(targetKey, adapter);
        }


        recyclerView.setAdapter(adapter);
        // Seven columns, one per weekday, lay the 42 cells out as six rows.
        recyclerView.setLayoutManager(
                new GridLayoutManager(context, 7)
        );
        recyclerView.setNestedScrollingEnabled(false);

        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof View) {
            container.removeView((View) object);
        }
    }

    /**
     * POSITION_NONE makes every notifyDataSetChanged destroy and re-instantiate all live pages,
     * which then pick up cached adapters and the current page count.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * Forwards the tap first. When the tap lands in another month, it clears the selected flag on
     * every cell of the previously selected month. The selected fields are updated last because
     * the old key is built from them.
     */
    @Override
    public void onItemClick(int clickYear, int clickMonth, int clickDay) {
        if (getItemListener() != null) {
            getItemListener().OnCalItemClicked(clickYear, clickMonth, clickDay);
        }
        if (clickYear != selectedYear ||
                clickMonth != selectedMonth) {
            String oldKey = genDataKeyByYearMonth(selectedYear, selectedMonth);
            if (calPageViewAdapter.containsKey(oldKey) && calPageViewAdapter.get(oldKey) != null) {
                FilterCalendarRecyclerViewAdapter oldAdapter = calPageViewAdapter.get(oldKey);
                for (FilterCalendarItemModel itemModel : oldAdapter.getData()) {
                    itemModel.setSelected(false);
                }
                oldAdapter.notifyDataSetChanged();
            }
        }

        selectedYear = clickYear;
        selectedMonth = clickMonth;
        selectedDay = clickDay;
    }

    public int getInitPosition() {
        return initPosition;
    }

    public void setInitPosition(int initPosition) {
        this.initPosition = initPosition;
    }

    public int getPageSum() {
        return pageSum;
    }

    /**
     * Only changes what getCount reports; the pager sees the new count after notifyDataSetChanged.
     */
    public void setPageSum(int pageSum) {
        this.pageSum = pageSum;
    }

    public void updatePageFlag(Map<String, List<Integer>> dynamic) {
        // Merging first lets months not yet built read these flags when instantiated; months
        // already built are updated in the loop below.
        calPageFlagData.putAll(dynamic);
        Iterator<String> iterator = dynamic.keySet().iterator();

        while (iterator.hasNext()) {
            String key = iterator.next();
            List<Integer> value = dynamic.get(key);
            if (calPageViewAdapter.containsKey(key)) {
                FilterCalendarRecyclerViewAdapter adapter = calPageViewAdapter.get(key);
                List<FilterCalendarItemModel> dataList = adapter.getData();
                for (FilterCalendarItemModel itemModel : dataList) {
                    // Cell values are day numbers as strings, parsed back to match the flag list;
                    // marks are only set here, never cleared.
                    if (itemModel.isEnable() && value.contains(HouseConstantUtil.parseIntOrZero(itemModel.getValue()))) {
                        itemModel.setHasValue(true);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Returns the live map itself; the fragment removes entries from it directly.
     */
    public Map<String, List<Integer>> getCalPageFlagData() {
        return calPageFlagData;
    }

    public CalItemListener getItemListener() {
        return itemListener;
    }

    public void setItemListener(CalItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public interface CalItemListener {
        void OnCalItemClicked(int clickYear, int clickMonth, int clickDay);
    }
}
