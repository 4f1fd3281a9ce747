/*
 * Shows one of four batch-publish house search result lists, chosen by the value returned from
 * getCityId(): 3 and 4 are second-hand lists, 6 and 7 are rent lists. The same value decides three
 * things: the adapter set in resetData, the endpoint and type used in requestSearchPage, and the
 * detail screen opened in onItemSelected. Each page request sends the account parameters, the page
 * number, the selected keyword and a type of 1 or 2. A successful reply passes its houses to
 * updateList and its total to updateResultNum. Any value other than 3, 4, 6 or 7 falls through all
 * three switches and does nothing.
 */
package com.rentafen.workbench.module.batrelease.fragment;

import android.content.Intent;

import com.rentafen.android.framework.api.CommonApi;
import com.rentafen.android.framework.constant.ApiParamsKey;
import com.rentafen.android.framework.http.data.MassPublishHouseData;
import com.rentafen.android.framework.http.data.MassPublishRentHouseData;
import com.rentafen.android.framework.http.result.MassPublishRentListResult;
import com.rentafen.android.framework.http.result.MassPublishSecondHandListResult;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.module.batrelease.adapter.RentReleasedSearchListAdapter;
import com.rentafen.android.framework.module.batrelease.adapter.RentReleasingSearchListAdapter;
import com.rentafen.android.framework.module.batrelease.adapter.SecondReleasedSearchListAdapter;
import com.rentafen.android.framework.module.batrelease.adapter.SecondReleasingSearchListAdapter;
import com.rentafen.android.framework.module.search.fragment.AbsSearchResultFragment;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RefreshableFragmentLoadingRequestCallback1;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.NetErrorTip;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.batrelease.activity.BatReleaseHouseReleasedDetailActivity;
import com.rentafen.workbench.module.batrelease.activity.BatReleaseHouseRentDetailsActivity;

import java.util.List;
import java.util.Map;

/**
 * 搜索结果列表：3为二手房待发布，4为二手房已发布，6为租房预发布，7为租房已发布
 */

public class SecondHouseSearchFragment extends AbsSearchResultFragment {

    /**
     * Installs the adapter for the current list kind; the item casts in onItemSelected rely on the
     * adapter chosen here.
     */
    @Override
    public void resetData() {
        // Keep these four cases in step with the matching cases in onItemSelected and
        // requestSearchPage, or the item classes and requests will not match the adapter.
        switch (getCityId()) {
            case 4:
                // 二手房-已发布
                setAdapter(new SecondReleasedSearchListAdapter(getSearchActivity()));
                break;
            case 6:
                // 租房-预发布
                setAdapter(new RentReleasingSearchListAdapter(getSearchActivity()));
                break;
            case 7:
                // 租房-已发布
                setAdapter(new RentReleasedSearchListAdapter(getSearchActivity()));
                break;
            case 3:
                // 二手房-未发布:待发布
                setAdapter(new SecondReleasingSearchListAdapter(getSearchActivity()));
                break;
        }
    }

    /**
     * Each case follows the same order: it casts the tapped item to its adapter's data class,
     * records a page track with the item id as a string, and builds an intent carrying a page id.
     * It then points the intent at a detail activity and passes the id under
     * "QunFaXiangQingIdKey".
     */
    @Override
    public void onItemSelected(int position) {
        switch (getCityId()) {
            case 4:    // 二手房-已发布
                // The cast holds only while the adapter set by resetData for case 4 is the
                // second-hand one, whose items are MassPublishHouseData.
                MassPublishHouseData data4 = (MassPublishHouseData) getSearchAdapter().getItem(position);
                // Appending "" turns the numeric id into the string the tracking call takes.
                UserUtil.getInstance().trackPageWithVpid(LogAction.logCode3180006, data4.getId() + "");
                Intent intent4 = LogUtils.createPageIdIntent(LogAction.logCode3180000);
                intent4.setClass(getSearchActivity(), BatReleaseHouseReleasedDetailActivity.class);
                intent4.putExtra("QunFaXiangQingIdKey", data4.getId());
                getSearchActivity().startActivity(intent4);
                break;
            case 6:    // 租房-预发布
                // Both rent cases use MassPublishRentHouseData and the same detail activity; only
                // their log codes differ.
                MassPublishRentHouseData yufa = (MassPublishRentHouseData) getSearchAdapter().getItem(position);
                UserUtil.getInstance().trackPageWithVpid(LogAction.logCode3350004, yufa.getId() + "");
                Intent intentYufa = LogUtils.createPageIdIntent(LogAction.logCode3350000);
                intentYufa.setClass(getSearchActivity(), BatReleaseHouseRentDetailsActivity.class);
                intentYufa.putExtra("QunFaXiangQingIdKey", yufa.getId());
                getSearchActivity().startActivity(intentYufa);
                break;
            case 7:    // 租房-已发布
                MassPublishRentHouseData fabu = (MassPublishRentHouseData) getSearchAdapter().getItem(position);
                UserUtil.getInstance().trackPageWithVpid(LogAction.logCode3360004, fabu.getId() + "");
                Intent intentFabu = LogUtils.createPageIdIntent(LogAction.logCode3360000);
                intentFabu.setClass(getSearchActivity(), BatReleaseHouseRentDetailsActivity.class);
                intentFabu.putExtra("QunFaXiangQingIdKey", fabu.getId());
                getSearchActivity().startActivity(intentFabu);
                break;
            case 3:    // 二手房-待发布
                // The pending second-hand list opens the same detail activity as the published one
                // (case 4), with its own tracking and page codes.
                MassPublishHouseData data3 = (MassPublishHouseData) getSearchAdapter().getItem(position);
                UserUtil.getInstance().trackPageWithVpid(LogAction.logCode6120002, data3.getId() + "");
                Intent intent3 = LogUtils.createPageIdIntent(LogAction.logCode3170000);
                intent3.setClass(getSearchActivity(), BatReleaseHouseReleasedDetailActivity.class);
                intent3.putExtra("QunFaXiangQingIdKey", data3.getId());
                getSearchActivity().startActivity(intent3);
                break;
        }
    }

