/*
 * Base screen for a company client list: a filter bar with four tabs (district, house type, price,
 * more) sits above a list fragment that subclasses provide. onCreate builds each tab with its
 * filter window and commits both fragments. It then starts a background task that loads district
 * data and feeds it into the district window. Confirmed filters and sort choices become parameter
 * maps passed to the list fragment's refreshList, and an RxBus event reloads the list's home page.
 * Subclasses supply the title, the list fragment, three of the filter windows, the add and search
 * actions, and the logging hooks.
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

import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.AppBarActivity;
import com.rentafen.android.gatherer.base.UserSession;
import com.rentafen.android.gatherer.db.dao.DistrictDataLoader;
import com.rentafen.android.gatherer.http.data.SelectBarDistrictsData;
import com.rentafen.android.gatherer.module.renthouse.fragment.AbsCompanyClientFragment;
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

public abstract class AbsCompanyClientActivity extends AppBarActivity implements View.OnClickListener, BaseFilterbarWindow.FilterbarActionListener {

    /**
     * Maps each tab to the window bound to it; ReadDatabaseTask finds the district window through
     * this map.
     */
    private Map<BaseFilterbarTab, BaseFilterbarWindow> filterTabMap;
    private BaseFilterbarTab districtConditionTab;
    private BaseFilterbarTab moreConditionTab;
    private BaseFilterbarTab housetypeConditionTab;
    private BaseFilterbarTab priceConditionTab;

    private CommonFilterbarFragment filterbarFragment;
    private AbsCompanyClientFragment secondClientFragment;

    /**
     * Zero-based index of the chosen entry in getSortItems. The sort dialog opens with it
     * preselected, and the server receives it plus one.
     */
    private int sortType = 0;

    public abstract void onAddMenuClicked();

    public abstract void onSearchBtnClicked();

    public abstract void setTheTitle();

    public abstract AbsCompanyClientFragment initListFragment();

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
        // Must run before the task below, because onPostExecute reads filterTabMap and
        // districtConditionTab and does nothing while they are null.
        addDefaultFragment();
        initViews();
        ReadDatabaseTask task = new ReadDatabaseTask();
        task.execute(1);

        // restoreState has an empty body, so sortType starts again at 0 after the activity is
        // recreated.
        restoreState(savedInstanceState);

        logForOnview(getIntent());
        setTheTitle();

        // Subscribes listRefresh to the bus; onDestroy unregisters it.
        RxBus.get().register(this);

    }

    private void initViews() {
        findViewById(R.id.search_linearLayout).setOnClickListener(this);
        findViewById(R.id.sort_imageView).setOnClickListener(this);

        TextView tipTV = (TextView) findViewById(R.id.searchtip_textView);
        tipTV.setText(R.string.company_secondclient_list_search_tip);
    }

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
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_single_more_menu, menu);
        // Replaces the icon of the menu's first item, the one matched as common_item in
        // onOptionsItemSelected.
        menu.getItem(0).setIcon(R.drawable.icon_nav_tj);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.common_item:
                onAddMenuClicked();
                break;

            default:
                break;
        }
        // super is called for every item, including the handled add item.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each of the four blocks creates a tab and its window, binds the window to the tab, and sets
     * this activity as its listener so that confirmAction and cancelAction arrive here. Each
     * logging hook fires once per tab while the bar is being built.
     */
    private void addDefaultFragment() {
        filterTabMap = new HashMap<>();
        List<BaseFilterbarTab> mainTabTitles = new ArrayList<>();

        districtConditionTab = initDistrictTab();
        BaseFilterbarWindow disFilter = initDistrictWin();
        disFilter.setBinedTab(districtConditionTab);
        disFilter.setActionListener(this);
        filterTabMap.put(districtConditionTab, disFilter);
        // The order of adds to mainTabTitles sets the order in the bar: district, house type,
        // price, more. The HashMap keeps no order of its own.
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
        filterbarFragment.setMainTabMap(filterTabMap, mainTabTitles);

        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();

        trans.replace(R.id.filterbar_framelayout, filterbarFragment);

        secondClientFragment = initListFragment();
        // The list fragment comes from the subclass and is kept so that sort, filter and bus
        // events can refresh it.
        trans.replace(R.id.houses_framelayout, secondClientFragment);

        // One transaction fills both containers, the filter bar and the list.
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

    private void showSortDialog() {
        SelectItemsListRecyclerViewDialog dialog = new SelectItemsListRecyclerViewDialog(this, getSortItems(), sortType,
        new SelectItemsListRecyclerViewDialog.DataChangedListener() {

            @Override
            public void onDateChanged(String year, int position) {

                Map<String, Object> paramMap = new HashMap<>();

                // The map passed to refreshList carries only this sort key.
                paramMap.put("sort", position + 1);

                sortType = position;

                secondClientFragment.refreshList(paramMap);
            }

        });

        dialog.setSelected(true);
        dialog.show();
    }

    @Override
    public void confirmAction(BaseFilterbarWindow window, Map<String, Object> paramMap) {
        // The tab title is changed to the window's summary before the list reloads with the
        // window's parameters.
        window.getBinedTab().updateTitle(window.getShowTitle());
        secondClientFragment.refreshList(paramMap);

    }

    /**
     * Cancelling leaves both the tab title and the list as they were.
     */
    @Override
    public void cancelAction(BaseFilterbarWindow window, Map<String, Object> paramMap) {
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
        DistrictFilterWindow districtFilterWindow = new DistrictFilterWindow(this);
        // The client list's district window leaves the neighbor option off.
        districtFilterWindow.setNeedNeighbor(false);

        return districtFilterWindow;
    }

    public abstract BaseFilterbarWindow initHouseTypeWin();

    public abstract BaseFilterbarWindow initPriceWin();

    public abstract BaseFilterbarWindow initMoreWin();

    /**
     * Copies the sortCompanySecondClientsItems string array into a list for the dialog; a row's
     * index there is the sortType that gets stored.
     */
    public List<String> getSortItems() {
        String[] array = getResources().getStringArray(R.array.sortCompanySecondClientsItems);
        List<String> result = new ArrayList<>();
        for (int i = 0; i < array.length; i++) {
            result.add(array[i]);
        }

        return result;
    }

    /**
     * Runs on the main thread when an event with this tag is posted, and reloads the list from its
     * home page. It skips the reload if initListFragment returned null.
     */
    @Subscribe(tags = @Tag("refresh_list_for_genjin_ed"),
               thread = EventThread.MAIN_THREAD)
    public void listRefresh(NullModel model) {
        if (secondClientFragment != null) {
            secondClientFragment.loadHomePage();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    /**
     * Loads district data for the current broker and city through DistrictDataLoader off the main
     * thread, then fills the district filter window on the main thread.
     */
    public class ReadDatabaseTask extends AsyncTask<Integer, Integer, SelectBarDistrictsData> {
        @Override
        protected SelectBarDistrictsData doInBackground(Integer... params) {
            SelectBarDistrictsData districtsData = DistrictDataLoader.getInstance(AbsCompanyClientActivity.this).load(
                                                       UserSession.getBrokerId(), UserSession.getCityId(),
                                                       1);
            return districtsData;
        }

        @Override
        protected void onPostExecute(SelectBarDistrictsData result) {
            // A null result leaves the district window without data. Otherwise the data is set
            // first and then the window is reset with it.
            if (filterTabMap != null && districtConditionTab != null && result != null) {
                ((DistrictFilterWindow) filterTabMap.get(districtConditionTab)).setMainData(result);
                ((DistrictFilterWindow) filterTabMap.get(districtConditionTab)).resetAction(result);
            }
        }
    }

}
