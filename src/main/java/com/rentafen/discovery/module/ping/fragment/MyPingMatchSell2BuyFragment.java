/*
 * Fills the match screen for a sell listing: both sections use DiscoveryProvider.getSaleMatchList
 * with the base fragment's parameters. The results are MyPingSellMatchListItem rows shown through
 * PingSellMatchBuyListAdapter, with the same page and empty-state handling as the buy-side
 * fragment.
 */
package com.rentafen.discovery.module.ping.fragment;

import android.content.Context;

import com.rentafen.android.framework.http.result.MyPingSellMatchListResult;
import com.rentafen.android.framework.model.ping.MyPingSellMatchListItem;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestLoadingCallback;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.discovery.R;
import com.rentafen.discovery.http.api.DiscoveryProvider;
import com.rentafen.discovery.module.ping.adapter.PingMatchRecommendBaseListAdapter;
import com.rentafen.discovery.module.ping.adapter.PingSellMatchBuyListAdapter;

import java.util.Map;

public class MyPingMatchSell2BuyFragment extends MyPingMatchBaseFragment<MyPingSellMatchListItem> {

    @Override
    public PingMatchRecommendBaseListAdapter createAdapter(Context context) {
        return new PingSellMatchBuyListAdapter(getActivity());
    }

    @Override
    public void requestSystemPage(Map requestParams, final int pageId) {
        DiscoveryProvider.getSaleMatchList(requestParams,
                MyPingSellMatchListResult.class,
                new RequestLoadingCallback<MyPingSellMatchListResult>(getContext(), true) {

                    @Override
                    public void onSuccess(MyPingSellMatchListResult myPingSellMatchListResult) {
                        super.onSuccess(myPingSellMatchListResult);
                        // System matches are appended only when the list is non-empty, because
                        // addSystemItems skips empty results; errors just show a toast.
                        addSystemItems(myPingSellMatchListResult.getData().getResources());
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
        DiscoveryProvider.getSaleMatchList(requestParams,
                MyPingSellMatchListResult.class,
                new RequestLoadingCallback<MyPingSellMatchListResult>(getContext(), true) {

                    @Override
                    public void onSuccess(MyPingSellMatchListResult myPingSellMatchListResult) {
                        super.onSuccess(myPingSellMatchListResult);
                        // The loading state is cleared before the list changes; advancePage runs
                        // only for a page with items, so for example an empty page 2 leaves
                        // pageIndex at 1 and page 2 is requested again.
                        setLoading(false);
                        if (myPingSellMatchListResult.getData().getResources().size() > 0) {
                            advancePage();
                        }
                        getCorpItems().addAll(myPingSellMatchListResult.getData().getResources());
                        getCorpAdapter().notifyDataSetChanged();
                        // The empty view is shown only when no rows have been loaded at all.
                        if (getCorpItems().size() <= 0) {
                            setNoDataVisible(true);
                        }
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        super.onError(errorInfo);
                        // On failure the loading state is cleared, the page counter stays put so
                        // the same page is retried, and the empty view appears only when the list
                        // holds nothing.
                        setLoading(false);
                        if (getCorpItems().size() <= 0) {
                            setNoDataVisible(true);
                        }
                        PopupUtils.showShortToast(R.string.request_submited_to_server_error);
                    }
                });
    }

}
