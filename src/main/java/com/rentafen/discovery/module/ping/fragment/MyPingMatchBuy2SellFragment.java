/*
 * Fills the match screen for a buy listing: both sections use DiscoveryProvider.getBuyMatchList
 * with the parameters built by the base fragment. The results are MyPingBuyMatchListItem rows
 * shown through PingBuyMatchSellListAdapter.
 */
package com.rentafen.discovery.module.ping.fragment;

import android.content.Context;

import com.rentafen.android.framework.http.result.MyPingBuyMatchListResult;
import com.rentafen.android.framework.model.ping.MyPingBuyMatchListItem;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestLoadingCallback;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.discovery.R;
import com.rentafen.discovery.http.api.DiscoveryProvider;
import com.rentafen.discovery.module.ping.adapter.PingBuyMatchSellListAdapter;
import com.rentafen.discovery.module.ping.adapter.PingMatchRecommendBaseListAdapter;

import java.util.Map;

public class MyPingMatchBuy2SellFragment extends MyPingMatchBaseFragment<MyPingBuyMatchListItem> {

    @Override
    public PingMatchRecommendBaseListAdapter createAdapter(Context context) {
        return new PingBuyMatchSellListAdapter(getActivity());
    }


    @Override
    public void requestSystemPage(Map requestParams, final int pageId) {
        DiscoveryProvider.getBuyMatchList(requestParams,
                MyPingBuyMatchListResult.class,
                new RequestLoadingCallback<MyPingBuyMatchListResult>(getContext(), true) {
                    @Override
                    public void onSuccess(MyPingBuyMatchListResult myPingBuyMatchListResult) {
                        super.onSuccess(myPingBuyMatchListResult);
                        // The results go through addSystemItems, which ignores an empty list; on
                        // error only a toast is shown and the system section is left as it was.
                        addSystemItems(myPingBuyMatchListResult.getData().getResources());
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        super.onError(errorInfo);
                        PopupUtils.showShortToast(R.string.request_submited_to_server_error);
                    }
                });
    }

    @Override
    public void requestCorpPage(Map requestParams, final int pageId) {
        DiscoveryProvider.getBuyMatchList(requestParams,
                MyPingBuyMatchListResult.class,
                new RequestLoadingCallback<MyPingBuyMatchListResult>(getContext(), true) {
                    @Override
                    public void onSuccess(MyPingBuyMatchListResult myPingBuyMatchListResult) {
                        super.onSuccess(myPingBuyMatchListResult);
                        // The loading row is hidden first, then the page counter moves only when
                        // the page had items, so an empty page is asked for again on the next
                        // load.
                        setLoading(false);
                        if (myPingBuyMatchListResult.getData().getResources().size() > 0) {
                            advancePage();
                        }
                        getCorpItems().addAll(myPingBuyMatchListResult.getData().getResources());
                        getCorpAdapter().notifyDataSetChanged();
                        // The no-data view depends on the whole accumulated list, so an empty
                        // later page keeps the earlier rows on screen.
                        if (getCorpItems().size() <= 0) {
                            setNoDataVisible(true);
                        }
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        super.onError(errorInfo);
                        // A failure also leaves pageIndex unchanged, so the next loadCorpList
                        // retries the same page; the no-data view appears only if nothing was
                        // loaded before.
                        setLoading(false);
                        if (getCorpItems().size() <= 0) {
                            setNoDataVisible(true);
                        }
                        PopupUtils.showShortToast(R.string.request_submited_to_server_error);
                    }
                });
    }
}
