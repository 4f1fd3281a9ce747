/*
 * Shows delegated second-hand house listings in a pull-to-refresh list, loading them from the
 * discovery API twenty rows per page with list type 1. setupListView wires up the empty-state
 * view, the adapter and row taps. Each page load goes through requestData, which merges
 * buildRequestParams with the page number and hands the reply to createResultCallback. That
 * callback fills the list, steps the pager back after an empty later page and logs paging events.
 * The houseType value feeds the adapter's price type, the request and the detail screen, so
 * setHouseType should run before setupListView for the adapter to see it.
 */
package com.rentafen.discovery.module.collecthouse.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.rentafen.android.framework.base.Preference;
import com.rentafen.android.framework.constant.ApiParamsKey;
import com.rentafen.android.framework.http.data.GatherHouseListSecondDupteData;
import com.rentafen.android.framework.http.data.GatherHouseSecondDeputeModel;
import com.rentafen.android.framework.http.result.GatherHouseListSecondDupteResult;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RefreshableFragmentLoadingRequestCallback1;
import com.rentafen.android.framework.network.callback.RequestCallback;
import com.rentafen.android.framework.refresh.fragment.BaseNetworkRefreshableFragment;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.LogTool;
import com.rentafen.android.thirdpart.pullrefresh.PullToRefreshListView;
import com.rentafen.discovery.R;
import com.rentafen.discovery.http.api.DiscoveryProvider;
import com.rentafen.discovery.module.collecthouse.activity.HouseCollectionDetailsActivity;
import com.rentafen.discovery.module.collecthouse.adapter.SecondHouseListDeputeAdapter;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.List;
import java.util.Map;

/**
 * 二手房委托
 */
public class CollectSecondHouseInnerDeputeFragment extends MassHouseCollectInnerFragment implements View.OnClickListener {

    /**
     * Created in setupListView and read again by the row-tap handler to look up the tapped house's
     * id.
     */
    private SecondHouseListDeputeAdapter secondHouseAdapter;
    /**
     * Defaults to 1 and is sent as house_type in every request and detail intent.
     */
    private int houseType = 1;

    @Override
    public void setupListView() {
        setPullMode(BaseNetworkRefreshableFragment.PullMode.PULL_BOTH_AUTO_END);
        View noDataView = LayoutInflater.from(getActivity())
                .inflate(R.layout.gather_house_nodata_view, null);
        TextView tv_NoDataTitle = (TextView) noDataView.findViewById(R.id.noDataTitle);
        TextView tv_reLoad = (TextView) noDataView.findViewById(R.id.noDataButton);
        tv_NoDataTitle.setText(R.string.gather_house_NoDataForList);
        tv_reLoad.setText(R.string.refresh);
        // Routes the reload button to this fragment's onClick, which matches on noDataButton and
        // reloads page one.
        tv_reLoad.setOnClickListener(this);
        getStateView().setNoDataView(noDataView);
        secondHouseAdapter = new SecondHouseListDeputeAdapter(getContext());
        // The price type is copied only once, here; a later setHouseType changes requests and
        // intents but not this adapter.
        secondHouseAdapter.setPriceType(houseType);
        setAdapter(secondHouseAdapter);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WmdaAgent.onItemClick(parent, view, position, id);

                // List positions run one ahead of adapter rows, so position 0 is not a data row
                // and is ignored; tapping position 3 opens adapter item 2.
                int pos = position - 1;

                if (pos < 0) {
                    return;
                }

                UserUtil.trackPageView(LogAction.logCode2110005);
                Intent intent = LogUtils.createPageIdIntent(LogAction.logCode2110000);
                intent.setClass(getContext(), HouseCollectionDetailsActivity.class);
                String propertyId = secondHouseAdapter.getItem(pos).getId();
                // The detail screen receives list type 1, the house id and the current houseType.
                intent.putExtra("type", 1);
                intent.putExtra("QunFaXiangQingIdKey", propertyId);
                intent.putExtra("house_type", houseType);
                startActivity(intent);
            }
        });
    }

    @Override
    public PullToRefreshListView findListView() {
        return (PullToRefreshListView) LayoutInflater.from(getContext()).inflate(R.layout.gather_house_refresh_listview, null);
    }

    public Map<String, Object> buildRequestParams() {
        Map<String, Object> params = HouseConstantUtil.createAccountParams();

        // Block is re-read from preferences on every request, defaulting to "-1" when unset, and
        // is stored in the inherited blocks field as well as in the parameters.
        blocks = Preference.getString("block", "-1");
        params.put("type", 1);
        LogTool.d("testLife", "getBLock");
        params.put("block", blocks);
        params.put("pagesize", 20);
        params.put("house_type", houseType);
        return params;
    }

    @Override
    public void requestData(int pageNumNeedLoad) {
        Map<String, Object> params = buildRequestParams();
        // The page number is added here rather than in buildRequestParams, so the same base
        // parameters serve every page.
        params.put(ApiParamsKey.PAGE_NUM, pageNumNeedLoad);
        DiscoveryProvider.getGatherHouseListSecondDeputeByParams(params, createResultCallback(pageNumNeedLoad));
    }

    private RequestCallback<GatherHouseListSecondDupteResult> createResultCallback(final int pageNumNeedLoad) {
        return new RefreshableFragmentLoadingRequestCallback1<GatherHouseListSecondDupteResult>(getContext(), true, this) {
            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
            }

            @Override
            public void onSuccess(GatherHouseListSecondDupteResult response) {
                super.onSuccess(response);
                GatherHouseListSecondDupteData data = response.getData();
                // 刷新第一页把updatetime存进去
                if (data.getPage() == 1) {
                    Preference.setDelegateHouseUpdateTime();
                }
                List<GatherHouseSecondDeputeModel> houses = data.getHouses();
                updateList(houses);
                // An empty page beyond the first steps the pager back by one, so a current page of
                // 3 becomes 2 and the pager stays on the last page that returned rows. A null list
                // skips both this check and the logging below.
                if (houses != null && houses.size() <= 0) {
                    if (getPager().getCurrentPage() > 1)
                        getPager().setCurrentPage(getPager().getCurrentPage() - 1);
                }

                if (houses != null && houses.size() > 0) {
                    if (getPager().getCurrentPage() > 1) {
                        // Only load-more pages that returned rows are logged, tagged with the
                        // requested page number as text.
                        UserUtil.trackPageWithVpid(LogAction.logCode2110007, pageNumNeedLoad + "");
                    }

                }
            }
        };
    }

    @Override
    public void onRefreshStarted() {
        // Only logs the refresh event; the superclass implementation is not called.
        UserUtil.trackPageView(LogAction.logCode2110006);
    }

    public void setHouseType(int houseType) {
        this.houseType = houseType;
    }

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        int id = v.getId();
        //无数据时重新加载
        if (id == R.id.noDataButton) {
            loadFirstPage();
        }
    }

    /**
     * Reloads from page one, and buildRequestParams re-reads the block preference for that load.
     */
    public void refresh() {
        loadFirstPage();
    }
}
