/*
 * Shows name suggestions for communities on a single listing site and turns a tapped suggestion
 * into a community choice for the host activity. initListView reads the host's search type to
 * choose the site id: 1025 selects site 2 and anything else selects site 1. It then wires the
 * empty view, the adapter and the click handling. Each paged search sends the keyword, page and
 * site id. On a tap, a site 2 suggestion is returned directly with result code 1025. A site 1
 * suggestion first triggers a second lookup of that name across all sites, and the merged result
 * is returned with code 1024. Either way the activity finishes.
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
import com.rentafen.android.gatherer.base.tracker.ClickTracker;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.callback.HttpCallback;
import com.rentafen.android.gatherer.http.data.SecondHouseSiteCommunityInThreeNetData;
import com.rentafen.android.gatherer.http.data.SecondHouseSiteCommunityListData;
import com.rentafen.android.gatherer.http.result.SecondHouseSiteCommunityInThreeNetResult;
import com.rentafen.android.gatherer.http.result.SecondHouseSiteCommunityListResult;
import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.module.batrelease.activity.SecondHouseCommunitySearchActivity;
import com.rentafen.android.gatherer.module.batrelease.adapter.SecondHouseCommunitySearchTipListAdapter;
import com.rentafen.android.gatherer.module.collecthouse.activity.GatherHouseCommunitySearchActivity;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.rentafen.android.gatherer.view.customitemview.model.ThreeNetCommunity;

import java.util.List;
import java.util.Map;

/**
 * 搜索二网小搜小区名称
 * 返回为小区列表
 */
