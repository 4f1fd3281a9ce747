/*
 * Shows community suggestions for the search keyword and returns the picked community to the
 * calling screen. initData chooses a site id from the search activity's search type.
 * requestCommunities sends the keyword and that site id to CommonApi.loadCommunityBySite and
 * passes the returned beans to updateList. selectItem turns the tapped bean into a CommunityInfo,
 * records it in common history, sets it as an OK result and finishes the activity. Each request
 * reads the site id at call time, so initData must run before the first request for the type-based
 * choice to apply.
 */
package com.rentafen.workbench.module.community.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.rentafen.android.framework.api.CommonApi;
import com.rentafen.android.framework.database.helper.CommonDatabaseHelper;
import com.rentafen.android.framework.http.data.SecondHouseSiteCommunityListData;
import com.rentafen.android.framework.http.result.SecondHouseSiteCommunityListResult;
import com.rentafen.android.framework.module.search.fragment.BaseSearchTipsResultFragment;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.refresh.fragment.BaseNetworkRefreshableFragment;
import com.rentafen.android.framework.refresh.view.StateView;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.NetErrorTip;
import com.rentafen.workbench.module.batrelease.adapter.RegSearchTipListAdapter;
import com.rentafen.workbench.module.community.model.local.CommunityInfo;

import java.util.List;
import java.util.Map;

public class CommunityInfoSearchTipsFragment extends BaseSearchTipsResultFragment {
    /**
     * Sent as "site_id" with every request; starts at 1 and is reassigned in initData.
     */
    private int siteId = 1;

    @Override
    public void initData() {
        super.initData();
        // Search type 1025 selects site 2; every other type selects site 1, so type 1024 gives 1.
        if (getSearchActivity().getSearchType() != 1025) {
            siteId = 1;
        } else {
            siteId = 2;
        }
    }

    @Override
    public void createAdapterIfNeeded() {
        // selectItem casts this adapter's items to SecondHouseSiteCommunityListData.CommunityBean,
        // so the adapter must hold that type.
        setTipAdapter(new RegSearchTipListAdapter(getSearchActivity()));
    }

    @Override
    public void selectItem(int position) {
        SecondHouseSiteCommunityListData.CommunityBean communityBeanItem =
                (SecondHouseSiteCommunityListData.CommunityBean) this.getTipAdapter().getItem(position);
        // Saves the chosen name and id in common history under the code 8 before the result is
        // built.
        CommonDatabaseHelper.addCommonHistory(this.getContext(),
                communityBeanItem.getCommunityName(),
                communityBeanItem.getCommunityId(), 8);
        Intent resultIntent = new Intent();
        // Copies the bean's ids and names into a CommunityInfo: district fields become region and
        // regionId, and block fields become block and blockId.
        CommunityInfo community = new CommunityInfo();
        community.setCommunityId(communityBeanItem.getCommunityId());
        community.setCommunityName(communityBeanItem.getCommunityName());
        community.setRegionId(communityBeanItem.getDistrictId());
        community.setRegion(communityBeanItem.getDistrictName());
        community.setBlockId(communityBeanItem.getBlockId());
        community.setBlock(communityBeanItem.getBlockName());
        community.setCommunityAddress(communityBeanItem.getAddress());
        // The caller reads the community from the "resultCommunity" extra, so this key must match
        // the key it reads.
        resultIntent.putExtra("resultCommunity", community);
        getSearchActivity().setResult(Activity.RESULT_OK, resultIntent);
        getSearchActivity().finish();
    }

    @Override
    public void requestCommunities(int page) {
        // An empty keyword sends no request and only marks the view as loaded, so the list is not
        // updated by this call.
        if (TextUtils.isEmpty(getKeyword())) {
            setState(StateView.State.SUCCESS);
            return;
        }
        Map<String, Object> params = HouseConstantUtil.createAccountParams();
        params.put("keyword", getKeyword());
        // The page argument is not sent, so every request carries only the account params, the
        // keyword and the site id.
        params.put("site_id", siteId);
        CommonApi.loadCommunityBySite(params, new BaseNetworkRefreshableFragment.RefreshableFragmentRequestCallback<SecondHouseSiteCommunityListResult>(this) {
            @Override public void onSuccess(SecondHouseSiteCommunityListResult secondHouseSiteCommunityListResult) {
                super.onSuccess(secondHouseSiteCommunityListResult);
                List<SecondHouseSiteCommunityListData.CommunityBean> communitys = secondHouseSiteCommunityListResult.getData().getCommunity();
                updateList(communitys);
            }

            @Override public void onError(ErrorInfo e) {
                super.onError(e);
                // After the base callback handles the failure, the server's error message is shown
                // to the user.
                NetErrorTip.showError(e.getErrorMsg());
            }
        });
    }
}
