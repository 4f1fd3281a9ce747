/*
 * Searches communities by keyword for a picker screen and hands the chosen one back to the screen
 * that opened the search. queryData sends the keyword and a site id to the site community list
 * request, and shows the returned communities in the list. initData sets that site id from the
 * search activity's search type, so it has to run before queryData. Tapping a row copies the
 * community's fields into a CommunityInfo, sets it as the activity's OK result and closes the
 * activity.
 */
package com.rentafen.android.gatherer.module.community.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.rentafen.android.framework.log.ToastUtil;
import com.rentafen.android.framework.network.error.NetworkError;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.refresh.fragment.BaseNetworkRefreshableFragment;
import com.rentafen.android.framework.refresh.view.StateView;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.tracker.click.ClickTracker;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.data.SecondHouseSiteCommunityListData;
import com.rentafen.android.gatherer.http.result.SecondHouseSiteCommunityListResult;
import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.module.base.search.fragment.BaseSearchTipsResultFragment;
import com.rentafen.android.gatherer.module.batrelease.adapter.RegSearchTipListAdapter;
import com.rentafen.android.gatherer.module.community.model.local.CommunityInfo;
import com.rentafen.android.gatherer.module.community.model.local.PublicLibraryCommunityInfo;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;

import java.util.List;
import java.util.Map;

public class CommunityInfoSearchTipsFragment extends BaseSearchTipsResultFragment {


    /**
     * Extra key for the picked CommunityInfo in the result Intent; whoever reads the result must
     * use the same key.
     */
    public static final String RESULT_COMMUNITY = "resultCommunity";
    /**
     * Sent as "site_id" with every keyword query; it starts at 1 and initData sets it again.
     */
    private int communitySiteId = 1;



    @Override
    public void initData() {
        super.initData();
        // Search type 1025 gives site id 2. Every other search type gives the default of 1.
        int searchType = getAbsSearchActivity().getSearchType();
        switch (searchType) {
            case 1025:
                communitySiteId = 2;
                break;
            default:
                communitySiteId = 1;

        }
    }



    @Override
    public void initAdapter() {

        setAdapter(new RegSearchTipListAdapter(getAbsSearchActivity()));

    }

    @Override
    public void itemOnClick(int position) {
        // The cast relies on the adapter holding the CommunityBean list that queryData passed to
        // updateListView.
        SecondHouseSiteCommunityListData.CommunityBean community = (SecondHouseSiteCommunityListData.CommunityBean)this.getAdapter().getItem(position);
        ClickTracker.recordClick(getContext(), community.getCommunityName(), 8);
        Intent data = new Intent();
        // District id and name are stored as the region fields, and block id and name as the block
        // fields, along with the address.
        CommunityInfo communityInfo = new CommunityInfo();
        communityInfo.setCommunityId(community.getCommunityId());
        communityInfo.setCommunityName(community.getCommunityName());
        communityInfo.setRegionId(community.getDistrictId());
        communityInfo.setRegion(community.getDistrictName());
        communityInfo.setBlockId(community.getBlockId());
        communityInfo.setBlock(community.getBlockName());
        communityInfo.setCommunityAddress(community.getAddress());

        data.putExtra(RESULT_COMMUNITY, communityInfo);

        // The result is set before finish so the caller receives it when this activity closes.
        getAbsSearchActivity().setResult(Activity.RESULT_OK, data);
        getAbsSearchActivity().finish();

    }

    @Override
    public void queryData(int page) {

        // For a null or zero-length keyword, no request is sent and the state is set to SUCCESS,
        // so the view does not stay in its loading state.
        if(TextUtils.isEmpty(getKeyword())){
            setState(StateView.State.SUCCESS);
            return;
        }

        // The shared base parameters are extended with the typed keyword and the site id chosen in
        // initData.
        Map<String, Object> map = HouseConstantUtil.getBaseParams();
        map.put("keyword", getKeyword());
        map.put("site_id", communitySiteId);
        HouseApi.getSiteCommunityList(map, new BaseNetworkRefreshableFragment.RefreshCallback(this) {
            @Override
            public void onResponse(BaseResult result) {
                handleCommunityListResult((SecondHouseSiteCommunityListResult)result);
            }

            public void handleCommunityListResult(SecondHouseSiteCommunityListResult result) {
                // The base refresh callback handles the response first, and only then is the list
                // updated or the error toast shown.
                super.onResponse(result);
                if (result.isSuccess()) {
                    // On success the whole community list from the response replaces or extends
                    // the list through updateListView.
                    List<SecondHouseSiteCommunityListData.CommunityBean> data = result.getData().getCommunity();
                    updateListView(data);
                } else {
                    ToastUtil.showToast(R.string.request_submited_to_server_error);
                }
            }

            @Override
            public void onErrorResponse() {
                // A network failure goes through the base error handling and then shows the same
                // toast as a failed result.
                super.onErrorResponse();
                ToastUtil.showToast(R.string.request_submited_to_server_error);
            }
        });
    }


    /**
     * 请求公有库小区列表接口
     */
    public void queryPublicLibraryCommunity(String cityName) {

        // Requests the community list for the given city name through the same kind of refresh
        // callback as queryData.
        HouseApi.getPublicLibraryCommunity(cityName, new BaseNetworkRefreshableFragment.RefreshCallback(this) {
            @Override
            public void onResponse(BaseResult result) {
                handlePublicLibraryCommunityResult((PublicLibraryCommunityInfo)result);
            }

            public void handlePublicLibraryCommunityResult(PublicLibraryCommunityInfo result) {
                super.onResponse(result);
                if (result.isSuccess()) {
                    result.getCommunity();

                } else {
                    ToastUtil.showToast(R.string.request_submited_to_server_error);
                }
            }

            @Override
            public void onErrorResponse(NetworkError error) {
                // This override takes a NetworkError, but it still calls the no-argument base
                // handler before showing the toast.
                super.onErrorResponse();
                ToastUtil.showToast(R.string.request_submited_to_server_error);
            }
        });
    }

    public void searchAssociateLog(String param) {
        EventTracker.getInstance();
        // Two events are recorded: the associate-search event by itself, and the keyword event
        // with the searched text as its value.
        EventTracker.trackEvent(TrackEvents.COMMUNITY_ASSOCIATE_SEARCH);
        EventTracker.getInstance();
        EventTracker.trackEventWithValue(TrackEvents.COMMUNITY_ASSOCIATE_KEYWORD, param);
    }
}
