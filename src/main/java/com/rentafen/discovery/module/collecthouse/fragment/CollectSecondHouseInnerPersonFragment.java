/*
 * Shows personal second-hand house listings (list type 2) in a pull-to-refresh list, paging twenty
 * rows at a time from the same discovery endpoint as the delegated list. setupListView sets up the
 * empty view, the adapter and row taps. requestData combines buildRequestParams with the page
 * number, and createResultCallback fills the list, moves the pager back after an empty later page
 * and logs paging. houseType is set from outside through setHouseType and goes into each request
 * and detail intent; it stays 0 until set.
 */
package com.rentafen.discovery.module.collecthouse.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.rentafen.android.framework.base.Preference;
import com.rentafen.android.framework.constant.ApiParamsKey;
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
import com.rentafen.android.thirdpart.pullrefresh.PullToRefreshListView;
import com.rentafen.discovery.R;
import com.rentafen.discovery.http.api.DiscoveryProvider;
import com.rentafen.discovery.module.collecthouse.activity.HouseCollectionDetailsActivity;
import com.rentafen.discovery.module.collecthouse.adapter.SecondHouseListPersonalAdapter;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.List;
import java.util.Map;

/**
 * 二手房个人房源
 */
public class CollectSecondHouseInnerPersonFragment extends MassHouseCollectInnerFragment implements View.OnClickListener {

    /**
     * Built in setupListView; the tap handler looks up the tapped row's house id through it.
     */
    private SecondHouseListPersonalAdapter personalAdapter;

    /**
     * Not initialised, so requests and intents carry house_type 0 until setHouseType is called.
     */
    private int houseType;

    @Override
    public PullToRefreshListView findListView() {
        return (PullToRefreshListView) LayoutInflater.from(getContext()).inflate(R.layout.gather_house_refresh_listview, null);
    }

    @Override
    public void setupListView() {
        setPullMode(BaseNetworkRefreshableFragment.PullMode.PULL_BOTH_AUTO_END);
        // The empty state uses its own layout and a personal-list message, and its reload button
        // is routed to onClick.
        View noDataView = LayoutInflater.from(getActivity()).inflate(R.layout.bat_release_no_data_view, null);
        TextView tv_NoDataTitle = (TextView) noDataView.findViewById(R.id.noDataTitle);
        TextView tv_reLoad = (TextView) noDataView.findViewById(R.id.noDataButton);
        tv_NoDataTitle.setText(R.string.gather_house_NoPersonalList);
        tv_reLoad.setText(R.string.refresh);
        tv_reLoad.setOnClickListener(this);
        getStateView().setNoDataView(noDataView);
        // Unlike the delegated list, this adapter gets no price type; houseType reaches only
        // requests and intents.
        personalAdapter = new SecondHouseListPersonalAdapter(getContext(), true);
        setAdapter(personalAdapter);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WmdaAgent.onItemClick(parent, view, position, id);

                // Position 0 is not a data row; every other position maps to adapter index
                // position minus one, so position 2 opens item 1.
                int pos = position - 1;

                if (pos < 0) {
                    return;
                }

                UserUtil.trackPageView(LogAction.logCode2120005);
                Intent intent = LogUtils.createPageIdIntent(LogAction.logCode2120000);
                intent.setClass(getContext(), HouseCollectionDetailsActivity.class);
                String propertyId = personalAdapter.getItem(pos).getId();
                // Type 2 tells the detail screen that the id belongs to the personal list.
                intent.putExtra("type", 2);
                intent.putExtra("QunFaXiangQingIdKey", propertyId);
                intent.putExtra("house_type", houseType);
                startActivity(intent);
            }
        });
    }

    public Map<String, Object> buildRequestParams() {
        // Block is read fresh from preferences into a local variable, with "-1" when unset; the
        // inherited blocks field is not written here.
        String blocks = Preference.getString("block", "-1");
        Map<String, Object> params = HouseConstantUtil.createAccountParams();
        params.put("type", 2);
        params.put("block", blocks);
        params.put("pagesize", 20);
        params.put("house_type", houseType);
        return params;
    }

    @Override
    public void requestData(int pageNumNeedLoad) {
        Map<String, Object> params = buildRequestParams();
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
                List<GatherHouseSecondDeputeModel> houses = response.getData().getHouses();
                updateList(houses);
                // After an empty later page the pager drops back one page, so an empty page 4
                // leaves the pager on 3. A null list skips this check and the logging below.
                if (houses != null && houses.size() <= 0) {
                    if (getPager().getCurrentPage() > 1)
                        getPager().setCurrentPage(getPager().getCurrentPage() - 1);
                }

                if (houses != null && houses.size() > 0) {
                    if (getPager().getCurrentPage() > 1) {
                        // Page views are logged only for later pages that returned rows, with the
                        // requested page number as a string.
                        UserUtil.trackPageWithVpid(LogAction.logCode2120007, pageNumNeedLoad + "");
                    }

                }
            }
        };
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

    public void setHouseType(int houseType) {
        this.houseType = houseType;
    }

    public void refresh() {
        // Copies the block preference into the inherited blocks field before reloading page one;
        // the request itself takes block from buildRequestParams.
        blocks = Preference.getString("block");
        loadFirstPage();
    }
}
