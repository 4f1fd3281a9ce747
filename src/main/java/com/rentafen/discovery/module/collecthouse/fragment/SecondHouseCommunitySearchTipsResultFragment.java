/*
 * Shows paged community search results for the keyword typed in SecondHouseCommunitySearchActivity
 * and hands the tapped community back to that activity. The host's request code picks the site id
 * sent with every search: 1025 gives site 2, any other code gives site 1. Keyword changes arrive
 * through updateKeyword or onSearchKeywordChanged, which restart paging with loadFirstPage;
 * requestData(page), overridden from the base fragment, then fetches each page through
 * requestCommunities. Tapping a row records it in history and either returns it at once (site 2,
 * result code 1025) or first looks up its names on the other sites and returns a merged
 * ThreeNetCommunity (result code 1024). setupListView must run first, because keyword changes are
 * ignored while the adapter is null.
 */
package com.rentafen.discovery.module.collecthouse.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.rentafen.android.framework.api.CommonApi;
import com.rentafen.android.framework.database.helper.CommonDatabaseHelper;
import com.rentafen.android.framework.http.data.SecondHouseSiteCommunityInThreeNetData;
import com.rentafen.android.framework.http.data.SecondHouseSiteCommunityListData;
import com.rentafen.android.framework.http.result.SecondHouseSiteCommunityInThreeNetResult;
import com.rentafen.android.framework.http.result.SecondHouseSiteCommunityListResult;
import com.rentafen.android.framework.listener.SearchKeywordChangedListener;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestLoadingCallback;
import com.rentafen.android.framework.refresh.fragment.BaseNetworkRefreshableFragment;
import com.rentafen.android.framework.refresh.fragment.NetworkRefreshableListViewFragment;
import com.rentafen.android.framework.refresh.view.StateView;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.android.framework.view.customitemview.model.ThreeNetCommunity;
import com.rentafen.discovery.R;
import com.rentafen.discovery.module.batrelease.activity.SecondHouseCommunitySearchActivity;
import com.rentafen.discovery.module.collecthouse.adapter.SecondHouseCommunitySearchTipListAdapter;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.List;
import java.util.Map;

public class SecondHouseCommunitySearchTipsResultFragment extends NetworkRefreshableListViewFragment implements View.OnClickListener, SearchKeywordChangedListener {
    /**
     * Host activity, cached in setupListView and used later to set the result and finish.
     */
    private Activity activity;
    /**
     * Site id sent as site_id with each search; setupListView sets it to 1 or 2, and it also picks
     * the tap behaviour.
     */
    private int siteId = 1;

