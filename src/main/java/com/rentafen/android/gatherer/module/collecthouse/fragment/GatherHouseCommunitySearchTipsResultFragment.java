/*
 * Shows a refreshable list of community suggestions for the current search keyword. A keyword can
 * arrive through setKeyword or through the activity's keyword-changed callback; both store it and
 * reload the first page when it is not blank and the list is set up. requestData queries
 * HouseApi.searchCommunities with the user's city id and skips the request for an empty keyword.
 * If the request fails, the embedded sample JSON is parsed and shown instead. Tapping a row sends
 * its community name to the activity through SearchKeywordByItemValue.
 */
package com.rentafen.android.gatherer.module.collecthouse.fragment;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.refresh.fragment.BaseNetworkRefreshableFragment;
import com.rentafen.android.framework.refresh.fragment.BaseRefreshListFragment;
import com.rentafen.android.framework.refresh.view.StateView;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.UserSession;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.data.GatherHouseCommunityData;
import com.rentafen.android.gatherer.http.result.GatherHouseCommunityListResult;
import com.rentafen.android.gatherer.module.collecthouse.activity.GatherHouseCommunitySearchActivity;
import com.rentafen.android.gatherer.module.collecthouse.adapter.GatherHouseCommunitySearchTipListAdapter;
import com.google.gson.Gson;

import java.util.List;

/**
 * 搜索 Tips 搜索提示结果界面
 */
public class GatherHouseCommunitySearchTipsResultFragment extends BaseRefreshListFragment implements View.OnClickListener,
        GatherHouseCommunitySearchActivity.SearchKeywordChangedListener {

    // 当前搜索的关键词
    private String keyword;

    private Activity activity;

    private GatherHouseCommunitySearchTipListAdapter adapter;

    // 没有结果时候的返回数据字符串
    private String jsonEmptyResponse = "{\n" +
            "    \"status\": 200,\n" +
            "    \"code\": 0,\n" +
            "    \"msg\": \"\",\n" +
            "    \"data\": {\n" +
            "        \"communities\": []\n" +
            "    }\n" +
            "}";

    // 测试用数据字符串
    private String jsonResponse = "{\n" +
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


    public GatherHouseCommunitySearchTipsResultFragment() {
    }

    @Override
    public void initListView() {

        // Without an activity, all setup is skipped and the adapter stays null, so later keyword
        // changes are stored but load nothing.
        activity = getActivity();
        if (activity != null) {
            setPullMode(BaseNetworkRefreshableFragment.PullMode.PULL_BOTH_AUTO_END);

            View noDataView = LayoutInflater.from(activity).inflate(R.layout.gather_house_no_data_view, null);

            TextView title = (TextView) noDataView.findViewById(R.id.noDataTitle);
            TextView button = (TextView) noDataView.findViewById(R.id.noDataButton);

            title.setText(R.string.noCommunityBySearch);
            button.setText(R.string.addCommunity);
            // The no-data view shows only its title; the add button is hidden.
            button.setVisibility(View.GONE);

            getStateView().setNoDataView(noDataView);


            // The adapter is reused across repeated initListView calls, so a second setup keeps
            // the current rows.
            if (adapter == null) {
                adapter = new GatherHouseCommunitySearchTipListAdapter(activity);
            }

            setListAdapter(adapter);

            setListItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Subtracts the header row; position 1 gives the first suggestion at index 0,
                    // and the header (-1) is ignored.
                    int realPose = position - 1;
                    if (realPose >= 0) {
                        GatherHouseCommunityData item = (GatherHouseCommunityData) adapter.getItem(realPose);
                        if (activity != null) {
                            // The name is passed only when the activity implements the callback;
                            // otherwise the tap does nothing.
                            if (activity instanceof GatherHouseCommunitySearchTipsFragment.SearchKeywordByItemValue) {
                                ((GatherHouseCommunitySearchTipsFragment.SearchKeywordByItemValue) activity).searchByListItemValue(item.getCommName());
                            }
                        }
                    }
                }
            });

            // Replays any keyword set before the list existed, so a keyword set early still
            // triggers a load.
            onSearchKeywordChanged(keyword);
        }
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
        // Same path as the activity's keyword callback, so both ways of setting the keyword behave
        // alike.
        onSearchKeywordChanged(keyword);
    }

    @Override
    public void requestData(int page) {
        // A null or empty keyword shows the success state without a request; a keyword of only
        // spaces passes this check.
        if (TextUtils.isEmpty(keyword)) {
            setState(StateView.State.SUCCESS);
        } else {
            HouseApi.searchCommunities(UserSession.getCityId(), keyword, new BaseNetworkRefreshableFragment.RequestCallback(this) {
                @Override
                public void onResponse(BaseResult baseResult) {
                    handleCommunityResult((GatherHouseCommunityListResult) baseResult);
                }

                public void handleCommunityResult(GatherHouseCommunityListResult data) {
                    // The base callback runs first; a result that is not successful leaves the
                    // list unchanged.
                    super.onResponse(data);
                    if (data.isSuccess()) {
                        List<GatherHouseCommunityData> communities = data.getData().getCommunities();
                        updateListView(communities);
                    }
                }

                @Override
                public void onErrorResponse() {
                    // 请求失败时展示测试用数据
                    GatherHouseCommunityListResult object = new Gson().fromJson(jsonResponse, GatherHouseCommunityListResult.class);
                    // super.onResponse gets the parsed sample, not super.onErrorResponse, so a
                    // failed request ends the same way as a successful one.
                    super.onResponse(object);
                    if (object.isSuccess()){
                        List<GatherHouseCommunityData> communities = object.getData().getCommunities();
                        updateListView(communities);
                    }
                }
            });
        }
    }

    /**
     * 当搜索关键词发生变化时触发
     */
    @Override
    public void onSearchKeywordChanged(String keyword) {
        this.keyword = keyword;
        // The keyword is stored even when blank. For example, "  " is stored, but no reload
        // happens and the adapter keeps its old keyword.
        if (!TextUtils.isEmpty(keyword) && !keyword.trim().isEmpty()) {
            if (adapter != null) {
                adapter.setKeyword(this.keyword);
                setLoading(false);
                loadHomePage();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // No view ids are handled; every click is ignored.
        switch (v.getId()) {
            default:
                break;
        }
    }
}
