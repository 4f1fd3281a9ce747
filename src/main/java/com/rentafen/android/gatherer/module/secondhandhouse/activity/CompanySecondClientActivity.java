/*
 * Second-hand client list screen. It fills the hooks of AbsCompanyClientActivity with a client
 * list fragment, the price, house-type and more filter windows, a title, search and add
 * navigation, and tracking events. An RxBus event tagged refresh_list_for_genjin_ed also triggers
 * a list refresh, delivered on the main thread. Each filter-tab log hook installs an
 * ActiveListener on the given tab, so its event is sent whenever that tab becomes active, not once
 * at setup.
 */
package com.rentafen.android.gatherer.module.secondhandhouse.activity;

import android.content.Intent;

import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.BaseCompanyResourceRegisterActivity;
import com.rentafen.android.gatherer.base.CompanyCustomerRegisterMainInfoActivity;
import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.intent.IntentFactory;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.module.renthouse.activity.AbsCompanyClientActivity;
import com.rentafen.android.gatherer.module.renthouse.fragment.AbsCompanyClientFragment;
import com.rentafen.android.gatherer.module.secondhandhouse.fragment.CompanySecondClientFragment;
import com.rentafen.android.gatherer.module.secondhandhouse.fragment.filterbar.BaseFilterbarTab;
import com.rentafen.android.gatherer.module.secondhandhouse.fragment.filterbar.BaseFilterbarWindow;
import com.rentafen.android.gatherer.module.secondhandhouse.fragment.filterbar.ClientPriceFilterWindow;
import com.rentafen.android.gatherer.module.secondhandhouse.fragment.filterbar.HousetypeFilterWindow;
import com.rentafen.android.gatherer.module.secondhandhouse.fragment.filterbar.MoreClientFilterWindow;
import com.rentafen.android.gatherer.module.task.model.NullModel;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;

public class CompanySecondClientActivity extends AbsCompanyClientActivity {

    @Override
    public AbsCompanyClientFragment initListFragment() {
        return new CompanySecondClientFragment();
    }

    /**
     * RxBus calls this only while the activity is registered with the bus. Main-thread delivery
     * lets listRefresh touch views, and the NullModel payload is passed through unchanged.
     * CompanySecondHouseActivity listens on the same tag, so one post refreshes both lists if both
     * are registered.
     */
    @Subscribe(tags = {@Tag("refresh_list_for_genjin_ed")},
            thread = EventThread.MAIN_THREAD)
    public void refreshList(NullModel nullModel) {
        listRefresh(nullModel);
    }

    @Override
    public void setTheTitle() {
        setTitle(getString(R.string.company_secondclient_list_title));
    }

    @Override
    public BaseFilterbarWindow initPriceWin() {
        // The price window is client-specific, while the house-type window is the same class the
        // second-hand house list uses.
        return new ClientPriceFilterWindow(this);
    }

    @Override
    public BaseFilterbarWindow initHouseTypeWin() {
        return new HousetypeFilterWindow(this);
    }

    @Override
    public BaseFilterbarWindow initMoreWin() {
        return new MoreClientFilterWindow(this);
    }

    @Override
    public void onSearchBtnClicked() {
        // The intent carries this screen's page id, which the search screen reads back through
        // IntentFactory.getFromPageId for its view event.
        Intent searchIntent = IntentFactory.newIntent(getPageId());
        searchIntent.setClass(this, CompanySecondClientSearchActivity.class);
        startActivity(searchIntent);
    }

    @Override
    public void onAddMenuClicked() {
        // The event is sent before navigation. Compared with the second-hand house list, this call
        // uses the customer register activity and 3 instead of 1 as the second numeric argument.
        EventTracker.sendEvent(TrackEvents.SECOND_CLIENT_LIST_ADD_CLICK);
        BaseCompanyResourceRegisterActivity
                .start(this, TrackEvents.SECOND_CLIENT_LIST_PAGE, CompanyCustomerRegisterMainInfoActivity.class, 2, 3, 1, null, null);
    }


    @Override
    public void logForOnview(Intent intent) {
        // The page id is set here, before the view event, so that later intents built from
        // getPageId carry this list's id.
        setPageId(TrackEvents.SECOND_CLIENT_LIST_PAGE);
        EventTracker.sendOnviewEvent(TrackEvents.SECOND_CLIENT_LIST_ONVIEW, IntentFactory.getFromPageId(intent));
    }

    @Override
    public void logForSearch() {
        EventTracker.sendEvent(TrackEvents.SECOND_CLIENT_LIST_SEARCH_CLICK);
    }

    @Override
    public void logForSort() {
        EventTracker.sendEvent(TrackEvents.SECOND_CLIENT_LIST_SORT_CLICK);
    }

    @Override
    public void logForDistrict(BaseFilterbarTab filterTab) {
        // The anonymous listener sends the district event each time the tab is activated. It
        // captures nothing from the tab itself.
        filterTab.setActiveListener(new BaseFilterbarTab.ActiveListener() {
            @Override
            public void actived() {
                EventTracker.sendEvent(TrackEvents.SECOND_CLIENT_LIST_DISTRICT_CLICK);
            }
        });

    }

    @Override
    public void logForHousetype(BaseFilterbarTab filterTab) {
        // The house-type, price and more hooks below follow the same pattern, each with its own
        // event constant.
        filterTab.setActiveListener(new BaseFilterbarTab.ActiveListener() {
            @Override
            public void actived() {
                EventTracker.sendEvent(TrackEvents.SECOND_CLIENT_LIST_HOUSETYPE_CLICK);
            }
        });
    }

    @Override
    public void logForPrice(BaseFilterbarTab filterTab) {
        filterTab.setActiveListener(new BaseFilterbarTab.ActiveListener() {
            @Override
            public void actived() {
                EventTracker.sendEvent(TrackEvents.SECOND_CLIENT_LIST_PRICE_CLICK);
            }
        });
    }

    @Override
    public void logForMore(BaseFilterbarTab filterTab) {
        filterTab.setActiveListener(new BaseFilterbarTab.ActiveListener() {
            @Override
            public void actived() {
                EventTracker.sendEvent(TrackEvents.SECOND_CLIENT_LIST_MORE_CLICK);
            }
        });
    }

}