    private SecondHouseCommunitySearchTipListAdapter tipAdapter;
    private String keyword;//关键词
    @Override
    public void setupListView() {

        activity = getActivity();
        // When detached there is no host, so nothing is set up and the adapter stays null, which
        // makes later keyword changes return early.
        if(activity == null){
            return;
        }
        // The cast requires the host to be SecondHouseCommunitySearchActivity; request code 1025
        // switches to site 2, e.g. 1024 or 0 keep site 1.
        if(((SecondHouseCommunitySearchActivity)activity).getRequestCode() != 1025){
            siteId = 1;
        } else {
            siteId = 2;
        }

        setPullMode(BaseNetworkRefreshableFragment.PullMode.PULL_BOTH_AUTO_END);
        // Empty-result view: the title shows the no-match hint and the button below it is hidden.
        View h =
                LayoutInflater.from(activity).inflate(R.layout.gather_house_no_data_view, null);
        TextView title = (TextView) h.findViewById(R.id.noDataTitle);
        TextView subTitle = (TextView) h.findViewById(R.id.noDataButton);
        title.setText(R.string.second_house_register_content_community_no_matched_hint);
        subTitle.setText(R.string.addCommunity);
        subTitle.setVisibility(View.GONE);
        getStateView().setNoDataView(h);
        // An existing adapter is reused, so running setupListView again keeps its items and
        // keyword.
        if (tipAdapter == null) {
            tipAdapter = new SecondHouseCommunitySearchTipListAdapter(activity);
        }
        setAdapter(tipAdapter);

        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WmdaAgent.onItemClick(parent, view, position, id);
                // List positions sit one above adapter indices: position 0 has no data item and is
                // ignored, and position 3 reads adapter item 2.
                int index = position -1 ;
                if(index < 0) {
                    return;
                }

                final SecondHouseSiteCommunityListData.CommunityBean bean = tipAdapter.getItem(index);

                UserUtil.getInstance().trackPageWithVpid(LogAction.logCode3260006, bean.getCommunityId());

                // Saves the tapped name and id in the "xq_history_register" history table before
                // either return path runs.
                CommonDatabaseHelper.addHistoryToTable(getContext(), bean.getCommunityName(), bean.getCommunityId(), "xq_history_register");

                // Site-2 search: the row already carries the needed ids, so it is returned as the
                // wb name and id with result code 1025 and no network call.
                if(siteId != 1){
                    Intent data = new Intent();
                    ThreeNetCommunity mQueryResult = new ThreeNetCommunity();
                    mQueryResult.setWbCommunityName(bean.getCommunityName());
                    mQueryResult.setWbCommunityNameId(bean.getCommunityId());
                    data.putExtra("RESPONSE_RESULT_FROM_EXTRA_FRAGMENT", mQueryResult);
                    activity.setResult(1025, data);
                    activity.finish();
                } else {
                    // Site-1 search: asks the server which sites know a community of this name
                    // before returning.
                    Map<String, Object> params = HouseConstantUtil.createAccountParams();
                    params.put("community_name" , bean.getCommunityName());
                    CommonApi.loadCommunityInThreeNet(params, new RequestLoadingCallback<SecondHouseSiteCommunityInThreeNetResult>(activity, false) {
                        @Override
                        public void onSuccess(SecondHouseSiteCommunityInThreeNetResult result) {
                            super.onSuccess(result);
                            List<SecondHouseSiteCommunityInThreeNetData.CommunitiesBean> communitiesBeanList = result.getData().getCommunities();
                            Intent data = new Intent();
                            ThreeNetCommunity mQueryResult = new ThreeNetCommunity();
                            // Each entry fills the fields for its site id: 1 sets the ajk name and
                            // the main community name, 2 the wb name and id, 3 the gj name, 5 the
                            // sf name; other ids are skipped, and a repeated site id overwrites
                            // the earlier entry.
                            for(int i = 0; i < communitiesBeanList.size(); i++){
                                switch (communitiesBeanList.get(i).getSiteId()){
                                    case 1 :
                                        mQueryResult.setAjkCommunityName(communitiesBeanList.get(i).getCommunityName());
                                        mQueryResult.setCommunityName(communitiesBeanList.get(i).getCommunityName());
                                        break;
                                    case 2 :
                                        mQueryResult.setWbCommunityName(communitiesBeanList.get(i).getCommunityName());
                                        mQueryResult.setWbCommunityNameId(communitiesBeanList.get(i).getCommunityId());
                                        break;
                                    case 3 :
                                        mQueryResult.setGjCommunityName(communitiesBeanList.get(i).getCommunityName());
                                        break;
                                    case 5 :
                                        mQueryResult.setSfCommunityName(communitiesBeanList.get(i).getCommunityName());
                                        break;
                                }
                            }

                            // Joined with hyphens, e.g. district "A", block "B", address "C" gives
                            // "A-B-C"; a null part shows as "null" through string concatenation.
                            String address = bean.getDistrictName() + "-" + bean.getBlockName() + "-" + bean.getAddress();
                            mQueryResult.setAddress(address);
                            mQueryResult.setBlockId(bean.getBlockId());
                            mQueryResult.setRegionId(bean.getDistrictId());
                            mQueryResult.setRegion(bean.getDistrictName());
                            mQueryResult.setBlock(bean.getBlockName());
                            // Without a site-1 entry the main name would stay empty, so the tapped
                            // row's name fills it.
                            if(TextUtils.isEmpty(mQueryResult.getCommunityName())){
                                mQueryResult.setCommunityName(bean.getCommunityName());
                            }
                            data.putExtra("RESPONSE_RESULT_FROM_EXTRA_FRAGMENT", mQueryResult);
                            // Result code 1024 marks this merged result, apart from the 1025
                            // direct result of the site-2 path.
                            activity.setResult(1024, data);
                            activity.finish();
                        }
                        @Override
                        public void onError(ErrorInfo error) {
                            super.onError(error);
                            // The activity stays open on failure, so the user can tap the row
                            // again.
                            PopupUtils.showShortToast(R.string.request_submited_to_server_error);
                        }
                    });

                }
            }
        });
    }

    /**
     * Stores the keyword and runs the same reload as a keyword-change callback.
     */
    public void updateKeyword(String keyword){
        this.keyword = keyword;
        onSearchKeywordChanged(keyword);
    }

    @Override
    public void requestData(int page) {
        requestCommunities(page);
    }

    private void requestCommunities(int page) {

        // An empty keyword sends no request; the state is marked successful and the list is left
        // as it is.
        if (TextUtils.isEmpty(keyword)) { // 为空直接是成功
            setState(StateView.State.SUCCESS);
            return;
        }

        // Each page request carries the account parameters plus keyword, page number and site id.
        Map<String, Object> params = HouseConstantUtil.createAccountParams();
        params.put("keyword" , keyword);
        params.put("page" , page);
        params.put("site_id" , siteId);
        CommonApi.loadCommunityBySite(params, new BaseNetworkRefreshableFragment.RefreshableFragmentRequestCallback<SecondHouseSiteCommunityListResult>(this) {
            @Override
            public void onSuccess(SecondHouseSiteCommunityListResult result) {
                super.onSuccess(result);
                List<SecondHouseSiteCommunityListData.CommunityBean> dataList = result.getData().getCommunity();
                // Hands the page's communities to the base fragment's list update once the base
                // callback has run.
                updateList(dataList);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
                PopupUtils.showLongToast(R.string.request_submited_to_server_error);
            }
        });
    }

    /**
     * The keyword is stored even when blank or before setup, so the next page request uses the
     * latest value; a blank keyword reloads nothing and the previous results stay on screen.
     */
    @Override
    public void onSearchKeywordChanged(String keyword) {
        this.keyword = keyword;

        if (keyword == null || keyword.trim().isEmpty()) {
            return;
        }
        if(tipAdapter == null){
            return;
        }
        // Gives the adapter the new keyword, then loads from the first page.
        tipAdapter.setKeyword(this.keyword);
        setLoading(false);
        loadFirstPage();
    }

    @Override
    public void onClick(View view) {
        WmdaAgent.onViewClick(view);
        if (view.getId() == R.id.noDataButton) {
        }
    }
}
