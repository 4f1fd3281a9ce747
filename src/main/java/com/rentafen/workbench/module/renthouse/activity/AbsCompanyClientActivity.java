/*
 * Base screen for a filterable, sortable client list whose content and most behaviour come from
 * subclasses. onCreate builds four tab-and-window pairs (district, layout, price, more) and places
 * the filter bar and the list fragment. It then starts a background read of district data, hands
 * the launching intent to the subclass, loads data, and registers for bus refresh events. Filter
 * windows report back through onFilterResult and the sort dialog through its listener; both pass
 * parameter maps to the list fragment's applyFilter. The bus registration made at the end of
 * onCreate is removed in onDestroy.
 */
package com.rentafen.workbench.module.renthouse.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.rentafen.android.framework.base.AppUserUtil;
import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.android.framework.database.helper.DatabaseHelper;
import com.rentafen.android.framework.http.data.SelectBarDistrictsData;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.renthouse.fragment.AbsCompanyClientFragment;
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

public abstract class AbsCompanyClientActivity extends AppBarActivity implements View.OnClickListener, BaseFilterbarWindow.FilterbarActionListener {

    private CommonFilterbarFragment filterbarFragment;
    /**
     * The list fragment from createHouseFragment; every filter and sort map and every bus refresh
     * goes to it.
     */
    private AbsCompanyClientFragment houseFragment;
    /**
     * Each tab maps to the window it opens; the district window is later fetched by districtTab to
     * receive the database data.
     */
    private Map<BaseFilterbarTab, BaseFilterbarWindow> filterbarWindows;

    /**
     * Index of the last chosen sort item, preselected when the dialog reopens; it starts at the
     * first item.
     */
    private int sortIndex = 0;

