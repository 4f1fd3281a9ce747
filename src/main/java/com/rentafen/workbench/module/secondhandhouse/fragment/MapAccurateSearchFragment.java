/*
 * Shows the full community search results for the map search screen and passes the tapped
 * community to a listener instead of closing the screen. resetData creates a CompanySearchAdapter
 * once and attaches it. Each requestSearchPage call runs the company community search by the
 * selected entry's name, using the user's city and company, and hands the returned list to
 * updateList. The listener type is shared with MapAccurateSearchTipFragment, so one handler can
 * serve both the tip list and this result list.
 */
package com.rentafen.workbench.module.secondhandhouse.fragment;

import android.os.Bundle;

import com.rentafen.android.framework.base.AppUserUtil;
import com.rentafen.android.framework.base.adapter.SearchAbsBaseHolderAdapter;
import com.rentafen.android.framework.http.data.CompanyHouseCommunityData;
import com.rentafen.android.framework.http.result.CompanyCommunityListResult;
import com.rentafen.android.framework.module.search.activity.AbsSearchActivity;
import com.rentafen.android.framework.module.search.fragment.AbsSearchResultFragment;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.refresh.fragment.BaseNetworkRefreshableFragment;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.workbench.R;
import com.rentafen.workbench.http.api.WorkbenchApi;
import com.rentafen.workbench.module.secondhandhouse.adapter.CompanySearchAdapter;

import java.util.List;

public class MapAccurateSearchFragment extends AbsSearchResultFragment {
    private SearchAbsBaseHolderAdapter adapter;
    private AbsSearchActivity activity;
    private int type;
    /**
     * Optional; with no listener set, tapping a result does nothing.
     */
    private MapAccurateSearchTipFragment.OnTipsItemClickListener listener;

    public void setOnTipsItemClickListener(MapAccurateSearchTipFragment.OnTipsItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = (AbsSearchActivity) getActivity();
        // Sets the same no-community text that the tips fragment shows, through the base class's
        // setEmptyTip.
        setEmptyTip(getString(R.string.noCommunityBySearch));
    }

    @Override
    public void resetData() {
        if (adapter == null) {
            // Created once and then kept, so repeated resetData calls reuse one adapter.
            adapter = new CompanySearchAdapter(activity);
        }
        setAdapter(adapter);
    }

    @Override
    public void onItemSelected(int position) {
        // The position is used without a header shift, and the items must be the ListBean rows
        // loaded by requestSearchPage.
        CompanyHouseCommunityData.ListBean data = (CompanyHouseCommunityData.ListBean) getSearchAdapter().getItem(position);
        if (listener != null) {
            listener.onTipSelected(data);
        }
    }

    @Override
    public void requestSearchPage(final int page) {
        // Searches by the selected entry's name, whereas FollowUpHouseSearchFragment sends its id.
        WorkbenchApi.searchCompanyCommunities(
                AppUserUtil.getCityId() + "", AppUserUtil.getCompanyId() + "",
                getSelectedInfo().name, type, new BaseNetworkRefreshableFragment.RefreshableFragmentRequestCallback<CompanyCommunityListResult>(this) {
                    @Override
                    public void onSuccess(CompanyCommunityListResult companyCommunityListResult) {
                        super.onSuccess(companyCommunityListResult);
                        List<CompanyHouseCommunityData.ListBean> list = companyCommunityListResult.getData().getList();

                        updateList(list);
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        super.onError(error);
                        // Shows a fixed server-error message instead of the text in the ErrorInfo.
                        PopupUtils.showLongToast(R.string.request_submited_to_server_error);
                    }
                });
    }

    @Override
    public String formatResultNum(int totalResult) {
        return null;
    }
}
