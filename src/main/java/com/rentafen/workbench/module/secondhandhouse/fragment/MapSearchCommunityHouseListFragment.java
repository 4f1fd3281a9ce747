/*
 * Lists the houses inside one community found on the map: second-hand houses when type is 1 and
 * rentals for any other type, with pull-to-refresh paging at both ends. Callers set the type and
 * then the community id, because setting the id starts a first-page load at once. Each requestData
 * call sends the user's city, account, company, department and role with the community, type and
 * page, and a callback built for that page feeds the results to updateList. A host implementing
 * OnFirstLoadListener is told when a first-page request fails, and receives true only if no
 * earlier request has failed.
 */
package com.rentafen.workbench.module.secondhandhouse.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.rentafen.android.framework.base.AppUserUtil;
import com.rentafen.android.framework.http.data.MapSearchCommunityDetailsData;
import com.rentafen.android.framework.http.result.MapSearchCommunityDetailsResult;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RefreshableFragmentLoadingRequestCallback1;
import com.rentafen.android.framework.network.callback.RequestCallback;
import com.rentafen.android.framework.refresh.fragment.BaseNetworkRefreshableFragment;
import com.rentafen.android.framework.refresh.fragment.NetworkRefreshableListViewFragment;
import com.rentafen.android.thirdpart.pullrefresh.PullToRefreshListView;
import com.rentafen.workbench.R;
import com.rentafen.workbench.http.api.WorkbenchApi;
import com.rentafen.workbench.module.renthouse.activity.CompanyRentHouseDetailsActivity;
import com.rentafen.workbench.module.secondhandhouse.activity.CompanySecondHouseDetailsActivity;
import com.rentafen.workbench.module.secondhandhouse.adapter.MapSearchCommunityHouseListAdapter;
import com.dortefen.wmda.autobury.WmdaAgent;

/**
 * 地图找房--小区内房源列表
 */
public class MapSearchCommunityHouseListFragment extends NetworkRefreshableListViewFragment {
    private MapSearchCommunityHouseListAdapter adapter;
    /**
     * Starts true and is set to false only in onError, so it tells whether any request of this
     * fragment has failed before; success never changes it.
     */
    private boolean isFirstLoad = true;
    private int type;
    private long communityId;
    /**
     * Set in onAttach only when the host context implements the interface; otherwise it stays null
     * and first-page failures are not reported.
     */
    private OnFirstLoadListener firstLoadListener;

    @Override
    public PullToRefreshListView findListView() {
        // Inflated with no parent, so layout params on the root of the layout file are not
        // applied.
        return (PullToRefreshListView) LayoutInflater.from(getContext()).inflate(R.layout.fragment_match_second_house_inner_list, null);
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        if (activity instanceof OnFirstLoadListener) {
            firstLoadListener = (OnFirstLoadListener) activity;
        }
    }

    public interface OnFirstLoadListener {
        void onFirstLoad(boolean isFirstLoad);
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCommunityId(long communityId) {
        // Loads immediately, so type must already be set; otherwise the request goes out with type
        // 0.
        this.communityId = communityId;
        loadFirstPage();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setupListView() {
        setPullMode(BaseNetworkRefreshableFragment.PullMode.PULL_BOTH_AUTO_END);
        View noDataView = LayoutInflater.from(getActivity()).inflate(R.layout.bat_release_no_data_view, null);

        TextView noDataText = (TextView) noDataView.findViewById(R.id.noDataTitle);
        noDataText.setText(R.string.no_company_secondhouse_data);
        TextView noDataButton = (TextView) noDataView.findViewById(R.id.noDataButton);
        noDataButton.setText(getString(R.string.refresh));
        noDataButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WmdaAgent.onViewClick(view);
                // The refresh button in the empty view reloads page 1 with the current community
                // id.
                loadFirstPage();
            }
        });
        getStateView().setNoDataView(noDataView);
        adapter = new MapSearchCommunityHouseListAdapter(getContext());
        setAdapter(adapter);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                WmdaAgent.onItemClick(adapterView, view, position, id);
                // Shifts past the list header, the same offset the tips fragments use; a tap on
                // the header gives -1 and is ignored.
                position = position - 1;
                if (position < 0) {
                    return;
                }

                // Type 1 opens the second-hand house details and any other value opens the rental
                // details, each with its own log code.
                if (type == 1) {
                    CompanySecondHouseDetailsActivity.launch(getContext(), LogAction.logCode8170000, adapter.getItem(position).getHouseId());
                } else {
                    CompanyRentHouseDetailsActivity.start(getContext(), LogAction.logCode10170000, adapter.getItem(position).getHouseId());
                }
            }
        });
    }


    @Override
    public void requestData(int page) {
        // The user fields are read from AppUserUtil each time a page is requested.
        WorkbenchApi.getMapSearchCommunityDetails(AppUserUtil.getCityId(),
                AppUserUtil.getAccountId(), AppUserUtil.getCompanyId(),
                AppUserUtil.getDepartmentId(), AppUserUtil.getRoleId(), communityId, type, page, getRequestCallback(page));
    }

    /**
     * Built for each request so that it keeps that request's page.
     */
    public RequestCallback getRequestCallback(final int page) {
        return new RefreshableFragmentLoadingRequestCallback1<MapSearchCommunityDetailsResult>(getContext(), true, this) {
            @Override
            public void onError(ErrorInfo error) {
                super.onError(error);
                // Only first-page failures are reported to the host.
                if (page == 1 && firstLoadListener != null) {
                    firstLoadListener.onFirstLoad(isFirstLoad);
                }
                // Cleared after the report, so later first-page failures pass false.
                isFirstLoad = false;
            }

            @Override
            public void onSuccess(MapSearchCommunityDetailsResult result) {
                super.onSuccess(result);
                MapSearchCommunityDetailsData mapSearchCommunityDetailsData = result.getData();
                // A null data object adds nothing to the list and skips the page correction and
                // logging below.
                if (mapSearchCommunityDetailsData != null) {
                    updateList(mapSearchCommunityDetailsData.getList());
                }

                // When a page comes back empty, the pager's current page is moved back by one, for
                // example from 3 to 2, so an empty page does not advance it; it is never moved
                // below 1. getList() is assumed non-null whenever data is present.
                if (mapSearchCommunityDetailsData != null && mapSearchCommunityDetailsData.getList().size() <= 0) {
                    if (getPager().getCurrentPage() > 1) {
                        getPager().setCurrentPage(getPager().getCurrentPage() - 1);
                    }
                }

                // A page view is logged only when rows came back and the pager's current page is
                // above 1, and the requested page number is sent as text.
                if (mapSearchCommunityDetailsData != null && mapSearchCommunityDetailsData.getList().size() > 0) {
                    if (getPager().getCurrentPage() > 1) {
                        UserUtil.trackPageWithVpid(LogAction.logCode2120007, page + "");
                    }
                }
            }
        };
    }
}
