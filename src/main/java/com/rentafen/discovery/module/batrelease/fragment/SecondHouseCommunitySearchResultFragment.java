/*
 * Lists communities matching a keyword across sites in a pull-to-refresh list. The base class
 * calls requestData; an empty keyword ends in SUCCESS without a request, while any other keyword
 * is posted with the account parameters, and the rows returned fill the adapter. The keyword
 * arrives through setKeyword before the view exists, or later through onSearchKeywordChanged,
 * which reloads at once. Tapping a row merges every row into one ThreeNetCommunity, returns it to
 * the host activity with result code 1024 and closes the activity.
 */
package com.rentafen.discovery.module.batrelease.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.rentafen.android.framework.api.CommonApi;
import com.rentafen.android.framework.http.data.SecondHouseSiteCommunityInThreeNetData;
import com.rentafen.android.framework.http.result.SecondHouseSiteCommunityInThreeNetResult;
import com.rentafen.android.framework.listener.SearchKeywordChangedListener;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RefreshableFragmentLoadingRequestCallback1;
import com.rentafen.android.framework.refresh.fragment.BaseNetworkRefreshableFragment;
import com.rentafen.android.framework.refresh.fragment.NetworkRefreshableListViewFragment;
import com.rentafen.android.framework.refresh.view.StateView;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.android.framework.view.customitemview.model.ThreeNetCommunity;
import com.rentafen.android.thirdpart.pullrefresh.PullToRefreshListView;
import com.rentafen.discovery.R;
import com.rentafen.discovery.module.batrelease.adapter.SecondHouseCommunityInThreeAdapter;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.List;
import java.util.Map;

