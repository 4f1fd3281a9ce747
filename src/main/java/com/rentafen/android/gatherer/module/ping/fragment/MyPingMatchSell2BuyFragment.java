/*
 * Shows seller-to-buyer match results in the two lists kept by MyPingMatchBaseFragment, and
 * supplies that base class with a list adapter and two request methods. Each request goes through
 * HouseApi and is parsed as MyPingSellMatchListResult. System results go straight to
 * activeSystemView. Broker results are appended page by page to the shared broker list, and the
 * loading and empty views are updated around them.
 */
package com.rentafen.android.gatherer.module.ping.fragment;

import android.content.Context;

import com.rentafen.android.framework.log.ToastUtil;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.callback.HttpCallback;
import com.rentafen.android.gatherer.http.data.MyPingSellMatchListItem;
import com.rentafen.android.gatherer.http.result.MyPingSellMatchListResult;
import com.rentafen.android.gatherer.module.ping.adapter.PingMatchRecommendBaseListAdapter;
import com.rentafen.android.gatherer.module.ping.adapter.PingSellMatchBuyListAdapter;

import java.util.Map;

public class MyPingMatchSell2BuyFragment  extends MyPingMatchBaseFragment<MyPingSellMatchListItem> {

    @Override
    public PingMatchRecommendBaseListAdapter createListAdapter(Context context) {
        return new PingSellMatchBuyListAdapter(getActivity());
    }

    @Override
    public void requestSystem(Map params, int pageNum) {
        HouseApi.request(params, MyPingSellMatchListResult.class,
                new HttpCallback(getContext(), true) {

                    @Override
                    public void onResponse(BaseResult rsp) {
                        // The cast holds because MyPingSellMatchListResult.class is the result
                        // type passed to HouseApi.request above.
                        handleSystemResult((MyPingSellMatchListResult) rsp);
                    }

                    public void handleSystemResult(MyPingSellMatchListResult rsp) {
                        // super refers to HttpCallback, so its own response handling runs before
                        // the list is touched.
                        super.onResponse(rsp);
                        if (rsp.isSuccess()) {
                            // Unlike the broker path, this one neither hides the loading view nor
                            // checks for an empty list; the items are handed over as a whole.
                            activeSystemView(rsp.getData().getItems());
                        } else {
                            ToastUtil.showToast(R.string.request_submited_to_server_error);
                        }
                    }

                    @Override
                    public void onErrorResponse() {
                        super.onErrorResponse();
                        ToastUtil.showToast(R.string.request_submited_to_server_error);

                    }

                }
                
                );   	
    }

    @Override
    public void requestBroker(Map params, int pageNum) {
        HouseApi.request(params, MyPingSellMatchListResult.class,
                new HttpCallback(getContext(), true) {

                    @Override
                    public void onResponse(BaseResult rsp) {
                        handleBrokerResult((MyPingSellMatchListResult) rsp);
                    }

                    public void handleBrokerResult(MyPingSellMatchListResult rsp) {
                        super.onResponse(rsp);
                        // Hidden before the success check, so a failed reply also clears the
                        // loading indicator.
                        showLoadingView(false);
                        if (rsp.isSuccess()) {
                        	// The base fragment's page counter moves on only when this page
                        	// brought rows, so an empty reply leaves the next request on the same
                        	// page number.
                        	if(rsp.getData().getItems().size() > 0) {
                        		pageIncrement(); //请求数据 成功则 +1
                        	}
                            // Rows are appended rather than replaced, so earlier pages stay in the
                            // list.
                            getBrokerData().addAll(rsp.getData().getItems());
                            getMatchBrokerListAdapter().notifyDataSetChanged();
                        } else {
                            ToastUtil.showToast(R.string.request_submited_to_server_error);
                        }
                        // Checked after both success and failure: the empty view appears only when
                        // nothing has been collected so far, and earlier rows are kept on a failed
                        // page.
                        if(getBrokerData().size() <=0) showNoneView(true);
                    }

                    @Override
                    public void onErrorResponse() {
                        super.onErrorResponse();
                        showLoadingView(false);
                        // Same rule as for a failed reply: the empty view appears only if no rows
                        // have been collected yet.
                        if(getBrokerData().size() <= 0)
                            showNoneView(true);
                        ToastUtil.showToast(R.string.request_submited_to_server_error);
                    }

                }
                
                );

    }
}