public class SecondHouseCommunitySearchTipsResultFragment extends BaseRefreshListFragment
        implements View.OnClickListener, GatherHouseCommunitySearchActivity.SearchKeywordChangedListener {
    /**
     * Set in initListView and used by the click handler and nested callbacks to return a result
     * and finish.
     */
    private Activity activity;

    private SecondHouseCommunitySearchTipListAdapter adapter;

    /**
     * Stored by setKeyword and onSearchKeywordChanged and sent as the search term by
     * searchCommunityInNet.
     */
    private String keyword;

    /**
     * Defaults to 1 and is reset on each initListView; it sets both the site searched and which
     * branch a tap takes.
     */
    private int communitySiteId = 1;

    @Override
    public void initListView() {
        activity = getActivity();
        // When no activity is attached, none of the setup below runs, so pull mode, adapter and
        // click handling stay unset.
        if (activity != null) {
            // The host must be a SecondHouseCommunitySearchActivity, or this cast throws; search
            // type 1025 maps to site 2 and every other type to site 1.
            switch (((SecondHouseCommunitySearchActivity) activity).getSearchType()) {
                case 1025:
                    communitySiteId = 2;
                    break;
                default:
                    communitySiteId = 1;
                    break;
            }

            setPullMode(BaseNetworkRefreshableFragment.PullMode.PULL_BOTH_AUTO_END);

            View emptyView = LayoutInflater.from(activity)
                    .inflate(R.layout.gather_house_no_data_view, null);
            TextView tvNoData = (TextView) emptyView.findViewById(R.id.noDataTitle);
            TextView btnAdd = (TextView) emptyView.findViewById(R.id.noDataButton);
            tvNoData.setText(R.string.second_house_register_content_community_no_matched_hint);
            btnAdd.setText(R.string.addCommunity);
            // The no-data view gets its hint and button label, but the button is hidden, so an
            // empty result shows only the hint.
            btnAdd.setVisibility(View.GONE);
            getStateView().setNoDataView(emptyView);

            // 绑定适配器与dataList
            if (adapter == null) {
                // The adapter is created once and reused if initListView runs again, so its rows
                // and keyword survive.
                adapter = new SecondHouseCommunitySearchTipListAdapter(activity);
            }
            setListAdapter(adapter);

            setListItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // List positions are one ahead of adapter rows, so position 0 is skipped and
                    // the rest map to the row one below.
                    int realPosition = position - 1;
                    if (realPosition >= 0) {
                        SecondHouseSiteCommunityListData.CommunityBean dataBean = (SecondHouseSiteCommunityListData.CommunityBean) adapter
                                .getItem(realPosition);
                        // Every tap is tracked twice before branching: an event keyed by the
                        // community id and a click record keyed by the community name.
                        EventTracker.getInstance()
                                .onEvent(TrackEvents.COMMUNITY_SEARCH_TIP_CLICK, dataBean.getCommunityId());
                        ClickTracker.record(getContext(), dataBean.getCommunityName(),
                                "xq_history_register");

                        // For the non-default site the tapped row is returned at once: its name as
                        // postal suffix and its id as address, with result code 1025 and no
                        // further request.
                        if (communitySiteId != 1) {
                            Intent intent = new Intent();
                            ThreeNetCommunity communityChoose = new ThreeNetCommunity();
                            communityChoose.setPostalSuffix(dataBean.getCommunityName());
                            communityChoose.setAddress(dataBean.getCommunityId());
                            intent.putExtra("RESPONSE_RESULT_FROM_EXTRA_FRAGMENT", communityChoose);
                            activity.setResult(1025,
                                    intent);
                            activity.finish();
                        } else {
                            Map<String, Object> params = HouseConstantUtil.buildBaseParams();
                            params.put("community_name", dataBean.getCommunityName());
                            // For site 1, the tapped name is looked up again across all sites.
                            // This callback is not tied to the list's refresh state, so the list
                            // is not marked as loading.
                            HouseApi.getCommunityInThreeNet(params, new HttpCallback(activity, false) {

                                @Override
                                public void onResponse(BaseResult result) {
                                    handleThreeNetTipResult((SecondHouseSiteCommunityInThreeNetResult) result);
                                }

                                public void handleThreeNetTipResult(SecondHouseSiteCommunityInThreeNetResult result) {
                                    super.onResponse(result);
                                    // On a failed lookup a toast is shown and the activity stays
                                    // open.
                                    if (result.isSuccess()) {
                                        List<SecondHouseSiteCommunityInThreeNetData.CommunitiesBean> dataValue = result.getData()
                                                .getCommunities();
                                        Intent intent = new Intent();
                                        ThreeNetCommunity communityChoose = new ThreeNetCommunity();
                                        // Each site's row fills its own field. Site 1 sets postal
                                        // code and community name, site 2 sets postal suffix and
                                        // address (its id), site 3 sets postal prefix and site 5
                                        // sets postal area; a site appearing twice keeps its last
                                        // row.
                                        for (int i = 0; i < dataValue.size(); i++) {
                                            switch (dataValue.get(i).getSiteId()) {
                                                case 1:
                                                    communityChoose.setPostalCode(dataValue.get(i).getCommunityName());
                                                    communityChoose.setCommunityName(dataValue.get(i).getCommunityName());
                                                    break;
                                                case 2:
                                                    communityChoose.setPostalSuffix(dataValue.get(i).getCommunityName());
                                                    communityChoose.setAddress(dataValue.get(i).getCommunityId());
                                                    break;
                                                case 3:
                                                    communityChoose.setPostalPrefix(dataValue.get(i).getCommunityName());
                                                    break;
                                                case 5:
                                                    communityChoose.setPostalArea(dataValue.get(i).getCommunityName());
                                                    break;
                                            }
                                        }
                                        // The location comes from the tapped suggestion, not the
                                        // lookup rows. District D, block B and address X give
                                        // school "D-B-X"; block id goes to remark and district id
                                        // to phone.
                                        communityChoose.setSchool(dataBean.getDistrictName() + "-"
                                                + dataBean.getBlockName() + "-"
                                                + dataBean.getAddress());
                                        communityChoose.setRemark(dataBean.getBlockId());
                                        communityChoose.setPhone(dataBean.getDistrictId());
                                        communityChoose.setPrice(dataBean.getDistrictName());
                                        communityChoose.setRent(dataBean.getBlockName());
                                        // When the lookup has no site 1 row, the community name
                                        // falls back to the tapped suggestion's name.
                                        if (TextUtils.isEmpty(communityChoose.getCommunityName())) {
                                            communityChoose.setCommunityName(dataBean.getCommunityName());
                                        }
                                        intent.putExtra("RESPONSE_RESULT_FROM_EXTRA_FRAGMENT",
                                                communityChoose);
                                        // Unlike the direct branch above, this path returns result
                                        // code 1024.
                                        SecondHouseCommunitySearchTipsResultFragment.this.activity.setResult(1024,
                                                intent);
                                        SecondHouseCommunitySearchTipsResultFragment.this.activity.finish();
                                    } else {
                                        ToastUtil.showToast(R.string.request_submited_to_server_error);
                                    }
                                }

                                @Override
                                public void onErrorResponse() {
                                    super.onErrorResponse();
                                    ToastUtil.showToast(R.string.request_submited_to_server_error);
                                }
                            });
                        }
                    }
                }
            });

        }
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
        // Setting the keyword also goes through onSearchKeywordChanged, so a non-blank keyword
        // reloads the list once the adapter exists.
        onSearchKeywordChanged(keyword);
    }

    @Override
    public void requestData(int page) {
        // The page number is passed straight through as the request's page parameter.
        searchCommunityInNet(page);
    }

    private void searchCommunityInNet(int pageNum) {
        // Only a null or empty keyword skips the request. A keyword of spaces alone is still sent
        // if a load reaches here, even though onSearchKeywordChanged does not start one for it.
        if (TextUtils.isEmpty(keyword)) {
            setState(StateView.State.SUCCESS);
        } else {
            Map<String, Object> params = HouseConstantUtil.buildBaseParams();
            params.put("keyword", keyword);
            params.put("page", pageNum);
            params.put("site_id", communitySiteId);
            // NetworkRefreshCallback is bound to this fragment, so its base handling runs before
            // the rows are added in handleCommunityListResult.
            HouseApi.searchSiteCommunityList(params, new BaseNetworkRefreshableFragment.NetworkRefreshCallback(this) {

                @Override
                public void onResponse(BaseResult result) {
                    handleCommunityListResult((SecondHouseSiteCommunityListResult) result);
                }

                public void handleCommunityListResult(SecondHouseSiteCommunityListResult result) {
                    // The base callback handles the result before the rows are added, and the
                    // toast branches run after it.
                    super.onResponse(result);
                    if (result.isSuccess()) {
                        List<SecondHouseSiteCommunityListData.CommunityBean> data = result
                                .getData().getCommunity();
                        SecondHouseCommunitySearchTipsResultFragment.this.updateListView(data);
                    } else {
                        ToastUtil.show(R.string.request_submited_to_server_error);
                    }
                }

                @Override
                public void onErrorResponse() {
                    super.onErrorResponse();
                    ToastUtil.show(R.string.request_submited_to_server_error);
                }
            });
        }
    }

    @Override
    public void onSearchKeywordChanged(String keyword) {
        this.keyword = keyword;
        // A blank keyword is stored but starts no reload, and neither does any keyword before the
        // adapter exists. Otherwise the adapter gets the keyword for highlighting, the loading
        // flag is reset and the first page is fetched again.
        if (keyword != null && !keyword.trim().isEmpty() && adapter != null) {
            adapter.setKeyword(this.keyword);
            setLoading(false);
            loadHomePage();
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
}
