/*
 * Shows a filterable list of company houses. Four filter tabs (district, layout, price, more),
 * each bound to a popup window, sit in a filter-bar fragment above a list fragment. Every filter
 * or sort choice becomes a parameter map passed to the list fragment's applyFilters. Subclasses
 * supply the price, layout and more windows, the list fragment, the tab setup and the search, map,
 * trend and sort actions. District data is read from the local database on a background task and
 * pushed into the district window when ready, and an event-bus subscription reloads the list's
 * first page.
 */
package com.rentafen.workbench.module.renthouse.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.rentafen.android.framework.base.AppUserUtil;
import com.rentafen.android.framework.base.activity.LocationAppBarActivity;
import com.rentafen.android.framework.database.helper.DatabaseHelper;
import com.rentafen.android.framework.http.data.SelectBarDistrictsData;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.secondhandhouse.fragment.AbsCompanyhouseListFragment;
import com.rentafen.workbench.module.secondhandhouse.fragment.filterbar.BaseFilterbarTab;
import com.rentafen.workbench.module.secondhandhouse.fragment.filterbar.BaseFilterbarWindow;
import com.rentafen.workbench.module.secondhandhouse.fragment.filterbar.CommonFilterbarFragment;
import com.rentafen.workbench.module.secondhandhouse.fragment.filterbar.CommonFilterbarTab;
import com.rentafen.workbench.module.secondhandhouse.fragment.filterbar.DistrictFilterWindow;
import com.rentafen.workbench.module.task.model.NullModel;
import com.rentafen.workbench.view.dialog.SelectItemsListRecyclerViewDialog;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as click listener for the search bar and sort icon, and as action listener of all four
 * filter windows, so every filter result comes back through onFilterResult.
 */
public abstract class AbsCompanyHouseActivity extends LocationAppBarActivity implements View.OnClickListener, BaseFilterbarWindow.FilterbarActionListener {

    protected TextView searchPromptView;
    /**
     * True when the intent extra is_from_search is set; it then hides the search bar, shows
     * searchPromptView and leaves the options menu empty.
     */
    protected boolean fromSearch;
    /**
     * Read with titleForSearch from intent extras for subclasses; both stay null when the extras
     * are absent.
     */
    protected String keywords;
    protected String titleForSearch;

    private CommonFilterbarFragment filterbarFragment;
    private AbsCompanyhouseListFragment listFragment;
    /**
     * Maps each tab instance to its popup window; filled once in initFilterbars and shared with
     * the filter-bar fragment, the location callback and the district loader.
     */
    private Map<BaseFilterbarTab, BaseFilterbarWindow> filterWindows;

    private BaseFilterbarTab districtTab;
    private BaseFilterbarTab priceTab;
    private BaseFilterbarTab layoutTab;
    private BaseFilterbarTab moreTab;

    /**
     * Zero-based position of the chosen item in getSortItems, preselected whenever the sort dialog
     * opens.
     */
    private int sortIndex = 0;

    public abstract void setupDistrictTab(BaseFilterbarTab districtTab);

    public abstract void setupPriceTab(BaseFilterbarTab priceTab);

    public abstract void setupLayoutTab(BaseFilterbarTab layoutTab);

    public abstract void setupMoreTab(BaseFilterbarTab moreTab);

    public abstract AbsCompanyhouseListFragment createListFragment();

    public abstract void handleIntent(Intent intent);

    public abstract void initSearchBar();

    public abstract void openSearchPage();

    public abstract void openMapPage();

    public abstract void openTrendPage();

    public abstract void onSearchBarClicked();

    public abstract void onSortClicked();

    public abstract void onMenuItemAction();

    /**
     * Controls whether the second options-menu item (the trend entry) is shown; subclasses
     * override it to hide that item.
     */
    protected boolean isTrendMenuVisible() {
        return true;
    }

