/*
 * Searches communities by name across several listing sites and returns one merged community
 * choice to the calling activity. requestData skips the network when the keyword is empty;
 * otherwise it asks for every site's entry for that name and fills the adapter with the rows. A
 * tap folds all rows in the adapter into a single ThreeNetCommunity: each site's name goes to its
 * own field, and the location comes from the first row that has a block id. The result is set with
 * code 1024 and the activity finishes. onSearchKeywordChanged and the retry button reload from the
 * first page, and an optional GetResultNum listener gets the row count after each successful load.
 */
package com.rentafen.android.gatherer.module.batrelease.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.rentafen.android.framework.log.ToastUtil;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.refresh.fragment.BaseNetworkRefreshableFragment;
import com.rentafen.android.framework.refresh.fragment.BaseRefreshListFragment;
import com.rentafen.android.framework.refresh.view.StateView;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.callback.ResultCallback;
import com.rentafen.android.gatherer.http.data.SecondHouseSiteCommunityInThreeNetData;
import com.rentafen.android.gatherer.http.result.SecondHouseSiteCommunityInThreeNetResult;
import com.rentafen.android.gatherer.module.batrelease.adapter.SecondHouseCommunityInThreeAdapter;
import com.rentafen.android.gatherer.module.collecthouse.activity.GatherHouseCommunitySearchActivity;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.rentafen.android.gatherer.view.customitemview.model.ThreeNetCommunity;
import com.rentafen.android.thirdpart.pullrefresh.PullToRefreshListView;

import java.util.List;
import java.util.Map;

/**
 *
 * 搜索二网返回的小区列表
 */
