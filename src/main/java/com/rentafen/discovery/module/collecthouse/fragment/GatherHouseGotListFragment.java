/*
 * Lists the user's gathered houses page by page and opens a detail screen for a tapped house.
 * initRequestParams fixes the account, the city, request type 3 and a page size of 20, and the
 * house type comes from setHouseType. requestData sends these values with the page number to the
 * provider, and the callback passes each page to updateList. setHouseType must run before
 * setupListView, because the adapter copies the house type once during setup, while item clicks
 * read the field again. The no-data view has a refresh button that reloads the first page.
 */
package com.rentafen.discovery.module.collecthouse.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.rentafen.android.framework.base.AppUserUtil;
import com.rentafen.android.framework.http.data.GatherHouseSecondDeputeModel;
import com.rentafen.android.framework.http.result.GatherHouseListSecondDupteResult;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RefreshableFragmentLoadingRequestCallback1;
import com.rentafen.android.framework.network.callback.RequestCallback;
import com.rentafen.android.framework.refresh.fragment.BaseNetworkRefreshableFragment;
import com.rentafen.android.framework.refresh.fragment.NetworkRefreshableListViewFragment;
import com.rentafen.android.thirdpart.pullrefresh.PullToRefreshListView;
import com.rentafen.discovery.R;
import com.rentafen.discovery.http.api.DiscoveryProvider;
import com.rentafen.discovery.module.collecthouse.activity.HouseCollectionDetailsActivity;
import com.rentafen.discovery.module.collecthouse.adapter.GatherHouseGotListAdapter;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.List;

public class GatherHouseGotListFragment extends NetworkRefreshableListViewFragment implements View.OnClickListener {

    private GatherHouseGotListAdapter houseAdapter;
    private Activity activity;
    private String emptyResultJson = "{\n" +
            "    \"status\": 200,\n" +
            "    \"code\": 0,\n" +
            "    \"msg\": \"\",\n" +
            "    \"data\": {\n" +
            "        \"communities\": []\n" +
            "    }\n" +
            "}";

    private String sampleResultJson = "{\n" +
            "   'code': 200,\n" +
            "   'message':'',\n" +
            "   'data': {\n" +
            "       'houses': [\n" +
            "            {\n" +
            "               'id':'45390867875500032',\n" +
            "               'community_name':'长沙奥林匹克花园',\n" +
            "               'room': 3,\n" +
            "               'hall': 2,\n" +
            "               'area': 147,\n" +
            "               'price': 135,\n" +
            "               'cover':'http://images.example/img/default_image.jpg',\n" +
            "               'source':'58',\n" +
            "               'publish_time':'1464747922000',\n" +
            "               'remain': 5\n" +
            "            }\n" +
            "        ],\n" +
            "       'count': 7,\n" +
            "       'page': 1,\n" +
            "       'pagesize': 20\n" +
            "    }    }";

    // gather house parameter
    private long accountId;
    /**
     * The account and city are read once in initRequestParams, so a later change of user or city
     * is not seen until setup runs again.
     */
    private int cityId;
    /**
     * The request type is set to 3 in initRequestParams; the detail intent also receives 3 as its
     * "type" extra.
     */
    private int type;
    private int pagesize;
    /**
     * Stays 0 unless setHouseType is called; it is sent with every request and copied into the
     * adapter and the detail intent.
     */
    private int houseType;

    @Override
    public PullToRefreshListView findListView() {
        // Supplies the list from this fragment's own layout; the root of
        // gather_house_refresh_listview must be a PullToRefreshListView, or the cast fails.
        return (PullToRefreshListView) LayoutInflater.from(getContext()).inflate(R.layout.gather_house_refresh_listview, null);
    }

    @Override
    public void setupListView() {
        activity = getActivity();

        // The parameters are filled first in setup so that requestData finds them set.
        initRequestParams();

        setPullMode(BaseNetworkRefreshableFragment.PullMode.PULL_BOTH_AUTO_END);

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.bat_release_no_data_view, null);
        TextView textViewTitle = (TextView) view.findViewById(R.id.noDataTitle);
        TextView textViewButton = (TextView) view.findViewById(R.id.noDataButton);
        textViewTitle.setText(R.string.gather_house_NoDataForList_gothouserent);
        textViewButton.setText(R.string.refresh);
        textViewButton.setOnClickListener(this);

        getStateView().setNoDataView(view);

        houseAdapter = new GatherHouseGotListAdapter(activity);
        // The house type is copied here once; a later setHouseType does not reach this adapter.
        houseAdapter.setHouseType(houseType);
        setAdapter(houseAdapter);

        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WmdaAgent.onItemClick(parent, view, position, id);
                // Position 1 opens item 0, and position 0 is ignored.
                position--;
                if (position < 0)
                    return;

                // The intent is created with a page-id log code, and a page view is tracked,
                // before the target class and extras are set.
                Intent i = LogUtils.createPageIdIntent(LogAction.logCode2160000);
                UserUtil.trackPageView(LogAction.logCode2160002);
                i.setClass(getContext(), HouseCollectionDetailsActivity.class);
                i.putExtra("type", 3);
                // The detail screen gets the house id under "QunFaXiangQingIdKey", together with
                // the type and the house type.
                i.putExtra("QunFaXiangQingIdKey", houseAdapter.getItem(position).getId());
                i.putExtra("house_type", houseType);
                startActivity(i);

            }
        });
    }

    public void initRequestParams() {
        accountId = AppUserUtil.getAccountId();
        cityId = AppUserUtil.getCityId();
        type = 3;
        pagesize = 20;
    }

    @Override
    public void requestData(int pageNum) {
        DiscoveryProvider.getGatherHouseListSecondDepute(accountId, cityId, type, houseType, pagesize, pageNum, createLoadCallback(pageNum));
    }

    private RequestCallback<GatherHouseListSecondDupteResult> createLoadCallback(int pageNum) {

        return new RefreshableFragmentLoadingRequestCallback1<GatherHouseListSecondDupteResult>(getContext(), false, this) {
            @Override
            public void onError(ErrorInfo info) {
                super.onError(info);
            }

            @Override
            public void onSuccess(GatherHouseListSecondDupteResult result) {
                super.onSuccess(result);
                // getData() and getHouses() are used without null checks, so the response must
                // carry both.
                final List<GatherHouseSecondDeputeModel> dataLst = result.getData().getHouses();
                updateList(dataLst);

                // Page 1 is never stepped back, so the pager stays at 1 or above; for example, an
                // empty page 3 sets the current page to 2.
                if (dataLst.size() <= 0 && getPager().getCurrentPage() > 1) {
                    // an empty page past the first one steps the pager back by one page
                    getPager().setCurrentPage(getPager().getCurrentPage() - 1);
                }
            }
        };
    }



    @Override
    public void onClick(View v) {
        com.dortefen.wmda.autobury.WmdaAgent.onViewClick(v);
        if (v.getId() == R.id.noDataButton) {
            // Reloads from page one whenever the no-data button is tapped.
            loadFirstPage();
        }
    }

    public void setHouseType(int houseType) {
        this.houseType = houseType;
    }
}
