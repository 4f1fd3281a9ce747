/*
 * Base screen for a company house list: a filter bar with four tabs (district, house type, price,
 * more) sits above a list fragment that subclasses provide, on an activity that also receives
 * location fixes. onCreate registers on RxBus, builds each tab with its filter window, commits
 * both fragments, and starts a background task that loads district data into the district window.
 * Filter confirmations, with the last known coordinates added when present, and sort choices go
 * through refreshList to the list fragment. The first location fix turns on the district window's
 * neighbor option. Subclasses supply the title, the list fragment, three filter windows, the map,
 * add and search actions, and the logging hooks.
 */
package com.rentafen.android.gatherer.module.renthouse.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.LocationAppBarActivity;
import com.rentafen.android.gatherer.base.UserSession;
import com.rentafen.android.gatherer.db.dao.DistrictDataLoader;
import com.rentafen.android.gatherer.http.data.SelectBarDistrictsData;
import com.rentafen.android.gatherer.module.secondhandhouse.fragment.AbsCompanyhouseListFragment;
import com.rentafen.android.gatherer.module.secondhandhouse.fragment.filterbar.BaseFilterbarTab;
import com.rentafen.android.gatherer.module.secondhandhouse.fragment.filterbar.BaseFilterbarWindow;
import com.rentafen.android.gatherer.module.secondhandhouse.fragment.filterbar.CommonFilterbarFragment;
import com.rentafen.android.gatherer.module.secondhandhouse.fragment.filterbar.CommonFilterbarTab;
import com.rentafen.android.gatherer.module.secondhandhouse.fragment.filterbar.DistrictFilterWindow;
import com.rentafen.android.gatherer.module.task.model.NullModel;
import com.rentafen.android.gatherer.view.dialog.SelectItemsListRecyclerViewDialog;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbsCompanyHouseActivity extends LocationAppBarActivity implements View.OnClickListener, BaseFilterbarWindow.FilterbarActionListener {

    /**
     * Maps each tab to its bound window; onLocationGet and ReadDatabaseTask find the district
     * window here.
     */
    private Map<BaseFilterbarTab, BaseFilterbarWindow> filterTabMap;
    private BaseFilterbarTab districtConditionTab;
    private BaseFilterbarTab moreConditionTab;
    private BaseFilterbarTab housetypeConditionTab;
    private BaseFilterbarTab priceConditionTab;

    private CommonFilterbarFragment filterbarFragment;
    private AbsCompanyhouseListFragment secondhouseFragment;

    /**
     * Zero-based index into getSortItems. It preselects the row in the sort dialog and is sent to
     * the server plus one. Subclasses can read or set it through the accessors below.
     */
    private int sortType = 0;

    public abstract void onAddMenuClicked();

    public abstract void onMapMenuSelected();

    public abstract void onSearchBtnClicked();

    public abstract AbsCompanyhouseListFragment initListFragment();

    public abstract void logForOnview(Intent intent);

    public abstract void logForSearch();

    public abstract void logForDistrict(BaseFilterbarTab tab);

    public abstract void logForPrice(BaseFilterbarTab tab);

    public abstract void logForHousetype(BaseFilterbarTab tab);

    public abstract void logForMore(BaseFilterbarTab tab);

    public abstract void logForSort();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_secondhouse);
        // Registered before the fragments exist; listRefresh checks for a null fragment before
        // using it.
        RxBus.get().register(this);
        addDefaultFragment();
        initViews();
        ReadDatabaseTask task = new ReadDatabaseTask();
        // Started after addDefaultFragment, so the map and district tab that onPostExecute checks
        // are already set.
        task.execute(1);

        // restoreState and saveState have empty bodies, so sortType starts again at 0 after the
        // activity is recreated.
        restoreState(savedInstanceState);

        logForOnview(getIntent());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_company_list, menu);
        // Item 0 is matched as common_item and opens the map; item 1 is matched as common_item2
        // and runs the add action.
        menu.getItem(0).setIcon(R.drawable.icon_nav_map);
        menu.getItem(1).setIcon(R.drawable.icon_nav_tj);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.common_item:
                onMapMenuSelected();
                break;

            case R.id.common_item2:
                onAddMenuClicked();
                break;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initViews() {
        findViewById(R.id.search_linearLayout).setOnClickListener(this);
        findViewById(R.id.sort_imageView).setOnClickListener(this);

        TextView tipTV = (TextView) findViewById(R.id.searchtip_textView);
        tipTV.setText(R.string.company_secondhouse_list_search_tip);

        // The title is set here rather than directly in onCreate, after the search views are
        // wired.
        setTheTitle();
    }

    public abstract void setTheTitle();

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveState(outState);
    }

    private void restoreState(Bundle savedInstanceState) {

    }

    private void saveState(Bundle outState) {

    }

    @Override
    public void onLocationGet(AMapLocation aMapLocation) {
        super.onLocationGet(aMapLocation);
        if (filterTabMap != null && districtConditionTab != null) {
            DistrictFilterWindow districtFilterWindow = (DistrictFilterWindow) filterTabMap.get(districtConditionTab);
            districtFilterWindow.setNeighborEnable(true);
        }
    }


    /**
     * Each of the four blocks creates a tab and its window, binds the window to the tab, and sets
     * this activity as its listener. The tabs are listed in bar order (district, house type,
     * price, more), since the HashMap keeps none. Each logging hook fires once per tab at build
     * time.
     */
    private void addDefaultFragment() {
        filterTabMap = new HashMap<>();
        List<BaseFilterbarTab> mainTabTitles = new ArrayList<>();

        districtConditionTab = initDistrictTab();
        BaseFilterbarWindow disFilter = initDistrictWin();
        disFilter.setBinedTab(districtConditionTab);
        disFilter.setActionListener(this);
        filterTabMap.put(districtConditionTab, disFilter);
        mainTabTitles.add(districtConditionTab);
        logForDistrict(districtConditionTab);

        housetypeConditionTab = initHouseTypeTab();
        BaseFilterbarWindow houseTypeFilter = initHouseTypeWin();
        houseTypeFilter.setBinedTab(housetypeConditionTab);
        houseTypeFilter.setActionListener(this);
        filterTabMap.put(housetypeConditionTab, houseTypeFilter);
        mainTabTitles.add(housetypeConditionTab);
        logForHousetype(housetypeConditionTab);

        priceConditionTab = initPriceTab();
        BaseFilterbarWindow priceFilter = initPriceWin();
        priceFilter.setBinedTab(priceConditionTab);
        priceFilter.setActionListener(this);
        filterTabMap.put(priceConditionTab, priceFilter);
        mainTabTitles.add(priceConditionTab);
        logForPrice(priceConditionTab);

        moreConditionTab = initMoreTab();
        BaseFilterbarWindow moreFilter = initMoreWin();
        moreFilter.setBinedTab(moreConditionTab);
        moreFilter.setActionListener(this);
        filterTabMap.put(moreConditionTab, moreFilter);
        mainTabTitles.add(moreConditionTab);
        logForMore(moreConditionTab);

        filterbarFragment = new CommonFilterbarFragment();
        // The map links each tab to its window, and the list supplies the display order.
        filterbarFragment.setMainTabMap(filterTabMap, mainTabTitles);

        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();

        trans.replace(R.id.filterbar_framelayout, filterbarFragment);

        secondhouseFragment = initListFragment();
        trans.replace(R.id.houses_framelayout, secondhouseFragment);

        // One transaction places both the filter bar and the list fragment.
        trans.commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_linearLayout:
                logForSearch();
                onSearchBtnClicked();
                break;

            case R.id.sort_imageView:
                logForSort();
                showSortDialog();
                break;

            default:
                break;
        }

    }

    public void showSortDialog() {
        SelectItemsListRecyclerViewDialog dialog = new SelectItemsListRecyclerViewDialog(this, getSortItems(), sortType,
        new SelectItemsListRecyclerViewDialog.DataChangedListener() {

            // The stored index is position, while the server gets position + 1. For example, the
            // first row sends sort=1 and stores 0.
            @Override
            public void onDateChanged(String year, int position) {

                Map<String, Object> paramMap = new HashMap<>();

                paramMap.put("sort", position + 1);

                sortType = position;

                // Goes through refreshList rather than the fragment directly, so a subclass that
                // overrides refreshList also changes sort handling.
                refreshList(paramMap);
            }

        });

        dialog.setSelected(true);
        dialog.show();
    }

    @Override
    public void confirmAction(BaseFilterbarWindow window, Map<String, Object> paramMap) {
        // The tab shows the window's summary before the list reloads.
        window.getBinedTab().updateTitle(window.getShowTitle());

        // Coordinates are added only when a fix exists, as strings: a latitude of 31.25 is sent as
        // "31.25". They are written into the window's own map before the refresh.
        if (getLastLocation() != null) {
            paramMap.put("latitude", "" + getLastLocation().getLatitude());
            paramMap.put("longitude", "" + getLastLocation().getLongitude());
        }

        refreshList(paramMap);
    }

    @Override
    public void cancelAction(BaseFilterbarWindow window, Map<String, Object> paramMap) {

    }

    @Subscribe(tags = @Tag("refresh_list_for_genjin_ed"),
               thread = EventThread.MAIN_THREAD)
    public void listRefresh(NullModel model) {
        if (secondhouseFragment != null) {
            secondhouseFragment.loadHomePage();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    public BaseFilterbarTab initDistrictTab() {
        return new CommonFilterbarTab(this, getString(R.string.company_secondhouse_filterbar_tab_district_title));
    }

    public BaseFilterbarTab initPriceTab() {
        return new CommonFilterbarTab(this, getString(R.string.company_secondhouse_filterbar_tab_price_title));
    }

    public BaseFilterbarTab initHouseTypeTab() {
        return new CommonFilterbarTab(this, getString(R.string.company_secondhouse_filterbar_tab_layout_title));
    }

    public BaseFilterbarTab initMoreTab() {
        return new CommonFilterbarTab(this, getString(R.string.company_secondhouse_filterbar_tab_more_title));
    }

    public BaseFilterbarWindow initDistrictWin() {
        // Unlike the client screen, this district window is not told to hide the neighbor option;
        // onLocationGet turns it on later.
        DistrictFilterWindow districtFilterWindow = new DistrictFilterWindow(this);
        return districtFilterWindow;
    }

    public abstract BaseFilterbarWindow initHouseTypeWin();

    public abstract BaseFilterbarWindow initPriceWin();

    public abstract BaseFilterbarWindow initMoreWin();

    /**
     * The single route from sort and filter actions to the list fragment; it assumes
     * addDefaultFragment has already set the fragment.
     */
    public void refreshList(Map<String, Object> paramMap) {
        secondhouseFragment.refreshList(paramMap);
    }

    public List<String> getSortItems() {
        // The entries come from sortCompanySecondHousesItems; a row's index there is the sortType
        // that gets stored.
        String[] array = getResources().getStringArray(R.array.sortCompanySecondHousesItems);
        List<String> result = new ArrayList<>();
        for (int i = 0; i < array.length; i++) {
            result.add(array[i]);
        }

        return result;
    }

    public int getSortType() {
        return sortType;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    /**
     * Loads the district data for the current broker and city off the main thread and hands it to
     * the district window once loading finishes.
     */
    public class ReadDatabaseTask extends AsyncTask<Integer, Integer, SelectBarDistrictsData> {
        @Override
        protected SelectBarDistrictsData doInBackground(Integer... params) {
            SelectBarDistrictsData districtsData = DistrictDataLoader.getInstance(AbsCompanyHouseActivity.this).load(
                                                       UserSession.getBrokerId(), UserSession.getCityId(),
                                                       1);
            return districtsData;
        }

        @Override
        protected void onPostExecute(SelectBarDistrictsData result) {
            // If the result is null, the window keeps what it had. Otherwise the data is set and
            // then the window is reset with that same data.
            if (filterTabMap != null && districtConditionTab != null && result != null) {
                ((DistrictFilterWindow) filterTabMap.get(districtConditionTab)).setMainData(result);
                ((DistrictFilterWindow) filterTabMap.get(districtConditionTab)).resetAction(result);
            }
        }
    }

}
