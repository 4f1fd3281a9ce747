/*
 * Shows company community search results for the map community search. Each page request calls
 * getCompanyCommunities with the session city and company ids and the current keyword, and fills
 * the list on success. Tapping a result passes its CompanyHouseCommunityData.ListBean to the
 * listener given through setListener; with no listener the tap does nothing.
 */
package com.rentafen.android.gatherer.module.secondhandhouse.fragment;

import android.os.Bundle;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.refresh.fragment.BaseNetworkRefreshableFragment;
import com.rentafen.android.framework.utils.ToastUtil;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.UserSession;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.data.CompanyHouseCommunityData;
import com.rentafen.android.gatherer.http.result.CompanyCommunityListResult;
import com.rentafen.android.gatherer.module.base.search.activity.AbsSearchActivity;
import com.rentafen.android.gatherer.module.base.search.adapter.SearchAbsBaseHolderAdapter;
import com.rentafen.android.gatherer.module.base.search.fragment.AbsSearchResultFragment;
import com.rentafen.android.gatherer.module.secondhandhouse.adapter.CompanySearchAdapter;

import java.util.List;

public class MapAccurateSearchFragment extends AbsSearchResultFragment {

    private SearchAbsBaseHolderAdapter adapter;
    private AbsSearchActivity absSearchActivity;
    private MapAccurateSearchTipFragment.OnTipsItemClickListener listener;

    /**
     * Can be set at any time; itemOnClick reads the listener when a row is tapped.
     */
    public void setListener(MapAccurateSearchTipFragment.OnTipsItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be an AbsSearchActivity, otherwise this cast throws ClassCastException.
        absSearchActivity = (AbsSearchActivity) getActivity();
        setNoDataTip(getString(R.string.noCommunityBySearch));
    }

    @Override
    public void initAdapter() {
        // The adapter is made once and reused when initAdapter runs again.
        if (adapter == null) {
            adapter = new CompanySearchAdapter(absSearchActivity);
        }
        setAdapter(adapter);
    }

    @Override
    public void itemOnClick(int position) {
        // Rows are CompanyHouseCommunityData.ListBean, the type questData puts into the list.
        CompanyHouseCommunityData.ListBean item = (CompanyHouseCommunityData.ListBean) getAdapter().getItem(position);
        if (listener != null) {
            listener.onTipItemClick(item);
        }
    }

    @Override
    public void questData(int page) {
        // The request asks for no page, so the same search runs for whatever page is requested.
        HouseApi.getCompanyCommunities(UserSession.getCityId() + "", UserSession.getCompanyId() + "", getKeyword(), new BaseNetworkRefreshableFragment.RequestCallback(this) {
            @Override
            public void onResponse(BaseResult baseResult) {
                handleCommunityResult((CompanyCommunityListResult) baseResult);
            }

            public void handleCommunityResult(CompanyCommunityListResult result) {
                // The base request callback handles the result before success is checked.
                super.onResponse(result);
                if (result.isSuccess()) {
                    List<CompanyHouseCommunityData.ListBean> datas = result.getData().getList();
                    updateListView(datas);
                } else {
                    ToastUtil.show(R.string.request_submited_to_server_error);
                }
            }

            @Override
            public void onErrorResponse() {
                super.onErrorResponse();
                ToastUtil.show(R.string.request_submited_to_server_error);
            }
        });
    }

    @Override
    public String getShowMsg(int position) {
        return null;
    }
}
