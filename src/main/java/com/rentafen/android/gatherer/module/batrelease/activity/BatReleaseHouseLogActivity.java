/*
 * Shows a log of released houses in two tabs, second-hand and rental, each a list fragment that
 * sits in one container and is shown or hidden by a radio group in the custom title. A shared
 * filter-bar fragment calls back into this activity with site, status, operation and month
 * choices. The activity keeps a separate set of filter values and filter-bar positions for each
 * tab, so switching tabs restores that tab's filter-bar state. On restart, onCreate takes the
 * filter sets back from a serialized bundle entry instead of resetting them. A search button opens
 * a search screen seeded with the current tab's filters.
 */
package com.rentafen.android.gatherer.module.batrelease.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.rentafen.android.framework.log.LogUtil;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.AppBarActivity;
import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.intent.IntentFactory;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.http.data.WrappedMap;
import com.rentafen.android.gatherer.module.base.search.activity.AbsSearchActivity;
import com.rentafen.android.gatherer.module.batrelease.fragment.BatReleaseHouseLogFilterFragment;
import com.rentafen.android.gatherer.module.batrelease.fragment.BatReleaseHouseLogRentFragment;
import com.rentafen.android.gatherer.module.batrelease.fragment.BatReleaseHouseLogSecondFragment;
import com.rentafen.android.gatherer.utils.DateUtils;
import com.rentafen.android.gatherer.view.selectbar.FilterBarBatReleaseHouseLogTab;
import com.rentafen.android.gatherer.view.selectbar.interfaces.FilterBarForBatReleaseHouseListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Listens for title clicks, for tab changes in the radio group and for filter-bar callbacks, and
 * routes each one to the fragment of the current tab.
 */