    /**
     * Maps the list kind to a loader and type: 3 gives second-hand type 1, 4 gives second-hand
     * type 2, 6 gives rent type 1 and 7 gives rent type 2. For example, page 2 of list 7 calls
     * loadRentHouses(2, 2).
     */
    @Override
    public void requestSearchPage(int page) {
        switch (getCityId()) {
            case 4:
                // 二手房-已发布
                loadSecondHandHouses(2, page);
                break;
            case 6:
                // 租房-预发布
                loadRentHouses(1, page);
                break;
            case 7:
                // 租房-已发布
                loadRentHouses(2, page);
                break;
            case 3:
                // 二手房-未发布:待发布
                loadSecondHandHouses(1, page);
                break;
        }
    }

    /**
     * 加载租房数据 1为预发布，2为已发布
     */
    private void loadRentHouses(final int type, final int pageNo) {
        // Starts from the shared account parameters and adds the page, the search text from
        // getSelectedInfo() and the type.
        final Map<String, Object> params = HouseConstantUtil.createAccountParams();
        params.put(ApiParamsKey.page, pageNo);
        // The rent endpoint reads the search text from "keyword", while the second-hand loader
        // sends "keywords"; each key belongs to its own endpoint.
        params.put("keyword", getSelectedInfo().name);
        params.put("type", type);
        // The callback is given getActivity() here, but getSearchActivity() in the second-hand
        // loader; it is also given the flag true and this fragment.
        CommonApi.loadBatReleasedHouseListRent(params, new RefreshableFragmentLoadingRequestCallback1<MassPublishRentListResult>(getActivity(), true, this) {
            @Override
            public void onSuccess(MassPublishRentListResult result) {
                // The base callback's success handling runs before the list and count are updated.
                super.onSuccess(result);
                List<MassPublishRentHouseData> datas = result.getData().getHouses();
                updateList(datas);
                // The count comes from the server's total, not from the size of this page, so it
                // can be larger than the list shown.
                updateResultNum(result.getData().getCount());
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
                // After the base callback's error handling, the server's error message is shown to
                // the user.
                NetErrorTip.showError(errorInfo.getErrorMsg());
            }
        });
    }

    /**
     * 加载二手房数据 1为预发布，2为已发布
     */
    private void loadSecondHandHouses(int type, int pageNo) {
        final Map<String, Object> params = HouseConstantUtil.createAccountParams();
        params.put(ApiParamsKey.page, pageNo);//（第几页）
        // Same request shape as the rent loader, except for the "keywords" key and the second-hand
        // endpoint.
        params.put("keywords", getSelectedInfo().name);
        params.put("type", type);
        CommonApi.loadBatReleasedHouseList(params, new RefreshableFragmentLoadingRequestCallback1<MassPublishSecondHandListResult>(getSearchActivity(), true, this) {
            @Override
            public void onSuccess(MassPublishSecondHandListResult result) {
                super.onSuccess(result);
                List<MassPublishHouseData> list = result.getData().getHouses();
                updateList(list);
                // As with rent, the displayed number is the server total rather than this page's
                // size.
                updateResultNum(result.getData().getCount());
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
                NetErrorTip.showError(errorInfo.getErrorMsg());
            }
        });
    }

    /**
     * Inserts the total into the search_result_info_house string resource to produce the
     * result-count text.
     */
    @Override
    public String formatResultNum(int total) {
        return getFormattedString(R.string.search_result_info_house, total);
    }
}
