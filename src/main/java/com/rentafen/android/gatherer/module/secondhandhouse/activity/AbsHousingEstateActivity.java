/*
 * Base screen that lists the homes of one housing estate. start chooses the rent or second-hand
 * subclass and packs the extras. onCreate inflates the layout, and init then reads those extras,
 * sends a view event and builds the UI. Subclasses supply the three filter windows and the list
 * fragment. This class binds each window to a tab, installs a filter-bar fragment and the list
 * fragment in one transaction, and turns each confirmed filter into a list refresh with that
 * window's parameters.
 */
package com.rentafen.android.gatherer.module.secondhandhouse.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;

import com.rentafen.android.framework.log.ToastUtil;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.AppBarActivity;
import com.rentafen.android.gatherer.binding.ActivityHousingEstateBinding;
import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.intent.IntentFactory;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.module.secondhandhouse.fragment.AbsCompanyhouseListFragment;
import com.rentafen.android.gatherer.module.secondhandhouse.fragment.filterbar.BaseFilterbarTab;
import com.rentafen.android.gatherer.module.secondhandhouse.fragment.filterbar.BaseFilterbarWindow;
import com.rentafen.android.gatherer.module.secondhandhouse.fragment.filterbar.CommonFilterbarFragment;
import com.rentafen.android.gatherer.module.secondhandhouse.fragment.filterbar.CommonFilterbarTab;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 楼盘 Activity 父类
 */