public class SecondHouseCommunitySearchResultFragment extends BaseRefreshListFragment implements View.OnClickListener,
        GatherHouseCommunitySearchActivity.SearchKeywordChangedListener {
    /**
     * Cached in initListView so the click handler and the request callback can use it after setup.
     */
    private Activity activity;

    private SecondHouseCommunityInThreeAdapter adapter;

    /**
     * Shared by requestData, the request itself and the adapter's keyword highlighting; set
     * through setKeyword or onSearchKeywordChanged.
     */
    private String keyword;

    /**
     * Optional listener; when null, loads still update the list but report no count.
     */
    private GetResultNum getResultNum;

    private String jsonResponse = "{\n"
            + "    \"status\": 200,\n"
            + "    \"code\": 0,\n"
            + "    \"message\": \"\",\n"
            + "    \"data\": {\n"
            + "        \"communities\": [\n"
            + "            {\n"
            + "                \"site_id\":1,\n"
            + "                \"community_id\":\"1233\",\n"
            + "                \"community_name\":\"潍坊八区\",\n"
            + "                \"district_id\":\"2334\",\n"
            + "                \"district_name\":\"雨花\",\n"
            + "                \"block_id\":\"3455\",\n"
            + "                \"block_name\":\"雨花区政府\",\n"
            + "                \"address\":\"玉竹路60号\"\n"
            + "            },\n"
            + "            {\n"
            + "                \"site_id\":2,\n"
            + "                \"community_id\":\"1233\",\n"
            + "                \"community_name\":\"潍坊八区\",\n"
            + "                \"district_id\":\"3456\",\n"
            + "                \"district_name\":\"雨花\",\n"
            + "                \"block_id\":\"2344\",\n"
            + "                \"block_name\":\"雨花区政府\",\n"
            + "                \"address\":\"玉竹路60号\"\n"
            + "            },\n"
            + "            {\n"
            + "                \"site_id\":3,\n"
            + "                \"community_id\":\"1233\",\n"
            + "                \"community_name\":\"潍坊八区\",\n"
            + "                \"district_id\":\"3456\",\n"
            + "                \"district_name\":\"雨花\",\n"
            + "                \"block_id\":\"2344\",\n"
            + "                \"block_name\":\"雨花区政府\",\n"
            + "                \"address\":\"玉竹路60号\"\n"
            + "            }\n"
            + "        ]\n"
            + "    }\n"
            + "}";

    @Override
    public PullToRefreshListView createListView() {
        return (PullToRefreshListView) LayoutInflater.from(getContext())
                .inflate(R.layout.gather_house_refresh_listview, null);
    }

    @Override
    public void initListView() {
        activity = getActivity();
        // Pull mode is set before the views are wired up; the no-data view gets its own retry
        // button that reloads through onClick.
        setPullMode(BaseNetworkRefreshableFragment.PullMode.PULL_BOTH_AUTO_END);

        View emptyView = LayoutInflater.from(activity)
                .inflate(R.layout.gather_house_no_data_view, null);
        TextView lblNoData = (TextView) emptyView.findViewById(R.id.noDataTitle);
        TextView btnRetry = (TextView) emptyView.findViewById(R.id.noDataButton);
        lblNoData.setText(R.string.no_matched_houses_data);
        btnRetry.setText(R.string.refresh);
        btnRetry.setOnClickListener(this);
        getStateView().setNoDataView(emptyView);

        // 绑定适配器与dataList
        adapter = new SecondHouseCommunityInThreeAdapter(activity);
        // The adapter must exist before any load, because searchCommunitiesInThreeNetList passes
        // the keyword to it and onSearchKeywordChanged only reloads once it is non-null.
        setListAdapter(adapter);

        setListItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterarg0, View arg1, int position, long arg3) {

                // List positions are one ahead of adapter rows here, so position 0 has no row and
                // is ignored; the index is only used as this guard.
                int realPosition = position - 1;
                if (realPosition >= 0) {
                    Intent goback = new Intent();
                    ThreeNetCommunity communityChoose = new ThreeNetCommunity();
                    String siteCommunityName = "";
                    // Every row in the adapter is merged, not just the tapped one. For example,
                    // rows for sites 1, 2 and 3 give the name from site 1 as postal code and
                    // community name, the site 2 name as postal suffix with its community id as
                    // address, and the site 3 name as postal prefix. Site 5 maps to postal area,
                    // and other site ids add no name field.
                    for (int i = 0; i < adapter.getCount(); i++) {
                        switch (((SecondHouseSiteCommunityInThreeNetData.CommunitiesBean) adapter.getItem(i)).getSiteId()) {
                            case 1:
                                communityChoose.setPostalCode(((SecondHouseSiteCommunityInThreeNetData.CommunitiesBean) adapter.getItem(i)).getCommunityName());
                                communityChoose.setCommunityName(((SecondHouseSiteCommunityInThreeNetData.CommunitiesBean) adapter.getItem(i)).getCommunityName());
                                break;
                            case 2:
                                communityChoose.setPostalSuffix(((SecondHouseSiteCommunityInThreeNetData.CommunitiesBean) adapter.getItem(i)).getCommunityName());
                                communityChoose.setAddress(((SecondHouseSiteCommunityInThreeNetData.CommunitiesBean) adapter.getItem(i)).getCommunityId());
                                break;
                            case 3:
                                communityChoose.setPostalPrefix(((SecondHouseSiteCommunityInThreeNetData.CommunitiesBean) adapter.getItem(i)).getCommunityName());
                                break;
                            case 5:
                                communityChoose.setPostalArea(((SecondHouseSiteCommunityInThreeNetData.CommunitiesBean) adapter.getItem(i)).getCommunityName());
                                break;
                        }

                        // The location fields are copied only from the first row with a non-empty
                        // block id: that row writes its block id into remark, so remark is no
                        // longer empty and later rows skip this block. With district D, block B
                        // and address X, school becomes "D-B-X".
                        if (!TextUtils.isEmpty(((SecondHouseSiteCommunityInThreeNetData.CommunitiesBean) adapter.getItem(i)).getBlockId()) && TextUtils.isEmpty(communityChoose.getRemark())) {
                            communityChoose.setSchool(((SecondHouseSiteCommunityInThreeNetData.CommunitiesBean) adapter.getItem(i)).getDistrictName() + "-"
                                    + ((SecondHouseSiteCommunityInThreeNetData.CommunitiesBean) adapter.getItem(i)).getBlockName() + "-" + ((SecondHouseSiteCommunityInThreeNetData.CommunitiesBean) adapter.getItem(i)).getAddress());
                            communityChoose.setRent(((SecondHouseSiteCommunityInThreeNetData.CommunitiesBean) adapter.getItem(i)).getBlockName());
                            communityChoose.setPrice(((SecondHouseSiteCommunityInThreeNetData.CommunitiesBean) adapter.getItem(i)).getDistrictName());
                            communityChoose.setRemark(((SecondHouseSiteCommunityInThreeNetData.CommunitiesBean) adapter.getItem(i)).getBlockId());
                            communityChoose.setPhone(((SecondHouseSiteCommunityInThreeNetData.CommunitiesBean) adapter.getItem(i)).getDistrictId());

                            siteCommunityName = ((SecondHouseSiteCommunityInThreeNetData.CommunitiesBean) adapter.getItem(i)).getCommunityName();
                        }
                    }
                    // When no site 1 row gave a postal code, or the code equals the literal
                    // checked here, the community name falls back to the name of the row that
                    // supplied the location, which stays "" if no row had a block id.
                    if (TextUtils.isEmpty(communityChoose.getPostalCode()) || communityChoose.getPostalCode().equals("A1A")) {
                        communityChoose.setCommunityName(siteCommunityName);
                    }
                    goback.putExtra("RESPONSE_RESULT_FROM_EXTRA_FRAGMENT", communityChoose);
                    // Result code 1024 with the merged community under the extra key is what the
                    // caller reads before this activity closes.
                    activity.setResult(1024, goback);
                    activity.finish();
                }
            }
        });
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void requestData(int page) {
        // An empty keyword ends the load in SUCCESS state with no request, so the list keeps
        // whatever it held.
        if (TextUtils.isEmpty(keyword)) {
            setState(StateView.State.SUCCESS);
        } else {
            searchCommunitiesInThreeNetList(page);
        }
    }

    private void searchCommunitiesInThreeNetList(int pageNum) {
        // The request carries only the base params and the community name; the page number is not
        // sent.
        Map<String, Object> params = HouseConstantUtil.buildBaseParams();
        params.put("community_name", keyword);
        // The adapter gets the same keyword used for the query, so row rendering and results stay
        // in step.
        adapter.setKeyword(keyword);
        HouseApi.getCommunityInThreeNet(params, new ResultCallback(activity, false, this) {

            @Override
            public void onResponse(BaseResult result) {
                // Casts the generic result to the three-site result type; the real handling is in
                // handleThreeNetResult.
                handleThreeNetResult((SecondHouseSiteCommunityInThreeNetResult) result);
            }

            public void handleThreeNetResult(SecondHouseSiteCommunityInThreeNetResult result) {
                // The base callback handles the result before the list is updated.
                super.onResponse(result);
                if (result.isSuccess()) {
                    List<SecondHouseSiteCommunityInThreeNetData.CommunitiesBean> dataList = result.getData()
                            .getCommunities();
                    SecondHouseCommunitySearchResultFragment.this.updateListView(dataList);

                    if (getResultNum != null) {
                        // The count is the size of the list just loaded, and the listener's return
                        // value is ignored.
                        getResultNum.getResultNum(result.getData().getCommunities().size());
                    }

                } else {
                    ToastUtil.showToast(R.string.bat_release_house_select_web_activity_net_error);
                }
            }

            @Override
            public void onErrorResponse() {
                super.onErrorResponse();
                ToastUtil.showToast(R.string.bat_release_house_select_web_activity_net_error);
            }

        });
    }

    @Override
    public void onSearchKeywordChanged(String keyword) {
        // The keyword is always stored. The reload only happens once initListView has created the
        // adapter, so an early call only primes the keyword for the first load.
        this.keyword = keyword;
        if (adapter != null) {
            // The loading flag is reset before loadHomePage restarts the search from the first
            // page with the new keyword.
            setLoading(false);
            loadHomePage();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.noDataButton:
                // The retry button in the no-data view reloads from the first page with the
                // current keyword.
                loadHomePage();
                break;
        }
    }


    /**
     * Callback that receives the number of communities from each successful load.
     */
    public interface GetResultNum {
        int getResultNum(int resultNum);
    }

    public void setGetResultNum(GetResultNum getResultNum) {
        this.getResultNum = getResultNum;
    }
}
