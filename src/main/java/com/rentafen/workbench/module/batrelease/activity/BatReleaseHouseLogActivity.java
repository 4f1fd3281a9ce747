/*
 * Shows two release logs, one for second-hand listings (tag 1) and one for rentals (any other tag,
 * normally 2), as stacked fragments under one shared filter bar fragment. Each log keeps its own
 * filter set: three string values with their list positions, plus a year, a month and a start/end
 * time in epoch milliseconds. Filter-bar callbacks change only the set of the current tag, push
 * the new value to that log's fragment, send a tracking event and reset the bar. Switching the
 * radio tab, or attaching to the window, copies the current set's positions back into the bar and
 * shows the matching fragment. Both sets survive recreation through onSaveInstanceState and
 * restoreState, and the search button hands the current set to a search screen.
 */
package com.rentafen.workbench.module.batrelease.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.android.framework.http.data.WrappedMap;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.module.search.activity.AbsSearchActivity;
import com.rentafen.android.framework.utils.DateUtil;
import com.rentafen.android.framework.utils.LogTool;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.batrelease.fragment.BatReleaseHouseLogFilterFragment;
import com.rentafen.workbench.module.batrelease.fragment.BatReleaseHouseLogRentFragment;
import com.rentafen.workbench.module.batrelease.fragment.BatReleaseHouseLogSecondFragment;
import com.rentafen.workbench.view.selectbar.FilterBarBatReleaseHouseLogTab;
import com.rentafen.workbench.view.selectbar.interfaces.FilterBarForBatReleaseHouseListener;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 批量上下架发布 日志
 */
public class BatReleaseHouseLogActivity extends AppBarActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, FilterBarForBatReleaseHouseListener {
    /**
     * Defaults to 2 unless the launching intent carries the extra; it is sent as "fromrecommend"
     * with every page-entry and tab-switch tracking call.
     */
    private int fromRecommend = 2;
    /**
     * Bundle key under which onSaveInstanceState stores SavedData and restoreState reads it back.
     */
    private String saveDataKey = "saveData";
    private ImageView searchButton;

    private BatReleaseHouseLogFilterFragment filterFragment;
    private BatReleaseHouseLogSecondFragment secondFragment;
    private BatReleaseHouseLogRentFragment rentFragment;


    /**
     * Chooses which filter set, fragment and tracking codes every callback uses: 1 picks the
     * second-hand side, any other value the rent side.
     */
    private int tag = 1;//1 二手房 ，2 租房

    /**
     * Filter values kept as strings; initView sets all six to "-1", and they are passed to the
     * fragments and into the search condition map.
     */
    private String secondOperation;
    private String secondStatus;
    private String secondSite;
    private String rentOperation;
    private String rentStatus;
    private String rentSite;

    /**
     * List positions of the selected filter entries; a callback whose position equals the stored
     * one is ignored, so picking the same entry again reloads nothing.
     */
    private int secondOperationId;
    private int secondStatusId;
    private int secondSiteId;
    private int rentOperationId;
    private int rentStatusId;
    private int rentSiteId;
    /**
     * Selected year and 1-based month; a date callback counts as a change only when one of these
     * two differs.
     */
    private int secondYear;
    private int secondMonth;
    private int rentYear;
    private int rentMonth;
    /**
     * Epoch-millisecond bounds of each log's time filter.
     */
    private long rentStartTime, rentEndTime, secondStartTime, secondEndTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogTool.d("test","LogActivity_onCreate");
        // Tag must be final before trackPageEntry and setupActionBar read it: intent extras first,
        // then the saved value overrides them.
        readIntentExtras();
        if (savedInstanceState != null) {
            tag = savedInstanceState.getInt("batReleaseHouseType", tag);
        }
        trackPageEntry();
        setContentView(R.layout.activity_bat_release_house_log);
        setupActionBar();
        // The filter bar fragment is replaced on every creation, so filterFragment always points
        // to the instance added here, also after recreation.
        setupFilterBar();

        // On a fresh start defaults are set and both log fragments are added; after recreation the
        // fragment manager already holds them, so they are only looked up by tag.
        if (savedInstanceState == null) {
            initView();
            createFragments();
        } else {
            restoreState(savedInstanceState);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogTool.d("test","LogActivity_onDestroy");
    }