    private BaseFilterbarTab districtTab;
    private BaseFilterbarTab layoutTab;
    private BaseFilterbarTab priceTab;
    private BaseFilterbarTab moreTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_secondhouse);
        initFilterbars();
        initViews();
        // Runs after initFilterbars because the result is applied to the district window stored in
        // filterbarWindows; if the map or tab were null, the data would be dropped.
        new ReadDatabaseTask().execute(1);
        restoreState(savedInstanceState);
        handleIntent(this.getIntent());
        // loadData runs after handleIntent, so any state handleIntent sets from the intent is
        // already in place.
        loadData();

        // Registered last; the unregister call in onDestroy pairs with this one.
        RxBus.get().register(this);
    }

    private void initViews() {
        initSearchBar();
        findViewById(R.id.search_linearLayout).setOnClickListener(this);
        findViewById(R.id.sort_imageView).setOnClickListener(this);

        ((TextView) findViewById(R.id.searchtip_textView)).setText(R.string.company_secondclient_list_search_tip);
    }

    //状态保存

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveState(outState);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.common_single_more_menu, menu);
        // Assumes the inflated menu has at least one item.
        MenuItem item = menu.getItem(0);//此处有一个item，因此只取第一个
        item.setIcon(R.drawable.icon_nav_tj);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.common_item) {
            onMenuItemAction();
        }
        // Whether or not the item was handled, the click still goes to the superclass, and its
        // return value is used.
        return super.onOptionsItemSelected(item);
    }

    //可以让子类创建windows和fragment

    private void initFilterbars() {

        // Each of the four tabs follows the same steps: create the tab and window, link the window
        // to its tab, route its results here, store the pair, add the tab in display order, then
        // call the subclass setup hook.
        filterbarWindows = new HashMap<>();
        List<BaseFilterbarTab> tabs = new ArrayList<>();
        BaseFilterbarWindow tempWindow = null;
        districtTab = createDistrictTab();
        tempWindow = createDistrictWindow();
        tempWindow.setTab(districtTab);
        tempWindow.setActionListener(this);
        // Windows are keyed by their tab. onFilterResult goes the other way through
        // window.getTab().
        filterbarWindows.put(districtTab, tempWindow);
        tabs.add(districtTab);
        // The setup hook runs only after the window is linked and stored, so it sees a tab already
        // paired with its window.
        setupDistrictTab(districtTab);

        layoutTab = createLayoutTab();
        tempWindow = createLayoutWindow();
        tempWindow.setTab(layoutTab);
        tempWindow.setActionListener(this);
        filterbarWindows.put(layoutTab, tempWindow);
        tabs.add(layoutTab);
        setupLayoutTab(layoutTab);

        priceTab = createPriceTab();
        tempWindow = createPriceWindow();
        tempWindow.setTab(priceTab);
        tempWindow.setActionListener(this);
        filterbarWindows.put(priceTab, tempWindow);
        tabs.add(priceTab);
        setupPriceTab(priceTab);

        moreTab = createMoreTab();
        tempWindow = createMoreWindow();
        tempWindow.setTab(moreTab);
        tempWindow.setActionListener(this);
        filterbarWindows.put(moreTab, tempWindow);
        tabs.add(moreTab);
        setupMoreTab(moreTab);

        // The list fixes tab order as district, layout, price, more; the map gives each tab's
        // window.
        filterbarFragment = new CommonFilterbarFragment();
        filterbarFragment.setTabsAndWindows(filterbarWindows, tabs);

        // Both fragments are placed in one transaction, and createHouseFragment is called only
        // here.
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.filterbar_framelayout, filterbarFragment);

        houseFragment = createHouseFragment();
        transaction.replace(R.id.houses_framelayout, houseFragment);
        transaction.commit();

    }

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        int viewId = v.getId();
        if (viewId == R.id.search_linearLayout) {
            // Subclass hooks run before the search page opens or the sort dialog shows.
            onSearchBarClicked();
            openSearchPage();
        } else if (viewId == R.id.sort_imageView) {
            onSortClicked();
            showSortDialog();
        }
    }

    private void showSortDialog() {
        SelectItemsListRecyclerViewDialog mSelectItemsListRecyclerViewDialog = new SelectItemsListRecyclerViewDialog(this, getSortItems(), sortIndex, new SelectItemsListRecyclerViewDialog.DataChangedListener() {
            @Override
            public void onItemChanged(String item, int index) {
                Map<String, Object> sortParams = new HashMap<String, Object>();
                // The server sort value is the item index plus one: picking the third item (index
                // 2) sends sort 3. Only the sort key is in this map.
                sortParams.put("sort", index + 1);
                // Remembered so that the next dialog opens with this item selected.
                sortIndex = index;
                houseFragment.applyFilter(sortParams);
            }
        });
        mSelectItemsListRecyclerViewDialog.setSelectionEnabled(true);
        mSelectItemsListRecyclerViewDialog.show();
    }

    @Override
    public void onFilterResult(BaseFilterbarWindow window, Map<String, Object> params) {
        // Window to tab is the reverse of the filterbarWindows lookup; the tab title is set to the
        // window's chosen title before the list is filtered.
        BaseFilterbarTab tab = window.getTab();
        tab.updateTitle(window.getShowTitle());
        houseFragment.applyFilter(params);
    }

    public List<String> getSortItems() {
        // The order of the resource array is the order of indices behind sortIndex and the sent
        // sort value.
        String[] items = getResources().getStringArray(R.array.sortCompanySecondClientsItems);
        List<String> dataList = new ArrayList<>();
        for (int i = 0; i < items.length; i++) {
            dataList.add(items[i]);
        }

        return dataList;
    }

    /**
     * Any bus post with this tag, delivered on the main thread, reloads the list from its first
     * page.
     */
    @Subscribe(tags = {@Tag("refresh_list_for_genjin_ed")}, thread = EventThread.MAIN_THREAD)
    public void listRefresh(NullModel model) {

        if (houseFragment != null) {
            houseFragment.loadFirstPage();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    public class ReadDatabaseTask extends AsyncTask<Integer, Void, SelectBarDistrictsData> {

        @Override
        protected SelectBarDistrictsData doInBackground(Integer... state) {
            return loadDistrictData(state);
        }

        @Override
        protected void onPostExecute(SelectBarDistrictsData result) {
            applyDistrictData(result);
        }

        protected SelectBarDistrictsData loadDistrictData(Integer... state) {
            // Reads blocks for the current account and city, with a fixed last argument of 1.
            return DatabaseHelper.getInstance(AbsCompanyClientActivity.this).getBlocks(AppUserUtil.getAccountId(), AppUserUtil.getCityId(), 1);
        }

        protected void applyDistrictData(SelectBarDistrictsData result) {

            // A null result, or a filter bar that is not yet built, leaves the district window
            // unchanged.
            if (filterbarWindows != null && districtTab != null && result != null) {
                ((DistrictFilterWindow) filterbarWindows.get(districtTab)).setDistrictsData(result);
                ((DistrictFilterWindow) filterbarWindows.get(districtTab)).updateDistricts(result);
            }
        }
    }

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
     * applyDistrictData casts the district window to DistrictFilterWindow, so an override of this
     * method must return that type.
     */
    public BaseFilterbarWindow createDistrictWindow() {
        DistrictFilterWindow window = new DistrictFilterWindow(this);
        window.setNearbyEnabled(false);
        return window;
    }

    private void saveState(Bundle outState) {
    }

    private void restoreState(Bundle savedInstanceState) {
    }

    //让继承的类具体实现tab

    public abstract void setupDistrictTab(BaseFilterbarTab districtTab);

    public abstract void setupLayoutTab(BaseFilterbarTab layoutTab);

    public abstract void setupPriceTab(BaseFilterbarTab priceTab);

    public abstract void setupMoreTab(BaseFilterbarTab moreTab);

    /**
     * Called once from onCreate with the launching intent, after the filter bar and views are set
     * up.
     */
    public abstract void handleIntent(Intent intent);

    /**
     * Called once inside initFilterbars; the returned fragment receives every filter and sort map.
     */
    public abstract AbsCompanyClientFragment createHouseFragment();

    /**
     * Called once from onCreate, before the bus registration.
     */
    public abstract void loadData();

    /**
     * Each window factory is called once during initFilterbars, before the matching setup hook.
     */
    public abstract BaseFilterbarWindow createPriceWindow();

    public abstract BaseFilterbarWindow createLayoutWindow();

    public abstract BaseFilterbarWindow createMoreWindow();

    public abstract void openSearchPage();

    /**
     * Called when the single menu item is tapped.
     */
    public abstract void onMenuItemAction();

    /**
     * Called from initViews, before the search and sort click listeners are set.
     */
    public abstract void initSearchBar();

    public abstract void onSearchBarClicked();

    public abstract void onSortClicked();

}