public abstract class AbsHousingEstateActivity extends AppBarActivity
        implements BaseFilterbarWindow.FilterbarActionListener {

    /**
     * These are the houseType values that init accepts. Any other value, including the default 0,
     * makes the screen finish. start compares against TYPE_RENT to pick the subclass.
     */
    public static int TYPE_SELL = 1;
    public static int TYPE_RENT = 2;
    public static String HOUSE_TYPE = "houseType";
    private ActivityHousingEstateBinding activityHousingEstateBinding;
    private String housingEstateKeywrods;
    private String housingEstateId;
    private CommonFilterbarFragment filterbarFragment;
    private AbsCompanyhouseListFragment secondhouseFragment;
    private Map<BaseFilterbarTab, BaseFilterbarWindow> filterTabMap;
    private BaseFilterbarTab priceConditionTab, housetypeConditionTab, moreConditionTab;
    private int type = 0;

    /**
     * Does nothing when title is empty. The title becomes the search keyword and the screen title.
     * TYPE_RENT opens the rent subclass; any other house type opens the second-hand one.
     */
    public static void start(Context context, String pageId, int houseType, String title, String id) {
        if (!TextUtils.isEmpty(title)) {
            Intent intent = IntentFactory.newIntent(pageId);
            Bundle bundle = new Bundle();
            bundle.putString("keywords", title);
            bundle.putInt("function_type", 2);
            // init reads this back as housingEstateId, which feeds the vpid of the view event.
            bundle.putString("current_house_id", id);
            bundle.putInt(HOUSE_TYPE, houseType);
            intent.putExtras(bundle);
            intent.setClass(context, houseType == TYPE_RENT ? RentHousingEstateActivity.class : SecondHousingEstateActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated against the frame from getFrameContent without being attached
        // (false) and then set as the content view. init must run after this so the fragment
        // containers exist when the transaction is committed.
        activityHousingEstateBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_housing_estate, getFrameContent(), false);
        setContentView(activityHousingEstateBinding.getRoot());
        init();
    }

    private void init() {
        // The keywords become the screen title, and an empty default gives a blank title rather
        // than a missing one.
        housingEstateKeywrods = getIntent().getExtras().getString("keywords", "");
        housingEstateId = getIntent().getExtras().getString("current_house_id", "");
        type = getIntent().getExtras().getInt(HOUSE_TYPE, 0);
        // Example: houseType 2 with id "123" sends RENT_HOUSING_ESTATE_ONVIEW with vpid "123". An
        // empty id skips the event but still builds the screen. Type 0 shows the error toast and
        // finishes.
        if (type == TYPE_SELL) {
            if (!TextUtils.isEmpty(housingEstateId)) {
                Map<String, Object> vpidMap = new HashMap<>();
                vpidMap.put("vpid", housingEstateId);
                EventTracker.sendEventWithParams(TrackEvents.SELL_HOUSING_ESTATE_ONVIEW, IntentFactory.getFromPageId(getIntent()), vpidMap);
            }
        } else if (type == TYPE_RENT) {
            if (!TextUtils.isEmpty(housingEstateId)) {
                Map<String, Object> vpidMap = new HashMap<>();
                vpidMap.put("vpid", housingEstateId);
                EventTracker.sendEventWithParams(TrackEvents.RENT_HOUSING_ESTATE_ONVIEW, IntentFactory.getFromPageId(getIntent()), vpidMap);
            }
        } else {
            ToastUtil.showToast(R.string.houseing_etsate_type_error);
            finish();
            // This return keeps a finishing activity from setting a title or adding fragments.
            return;
        }
        setTitle(housingEstateKeywrods);
        addFragment();
        addListener();
    }

    private void addFragment() {
        // When there are no extras, the screen finishes instead of building the filter bar.
        if (getIntent().getExtras() == null) {
            finish();
        } else {
            initFilterbar();
        }
    }

    /**
     * The tabs are built in the order house type, price, more. tabList keeps that order, while
     * filterTabMap, a HashMap, keeps no order, and both go to the filter-bar fragment.
     */
    private void initFilterbar() {
        filterTabMap = new HashMap<>();
        List<BaseFilterbarTab> tabList = new ArrayList<>();

        housetypeConditionTab = initHouseTypeTab();
        BaseFilterbarWindow houseTypeWin = initHouseTypeWin();
        // Binding lets confirmAction find the tab whose title it must update, and the listener
        // routes confirm and cancel events back to this activity.
        houseTypeWin.setBinedTab(housetypeConditionTab);
        houseTypeWin.setActionListener(this);
        filterTabMap.put(housetypeConditionTab, houseTypeWin);
        tabList.add(housetypeConditionTab);

        priceConditionTab = initPriceTab();
        BaseFilterbarWindow priceWin = initPriceWin();
        priceWin.setBinedTab(priceConditionTab);
        priceWin.setActionListener(this);
        filterTabMap.put(priceConditionTab, priceWin);
        tabList.add(priceConditionTab);

        moreConditionTab = initMoreTab();
        BaseFilterbarWindow moreWin = initMoreWin();
        moreWin.setBinedTab(moreConditionTab);
        moreWin.setActionListener(this);
        filterTabMap.put(moreConditionTab, moreWin);
        tabList.add(moreConditionTab);
        filterbarFragment = new CommonFilterbarFragment();
        filterbarFragment.setMainTabMap(filterTabMap, tabList);
        // A single transaction replaces both containers and is committed once, so the filter bar
        // and the list are added together.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.filterbar_framelayout, filterbarFragment);

        secondhouseFragment = initListFragment();
        // The list fragment gets the same extras that start packed (keywords, current_house_id,
        // houseType) as its arguments.
        secondhouseFragment.setArguments(getIntent().getExtras());

        ft.replace(R.id.housing_estate_fl, secondhouseFragment);
        ft.commit();
    }

    private void addListener() {
    }

    /**
     * This relies on initFilterbar having created secondhouseFragment. Before that, or after the
     * early finish in init, the field is still null.
     */
    public void refreshList(Map<String, Object> params) {
        secondhouseFragment.refreshList(params);
    }

    @Override
    public void confirmAction(BaseFilterbarWindow win, Map<String, Object> params) {
        // The tab title is updated from the window's display text before the list reloads with the
        // window's parameters.
        win.getBinedTab().updateTitle(win.getShowTitle());
        refreshList(params);
    }

    @Override
    public void cancelAction(BaseFilterbarWindow win, Map<String, Object> params) {

    }

    /**
     * This and the other two tab factories can be overridden. By default each returns a
     * CommonFilterbarTab titled from a string resource.
     */
    public BaseFilterbarTab initPriceTab() {
        return new CommonFilterbarTab(this, getString(R.string.company_secondhouse_filterbar_tab_price_title));
    }

    public BaseFilterbarTab initHouseTypeTab() {
        return new CommonFilterbarTab(this, getString(R.string.company_secondhouse_filterbar_tab_layout_title));
    }

    public BaseFilterbarTab initMoreTab() {
        return new CommonFilterbarTab(this, getString(R.string.company_secondhouse_filterbar_tab_more_title));
    }

    /**
     * initFilterbar calls each window hook exactly once. The result must not be null, because
     * setBinedTab is called on it immediately.
     */
    public abstract BaseFilterbarWindow initHouseTypeWin();

    /**
     * The returned fragment receives the launching intent's extras and is the target of every
     * refreshList call.
     */
    public abstract AbsCompanyhouseListFragment initListFragment();

    public abstract BaseFilterbarWindow initMoreWin();

    public abstract BaseFilterbarWindow initPriceWin();
}
