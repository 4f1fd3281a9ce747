/*
 * Shows live community suggestions for the typed keyword and reports the chosen one back to the
 * host AbsSearchActivity. initListView installs a no-data view, creates a BaseSearchTipListAdapter
 * unless one was set, and replays the stored keyword. Each non-blank keyword change updates the
 * adapter's keyword and reloads the first page. requestData skips the network for an empty
 * keyword; otherwise queryData calls HouseApi.searchCommunities, whose callback fills the list or
 * shows an error toast. Pull-to-refresh is turned off.
 */
package com.rentafen.android.gatherer.module.base.search.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.refresh.fragment.BaseNetworkRefreshableFragment;
import com.rentafen.android.framework.refresh.fragment.BaseRefreshListFragment;
import com.rentafen.android.framework.refresh.view.StateView;
import com.rentafen.android.framework.util.ToastUtil;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.UserSession;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.data.GatherHouseCommunityData;
import com.rentafen.android.gatherer.http.result.GatherHouseCommunityListResult;
import com.rentafen.android.gatherer.module.base.search.activity.AbsSearchActivity;
import com.rentafen.android.gatherer.module.base.search.adapter.AbsSearchTipListAdapter;
import com.rentafen.android.gatherer.module.base.search.adapter.BaseSearchTipListAdapter;
import com.rentafen.android.gatherer.module.base.search.interfaces.KeywordChangeListener;

import java.util.List;

public class BaseSearchTipsResultFragment extends BaseRefreshListFragment implements KeywordChangeListener {

    private String keyword;
    private String noDataTip;

    private AbsSearchActivity absSearchActivity;


    private AbsSearchTipListAdapter adapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast ties this fragment to an AbsSearchActivity host; initAdapter, initListView and
        // itemOnClick all use it.
        absSearchActivity = (AbsSearchActivity) getActivity();
        initData();
        this.setNoDataTip(getString(R.string.noCommunityBySearch));
    }

    /**
     * Empty hook called from onCreate before the no-data tip is set; subclasses can override it.
     */
    public void initData(){
    }

    /**
     * An adapter given through setAdapter before the list is built is kept; otherwise the default
     * suggestion adapter is created.
     */
    public void initAdapter(){
        if(adapter == null) {
            adapter = new BaseSearchTipListAdapter(absSearchActivity);
        }
    }

    public void itemOnClick(int position) {
        // Assumes the adapter holds GatherHouseCommunityData; only the community name reaches
        // onTipClick.
        GatherHouseCommunityData community = (GatherHouseCommunityData) adapter.getItem(position);
        absSearchActivity.onTipClick(community.getCommName());
    }


    @Override
    public void initListView() {
        // Nothing is built while there is no host activity.
        if(absSearchActivity != null) {

            this.setPullMode(BaseNetworkRefreshableFragment.PullMode.PULL_NONE);
            View mNoDataView = LayoutInflater.from(absSearchActivity).inflate(
                    R.layout.gather_house_no_data_view, null);
            TextView noDataTitle = (TextView) mNoDataView.findViewById(R.id.noDataTitle);
            TextView noDataButton = (TextView) mNoDataView.findViewById(R.id.noDataButton);
            noDataTitle.setText(getNoDataTip());
            noDataButton.setText(R.string.addCommunity);
            // The no-data button is hidden, so only the tip text shows.
            noDataButton.setVisibility(View.GONE);
            getStateView().setNoDataView(mNoDataView);

            initAdapter();
            this.setListAdapter(adapter);
            this.setListItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    // Position 0 is ignored and later positions shift by one, so a tap at position
                    // 2 selects item 1.
                    int itemPosition = position - 1;
                    if (itemPosition >= 0) {
                        itemOnClick(itemPosition);
                    }
                }
            });

            // Replays a keyword set before the list existed, since onKeywordChanged could not load
            // earlier while the adapter was null.
            onKeywordChanged(keyword);
        }

    }

    public String getNoDataTip() {
        return noDataTip;
    }

    public void setNoDataTip(String noDataTip) {
        this.noDataTip = noDataTip;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public AbsSearchActivity getAbsSearchActivity() {
        return absSearchActivity;
    }

    /**
     * An empty keyword sets the state to SUCCESS without sending a request.
     */
    @Override
    public void requestData(int pageNum) {
        if (TextUtils.isEmpty(keyword)) {
            setState(StateView.State.SUCCESS);
        } else {
            queryData(pageNum);
        }
    }


    @Override
    public void onKeywordChanged(String newKey) {
        this.keyword = newKey;
        // A null or blank key is stored but triggers no reload, and the adapter keeps its previous
        // keyword because its setter ignores blanks.
        if (newKey != null && !newKey.trim().isEmpty()) {
            if (adapter != null) {
                adapter.setKeyword(keyword);
                this.setLoading(false);
                loadHomePage();
            }
        }
    }


    public void setAdapter(AbsSearchTipListAdapter adapter) {
        this.adapter = adapter;
    }

    public AbsSearchTipListAdapter getAdapter() {
        return adapter;
    }

    /**
     * Searches communities for the current keyword field under the current user session.
     */
    public void queryData(int pageNum) {
        HouseApi.searchCommunities(UserSession.getCurrent(),keyword, new BaseNetworkRefreshableFragment.RefreshCallback(this){
            public void handleResult(GatherHouseCommunityListResult result) {
                // The base callback's onResponse runs first. On success, the result's community
                // list is passed to updateListView; any other result shows a toast.
                super.onResponse(result);
                if (result.isSuccess()) {
                   List<GatherHouseCommunityData> communityList = result.getData().getCommunities();
                    BaseSearchTipsResultFragment.this.updateListView(communityList);
                } else {
                    ToastUtil.show(R.string.request_submited_to_server_error);
                }
            }

            @Override
            public void onResponse(BaseResult result) {
                // Every response is cast to GatherHouseCommunityListResult, so a result of another
                // type would throw here.
                handleResult((GatherHouseCommunityListResult) result);
            }

            @Override
            public void onErrorResponse() {
                // Base error handling runs first, then the same toast as for a failed result.
                super.onErrorResponse();
                ToastUtil.show(R.string.request_submited_to_server_error);
            }
        });
    }
}
