/*
 * Lists community suggestions for a keyword and returns the tapped community to the search
 * activity as a ThreeNetCommunity. The site id that initData picks from the activity's search type
 * drives both the suggestion request and how a tap is handled. For site 2 the tapped item is
 * returned at once with result code 1025. For site 1 a second request fetches the community's
 * names on each site and merges them with the tapped item's location, then returns with code 1024.
 * Each tap is also tracked and saved to the register search history.
 */
package com.rentafen.workbench.module.batrelease.fragment;

import android.content.Intent;
import android.text.TextUtils;

import com.rentafen.android.framework.api.CommonApi;
import com.rentafen.android.framework.database.helper.CommonDatabaseHelper;
import com.rentafen.android.framework.http.data.SecondHouseSiteCommunityInThreeNetData;
import com.rentafen.android.framework.http.data.SecondHouseSiteCommunityListData;
import com.rentafen.android.framework.http.result.SecondHouseSiteCommunityInThreeNetResult;
import com.rentafen.android.framework.http.result.SecondHouseSiteCommunityListResult;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.module.search.fragment.BaseSearchTipsResultFragment;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestLoadingCallback;
import com.rentafen.android.framework.refresh.fragment.BaseNetworkRefreshableFragment;
import com.rentafen.android.framework.refresh.view.StateView;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.android.framework.view.customitemview.model.ThreeNetCommunity;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.batrelease.adapter.RegSearchTipListAdapter;

import java.util.List;
import java.util.Map;

public class RegSearchTipsResultFragment extends BaseSearchTipsResultFragment {

    /**
     * Stays 1 until initData runs, and initData sets it to 1 or 2.
     */
    private int siteId = 1;

    @Override
    public void initData() {
        super.initData();
        // Search type 1025 selects site 2, and every other type selects site 1.
        switch (getSearchActivity().getSearchType()){
            case 1025:
                siteId = 2;
                break;
            default:
                siteId = 1;
                break;
        }
    }

    @Override
    public void createAdapterIfNeeded() {
        setTipAdapter(new RegSearchTipListAdapter(getSearchActivity()));
    }