    /**
     * The layout must be set before initViews looks up views, and restoreState and handleIntent
     * run last so they see the filter bar and list fragment already created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_secondhouse);
        // Registered here and unregistered in onDestroy, so listRefresh receives events only while
        // the activity lives.
        RxBus.get().register(this);
        // Must come before initViews, which reads fromSearch.
        readIntentExtras();

        initViews();

        // Started after initViews so that filterWindows and districtTab exist by the time
        // onPostExecute runs.
        new ReadDatabaseTask().execute(1);

        restoreState(savedInstanceState);

        // 默认打开时也需要处理Intent
        handleIntent(getIntent());
    }

    /**
     * Missing extras leave fromSearch false and the two strings null.
     */
    private void readIntentExtras() {
        fromSearch = getIntent().getBooleanExtra("is_from_search", false);
        titleForSearch = getIntent().getStringExtra("title_for_search");
        keywords = getIntent().getStringExtra("keywords");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // In search mode nothing is inflated, so no menu items appear, though returning true still
        // keeps the menu enabled.
        if (fromSearch) {
            return true;
        }
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_company_list, menu);
        // Icons are assigned by position: the first item gets the map icon and the second the
        // trend icon, whose visibility comes from isTrendMenuVisible.
        menu.getItem(0).setIcon(R.drawable.icon_nav_map);
        MenuItem genjinMenuItem = menu.getItem(1);
        genjinMenuItem.setIcon(R.drawable.icon_nav_tj);
        genjinMenuItem.setVisible(isTrendMenuVisible());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.common_item) {
            openMapPage();
        } else if (itemId == R.id.common_item2) {
            openTrendPage();
        }
        // The superclass still receives every item after the map or trend action has run.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Wires the click listeners, then calls initSearchBar before initFilterbars, which also
     * creates the list fragment.
     */
    private void initViews() {

        searchPromptView = (TextView) findViewById(R.id.tv_search_prompt);
        findViewById(R.id.search_linearLayout)
                .setOnClickListener(this);
        findViewById(R.id.sort_imageView)
                .setOnClickListener(this);

        TextView searchTip = (TextView) findViewById(R.id.searchtip_textView);
        searchTip.setText(R.string.company_secondhouse_list_search_tip);

        initSearchBar();
        initFilterbars();

        // Search mode swaps the clickable search bar for a static prompt that subclasses fill
        // through setSearchPrompt.
        if (fromSearch) {
            searchPromptView.setVisibility(View.VISIBLE);
            findViewById(R.id.search_linearLayout).setVisibility(View.GONE);
        }
    }

    /**
     * Works only after initViews has bound searchPromptView.
     */
    public void setSearchPrompt(String prompt) {
        searchPromptView.setText(prompt);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        saveState(outState);
    }

    @Override
    public void onLocationGet(AMapLocation location) {
        super.onLocationGet(location);
        if (filterWindows != null && districtTab != null) {
            ((DistrictFilterWindow) filterWindows.get(districtTab)).setMultiSelect(true);
        }
    }

    /**
     * Tabs go into the list in the order district, layout, price, more, and that order is handed
     * to the filter bar. Each window gets its tab and this activity as listener before the
     * subclass setup hook runs for that tab.
     */
    private void initFilterbars() {
        filterWindows = new HashMap<>();
        List<BaseFilterbarTab> tabs = new ArrayList<>();

        // district
        districtTab = createDistrictTab();
        BaseFilterbarWindow districtWindow = createDistrictWindow();
        districtWindow.setTab(districtTab);
        districtWindow.setActionListener(this);

        filterWindows.put(districtTab, districtWindow);
        tabs.add(districtTab);
        setupDistrictTab(districtTab);

        // layout
        layoutTab = createLayoutTab();
        BaseFilterbarWindow layoutWindow = createLayoutWindow();
        layoutWindow.setTab(layoutTab);
        layoutWindow.setActionListener(this);

        filterWindows.put(layoutTab, layoutWindow);
        tabs.add(layoutTab);
        setupLayoutTab(layoutTab);

        // price
        priceTab = createPriceTab();
        BaseFilterbarWindow priceWindow = createPriceWindow();
        priceWindow.setTab(priceTab);
        priceWindow.setActionListener(this);

        filterWindows.put(priceTab, priceWindow);
        tabs.add(priceTab);
        setupPriceTab(priceTab);

        // more
        moreTab = createMoreTab();
        BaseFilterbarWindow moreWindow = createMoreWindow();
        moreWindow.setTab(moreTab);
        moreWindow.setActionListener(this);

        filterWindows.put(moreTab, moreWindow);
        tabs.add(moreTab);
        setupMoreTab(moreTab);

        // filterbar
        filterbarFragment = new CommonFilterbarFragment();
        // The fragment receives the same map instance, so windows are found by tab identity.
        filterbarFragment.setTabsAndWindows(filterWindows, tabs);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.filterbar_framelayout, filterbarFragment);

        // refreshList dereferences listFragment, so filtering and sorting need this call to have
        // run first.
        listFragment = createListFragment();
        ft.replace(R.id.houses_framelayout, listFragment);

        // Both fragments are placed in one transaction that replaces whatever fills the two
        // containers.
        ft.commit();
    }

    @Override
    public void onClick(View v) {
        // Reports the click to the analytics agent before any handling.
        WmdaAgent.onViewClick(v);
        int id = v.getId();
        // For both the search bar and the sort icon, the subclass hook runs before the page or
        // dialog opens.
        if (id == R.id.search_linearLayout) {
            onSearchBarClicked();
            openSearchPage();
        } else if (id == R.id.sort_imageView) {
            onSortClicked();
            showSortDialog();
        }
    }

    /**
     * Opens a single-choice list of getSortItems with sortIndex preselected. A choice sends a map
     * holding only sort, as a one-based position: picking the third item (index 2) stores 2 in
     * sortIndex and sends sort 3.
     */
    public void showSortDialog() {
        final SelectItemsListRecyclerViewDialog dialog = new SelectItemsListRecyclerViewDialog(this, getSortItems(), sortIndex, new SelectItemsListRecyclerViewDialog.DataChangedListener() {
            @Override
            public void onItemChanged(String currentValue, int index) {
                Map<String, Object> map = new HashMap<>();
                map.put("sort", index + 1);
                sortIndex = index;
                refreshList(map);
            }
        });
        dialog.setSelectionEnabled(true);
        dialog.show();
    }

    /**
     * The tab title is updated first from the window's summary. Coordinates are added only when
     * the params contain near and a location is known. The caller's map is changed in place, and
     * without a location near is passed on with no coordinates.
     */
    @Override
    public void onFilterResult(BaseFilterbarWindow window, Map<String, Object> params) {
        window.getTab().updateTitle(window.getShowTitle());
        if (getLastLocation() != null) {
            if (params.containsKey("near")) {
                // Latitude and longitude are sent as text, made by appending an empty string.
                params.put("latitude", getLastLocation().getLatitude() + "");
                params.put("longitude", getLastLocation().getLongitude() + "");
            }
        }
        // 刷新房源信息
        refreshList(params);
    }

    /**
     * Delivered on the main thread; the null check covers an event that arrives before
     * listFragment is set.
     */
    @Subscribe(tags = {@Tag("refresh_list_for_genjin_ed")}, thread = EventThread.MAIN_THREAD)
    public void listRefresh(NullModel nullModel) {
        if (this.listFragment != null) {
            this.listFragment.loadFirstPage();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    /**
     * Requires listFragment, which is created in initFilterbars; the params map goes straight to
     * applyFilters.
     */
    public void refreshList(Map<String, Object> params) {
        listFragment.applyFilters(params);
    }

    /**
     * Copies the resource array in order, so each list position matches sortIndex and the sort
     * value sent is that position plus one.
     */
    public List<String> getSortItems() {
        String[] sortItems = getResources().getStringArray(R.array.sortCompanySecondHousesItems);
        List<String> sortList = new ArrayList<String>();

        for (int i = 0; i < sortItems.length; i++) {
            sortList.add(sortItems[i]);
        }
        return sortList;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    /**
     * Only changes the preselected item of the next sort dialog; the list is not refreshed.
     */
    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    /**
     * Each default tab is a CommonFilterbarTab titled from a string resource; subclasses may
     * override these factories.
     */
    public BaseFilterbarTab createDistrictTab() {
        return new CommonFilterbarTab(this, getString(R.string.company_secondhouse_filterbar_tab_district_title));
    }

    public BaseFilterbarTab createPriceTab() {
        return new CommonFilterbarTab(this, getString(R.string.company_secondhouse_filterbar_tab_price_title));
    }

    public BaseFilterbarTab createLayoutTab() {
        return new CommonFilterbarTab(this, getString(R.string.company_secondhouse_filterbar_tab_layout_title));
    }

    public BaseFilterbarTab createMoreTab() {
        return new CommonFilterbarTab(this, getString(R.string.company_secondhouse_filterbar_tab_more_title));
    }

    /**
     * onLocationGet and ReadDatabaseTask cast the district window to DistrictFilterWindow, so an
     * override must return that type.
     */
    public BaseFilterbarWindow createDistrictWindow() {
        return new DistrictFilterWindow(this);
    }

    public abstract BaseFilterbarWindow createPriceWindow();

    public abstract BaseFilterbarWindow createLayoutWindow();

    public abstract BaseFilterbarWindow createMoreWindow();

    private void saveState(Bundle outState) {
    }

    private void restoreState(Bundle savedInstanceState) {
    }

    /**
     * Reads district blocks on a background thread and hands them to the district window on the
     * main thread in onPostExecute.
     */
    public class ReadDatabaseTask extends AsyncTask<Integer, Integer, SelectBarDistrictsData> {
        @Override
        protected SelectBarDistrictsData doInBackground(Integer... params) {
            return queryDistricts(params);
        }

        protected SelectBarDistrictsData queryDistricts(Integer... params) {
            // The query is keyed by the current account and city ids, read at the time the task
            // runs.
            return DatabaseHelper.getInstance(AbsCompanyHouseActivity.this).getBlocks(AppUserUtil.getAccountId(), AppUserUtil.getCityId(), 1);
        }

        @Override
        protected void onPostExecute(SelectBarDistrictsData result) {
            applyDistricts(result);
        }

        protected void applyDistricts(SelectBarDistrictsData districts) {
            // A null result, or fields not yet set, leaves the district window as it was.
            // Otherwise the data is stored first, then the shown districts are refreshed from it.
            if (filterWindows != null && districtTab != null && districts != null) {
                ((DistrictFilterWindow) filterWindows.get(districtTab)).setDistrictsData(districts);
                ((DistrictFilterWindow) filterWindows.get(districtTab)).updateDistricts(districts);
            }
        }
    }
}
