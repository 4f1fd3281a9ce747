/*
 * Search-tips fragment that looks up registered communities by keyword for the current city,
 * company and account. The community type comes from the arguments and is sent with every request.
 * A picked community is saved to common history and passed back as the result to the search
 * activity, which then finishes.
 */
package com.rentafen.workbench.module.secondhandhouse.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.rentafen.android.framework.base.AppUserUtil;
import com.rentafen.android.framework.database.helper.CommonDatabaseHelper;
import com.rentafen.android.framework.http.data.CompanyRegisterCommunityData;
import com.rentafen.android.framework.http.result.CompanyRegisterCommunityResult;
import com.rentafen.android.framework.module.search.activity.AbsSearchActivity;
import com.rentafen.android.framework.module.search.adapter.AbsSearchTipListAdapter;
import com.rentafen.android.framework.module.search.fragment.BaseSearchTipsResultFragment;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.refresh.fragment.BaseNetworkRefreshableFragment;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.workbench.R;
import com.rentafen.workbench.http.api.WorkbenchApi;
import com.rentafen.workbench.module.secondhandhouse.adapter.CompanyCommunitySearchAdapter;

public class CompanyRegisterCommunitySearchResultFragment extends BaseSearchTipsResultFragment {

    private AbsSearchTipListAdapter adapter;
    private AbsSearchActivity searchActivity;
    private int type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be an AbsSearchActivity; any other activity makes this cast throw.
        searchActivity = (AbsSearchActivity) getActivity();
        setEmptyMessage(getString(R.string.noCommunityBySearch));
        getPreviousData();
    }

    private void getPreviousData() {
        Bundle args = getArguments();
        if (args != null) {
            // A missing communityType key leaves type at 0, because Bundle.getInt returns 0 by
            // default.
            type = args.getInt("communityType");
        }
    }

    @Override
    public void createAdapterIfNeeded() {
        // Keeps one adapter across calls and hands it to the base, which lists it.
        if (adapter == null) {
            adapter = new CompanyCommunitySearchAdapter(searchActivity);
        }
        setTipAdapter(adapter);
    }

    @Override
    public void selectItem(int position) {
        CompanyRegisterCommunityData.CommunityBean bean = (CompanyRegisterCommunityData.CommunityBean)getTipAdapter().getItem(position);
        // Saves the name and id to common history, with 9 as the last argument, so the pick is
        // recorded before the screen closes.
        CommonDatabaseHelper.addCommonHistory(getContext(), bean.getCommunityName(), bean.getCommunityId(), 9);
        Intent intent = new Intent();
        intent.putExtra("result", bean);
        // The caller receives the bean under the result extra with RESULT_OK, and finish then
        // closes the search.
        searchActivity.setResult(Activity.RESULT_OK, intent);
        searchActivity.finish();

    }

    @Override
    public void requestCommunities(int index) {
        // The ids are turned into strings by concatenation with an empty string. Only the keyword
        // and type vary between requests.
        WorkbenchApi.searchRegisterCommunities(AppUserUtil.getCityId() + "", AppUserUtil.getCompanyId() + "",
                AppUserUtil.getAccountId() + "", getKeyword(), type, new BaseNetworkRefreshableFragment.RefreshableFragmentRequestCallback<CompanyRegisterCommunityResult>(this) {
                    @Override
                    public void onSuccess(CompanyRegisterCommunityResult companyRegisterCommunityResult) {
                        super.onSuccess(companyRegisterCommunityResult);
                        CompanyRegisterCommunityData companyRegisterCommunityData = companyRegisterCommunityResult.getData();
                        // The base callback runs first, and then the community list inside the
                        // data is handed to updateList.
                        updateList(companyRegisterCommunityData.getCommunity());
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        super.onError(error);
                        // A failure shows a long toast after the base error handling has run.
                        PopupUtils.showLongToast(R.string.request_submited_to_server_error);
                    }
                });
    }
}