    /**
     * Logs page entry with a code chosen by tag and the page id taken from the launching intent.
     */
    private void trackPageEntry() {
        Map<String, Object> pagePrams = new HashMap<>();
        pagePrams.put("fromrecommend", fromRecommend);
        if (tag == 1) {
            UserUtil.trackPageWithParams(LogAction.logCode3190001, LogUtils.getPageId(getIntent()), pagePrams);
        } else {
            UserUtil.trackPageWithParams(LogAction.logCode3370001, LogUtils.getPageId(getIntent()), pagePrams);
        }
    }

    /**
     * Reads each list in exactly the order onSaveInstanceState writes it: index 0-2 strings, 3-4
     * boxed longs, 5-7 positions, 8-9 year and month. Changing the order in only one of the two
     * methods makes these casts throw. The fragments must already be registered under tags "1" and
     * "2", or the setter calls below fail with a null fragment.
     */
    private void restoreState(Bundle savedInstanceState) {
        SavedData data = (SavedData) savedInstanceState.getSerializable(saveDataKey);
        // Tags "1" and "2" are the ones createFragments used when adding the fragments.
        secondFragment = (BatReleaseHouseLogSecondFragment) getSupportFragmentManager().findFragmentByTag("1");
        rentFragment = (BatReleaseHouseLogRentFragment) getSupportFragmentManager().findFragmentByTag("2");
        secondOperation = (String) data.getList_second().get(0);
        secondStatus = (String) data.getList_second().get(1);
        secondSite = (String) data.getList_second().get(2);
        secondStartTime = (long) data.getList_second().get(3);
        secondEndTime = (long) data.getList_second().get(4);
        secondOperationId = (int) data.getList_second().get(5);
        secondStatusId = (int) data.getList_second().get(6);
        secondSiteId = (int) data.getList_second().get(7);
        secondYear = (int) data.getList_second().get(8);
        secondMonth = (int) data.getList_second().get(9);

        secondFragment.setSite(secondOperation);
        secondFragment.setStatus(secondStatus);
        secondFragment.setOperation(secondSite);
        secondFragment.setStartTime(secondStartTime);
        secondFragment.setEndTime(secondEndTime);

        rentOperation = (String) data.getList_rent().get(0);
        rentStatus = (String) data.getList_rent().get(1);
        rentSite = (String) data.getList_rent().get(2);
        rentStartTime = (long) data.getList_rent().get(3);
        rentEndTime = (long) data.getList_rent().get(4);

        rentFragment.setSiteFilter(rentOperation);
        rentFragment.setStatusFilter(rentStatus);
        rentFragment.setOperationFilter(rentSite);
        rentFragment.setStartTime(rentStartTime);
        rentFragment.setEndTime(rentEndTime);
        rentOperationId = (int) data.getList_rent().get(5);
        rentStatusId = (int) data.getList_rent().get(6);
        rentSiteId = (int) data.getList_rent().get(7);
        rentYear = (int) data.getList_rent().get(8);
        rentMonth = (int) data.getList_rent().get(9);
        // tag was already read from the saved state in onCreate, before the action bar tab was
        // checked.
    }

    /**
     * Runs after onCreate, so both the fresh and the restored path end here: the bar is set to the
     * current tag's positions and month, and the matching fragment is shown.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (tag == 1) {
            applyFilters(secondSiteId, secondOperationId, secondStatusId, secondYear, secondMonth);
        } else {
            applyFilters(rentSiteId, rentOperationId, rentStatusId, rentYear, rentMonth);
        }
        showTab(tag);
    }

    /**
     * Extras are applied only when present, so without them tag stays 1 and fromRecommend stays 2.
     */
    private void readIntentExtras() {
        if (getIntent().hasExtra("batReleaseHouseType")) {
            tag = getIntent().getIntExtra("batReleaseHouseType", 1);
        }

        if (getIntent().hasExtra("THIS_IS_FROM_RECOMMEND")) {
            fromRecommend = getIntent().getIntExtra("THIS_IS_FROM_RECOMMEND", 2);
        }
    }