public class SecondHouseCommunitySearchResultFragment extends NetworkRefreshableListViewFragment
        implements View.OnClickListener, SearchKeywordChangedListener {

    /**
     * Callback that receives the number of rows after a successful load.
     */
    public interface GetResultNum {
        int showResultCount(int count);
    }

    //结果
    private String keyword;
    private Activity activity;
    /**
     * Null-checked before use; while it is null, the row count is simply not reported.
     */
    private GetResultNum resultCountCallback;
    private SecondHouseCommunityInThreeAdapter resultAdapter;


    private String mockResponseJson =
            "{\n" +
                    "    \"status\": 200,\n" +
                    "    \"code\": 0,\n" +
                    "    \"message\": \"\",\n" +
                    "    \"data\": {\n" +
                    "        \"communities\": [\n" +
                    "            {\n" +
                    "                \"site_id\":1,\n" +
                    "                \"community_id\":\"1233\",\n" +
                    "                \"community_name\":\"潍坊八区\",\n" +
                    "                \"district_id\":\"2334\",\n" +
                    "                \"district_name\":\"雨花\",\n" +
                    "                \"block_id\":\"3455\",\n" +
                    "                \"block_name\":\"雨花区政府\",\n" +
                    "                \"address\":\"玉竹路60号\"\n" +
                    "            },\n" +
                    "            {\n" +
                    "                \"site_id\":2,\n" +
                    "                \"community_id\":\"1233\",\n" +
                    "                \"community_name\":\"潍坊八区\",\n" +
                    "                \"district_id\":\"3456\",\n" +
                    "                \"district_name\":\"雨花\",\n" +
                    "                \"block_id\":\"2344\",\n" +
                    "                \"block_name\":\"雨花区政府\",\n" +
                    "                \"address\":\"玉竹路60号\"\n" +
                    "            },\n" +
                    "            {\n" +
                    "                \"site_id\":3,\n" +
                    "                \"community_id\":\"1233\",\n" +
                    "                \"community_name\":\"潍坊八区\",\n" +
                    "                \"district_id\":\"3456\",\n" +
                    "                \"district_name\":\"雨花\",\n" +
                    "                \"block_id\":\"2344\",\n" +
                    "                \"block_name\":\"雨花区政府\",\n" +
                    "                \"address\":\"玉竹路60号\"\n" +
                    "            }\n" +
                    "        ]\n" +
                    "    }\n" +
                    "}";

    @Override
    public PullToRefreshListView findListView() {
        // The inflated layout root must itself be a PullToRefreshListView, because it is cast
        // directly. It is inflated without a parent.
        final View v =
                LayoutInflater.from(getContext()).inflate(R.layout.gather_house_refresh_listview, null);
        return (PullToRefreshListView) v;
    }

    @Override
    public void setupListView() {
        // Cached here for the adapter, the no-data view and the click handler, which calls
        // setResult and finish on it.
        activity = getActivity();
        setPullMode(BaseNetworkRefreshableFragment.PullMode.PULL_BOTH_AUTO_END);

        // The no-data view's refresh button is routed to onClick, which reloads the first page.
        View noDataView = LayoutInflater.from(activity).inflate(R.layout.gather_house_no_data_view, null);
        TextView mainTitleTv = (TextView) noDataView.findViewById(R.id.noDataTitle);
        TextView buttonTv = (TextView) noDataView.findViewById(R.id.noDataButton);
        mainTitleTv.setText(R.string.no_matched_houses_data);
        buttonTv.setText(R.string.refresh);
        buttonTv.setOnClickListener(this);
        getStateView().setNoDataView(noDataView);

        resultAdapter = new SecondHouseCommunityInThreeAdapter(activity);
        setAdapter(resultAdapter);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WmdaAgent.onItemClick(parent, view, position, id);
                // Positions are shifted down by one, and a tap at position 0 is ignored. The
                // result is then built from every row, not only the tapped one.
                position = position - 1;
                if (position < 0) {
                    return;
                }
                Intent intent = new Intent();
                ThreeNetCommunity community = new ThreeNetCommunity();
                String networkCommunityName = "";
                // Each row fills the name slot of its site: id 1 sets the Ajk name and the main
                // community name, 2 sets the Wb name and id, 3 sets the Gj name and 5 sets the Sf
                // name. When a site id repeats, the later row overwrites the earlier one; other
                // ids can only supply the address.
                for (int i = 0; i < resultAdapter.getCount(); i++) {
                    switch (resultAdapter.getItem(i).getSiteId()) {
                        case 1://安居客
                            community.setAjkCommunityName(resultAdapter.getItem(i).getCommunityName());
                            community.setCommunityName(resultAdapter.getItem(i).getCommunityName());
                            break;
                        case 2:
                            community.setWbCommunityName(resultAdapter.getItem(i).getCommunityName());
                            community.setWbCommunityNameId(resultAdapter.getItem(i).getCommunityId());
                            break;
                        case 3:
                            community.setGjCommunityName(resultAdapter.getItem(i).getCommunityName());
                            break;
                        case 5://搜房
                            community.setSfCommunityName(resultAdapter.getItem(i).getCommunityName());
                            break;
                    }
                    //取第一条有商圈id的结果作为地址信息
                    if (!TextUtils.isEmpty(resultAdapter.getItem(i).getBlockId())
                            && TextUtils.isEmpty(community.getBlockId())) {
                        // The empty check on community.getBlockId keeps the first row that has a
                        // block id. For example, given rows [site 1 without block, site 2 with
                        // block 3455], the address comes from the site 2 row and
                        // networkCommunityName becomes its name.
                        community.setAddress(resultAdapter.getItem(i).getDistrictName() + "-" + resultAdapter.getItem(i).getBlockName() + "-" + resultAdapter.getItem(i).getAddress());
                        community.setBlock(resultAdapter.getItem(i).getBlockName());
                        community.setRegion(resultAdapter.getItem(i).getDistrictName());
                        community.setBlockId(resultAdapter.getItem(i).getBlockId());
                        community.setRegionId(resultAdapter.getItem(i).getDistrictId());
                        networkCommunityName = resultAdapter.getItem(i).getCommunityName();
                    }
                }
                //没有安居客小区名或为定值"A1A"时，使用取到的网络小区名
                if (TextUtils.isEmpty(community.getAjkCommunityName()) || community.getAjkCommunityName().equals("A1A")) {
                    // If no row carried a block id, networkCommunityName is still "", so the
                    // community name becomes empty.
                    community.setCommunityName(networkCommunityName);
                }
                intent.putExtra("RESPONSE_RESULT_FROM_EXTRA_FRAGMENT",community);
                // The merged community is returned under RESPONSE_RESULT_FROM_EXTRA_FRAGMENT with
                // result code 1024, and the host activity is closed.
                activity.setResult(1024,intent);
                activity.finish();
            }
        });
    }

    @Override
    public void requestData(int type) {
        // A null or empty keyword sets the SUCCESS state without any request, leaving whatever the
        // list already shows.
        if (TextUtils.isEmpty(keyword)) {
            setState(StateView.State.SUCCESS);
            return;
        }
        //从接口取出数据
        loadCommunities(type);
    }


    private void loadCommunities(int type){
        Map<String, Object> params = HouseConstantUtil.createAccountParams();
        // The keyword is sent as community_name on top of the account params, and the rows
        // highlight it.
        params.put("community_name", keyword);
        resultAdapter.setKeyword(keyword);
        // Both handlers call super first so the base callback can update the fragment state.
        // onSuccess then replaces the list and reports the size of the same communities list.
        CommonApi.loadCommunityInThreeNet(params, new RefreshableFragmentLoadingRequestCallback1<SecondHouseSiteCommunityInThreeNetResult>(activity,false,this) {
            @Override
            public void onSuccess(SecondHouseSiteCommunityInThreeNetResult result) {
                super.onSuccess(result);
                List<SecondHouseSiteCommunityInThreeNetData.CommunitiesBean> list = result.getData().getCommunities();
                updateList(list);
                if (resultCountCallback != null){
                    resultCountCallback.showResultCount(result.getData().getCommunities().size());
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
                PopupUtils.showShortToast(R.string.bat_release_house_select_web_activity_net_error);
            }
        });
    }

    /**
     * Only stores the keyword; it takes effect at the next requestData, unlike
     * onSearchKeywordChanged, which reloads immediately.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void onSearchKeywordChanged(String keyword) {
        this.keyword = keyword;
        // Until setupListView has run the adapter is null, so the keyword is only stored and used
        // by the first load later.
        if (resultAdapter == null) {
            return;
        }
        setLoading(false);
        loadFirstPage();
    }

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        int vid = v.getId();
        if (vid == R.id.noDataButton) {
            // The refresh button reloads the first page with the current keyword.
            loadFirstPage();
        }
    }
}
