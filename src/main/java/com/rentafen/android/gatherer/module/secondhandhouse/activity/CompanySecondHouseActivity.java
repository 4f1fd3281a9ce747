/*
 * Second-hand house list screen. It fills the hooks of AbsCompanyHouseActivity with a house list
 * fragment, price, house-type and more filter windows, a title, and search, add and map
 * navigation. It also sends a tracking event for each action. An RxBus event tagged
 * refresh_list_for_genjin_ed, delivered on the main thread, triggers a list refresh. Each
 * filter-tab log hook installs an ActiveListener on the given tab, so its event is sent every time
 * that tab becomes active.
 */
package com.rentafen.android.gatherer.module.secondhandhouse.activity;

import android.content.Intent;

import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.BaseCompanyResourceRegisterActivity;
import com.rentafen.android.gatherer.base.CompanyHouseRegisterMainInfoActivity;
import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.intent.IntentFactory;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.module.base.map.activity.MapSearchHouseActivity;
import com.rentafen.android.gatherer.module.renthouse.activity.AbsCompanyHouseActivity;
import com.rentafen.android.gatherer.module.secondhandhouse.fragment.AbsCompanyhouseListFragment;
import com.rentafen.android.gatherer.module.secondhandhouse.fragment.CompanySecondhouseFragment;
import com.rentafen.android.gatherer.module.secondhandhouse.fragment.filterbar.BaseFilterbarTab;
import com.rentafen.android.gatherer.module.secondhandhouse.fragment.filterbar.BaseFilterbarWindow;
import com.rentafen.android.gatherer.module.secondhandhouse.fragment.filterbar.HousetypeFilterWindow;
import com.rentafen.android.gatherer.module.secondhandhouse.fragment.filterbar.MoreFilterWindow;
import com.rentafen.android.gatherer.module.secondhandhouse.fragment.filterbar.PriceFilterWindow;
import com.rentafen.android.gatherer.module.task.model.NullModel;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;

public class CompanySecondHouseActivity extends AbsCompanyHouseActivity {

    @Override
    public AbsCompanyhouseListFragment initListFragment() {
        return new CompanySecondhouseFragment();
    }

    /**
     * This is the same tag that CompanySecondClientActivity subscribes to, so one post refreshes
     * both lists when both are registered. The handler only runs while this activity is registered
     * with RxBus.
     */
    @Subscribe(tags = {@Tag("refresh_list_for_genjin_ed")},
            thread = EventThread.MAIN_THREAD)
    public void refreshList(NullModel nullModel) {
        listRefresh(nullModel);
    }

    @Override
    public void setTheTitle() {
        setTitle(getString(R.string.company_secondhouse_list_title));
    }

    @Override
    public BaseFilterbarWindow initPriceWin() {
        // These are the house-side windows. The price and more windows differ from the client
        // list's, and the house-type window is shared.
        return new PriceFilterWindow(this);
    }

    @Override
    public BaseFilterbarWindow initHouseTypeWin() {
        return new HousetypeFilterWindow(this);
    }

    @Override
    public BaseFilterbarWindow initMoreWin() {
        return new MoreFilterWindow(this);
    }

    @Override
    public void onSearchBtnClicked() {
        // The intent carries the current page id, so the search screen can report which list
        // opened it.
        Intent searchIntent = IntentFactory.newIntent(getPageId());
        searchIntent.setClass(this, CompanySecondHouseSearchActivity.class);
        startActivity(searchIntent);
    }

    @Override
    public void onAddMenuClicked() {
        // The event is sent before navigation. The register call uses the house register activity,
        // and its second numeric argument is 1 where the client list passes 3.
        EventTracker.sendEvent(TrackEvents.SECOND_HOUSE_LIST_ADD_CLICK);
        BaseCompanyResourceRegisterActivity
                .start(this, TrackEvents.SECOND_HOUSE_LIST_PAGE, CompanyHouseRegisterMainInfoActivity.class, 2, 1, 1, null, null);
    }

    @Override
    public void onMapMenuSelected() {
        EventTracker.sendEvent(TrackEvents.SECOND_HOUSE_LIST_MAP_CLICK);
        // Unlike search, the source here is the constant list page id rather than getPageId(). The
        // two agree once logForOnview has set the page id.
        Intent mapSearchIntent = IntentFactory.newIntent(TrackEvents.SECOND_HOUSE_LIST_PAGE);
        // The map screen reads mapHouseType to decide which listings to show, and this list passes
        // 1.
        mapSearchIntent.putExtra("mapHouseType", 1);
        mapSearchIntent.setClass(this, MapSearchHouseActivity.class);
        startActivity(mapSearchIntent);
    }

    @Override
    public void logForOnview(Intent intent) {
        // Setting the page id before the view event makes later intents from getPageId carry this
        // list's id.
        setPageId(TrackEvents.SECOND_HOUSE_LIST_PAGE);
        EventTracker.sendOnviewEvent(TrackEvents.SECOND_HOUSE_LIST_ONVIEW, IntentFactory.getFromPageId(intent));
    }

    @Override
    public void logForSearch() {
        EventTracker.sendEvent(TrackEvents.SECOND_HOUSE_LIST_SEARCH_CLICK);
    }

    @Override
    public void logForSort() {
        EventTracker.sendEvent(TrackEvents.SECOND_HOUSE_LIST_SORT_CLICK);
    }

    @Override
    public void logForDistrict(BaseFilterbarTab filterTab) {
        // The district event is sent on each activation of the tab, not when the listener is
        // installed.
        filterTab.setActiveListener(new BaseFilterbarTab.ActiveListener() {
            @Override
            public void actived() {
                EventTracker.sendEvent(TrackEvents.SECOND_HOUSE_LIST_DISTRICT_CLICK);
            }
        });

    }

    @Override
    public void logForHousetype(BaseFilterbarTab filterTab) {
        // The house-type, price and more hooks follow the same pattern, each with its own event
        // constant.
        filterTab.setActiveListener(new BaseFilterbarTab.ActiveListener() {
            @Override
            public void actived() {
                EventTracker.sendEvent(TrackEvents.SECOND_HOUSE_LIST_HOUSETYPE_CLICK);
            }
        });
    }

    @Override
    public void logForPrice(BaseFilterbarTab filterTab) {
        filterTab.setActiveListener(new BaseFilterbarTab.ActiveListener() {
            @Override
            public void actived() {
                EventTracker.sendEvent(TrackEvents.SECOND_HOUSE_LIST_PRICE_CLICK);
            }
        });
    }

    @Override
    public void logForMore(BaseFilterbarTab filterTab) {
        filterTab.setActiveListener(new BaseFilterbarTab.ActiveListener() {
            @Override
            public void actived() {
                EventTracker.sendEvent(TrackEvents.SECOND_HOUSE_LIST_MORE_CLICK);
            }
        });
    }

}
