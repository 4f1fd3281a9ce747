/*
 * Shows community suggestions for a search keyword in a pull-to-refresh list and returns the
 * tapped community to the host activity. A keyword can arrive through setKeyword or through the
 * SearchKeywordChangedListener callback. Both paths go through onSearchKeywordChanged, which
 * stores the keyword, passes it to the adapter and starts a first-page load. requestData sends the
 * keyword to the community search API and puts the returned communities into the adapter. Loading
 * needs the adapter that setupListView creates, so a keyword set earlier is only stored until
 * setup replays it.
 */
package com.rentafen.discovery.module.collecthouse.fragment;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.rentafen.android.framework.api.CommonApi;
import com.rentafen.android.framework.base.AppUserUtil;
import com.rentafen.android.framework.database.helper.CommonDatabaseHelper;
import com.rentafen.android.framework.http.data.GatherHouseCommunityData;
import com.rentafen.android.framework.http.result.GatherHouseCommunityListResult;
import com.rentafen.android.framework.listener.SearchKeywordByItemValue;
import com.rentafen.android.framework.listener.SearchKeywordChangedListener;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.refresh.fragment.BaseNetworkRefreshableFragment;
import com.rentafen.android.framework.refresh.fragment.NetworkRefreshableListViewFragment;
import com.rentafen.android.framework.refresh.view.StateView;
import com.rentafen.discovery.R;
import com.rentafen.discovery.module.collecthouse.adapter.GatherHouseCommunitySearchTipListAdapter;
import com.google.gson.Gson;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.List;

public class GatherHouseCommunitySearchTipsResultFragment extends NetworkRefreshableListViewFragment implements View.OnClickListener, SearchKeywordChangedListener {
    /**
     * The host activity, cached in setupListView; it receives item selections when it implements
     * SearchKeywordByItemValue.
     */
    private Activity activity;
    /**
     * The current search text; it may be null or blank, and then no search request is sent.
     */
    private String keyword;

    private String emptyResultJson = "{\n" +
            "    \"status\": 200,\n" +
            "    \"code\": 0,\n" +
            "    \"msg\": \"\",\n" +
            "    \"data\": {\n" +
            "        \"communities\": []\n" +
            "    }\n" +
            "}";

    private String sampleResultJson = "{\n" +
            "    \"status\": 200,\n" +
            "    \"code\": 0,\n" +
            "    \"msg\": \"\",\n" +
            "    \"data\": {\n" +
            "        \"communities\": [\n" +
            "            {\n" +
            "                \"commName\": \"仁和雨花家园\",\n" +
            "                \"districtName\": \"雨花\",\n" +
            "                \"blockName\": \"雨花区政府\",\n" +
            "                \"districtId\": \"3472\",\n" +
            "                \"blockId\": \"8455\",\n" +
            "                \"address\": \"玉竹路60号\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"commName\": \"湘翰御舍(雨花)\",\n" +
            "                \"districtName\": \"雨花\",\n" +
            "                \"blockName\": \"井湾子\",\n" +
            "                \"districtId\": \"3472\",\n" +
            "                \"blockId\": \"3518\",\n" +
            "                \"address\": \"万芙路\"\n" +
            "            }\n" +
            "        ]\n" +
            "    }\n" +
            "}";

    /**
     * Created once in setupListView and reused on later calls; while it is null, keyword changes
     * are stored but start no load.
     */
    private GatherHouseCommunitySearchTipListAdapter tipListAdapter;

    @Override
    public void setupListView() {
        activity = getActivity();
        // Without an activity the method returns before the adapter exists, so later keyword
        // changes stay inert.
        if (activity == null) {
            return;
        }
        setPullMode(BaseNetworkRefreshableFragment.PullMode.PULL_BOTH_AUTO_END);

        // The no-data view gets a fixed title and its button is hidden, so an empty search shows
        // only the message.
        View view = LayoutInflater.from(activity).inflate(R.layout.gather_house_no_data_view, null);
        TextView textViewNoDataTitle = (TextView) view.findViewById(R.id.noDataTitle);
        TextView textViewAddCommunity = (TextView) view.findViewById(R.id.noDataButton);
        textViewNoDataTitle.setText(R.string.noCommunityBySearch);
        textViewAddCommunity.setText(R.string.addCommunity);
        textViewAddCommunity.setVisibility(View.GONE);
        getStateView().setNoDataView(view);

        if (tipListAdapter == null) {
            tipListAdapter = new GatherHouseCommunitySearchTipListAdapter(activity);
        }
        setAdapter(tipListAdapter);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WmdaAgent.onItemClick(parent, view, position, id);
                // The list reports positions one higher than adapter indexes: position 3 selects
                // item 2, and position 0 becomes -1 and is dropped.
                position--;
                if (position < 0) {
                    return;
                }
                // 点击小区
                GatherHouseCommunityData data = tipListAdapter.getItem(position);
                // The chosen community's name and id are passed as a NameAndIdInfo; if the
                // activity does not implement the interface, the click is only tracked.
                if (activity != null && activity instanceof SearchKeywordByItemValue) {
                    ((SearchKeywordByItemValue) activity).onSearchItemSelected(new CommonDatabaseHelper.NameAndIdInfo(data.getCommName(), data.getCommunity_id()));
                }
            }
        });

        // Replays a keyword stored before setup: setKeyword("abc") before the view exists only
        // saves "abc", and this call starts its load now that the adapter is set.
        onSearchKeywordChanged(keyword);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
        onSearchKeywordChanged(keyword);
    }

    @Override
    public void requestData(int pageNum) {

        // An empty keyword ends the request at once with a success state and makes no network
        // call.
        if (TextUtils.isEmpty(keyword)) {
            setState(StateView.State.SUCCESS);
            return;
        }

        CommonApi.searchCommunities(AppUserUtil.getAccountId(), keyword, new RefreshableFragmentRequestCallback<GatherHouseCommunityListResult>(this) {

            @Override
            public void onSuccess(GatherHouseCommunityListResult result) {
                super.onSuccess(result);
                List<GatherHouseCommunityData> datas = result.getData().getCommunities();
                updateList(datas);
            }

            @Override
            public void onError(ErrorInfo error) {
                super.onError(error);

                // on failure the built-in sample communities are shown
                GatherHouseCommunityListResult result = new Gson().fromJson(sampleResultJson, GatherHouseCommunityListResult.class);
                super.onSuccess(result);
                List<GatherHouseCommunityData> datas = result.getData().getCommunities();
                updateList(datas);
            }
        });
    }


    @Override
    public void onSearchKeywordChanged(String keyword) {
        // The keyword is stored before the checks, so a blank keyword still replaces the previous
        // one.
        this.keyword = keyword;

        // Whitespace-only text such as "  " counts as blank here and starts no load.
        if (keyword == null || keyword.trim().isEmpty()) {
            return;
        }
        if (tipListAdapter == null) {
            return;
        }
        // The adapter receives the keyword before the load begins, so rows drawn from the new
        // results already see it.
        tipListAdapter.setKeyword(this.keyword);
        setLoading(false);
        loadFirstPage();
    }

    @Override
    public void onClick(View v) {
        com.dortefen.wmda.autobury.WmdaAgent.onViewClick(v);
        if (v.getId() == R.id.noDataButton) {
            // the no-data button is hidden, so there is nothing to do here
        }
    }
}
