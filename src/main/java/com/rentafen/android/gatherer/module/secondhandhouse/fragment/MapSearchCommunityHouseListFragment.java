/*
 * Shows a paged, pull-to-refresh list of the houses in one community, listing sale houses when
 * type is 1 and rent houses otherwise. setCommunityId starts the load. requestData sends the
 * session's city, company, store, broker and token, plus communityId, type and page, to HouseApi.
 * Each request gets its own callback, which fills the list, steps the pager back when a later page
 * comes back empty or fails, and tracks load-more events. If the host activity implements
 * OnFirstLoadListener, it is told when a first-page request fails, and item taps open the sale or
 * rent detail screen.
 */
package com.rentafen.android.gatherer.module.secondhandhouse.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.rentafen.android.framework.network.callback.ResponseCallback;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.refresh.fragment.BaseNetworkRefreshableFragment;
import com.rentafen.android.framework.refresh.fragment.BaseRefreshListFragment;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.callback.ResultCallback;
import com.rentafen.android.gatherer.http.data.MapSearchCommunityDetailsData;
import com.rentafen.android.gatherer.http.result.MapSearchCommunityDetailsResult;
import com.rentafen.android.gatherer.base.UserSession;
import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.module.renthouse.activity.CompanyRentHouseDetailsActivity;
import com.rentafen.android.gatherer.module.secondhandhouse.activity.CompanySecondHouseDetailsActivity;
import com.rentafen.android.gatherer.module.secondhandhouse.adapter.MapSearchCommunityHouseListAdapter;
import com.rentafen.android.thirdpart.pullrefresh.PullToRefreshListView;

public class MapSearchCommunityHouseListFragment extends BaseRefreshListFragment {

    /**
     * Only the value 1 opens sale details on tap; any other value opens rent details. The value is
     * sent unchanged as the request's type.
     */
    private int type ;//1出售;0出租

    /**
     * Stays 0 until setCommunityId is called.
     */
    private long communityId;

    /**
     * Stays true until the first failed page-one response. A successful response leaves it
     * unchanged, so the listener gets true on the first failure and false on every later one.
     */
    private boolean isFirstLoad = true;
    private MapSearchCommunityHouseListAdapter adapter;

    @Override
    public PullToRefreshListView createListView() {
        // The layout is inflated with no parent, and the cast requires the layout's root element
        // to be a PullToRefreshListView.
        return (PullToRefreshListView) LayoutInflater.from(getContext()).inflate(R.layout.fragment_match_second_house_inner_list, null);
    }

    /**
     * Implemented by the host activity to learn about page-one failures. The flag it receives is
     * isFirstLoad, not a success result.
     */
    public interface OnFirstLoadListener{
        public void onloaded(boolean isSuccess);
    }

    private OnFirstLoadListener listener;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The listener is taken only when the host implements the interface; otherwise no
        // first-load notification is sent.
        if(activity instanceof OnFirstLoadListener){
            listener = (OnFirstLoadListener) activity;
        }
    }

    /**
     * setCommunityId calls loadHomePage at once, so set the type first if the load it starts
     * should carry it.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setCommunityId(long communityId) {
        this.communityId = communityId;
        loadHomePage();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initListView() {

        setPullMode(BaseNetworkRefreshableFragment.PullMode.PULL_BOTH_AUTO_END);

        //设置无数据的view
        View noDataView = LayoutInflater.from(getActivity()).inflate(
                R.layout.bat_release_no_data_view, null);
        TextView textView = (TextView) noDataView.findViewById(R.id.noDataTitle);
        textView.setText(R.string.no_company_secondhouse_data);
        TextView button = (TextView) noDataView.findViewById(R.id.noDataButton);
        button.setText(getString(R.string.refresh));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry button on the no-data view reloads the home page with the current
                // communityId and type.
                loadHomePage();
            }
        });
        getStateView().setNoDataView(noDataView);

        adapter = new MapSearchCommunityHouseListAdapter(getContext());
        setListAdapter(adapter);

        setListItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(
                    AdapterView<?> parent,
                    View view,
                    int position,
                    long id) {
                // List positions run one ahead of adapter indexes. Tapping position 3 opens
                // adapter item 2, and position 0 is ignored.
                int pos = position - 1;
                if (pos >= 0) {
                    if (type == 1) {
                        CompanySecondHouseDetailsActivity.start(getContext(), TrackEvents.MAP_COMMUNITY_SECOND_HOUSE_CLICK, ((MapSearchCommunityDetailsData.ListBean) adapter.getItem(pos)).getHouseId());
                    } else {
                        CompanyRentHouseDetailsActivity.start(getContext(), TrackEvents.MAP_COMMUNITY_RENT_HOUSE_CLICK, ((MapSearchCommunityDetailsData.ListBean) adapter.getItem(pos)).getHouseId());
                    }
                }
            }
        });
    }

    @Override
    public void requestData(int page) {
        // The page number is captured in the callback so its handler knows which page the response
        // belongs to.
        HouseApi.getMapSearchCommunityDetails(UserSession.getCityId(), UserSession.getCompanyId(), UserSession.getStoreId(), UserSession.getBrokerId(), UserSession.getToken(), communityId, type, page, createCallback(page));
    }

    public ResponseCallback createCallback(final int page) {
        // A callback is built for each request so that it keeps that request's page.
        return new ResultCallback(getContext(), true, this) {
            @Override
            public void onResponse(BaseResult baseResult) {
                handleResult((MapSearchCommunityDetailsResult) baseResult);
            }

            public void handleResult(MapSearchCommunityDetailsResult result) {
                super.onResponse(result);
                if(result.isSuccess()){
                    MapSearchCommunityDetailsData data = result.getData();
                    if (data != null) {
                        updateListView(data.getList());

                        // 回到上一页
                        if(data.getList().size() <= 0 && getmPager().getCurrentPage() > 1) {
                            getmPager().setCurrentPage(getmPager().getCurrentPage() - 1);
                        }
                        // Load-more is tracked only for non-empty pages beyond the first, with the
                        // page number sent as text.
                        if(data.getList().size() > 0 && getmPager().getCurrentPage() > 1){
                            EventTracker.trackEvent(TrackEvents.MAP_COMMUNITY_LIST_LOAD_MORE, "" + page);
                        }
                    }
                }else{
                    // A failed load-more gets the same pager rollback as an empty page, so the
                    // failed page is requested again next time.
                    if (getmPager().getCurrentPage() > 1) {
                        getmPager().setCurrentPage(getmPager().getCurrentPage() - 1);
                    }
                    // Only page-one failures are reported to the listener.
                    if(page == 1){
                        if(listener != null){
                            listener.onloaded(isFirstLoad);
                        }
                    }
                    isFirstLoad = false;
                }
            }
        };
    }
}
