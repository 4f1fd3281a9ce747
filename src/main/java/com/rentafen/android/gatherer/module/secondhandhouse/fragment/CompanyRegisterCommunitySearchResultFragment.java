/*
 * Search-result fragment for picking a community during second-hand registration. It queries
 * communities that match the current keyword and the community type from the arguments, and lists
 * them through a community search adapter. Tapping a row records the community name and returns
 * the selected bean to the host activity as a RESULT_OK result under the result key. It then
 * finishes that activity. Unsuccessful results and network errors both end in the same error toast
 * after the base callback has run.
 */
package com.rentafen.android.gatherer.module.secondhandhouse.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.rentafen.android.framework.log.ToastUtil;
import com.rentafen.android.framework.network.error.NetworkError;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.refresh.fragment.BaseNetworkRefreshableFragment;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.UserSession;
import com.rentafen.android.gatherer.tracker.action.UserActionTracker;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.data.CompanyRegisterCommunityData;
import com.rentafen.android.gatherer.http.result.CompanyRegisterCommunityResult;
import com.rentafen.android.gatherer.module.base.search.activity.AbsSearchActivity;
import com.rentafen.android.gatherer.module.base.search.adapter.AbsSearchTipListAdapter;
import com.rentafen.android.gatherer.module.base.search.fragment.BaseSearchTipsResultFragment;
import com.rentafen.android.gatherer.module.secondhandhouse.adapter.CompanyCommunitySearchAdapter;

/**
 * 外勤二手房登记中的搜索结果展示
 */
public class CompanyRegisterCommunitySearchResultFragment extends BaseSearchTipsResultFragment {
    /**
     * Extra key under which the chosen CommunityBean is put into the result Intent.
     */
    public static final String RESULT = "result";
    private AbsSearchActivity absSearchActivity;
    private AbsSearchTipListAdapter adapter;
    private int type;// 小区类型


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host to be an AbsSearchActivity; any other host throws
        // ClassCastException here.
        absSearchActivity = (AbsSearchActivity) getActivity();
        setNoDataTip(getString(R.string.noCommunityBySearch));
        getPreviousData();
    }


    private void getPreviousData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getInt returns 0 when communityType is absent, and type also stays 0 when
            // there are no arguments at all.
            type = bundle.getInt("communityType");
        }
    }

    @Override
    public void initAdapter() {
        // Reuses an existing adapter, so a repeated initAdapter call keeps the same instance.
        if (adapter == null) {
            adapter = new CompanyCommunitySearchAdapter(absSearchActivity);
        }
        setAdapter(adapter);
    }

    @Override
    public void itemOnClick(int position) {
        // adapter数据
        CompanyRegisterCommunityData.CommunityBean result = ((CompanyRegisterCommunityData.CommunityBean) getAdapter().getItem(position));
        UserActionTracker.record(getContext(), result.getCommunityName(), 9);
        Intent intent = new Intent();
        // The bean is passed to putExtra, so it must be Serializable or Parcelable for the Intent
        // to carry it.
        intent.putExtra(RESULT, result);
        absSearchActivity.setResult(Activity.RESULT_OK, intent);
        absSearchActivity.finish();
    }

    /**
     * 搜索联想词请求数据
     */
    @Override
    public void queryData(int page) {
        // City, company and broker ids from UserSession are sent as strings, along with the
        // keyword and the community type.
        HouseApi.getRegisterCommunityList(UserSession.getCityId() + "", UserSession.getCompanyId() + "",UserSession.getBrokerId() + "", getKeyword(), type, new BaseNetworkRefreshableFragment.RefreshCallback(this) {
            @Override
            public void onResponse(BaseResult baseResult) {
                // super.onResponse runs first, so the base callback handles its own state before
                // the list is updated or a toast is shown.
                super.onResponse(baseResult);
                CompanyRegisterCommunityResult result = (CompanyRegisterCommunityResult) baseResult;
                if (result.isSuccess()) {
                    CompanyRegisterCommunityData data = result.getData();
                    // Passes the community list to the base class, which displays it.
                    updateListView(data.getCommunity());
                } else {
                    ToastUtil.showText(R.string.request_submited_to_server_error);
                }
            }

            @Override
            public void onErrorResponse(NetworkError error) {
                super.onErrorResponse(error);
                ToastUtil.showText(R.string.request_submited_to_server_error);
            }

        });
    }
}
