/*
 * Match screen for a purchase listing, which fills the base fragment's two lists with matching
 * sale listings. Both of its requests go to the same endpoint and are told apart only by the
 * resource_type the base class put in the parameters. The system callback hands rows to
 * activeSystemView. The broker callback stops the loading footer, appends the page, advances the
 * page count and shows the empty view when nothing has been collected.
 */
package com.rentafen.android.gatherer.module.ping.fragment;

import android.content.Context;

import com.rentafen.android.framework.log.ToastUtil;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.callback.HttpCallback;
import com.rentafen.android.gatherer.http.data.MyPingBuyMatchListItem;
import com.rentafen.android.gatherer.http.result.MyPingBuyMatchListResult;
import com.rentafen.android.gatherer.module.ping.adapter.PingBuyMatchSellListAdapter;
import com.rentafen.android.gatherer.module.ping.adapter.PingMatchRecommendBaseListAdapter;

import java.util.Map;

/**
 * 求购评盘匹配的出售房源列表
 */
public class MyPingMatchBuy2SellFragment extends MyPingMatchBaseFragment<MyPingBuyMatchListItem> {

    @Override
    public PingMatchRecommendBaseListAdapter createListAdapter(Context context) {
        return new PingBuyMatchSellListAdapter(getActivity());
    }

    @Override
    public void requestSystem(Map params, final int offset) {
        // Base HttpCallback handling runs first through super.onResponse; a failed result only
        // shows a toast and leaves the system section unchanged.
        HouseApi.requestPingMatchList(params, MyPingBuyMatchListResult.class, new HttpCallback(getContext(), true) {
            @Override
            public void onResponse(BaseResult response) {
                handleSystemResult((MyPingBuyMatchListResult) response);
            }

            public void handleSystemResult(MyPingBuyMatchListResult result) {
                super.onResponse(result);
                if (result.isSuccess()) {
                    activeSystemView(result.getData().getList());
                } else {
                    ToastUtil.showToast(R.string.request_submited_to_server_error);
                }
            }

            @Override
            public void onErrorResponse() {
                super.onErrorResponse();
                ToastUtil.showToast(R.string.request_submited_to_server_error);
            }
        });
    }

    @Override
    public void requestBroker(Map params, final int offset) {

        HouseApi.requestPingMatchList(params, MyPingBuyMatchListResult.class, new HttpCallback(getContext(), true) {
            @Override
            public void onResponse(BaseResult response) {
                handleBrokerResult((MyPingBuyMatchListResult) response);
            }

            public void handleBrokerResult(MyPingBuyMatchListResult result) {
                super.onResponse(result);
                // The loader is hidden before the result is checked, which clears the showLoading
                // flag, so scrolling can request again even after a failed page.
                showLoadingView(false);
                if (result.isSuccess()) {
                    // The page count only moves on a non-empty page, so an empty reply leaves
                    // curPage as it was.
                    if (result.getData().getList().size() > 0) {
                        pageIncrement();
                    }
                    getBrokerData().addAll(result.getData().getList());
                    getMatchBrokerListAdapter().notifyDataSetChanged();
                } else {
                    ToastUtil.showToast(R.string.request_submited_to_server_error);
                }
                // The empty view appears only when no broker rows have been collected at all; a
                // failed later page keeps the rows already shown.
                if (getBrokerData().size() <= 0) {
                    showNoneView(true);
                }
            }

            @Override
            public void onErrorResponse() {
                super.onErrorResponse();
                // A network error also clears the loading state, and shows the empty view only if
                // nothing has been loaded yet.
                showLoadingView(false);
                if (getBrokerData().size() <= 0) {
                    showNoneView(true);
                }
                ToastUtil.showToast(R.string.request_submited_to_server_error);
            }
        });

    }


}