    @Override
    public void selectItem(int position) {
        final SecondHouseSiteCommunityListData.CommunityBean data = (SecondHouseSiteCommunityListData.CommunityBean) getTipAdapter().getItem(position);
        // Tracking and history saving run before either branch, so they happen even if the site-1
        // lookup later fails.
        recordCommunityClick(data.getCommunityId());
        CommonDatabaseHelper.addHistoryToTable(getContext(), data.getCommunityName(), data.getCommunityId(),"xq_history_register");

        // Site 2 needs no lookup: the tapped name and id become the site-2 fields, and the
        // activity closes with code 1025.
        if(siteId != 1) {
            Intent intent = new Intent();

            ThreeNetCommunity communityModel = new ThreeNetCommunity();
            communityModel.setWbCommunityName(data.getCommunityName());
            communityModel.setWbCommunityNameId(data.getCommunityId());
            intent.putExtra("RESPONSE_RESULT_FROM_EXTRA_FRAGMENT", communityModel);
            getSearchActivity().setResult(1025, intent);
            getSearchActivity().finish();
        }else {
            Map<String, Object> params = HouseConstantUtil.createAccountParams();
            params.put("community_name",data.getCommunityName());

            // The lookup sends the account parameters plus the community name only, so the tapped
            // item's id isn't part of the query.
            CommonApi.loadCommunityInThreeNet(params, new RequestLoadingCallback<SecondHouseSiteCommunityInThreeNetResult>(getSearchActivity(), false) {
                @Override
                public void onSuccess(SecondHouseSiteCommunityInThreeNetResult result) {
                    super.onSuccess(result);
                    List<SecondHouseSiteCommunityInThreeNetData.CommunitiesBean> communities = result.getData().getCommunities();

                    Intent intent = new Intent();
                    ThreeNetCommunity communityModel = new ThreeNetCommunity();
                    for (int i = 0;i<communities.size();i++){
                        // Each returned entry fills the fields for its site. Site 1 also supplies
                        // the main name and id, site 2 a name and id, and sites 3 and 5 only a
                        // name; other sites are ignored, and a later entry for the same site
                        // overwrites an earlier one.
                        switch (communities.get(i).getSiteId()){
                            case 1:
                                communityModel.setAjkCommunityName(communities.get(i).getCommunityName());
                                communityModel.setCommunityName(communities.get(i).getCommunityName());
                                communityModel.setCommunityId(communities.get(i).getCommunityId());
                                break;
                            case 2:
                                communityModel.setWbCommunityName(communities.get(i).getCommunityName());
                                communityModel.setWbCommunityNameId(communities.get(i).getCommunityId());
                                break;
                            case 3:
                                communityModel.setGjCommunityName(communities.get(i).getCommunityName());
                                break;
                            case 5:
                                communityModel.setSfCommunityName(communities.get(i).getCommunityName());
                                break;
                            default:
                                break;
                        }
                    }
                    // If no site-1 entry came back, the main id falls back to the tapped item's
                    // id, and the main name falls back the same way below.
                    if(TextUtils.isEmpty(communityModel.getCommunityId())){
                        communityModel.setCommunityId(data.getCommunityId());
                    }
                    // Joins district, block and street with hyphens, so district A, block B and
                    // address C give "A-B-C".
                    communityModel.setAddress(data.getDistrictName() + "-" + data.getBlockName() + "-" + data.getAddress());
                    communityModel.setBlockId(data.getBlockId());
                    communityModel.setRegionId(data.getDistrictId());

                    communityModel.setRegion(data.getDistrictName());
                    communityModel.setBlock(data.getBlockName());
                    if(TextUtils.isEmpty(communityModel.getCommunityName())){
                        communityModel.setCommunityName(data.getCommunityName());
                    }

                    intent.putExtra("RESPONSE_RESULT_FROM_EXTRA_FRAGMENT", communityModel);
                    // Code 1024 marks the looked-up site-1 result, as opposed to the direct site-2
                    // result sent with 1025.
                    getSearchActivity().setResult(1024, intent);
                    getSearchActivity().finish();
                }

                @Override
                public void onError(ErrorInfo errorInfo) {
                    super.onError(errorInfo);
                    // On failure nothing is returned and the activity stays open, so the user can
                    // tap another item.
                    PopupUtils.showShortToast(R.string.request_submited_to_server_error);
                }
            });
        }
    }

    @Override
    public void requestCommunities(int page) {
        // An empty keyword skips the request and just puts the view in the success state.
        if (TextUtils.isEmpty(getKeyword())) {
            setState(StateView.State.SUCCESS);
            return;
        }

        Map<String, Object> params = HouseConstantUtil.createAccountParams();
        params.put("keyword", getKeyword());
        // site_id comes from initData, so suggestions are limited to the site chosen by the search
        // type.
        params.put("site_id", siteId);
        CommonApi.loadCommunityBySite(params, new BaseNetworkRefreshableFragment.RefreshableFragmentRequestCallback<SecondHouseSiteCommunityListResult>(this) {
            @Override
            public void onSuccess(SecondHouseSiteCommunityListResult result) {
                super.onSuccess(result);

                List<SecondHouseSiteCommunityListData.CommunityBean> communityBeans = result.getData().getCommunity();
                // The raw List cast lets the CommunityBean list be passed to the base class's
                // updateList.
                updateList((List)communityBeans);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
                PopupUtils.showLongToast(R.string.request_submited_to_server_error);
            }
        });
    }

    /**
     * Logs a page view, then a page event carrying the tapped community's id.
     */
    public void recordCommunityClick(String communityID){
        UserUtil.getInstance().trackPageView(LogAction.logCode3260003);
        UserUtil.getInstance().trackPageWithVpid(LogAction.logCode3260006,communityID);
    }
}