    /**
     * Gives both sets the same defaults: "-1" for every string filter and the current month for
     * the date filter. Calendar.MONTH is zero-based, so a raw value of 2 becomes month 3. The
     * start time is the first bound from getMonthRangeMillis, and the end time is the current
     * clock rather than that range's end.
     */
    private void initView() {
        secondOperation = "-1";
        secondStatus = "-1";
        secondSite = "-1";
        rentOperation = "-1";
        rentStatus = "-1";
        rentSite = "-1";

        Calendar calendar = DateUtil.getClampedNow();
        int month = calendar.get(Calendar.MONTH) + 1;
        int year = calendar.get(Calendar.YEAR);
        secondMonth = month;
        rentMonth = month;
        rentYear = year;
        secondYear = year;
        long[] times = DateUtil.getMonthRangeMillis(year, month);
        secondStartTime = times[0];
        rentStartTime = times[0];
        secondEndTime = System.currentTimeMillis();
        rentEndTime = secondEndTime;
    }

    /**
     * Packs each set into a ten-element list in the fixed order restoreState expects. Tag is
     * stored separately under the same key as the intent extra, so onCreate can read it before the
     * action bar tab is checked.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        List<Object> list_second = new ArrayList<>();
        list_second.add(secondOperation);
        list_second.add(secondStatus);
        list_second.add(secondSite);
        list_second.add(secondStartTime);
        list_second.add(secondEndTime);
        list_second.add(secondOperationId);
        list_second.add(secondStatusId);
        list_second.add(secondSiteId);
        list_second.add(secondYear);
        list_second.add(secondMonth);
        List<Object> list_rent = new ArrayList<>();
        list_rent.add(rentOperation);
        list_rent.add(rentStatus);
        list_rent.add(rentSite);
        list_rent.add(rentStartTime);
        list_rent.add(rentEndTime);
        list_rent.add(rentOperationId);
        list_rent.add(rentStatusId);
        list_rent.add(rentSiteId);
        list_rent.add(rentYear);
        list_rent.add(rentMonth);

        SavedData savedData = new SavedData();
        savedData.setList_rent(list_rent);
        savedData.setList_second(list_second);
        outState.putSerializable(saveDataKey, savedData);
        outState.putInt("batReleaseHouseType", tag);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * 初始化顶部TAB-筛选栏
     */
    private void setupFilterBar() {
        // The activity is passed as the listener, so selections in the bar arrive in the
        // onOperationSelected, onStatusSelected, onSiteSelected and onDateRangeSelected callbacks.
        filterFragment = BatReleaseHouseLogFilterFragment.newInstance(this);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.filter_bar, filterFragment);
        transaction.commit();
    }

    /**
     * The search button builds an intent whose page id, tracking code and search type extra (5 or
     * 8) depend on tag, wraps the current set's conditions in a WrappedMap and opens
     * ReleaseLogSearchActivity. The back image only finishes the activity.
     */
    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        int i = v.getId();
        if (i == R.id.xq_search_ibtn) {
            WrappedMap wrappedMap = new WrappedMap();
            Map<String, Object> map;
            Intent intent;
            if (tag == 1) {
                intent = LogUtils.createPageIdIntent(LogAction.logCode3190000);
                UserUtil.trackPageView(LogAction.logCode3190002);
                intent.putExtra("TheTypeOfHouseSearched", 5);
                map = buildSearchParams(secondSite, secondStatus, secondOperation, secondStartTime, secondEndTime);
            } else {
                intent = LogUtils.createPageIdIntent(LogAction.logCode3370000);
                UserUtil.trackPageView(LogAction.logCode3370002);
                intent.putExtra("TheTypeOfHouseSearched", 8);
                map = buildSearchParams(rentSite, rentStatus, rentOperation, rentStartTime, rentEndTime);
            }
            // house_type is added after building, so the search receives six conditions, the last
            // being the current tag.
            map.put("house_type", tag);
            wrappedMap.setMap(map);
            intent.setClass(this, ReleaseLogSearchActivity.class);
            intent.putExtra(AbsSearchActivity.SEARCH_CONDITION_MAP_KEY, wrappedMap);
            startActivity(intent);
        } else if (i == R.id.back_iv) {
            finish();
        }
    }


    /**
     * Puts the three filter strings and both times under fixed keys in a new map; the caller adds
     * house_type afterwards.
     */
    private Map<String, Object> buildSearchParams(String operation, String status, String site, long startTime, long endTime) {
        Map<String, Object> conditions = new HashMap<>();

        conditions.put("operation", operation);
        conditions.put("status", status);
        conditions.put("site", site);
        conditions.put("start_time", startTime);
        conditions.put("end_time", endTime);
        return conditions;
    }


    /**
     * Acts only when the position differs from the stored one for the current tag: it stores value
     * and position, reloads that log's fragment and tracks the value as vpid. The bar is reset in
     * every case, even when nothing changed.
     */
    @Override
    public void onOperationSelected(String operation, int position) {
        if (tag == 1) {
            if (position != secondOperationId) {
                secondOperation = operation;
                secondOperationId = position;
                secondFragment.setSiteAndRefresh(operation);
                UserUtil.trackPageWithVpid(LogAction.logCode3190003, operation);
                //二手房
            }
        } else {
            if (position != rentOperationId) {
                rentOperation = operation;
                rentOperationId = position;
                rentFragment.applySiteFilter(operation);
                UserUtil.trackPageWithVpid(LogAction.logCode3370003, operation);
                //租房

            }
        }
        filterFragment.resetFilters();
    }


    /**
     * Same pattern as onOperationSelected for the status filter: update only on a new position,
     * then always reset the bar.
     */
    @Override
    public void onStatusSelected(String status, int position) {
        if (tag == 1) {
            if (position != secondStatusId) {
                secondStatus = status;
                secondStatusId = position;
                secondFragment.setStatusAndRefresh(status);
                UserUtil.trackPageWithVpid(LogAction.logCode3190004, status);
            }
        } else {
            if (position != rentStatusId) {
                rentStatus = status;
                rentStatusId = position;
                rentFragment.applyStatusFilter(status);
                UserUtil.trackPageWithVpid(LogAction.logCode3370004, status);
            }
        }
        filterFragment.resetFilters();

    }


    /**
     * Same pattern again for the site filter, with its own tracking codes per tag.
     */
    @Override
    public void onSiteSelected(String site, int position) {
        if (tag == 1) {
            if (position != secondSiteId) {
                secondSite = site;
                secondSiteId = position;
                secondFragment.setOperationAndRefresh(site);
                UserUtil.trackPageWithVpid(LogAction.logCode3190005, site);
            }
        } else {
            if (position != rentSiteId) {
                rentSite = site;
                rentSiteId = position;
                rentFragment.applyOperationFilter(site);
                UserUtil.trackPageWithVpid(LogAction.logCode3370005, site);
            }
        }

        filterFragment.resetFilters();
    }


    /**
     * Change is detected by year and month, not by the times, so picking the same month again
     * keeps the stored times. The tracked value is the 1-based month of startTime: a start in
     * zero-based month 4 is sent as "5".
     */
    @Override
    public void onDateRangeSelected(long startTime, long endTime, int year, int month) {
        if (tag == 1) {
            if (secondYear != year || month != secondMonth) {
                secondStartTime = startTime;
                secondEndTime = endTime;
                secondYear = year;
                secondMonth = month;
                secondFragment.setTimeRangeAndRefresh(startTime, endTime);
                UserUtil.trackPageWithVpid(LogAction.logCode3190006, (DateUtil.toCalendar(startTime).get(Calendar.MONTH) + 1) + "");
            }
        } else {
            if (year != rentYear || month != rentMonth) {
                rentStartTime = startTime;
                rentEndTime = endTime;
                rentYear = year;
                rentMonth = month;
                rentFragment.applyTimeRange(startTime, endTime);
                UserUtil.trackPageWithVpid(LogAction.logCode3370006, (DateUtil.toCalendar(startTime).get(Calendar.MONTH) + 1) + "");
            }
        }
        filterFragment.resetFilters();
    }


    /**
     * Builds the custom title view holding the tab radio group and the search button, with a fixed
     * height taken from a dimension resource and centred.
     */
    private void setupActionBar() {
        int height = getResources().getDimensionPixelSize(R.dimen.radio_group_double_house_type_height);
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, height);
        layoutParams.gravity = Gravity.CENTER;
        View view = LayoutInflater.from((this)).inflate(R.layout.radio_group_double_house_type_log, null);
        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.tabsGroup);
        // The tab is checked before the listener is attached, so this initial check does not fire
        // onCheckedChanged.
        if (tag == 1) {
            radioGroup.check(R.id.tabLeft);
        } else {
            radioGroup.check(R.id.tabRight);
        }
        radioGroup.setOnCheckedChangeListener(this);
        showTitleHome(false);
        setCustomTitleView(view, layoutParams);
        searchButton = (ImageView) view.findViewById(R.id.xq_search_ibtn);
        findViewById(R.id.back_iv).setOnClickListener(this);
        searchButton.setOnClickListener(this);
    }

    /**
     * Both log fragments go into the same container in one transaction; only showTab decides which
     * one is visible.
     */
    private void createFragments() {
        secondFragment = new BatReleaseHouseLogSecondFragment();
        rentFragment = new BatReleaseHouseLogRentFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.log_list, secondFragment, "1");
        transaction.add(R.id.log_list, rentFragment, "2");
        transaction.commit();
    }

    /**
     * A location of 1 shows the second-hand fragment and hides the rent one; any other value does
     * the opposite.
     */
    private void showTab(int location) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (location == 1) {
            transaction.show(secondFragment);
            transaction.hide(rentFragment);
        } else {
            transaction.show(rentFragment);
            transaction.hide(secondFragment);
        }
        transaction.commit();
    }

    /**
     * Sets tag from the checked tab, syncs the bar with that side's stored positions and month,
     * shows its fragment and logs the switch. An unknown id leaves tag unchanged but still
     * re-shows the current tab and logs it.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.tabLeft) {
            tag = 1;
            UserUtil.trackPageView(LogAction.logCode3370008);//二手房
            applyFilters(secondSiteId, secondOperationId, secondStatusId, secondYear, secondMonth);
        } else if (checkedId == R.id.tabRight) {
            tag = 2;
            UserUtil.trackPageView(LogAction.logCode3190008);//租房
            applyFilters(rentSiteId, rentOperationId, rentStatusId, rentYear, rentMonth);
        }
        showTab(tag);
        trackTabSwitch();
    }

    /**
     * Logs entry into the newly selected tab, passing the other tab's page code as the source
     * page.
     */
    private void trackTabSwitch() {
        Map<String, Object> pagePrams = new HashMap<>();
        pagePrams.put("fromrecommend", fromRecommend);
        if (tag == 1) {
            //租房 -> 二手房
            UserUtil.trackPageWithParams(LogAction.logCode3190001, LogAction.logCode3370000, pagePrams);
        } else {
            //二手房 -> 租房
            UserUtil.trackPageWithParams(LogAction.logCode3370001, LogAction.logCode3190000, pagePrams);
        }
    }

    /**
     * Copies stored positions and year/month into the bar's tabs; only positions are passed, so
     * the bar's selection follows the ids kept in this activity.
     */
    private void applyFilters(int site, int operation, int status, int year, int month) {
        filterFragment.updateTabPosition(site, FilterBarBatReleaseHouseLogTab.TYPE.OPERATION);
        filterFragment.updateTabPosition(status, FilterBarBatReleaseHouseLogTab.TYPE.STATE);
        filterFragment.updateTabPosition(operation, FilterBarBatReleaseHouseLogTab.TYPE.SITE);
        filterFragment.updateTabRange(year, month, FilterBarBatReleaseHouseLogTab.TYPE.DATE);

    }


    /**
     * Serializable holder for the two lists put into the saved-state Bundle; their elements are
     * String, Long and Integer, all serializable.
     */
    public static class SavedData implements Serializable {
        List list_second;
        List list_rent;

        public void setList_second(List<Object> list_second) {
            this.list_second = list_second;
        }

        public void setList_rent(List<Object> list_rent) {
            this.list_rent = list_rent;
        }

        public List getList_second() {
            return list_second;
        }

        public List getList_rent() {
            return list_rent;
        }
    }


}
