/*
 * Shows one page of matched listings in a search result screen and opens the detail screen for a
 * tapped row. The fragment's own getCityId() picks the mode, and resetData, requestSearchPage and
 * onItemSelected must agree on it. resetData installs the adapter, requestSearchPage fetches a
 * page for the selected block, and onItemSelected casts the adapter's row back to that mode's
 * bean. A successful response feeds updateList and updateResultNum from the base class. The
 * account and the request city come from AppUserUtil, not from the mode value, so the two are
 * independent.
 */
package com.rentafen.discovery.module.ping.fragment;

import android.content.Intent;

import com.rentafen.android.framework.base.AppUserUtil;
import com.rentafen.android.framework.http.data.MatchSecondHouseBuyListData;
import com.rentafen.android.framework.http.data.MatchSecondHouseSaleListData;
import com.rentafen.android.framework.http.result.MatchSecondHouseBuyListResult;
import com.rentafen.android.framework.http.result.MatchSecondHouseSaleListResult;
import com.rentafen.android.framework.module.search.fragment.AbsSearchResultFragment;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RefreshableFragmentLoadingRequestCallback1;
import com.rentafen.discovery.R;
import com.rentafen.discovery.http.api.DiscoveryProvider;
import com.rentafen.discovery.module.ping.activity.PingBuyDetailActivity;
import com.rentafen.discovery.module.ping.activity.SecondHouseSaleDetailsActivity;
import com.rentafen.discovery.module.ping.adapter.MatchHouseInnerBuyAdapter;
import com.rentafen.discovery.module.ping.adapter.MatchHouseInnerSaleAdapter;

import java.util.List;

/**
 * Search result list for matching resources. The value of getCityId() picks the mode: 10 shows buy
 * listings and 9 shows sale listings. resetData, onItemSelected and requestSearchPage each switch on this
 * same value, so they must stay in step. Any other value does nothing in all three.
 */
public class MatchHouseSearchFragment extends AbsSearchResultFragment {
    /**
     * 根据类型来重置数据显示adapter
     */
    @Override
    public void resetData() {
        switch (getCityId()) {
            case 10:
                setAdapter(new MatchHouseInnerBuyAdapter(getSearchActivity()));
                break;
            case 9:
                setAdapter(new MatchHouseInnerSaleAdapter(getSearchActivity()));
                break;
        }
    }

    @Override
    public void onItemSelected(int position) {

        switch (getCityId()) {
            case 10:
                // The cast only holds if resetData installed the buy adapter for the same mode; a
                // row of another bean type throws ClassCastException here.
                MatchSecondHouseBuyListData.ResourcesBean buyBean =
                        (MatchSecondHouseBuyListData.ResourcesBean) getSearchAdapter().getItem(position);
                Intent intent = new Intent();
                intent.setClass(getSearchActivity(), PingBuyDetailActivity.class);
                // Both modes pass the id under the same extra key "resourceid", but the buy row
                // supplies its buy resource id and the sale row its sale resource id.
                intent.putExtra("resourceid", buyBean.getBuy_resource_id());
                getSearchActivity().startActivity(intent);
                break;
            case 9:
                MatchSecondHouseSaleListData.ResourcesBean saleBean =
                        (MatchSecondHouseSaleListData.ResourcesBean) getSearchAdapter().getItem(position);
                Intent saleIntent = new Intent();
                saleIntent.setClass(getSearchActivity(), SecondHouseSaleDetailsActivity.class);
                saleIntent.putExtra("resourceid", saleBean.getSale_resource_id());
                getSearchActivity().startActivity(saleIntent);
                break;
        }
    }

    @Override
    public void requestSearchPage(int page) {

        switch (getCityId()) {
            case 10:
                loadBuyResources(page);
                break;
            case 9:
                loadSaleResources(page);
                break;
        }
    }

    @Override
    public String formatResultNum(int num) {
        // The count is put into the search_result_info_resource string resource through the base
        // class formatter.
        return getFormattedString(R.string.search_result_info_resource, num);
    }

    private void loadBuyResources(final int page) {
        // The request city comes from the signed-in user's AppUserUtil value, while the mode
        // switch above reads the fragment's own getCityId().
        long accountId = AppUserUtil.getAccountId();
        int cityId = AppUserUtil.getCityId();
        // The block id is read from whatever is selected when the request is built, so changing
        // the selection only affects later pages.
        String mBlock = getSelectedInfo().id;
        // The type argument 2, the page number and a fixed 20 go to the provider; the sale loader
        // differs only in passing 1 and its result type.
        DiscoveryProvider.getMatchSecondHouseListByBlock(accountId, cityId, 2, mBlock, page, 20, new RefreshableFragmentLoadingRequestCallback1<MatchSecondHouseBuyListResult>(getContext(), true, this) {
            @Override
            public void onSuccess(MatchSecondHouseBuyListResult matchSecondHouseBuyListResult) {
                super.onSuccess(matchSecondHouseBuyListResult);
                List<MatchSecondHouseBuyListData.ResourcesBean> apartmentList = matchSecondHouseBuyListResult.getData().getResources();
                // A null resource list skips both updates, so the list and the count keep their
                // previous values.
                if (apartmentList != null) {
                    updateList(apartmentList);
                    updateResultNum(matchSecondHouseBuyListResult.getData().getCount());
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
            }
        });
    }

    private void loadSaleResources(int page) {
        long accountId = AppUserUtil.getAccountId();
        int cityId = AppUserUtil.getCityId();
        String mBlock = getSelectedInfo().id;
        // Same as the buy loader except for the type argument 1 and the sale result and bean
        // types.
        DiscoveryProvider.getMatchSecondHouseListByBlock(accountId, cityId, 1, mBlock, page, 20, new RefreshableFragmentLoadingRequestCallback1<MatchSecondHouseSaleListResult>(getContext(), true, this) {
            @Override
            public void onSuccess(MatchSecondHouseSaleListResult matchSecondHouseSaleListResult) {
                super.onSuccess(matchSecondHouseSaleListResult);
                List<MatchSecondHouseSaleListData.ResourcesBean> apartmentList = matchSecondHouseSaleListResult.getData().getResources();
                if (apartmentList != null) {
                    updateList(apartmentList);
                    updateResultNum(matchSecondHouseSaleListResult.getData().getCount());
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
            }
        });
    }
}