public class BatReleaseHouseLogActivity extends AppBarActivity implements View.OnClickListener,

        RadioGroup.OnCheckedChangeListener, FilterBarForBatReleaseHouseListener {


    /**
     * Current tab: 1 means second-hand and any other value means rental; it is used for fragment
     * visibility, tracking and the search house_type.
     */
    private int tag = 1;

    // 是否从推荐过来的
    private int fromRecommend = 2;

    private ImageView menu_search_iv;

    private BatReleaseHouseLogFilterFragment selectBarHouseListFragment;

    private BatReleaseHouseLogSecondFragment batReleaseHouseLogSecondFragment;

    private BatReleaseHouseLogRentFragment batReleaseHouseLogRentFragment;

    /**
     * The f*_second fields are the filter values last applied to the second-hand fragment; "-1" is
     * set for site, status and operation on a fresh start.
     */
    private String fsite_second;

    private String fstatus_second;

    private String fop_second;

    private long startTime_second;

    private long endTime_second;

    /**
     * Same filter values as the *_second fields, but for the rental fragment.
     */
    private String fsite_rent;

    private String fstatus_rent;

    private String fop_rent;

    private long startTime_rent;

    private long endTime_rent;

    /**
     * 保存二手房前一次选择的筛选条件位置
     */
    private int psite_second;

    /**
     * The p*_second fields are filter-bar positions; changeSite, changeState and changeOp compare
     * against them, so a repeated pick of the same position is ignored.
     */
    private int pstatus_second;

    private int pop_second;

    private int pyear_second;

    private int pmonth_second;

    /**
     * 保存出租房前一次选择的筛选条件位置
     */
    private int psite_rent;

    private int pstatus_rent;

    private int pop_rent;

    private int pyear_rent;

    private int pmonth_rent;

    /**
     * Bundle key for the SavedData object written in onSaveInstanceState and read in reloadData.
     */
    private String SAVE_BUNDLE = "saveData";

    // 保存数据用来恢复
    public static class SavedData implements Serializable {
        /**
         * Each list holds ten entries in a fixed order: site, status, operation, start time, end
         * time, then the site, status, operation, year and month positions; reloadData reads them
         * back by index.
         */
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

    /**
     * The order matters: the tab is settled from the intent and then the saved state before
     * tracking and before the title radio group is checked. The filter fragment is replaced on
     * every create, but the list fragments are built only on a fresh start; after a restart they
     * are found by tag.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d("test", "LogActivity_onCreate");

        getPreviousTag();
        if (savedInstanceState != null) {
            tag = savedInstanceState.getInt("batReleaseHouseType", tag);
        }
        recordOnViewLog();
        setContentView(R.layout.activity_bat_release_house_log);
        setDefaultCustomTitle();
        addFilterFragment();
        if (savedInstanceState == null) {
            initView();
            addDefaultFragment();
        }else {
            reloadData(savedInstanceState);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.d("test", "LogActivity_onDestroy");

    }

    /**
     * Tracks the view event for the tab chosen at creation, with the fromrecommend property
     * attached.
     */
    private void recordOnViewLog() {
        Map<String, Object> properties = new HashMap<String, Object>();
        properties.put("fromrecommend", fromRecommend);

        if (1 == tag) {
            EventTracker.track(TrackEvents.SECOND_HOUSE_RELEASE_LOG_ON_VIEW, IntentFactory.createIntent(getIntent()), properties);
        } else {
            EventTracker.track(TrackEvents.RENT_HOUSE_RELEASE_LOG_ON_VIEW, IntentFactory.createIntent(getIntent()), properties);
        }
    }

    /**
     * Indices must match the add order in onSaveInstanceState; the casts to Long and Integer work
     * because the primitive fields were autoboxed when added, so reordering either side fails with
     * a ClassCastException. Only the string and time values are pushed into the restored
     * fragments; the position values are kept for setFilterState.
     */
    private void reloadData(Bundle savedInstanceState) {
        SavedData saveData = (SavedData) savedInstanceState.getSerializable(SAVE_BUNDLE);
        // The tags "1" and "2" are the ones given in addDefaultFragment, which lets the fragments
        // kept across the restart be found again.
        batReleaseHouseLogSecondFragment = (BatReleaseHouseLogSecondFragment) getSupportFragmentManager()
                .findFragmentByTag("1");
        batReleaseHouseLogRentFragment = (BatReleaseHouseLogRentFragment) getSupportFragmentManager()
                .findFragmentByTag("2");

        fsite_second = (String) saveData.getList_second().get(0);
        fstatus_second = (String) saveData.getList_second().get(1);
        fop_second = (String) saveData.getList_second().get(2);
        startTime_second = (Long) saveData.getList_second().get(3);
        endTime_second = (Long) saveData.getList_second().get(4);

        psite_second = (Integer) saveData.getList_second().get(5);
        pstatus_second = (Integer) saveData.getList_second().get(6);
        pop_second = (Integer) saveData.getList_second().get(7);
        pyear_second = (Integer) saveData.getList_second().get(8);
        pmonth_second = (Integer) saveData.getList_second().get(9);

        batReleaseHouseLogSecondFragment.setFsite(fsite_second);
        batReleaseHouseLogSecondFragment.setFstatus(fstatus_second);
        batReleaseHouseLogSecondFragment.setFop(fop_second);
        batReleaseHouseLogSecondFragment.setStartTime(startTime_second);
        batReleaseHouseLogSecondFragment.setEndTime(endTime_second);

        fsite_rent = (String) saveData.getList_rent().get(0);
        fstatus_rent = (String) saveData.getList_rent().get(1);
        fop_rent = (String) saveData.getList_rent().get(2);
        startTime_rent = (Long) saveData.getList_rent().get(3);
        endTime_rent = (Long) saveData.getList_rent().get(4);

        batReleaseHouseLogRentFragment.setFsite(fsite_rent);
        batReleaseHouseLogRentFragment.setFstatus(fstatus_rent);
        batReleaseHouseLogRentFragment.setFop(fop_rent);
        batReleaseHouseLogRentFragment.setStartTime(startTime_rent);
        batReleaseHouseLogRentFragment.setEndTime(endTime_rent);

        psite_rent = (Integer) saveData.getList_rent().get(5);
        pstatus_rent = (Integer) saveData.getList_rent().get(6);
        pop_rent = (Integer) saveData.getList_rent().get(7);
        pyear_rent = (Integer) saveData.getList_rent().get(8);
        pmonth_rent = (Integer) saveData.getList_rent().get(9);
    }

    /**
     * Runs after onCreate has settled the tab and the filter state, and syncs the filter bar to
     * that tab's stored positions before showing the matching list.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (tag == 1) {
            setFilterState(pop_second, psite_second, pstatus_second, pyear_second, pmonth_second);
        } else {
            setFilterState(pop_rent, psite_rent, pstatus_rent, pyear_rent, pmonth_rent);
        }
        // 显示对应的加房列表
        replaceFragment(tag);

    }

    /**
     * 其他模块进入该页面的入口，根据type值来选择出租或者二手房的记录
     */
    static public void sendIntentData(Context context, String type) {
        Intent intent = new Intent(context, BatReleaseHouseLogActivity.class);
        intent.putExtra("batReleaseHouseType", Integer.parseInt(type));
        context.startActivity(intent);
    }

    /**
     * Each value is overwritten only when its extra is present, so without extras tag stays 1 and
     * fromRecommend stays 2.
     */
    private void getPreviousTag() {
        if (getIntent().hasExtra("batReleaseHouseType")) {
            tag = getIntent().getIntExtra("batReleaseHouseType", 1);
        }
        if (getIntent().hasExtra(FROM_RECOMMEND_KEY)) {
            fromRecommend = getIntent().getIntExtra(FROM_RECOMMEND_KEY, 2);
        }
    }

    /**
     * Used only on a fresh start. The site, status and operation positions keep their default 0.
     */
    private void initView() {
        // 从页面进入时默认全部
        fsite_second="-1";
        fstatus_second="-1";
        fop_second = "-1";

        fsite_rent="-1";
        fstatus_rent="-1";
        fop_rent = "-1";
        Calendar calendar = DateUtils.getCurrentCalendar();
        // Calendar.MONTH is zero-based, so in March get returns 2 and month becomes 3, which is
        // the form getMonthRange and the filter bar's date positions take here.
        int month = calendar.get(Calendar.MONTH) + 1;
        int year = calendar.get(Calendar.YEAR);

        pmonth_second = month;
        pmonth_rent = month;
        pyear_rent = year;
        pyear_second = year;

        // Only the month's start is used; the end is the current moment, so a fresh start covers
        // the first of this month up to now.
        long[] startTime = DateUtils.getMonthRange(year, month);

        startTime_second = startTime[0];
        startTime_rent = startTime[0];
        endTime_second = System.currentTimeMillis();
        endTime_rent = endTime_second;
    }

    /**
     * Writes both tabs' filter values and positions so that reloadData can rebuild them.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Raw lists mix String, Long and Integer entries; the ten adds below set the index layout
        // that reloadData depends on.
        List list_second = new ArrayList();
        list_second.add(fsite_second);
        list_second.add(fstatus_second);
        list_second.add(fop_second);
        list_second.add(startTime_second);
        list_second.add(endTime_second);

        list_second.add(psite_second);
        list_second.add(pstatus_second);
        list_second.add(pop_second);
        list_second.add(pyear_second);
        list_second.add(pmonth_second);

        List list_rent = new ArrayList();
        list_rent.add(fsite_rent);
        list_rent.add(fstatus_rent);
        list_rent.add(fop_rent);
        list_rent.add(startTime_rent);
        list_rent.add(endTime_rent);

        list_rent.add(psite_rent);
        list_rent.add(pstatus_rent);
        list_rent.add(pop_rent);
        list_rent.add(pyear_rent);
        list_rent.add(pmonth_rent);

        SavedData saveData = new SavedData();
        saveData.setList_rent(list_rent);

        saveData.setList_second(list_second);
        outState.putSerializable(SAVE_BUNDLE, saveData);
        // The current tab is saved under the same key as the intent extra and read back in
        // onCreate, before recordOnViewLog and setDefaultCustomTitle use it.
        outState.putInt("batReleaseHouseType", tag);
    }

    /**
     * Only delegates to the default back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * A new filter fragment replaces the content of R.id.filter_bar on every create, and this
     * activity is passed to newInstance.
     */
    private void addFilterFragment() {
        selectBarHouseListFragment = BatReleaseHouseLogFilterFragment.newInstance(this);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.filter_bar, selectBarHouseListFragment);
        fragmentTransaction.commit();
    }

    /**
     * The back icon finishes the activity; the search icon opens ReleaseLogSearchActivity with the
     * current tab's filters.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;

            case R.id.xq_search_ibtn:

                Map<String, Object> searchConditionMap = null;
                WrappedMap wrappedMap = new WrappedMap();

                Intent intent = null;
                // The tab sets the tracking page, the click event, the "TheTypeOfHouseSearched"
                // extra (5 or 8) and which filter set goes into the search map.
                if (tag == 1) {
                    intent = IntentFactory.createIntent(TrackEvents.SECOND_HOUSE_RELEASE_LOG_PAGE);
                    EventTracker.track(TrackEvents.SECOND_HOUSE_RELEASE_LOG_CLICK_SEARCH);
                    intent.putExtra("TheTypeOfHouseSearched", 5);
                    searchConditionMap = initSearchMap(fop_second, fstatus_second, fsite_second, startTime_second, endTime_second);

                } else {
                    intent = IntentFactory.createIntent(TrackEvents.RENT_HOUSE_RELEASE_LOG_PAGE);
                    EventTracker.track(TrackEvents.RENT_HOUSE_RELEASE_LOG_CLICK_SEARCH);
                    intent.putExtra("TheTypeOfHouseSearched", 8);
                    searchConditionMap = initSearchMap(fop_rent, fstatus_rent, fsite_rent, startTime_rent, endTime_rent);
                }

                // The tab number is added so the search screen gets the house type along with the
                // filter values.
                searchConditionMap.put("house_type", tag);

                wrappedMap.setMap(searchConditionMap);
                // setClass replaces whatever component IntentFactory put on the intent, so the
                // intent always targets ReleaseLogSearchActivity.
                intent.setClass(this, ReleaseLogSearchActivity.class);
                intent.putExtra(AbsSearchActivity.SEARCH_CONDITION_MAP_KEY, wrappedMap);
                this.startActivity(intent);

                break;
        }
    }

    /**
     * 构建搜索条件
     */
    private Map<String, Object> initSearchMap(String op, String stat, String s, long stime, long etime) {

        Map<String, Object>  map = new HashMap<String, Object>();

        map.put("operation", op);
        map.put("status", stat);
        map.put("site", s);
        map.put("start_time", stime);
        map.put("end_time", etime);

        return map;
    }

    /**
     * Acts only when the position differs from the one stored for the current tab. For example,
     * picking position 2 after 0 stores the new site, filters the list and tracks it, while
     * picking 2 again only closes the popup.
     */
    @Override
    public void changeSite(String site, int position) {
        if (tag == 1) {
            if (position != this.psite_second) {
                this.fsite_second = site;
                this.psite_second=position;
                batReleaseHouseLogSecondFragment.executeFilterSite(site);

                EventTracker.track(TrackEvents.SECOND_HOUSE_RELEASE_LOG_FILTER_SITE, site);
            }
        } else {
            if (position != this.psite_rent) {
                this.fsite_rent = site;
                this.psite_rent=position;
                batReleaseHouseLogRentFragment.executeFilterSite(site);
                EventTracker.track(TrackEvents.RENT_HOUSE_RELEASE_LOG_FILTER_SITE, site);
            }
        }

        // The popup is closed on every call, even when nothing changed.
        selectBarHouseListFragment.hidePopWin();
    }

    /**
     * Same pattern as changeSite, for the status filter: a repeated position is ignored and the
     * popup is closed either way.
     */
    @Override
    public void changeState(String state, int position) {
        if (tag == 1) {
            if (position != this.pstatus_second) {
                this.fstatus_second = state;
                this.pstatus_second=position;
                batReleaseHouseLogSecondFragment.executeFilterSate(state);
                EventTracker.track(TrackEvents.SECOND_HOUSE_RELEASE_LOG_FILTER_STATUS, state);
            }
        } else {
            if (position != this.pstatus_rent) {
                this.fstatus_rent= state;
                this.pstatus_rent=position;
                batReleaseHouseLogRentFragment.executeFilterSate(state);
                EventTracker.track(TrackEvents.RENT_HOUSE_RELEASE_LOG_FILTER_STATUS, state);
            }
        }

        selectBarHouseListFragment.hidePopWin();
    }

    /**
     * Same pattern as changeSite, for the operation filter.
     */
    @Override
    public void changeOp(String op, int position) {
        if (tag == 1) {
            if (position != this.pop_second) {
                this.fop_second = op;
                this.pop_second = position;
                batReleaseHouseLogSecondFragment.executeFilterOp(op);
                EventTracker.track(TrackEvents.SECOND_HOUSE_RELEASE_LOG_FILTER_OPERATION, op);
            }
        } else {
            if (position != this.pop_rent) {
                this.fop_rent= op;
                this.pop_rent = position;
                batReleaseHouseLogRentFragment.executeFilterOp(op);
                EventTracker.track(TrackEvents.RENT_HOUSE_RELEASE_LOG_FILTER_OPERATION, op);
            }
        }

        selectBarHouseListFragment.hidePopWin();
    }

    /**
     * Compares the year and month, not the timestamps, so choosing the month already stored does
     * nothing apart from closing the popup.
     */
    @Override
    public void changeLogTime(long stT, long elT, int year, int month) {
        if (tag == 1) {

            if (pyear_second != year || month != this.pmonth_second) {
                this.startTime_second = stT;
                this.endTime_second = elT;
                this.pyear_second=year;
                this.pmonth_second=month;
                batReleaseHouseLogSecondFragment.executeFilter(stT, elT);

                // The tracking value is the start time's month, 1-based, as a string; a start time
                // in January sends "1".
                EventTracker.track(TrackEvents.SECOND_HOUSE_RELEASE_LOG_FILTER_TIME,
                        DateUtils.getCalendar(stT).get(Calendar.MONTH) + 1 + "");
            }
        } else {

            if (pyear_rent != year || month != this.pmonth_rent) {
                this.startTime_rent = stT;
                this.endTime_rent = elT;
                this.pyear_rent=year;
                this.pmonth_rent=month;
                batReleaseHouseLogRentFragment.executeFilter(stT, elT);

                EventTracker.track(TrackEvents.RENT_HOUSE_RELEASE_LOG_FILTER_TIME,
                        DateUtils.getCalendar(stT).get(Calendar.MONTH) + 1 + "");
            }
        }

        selectBarHouseListFragment.hidePopWin();
    }

    /**
     * Keyword changes from the filter bar are ignored here.
     */
    @Override
    public void changeKeyWords(String s) {
    }

    /**
     * Builds the title from a radio group sized to the dimension height at full width and
     * centered.
     */
    private void setDefaultCustomTitle() {
        int height = getResources().getDimensionPixelSize(R.dimen.radio_group_double_house_type_height);

        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                height);
        lp.gravity = Gravity.CENTER;

        View view = LayoutInflater.from(this).inflate(R.layout.radio_group_double_house_type_log, null);
        RadioGroup rg = (RadioGroup) view.findViewById(R.id.tabsGroup);
        // check runs before the listener is attached, so this first selection does not call
        // onCheckedChanged and does not track a tab switch.
        if (tag == 1) {
            rg.check(R.id.tabLeft);
        } else {
            rg.check(R.id.tabRight);
        }
        rg.setOnCheckedChangeListener(this);
        showTitleHome(false);
        setCustomTitleView(view, lp);

        menu_search_iv = (ImageView) view.findViewById(R.id.xq_search_ibtn);
        // back_iv is looked up through the activity, not through the inflated title view.
        findViewById(R.id.back_iv).setOnClickListener(this);
        menu_search_iv.setOnClickListener(this);

    }

    /**
     * Both list fragments go into the same container with tags "1" and "2"; replaceFragment later
     * decides which one is visible.
     */
    private void addDefaultFragment() {
        batReleaseHouseLogSecondFragment = new BatReleaseHouseLogSecondFragment();
        batReleaseHouseLogRentFragment = new BatReleaseHouseLogRentFragment();

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.log_list, batReleaseHouseLogSecondFragment, "1");
        fragmentTransaction.add(R.id.log_list, batReleaseHouseLogRentFragment, "2");
        fragmentTransaction.commit();
    }

    /**
     * Shows the fragment for the given tab and hides the other in one transaction; 1 means
     * second-hand and any other value means rental.
     */
    private void replaceFragment(int id) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        if (id == 1) {

            fragmentTransaction.show(batReleaseHouseLogSecondFragment);
            fragmentTransaction.hide(batReleaseHouseLogRentFragment);
        } else {

            fragmentTransaction.show(batReleaseHouseLogRentFragment);
            fragmentTransaction.hide(batReleaseHouseLogSecondFragment);
        }
        fragmentTransaction.commit();
    }

    /**
     * Stores the new tab, puts the filter bar back to that tab's stored positions, then switches
     * the visible list and tracks the view.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.tabLeft:
                tag = 1;
                EventTracker.track(TrackEvents.RENT_HOUSE_RELEASE_LOG_CLICK_SECOND_TAB);
                setFilterState(pop_second, psite_second, pstatus_second, pyear_second, pmonth_second);
                break;

            case R.id.tabRight:
                tag = 2;
                EventTracker.track(TrackEvents.SECOND_HOUSE_RELEASE_LOG_CLICK_RENT_TAB);
                setFilterState(pop_rent, psite_rent, pstatus_rent, pyear_rent, pmonth_rent);
                break;

            default:
                break;
        }

        replaceFragment(tag);
        recordOnViewLogBySwitchTab();
    }


    /**
     * Unlike recordOnViewLog, the source page passed is the page of the tab just left, not one
     * built from the launching intent.
     */
    private void recordOnViewLogBySwitchTab() {
        Map<String, Object> properties = new HashMap<String, Object>();
        properties.put("fromrecommend", fromRecommend);

        if (1 == tag) {
            EventTracker.track(TrackEvents.SECOND_HOUSE_RELEASE_LOG_ON_VIEW, TrackEvents.RENT_HOUSE_RELEASE_LOG_PAGE, properties);
        } else {
            EventTracker.track(TrackEvents.RENT_HOUSE_RELEASE_LOG_ON_VIEW, TrackEvents.SECOND_HOUSE_RELEASE_LOG_PAGE, properties);
        }

    }

    /**
     * Moves each filter-bar tab to a stored position; the date tab takes the year and month
     * together.
     */
    private void setFilterState(int op, int site, int status, int year, int month) {
        selectBarHouseListFragment.updateTabPos(op, FilterBarBatReleaseHouseLogTab.TYPE.OPERATION);
        selectBarHouseListFragment.updateTabPos(status, FilterBarBatReleaseHouseLogTab.TYPE.STATE);
        selectBarHouseListFragment.updateTabPos(site, FilterBarBatReleaseHouseLogTab.TYPE.SITE);
        selectBarHouseListFragment.updateTabPos(year, month, FilterBarBatReleaseHouseLogTab.TYPE.DATE);
    }


    /**
     * Intent extra key read in getPreviousTag for the fromRecommend value.
     */
    public static final String FROM_RECOMMEND_KEY = "THIS_IS_FROM_RECOMMEND";
}
