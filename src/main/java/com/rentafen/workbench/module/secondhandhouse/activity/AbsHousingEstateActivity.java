/*
 * Base screen for a housing-estate (community) page that hosts a filter bar and a house list. init
 * reads the extras and logs a page view for type 1 or 2, finishing on any other type. It then
 * builds three tabs, each paired with a window a subclass creates. The filter fragment and the
 * list fragment go in with one transaction. A window's result renames its tab and forwards the
 * filter map to the list fragment.
 */
package com.rentafen.workbench.module.secondhandhouse.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;

import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.workbench.R;
import com.rentafen.workbench.databinding.ActivityHousingEstateBinding;
import com.rentafen.workbench.module.secondhandhouse.fragment.AbsCompanyhouseListFragment;
import com.rentafen.workbench.module.secondhandhouse.fragment.filterbar.BaseFilterbarTab;
import com.rentafen.workbench.module.secondhandhouse.fragment.filterbar.BaseFilterbarWindow;
import com.rentafen.workbench.module.secondhandhouse.fragment.filterbar.CommonFilterbarFragment;
import com.rentafen.workbench.module.secondhandhouse.fragment.filterbar.CommonFilterbarTab;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * desc: 二手房新房小区页基类
 */
public abstract class AbsHousingEstateActivity extends AppBarActivity implements BaseFilterbarWindow.FilterbarActionListener {

    /**
     * Valid values for the HOUSE_TYPE_KEY extra; any other value, including the default 0, closes
     * the activity during init.
     */
    public static int TYPE_PRIMARY = 1;
    public static int TYPE_SECONDARY = 2;

    public static String HOUSE_TYPE_KEY = "houseType";

    private ActivityHousingEstateBinding binding;
    private BaseFilterbarTab priceTab;
    private BaseFilterbarTab layoutTab;
    private BaseFilterbarTab moreTab;
    private CommonFilterbarFragment filterbarFragment;

    private String keywords;
    private String communityName;
    private String currentHouseId;
    private int type = 0;


    private AbsCompanyhouseListFragment listFragment;
    /**
     * Keyed by tab instance, so each tab finds its own window; filled only in setupFilterbar.
     */
    private Map<BaseFilterbarTab, BaseFilterbarWindow> filterbarWindows;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated into the frame content without attaching, then set as the content view.
        binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_housing_estate, getFrameContent(), false);
        setContentView(binding.getRoot());
        init();
    }

    private void init() {
        // A missing key falls back to an empty string for text and 0 for the type.
        keywords = getIntent().getExtras().getString("keywords", "");
        communityName = getIntent().getExtras().getString("community_name", "");
        currentHouseId = getIntent().getExtras().getString("current_house_id", "");
        type = getIntent().getExtras().getInt(HOUSE_TYPE_KEY, 0);
        // Type 1 reports logCode8140001 and type 2 reports logCode10140001. Both send the house id
        // as "vpid" and report only when the id is non-empty.
        if (TYPE_PRIMARY == type){
            if (!TextUtils.isEmpty(currentHouseId)) {
                Map<String, Object> params = new HashMap<>();
                params.put("vpid", currentHouseId);
                UserUtil.reportWmda(LogAction.logCode8140001, LogUtils.getPageId(getIntent()), params);
            }
        } else if (TYPE_SECONDARY == type){
            if (!TextUtils.isEmpty(currentHouseId)) {
                Map<String, Object> params = new HashMap<>();
                params.put("vpid", currentHouseId);
                UserUtil.reportWmda(LogAction.logCode10140001, LogUtils.getPageId(getIntent()), params);
            }
        }else {
            // The return keeps an unknown type from setting the title or building the filter bar
            // after finish().
            PopupUtils.showShortToast(R.string.houseing_etsate_type_error);
            finish();
            return;
        }
        setTitle(communityName);
        checkIntentAndSetup();
        onPostInit();
    }

    /**
     * Empty hook that runs last in init.
     */
    private void onPostInit() {
    }

    private void checkIntentAndSetup() {
        // Without extras the activity finishes, and no fragments are added.
        if (getIntent().getExtras() == null) {
            finish();
        } else {
            setupFilterbar();
        }

    }

    // ======= Filter ==================

    private void setupFilterbar() {
        // Tabs are built and added in the order layout, price, more, and tabList passes that order
        // to the filter fragment.
        filterbarWindows = new HashMap<>();
        List<BaseFilterbarTab> tabList = new ArrayList<>();

        layoutTab = createLayoutTab();
        BaseFilterbarWindow layoutFilterbarWindow = createLayoutWindow();
        // Registering this activity as the listener routes every window's result into
        // onFilterResult.
        layoutFilterbarWindow.setTab(layoutTab);
        layoutFilterbarWindow.setActionListener(this);
        filterbarWindows.put(layoutTab, layoutFilterbarWindow);
        tabList.add(layoutTab);

        priceTab = createPriceTab();
        BaseFilterbarWindow priceWindow = createPriceWindow();
        priceWindow.setTab(priceTab);
        priceWindow.setActionListener(this);
        filterbarWindows.put(priceTab, priceWindow);
        tabList.add(priceTab);

        moreTab = createMoreTab();
        BaseFilterbarWindow moreWindow = createMoreWindow();
        moreWindow.setTab(moreTab);
        moreWindow.setActionListener(this);
        filterbarWindows.put(moreTab, moreWindow);
        tabList.add(moreTab);


        filterbarFragment = new CommonFilterbarFragment();
        filterbarFragment.setTabsAndWindows(filterbarWindows, tabList);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Both replace calls share one transaction, so the filter bar and the list appear together
        // on the single commit.
        fragmentTransaction.replace(R.id.filterbar_framelayout, filterbarFragment);

        listFragment = createListFragment();
        // The list fragment receives the same extras as the activity, including keywords and
        // current_house_id.
        listFragment.setArguments(getIntent().getExtras());
        fragmentTransaction.replace(R.id.housing_estate_fl, listFragment);
        fragmentTransaction.commit();

    }

    public void applyFilter(Map<String, Object> filterMap) {
        // listFragment exists only after setupFilterbar, so filters must not be applied before
        // setup has run.
        listFragment.applyFilters(filterMap);
    }


    @Override
    public void onFilterResult(BaseFilterbarWindow window, Map<String, Object> filterMap) {
        // The tab title changes to the window's chosen label before the list is refiltered.
        window.getTab().updateTitle(window.getShowTitle());
        applyFilter(filterMap);
    }

    public BaseFilterbarTab createPriceTab() {
        // Tab factories are public and can be overridden; the defaults use resource titles.
        return new CommonFilterbarTab(this, getString(R.string.company_secondhouse_filterbar_tab_price_title));
    }

    public BaseFilterbarTab createLayoutTab() {
        return new CommonFilterbarTab(this, getString(R.string.company_secondhouse_filterbar_tab_layout_title));
    }


    public BaseFilterbarTab createMoreTab() {
        return new CommonFilterbarTab(this, getString(R.string.company_secondhouse_filterbar_tab_more_title));
    }

    /**
     * Each factory is called once, inside setupFilterbar.
     */
    public abstract BaseFilterbarWindow createPriceWindow();
    public abstract BaseFilterbarWindow createLayoutWindow();
    public abstract BaseFilterbarWindow createMoreWindow();
    public abstract AbsCompanyhouseListFragment createListFragment();

}
