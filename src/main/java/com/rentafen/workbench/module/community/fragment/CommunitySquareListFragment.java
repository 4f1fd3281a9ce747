/*
 * Pages through the organization's community square list and opens a community's detail screen
 * when a row is tapped. setupListView installs the no-data view, the CommunitySquareListAdapter
 * and the click handler. requestData asks WorkbenchApi.getCommunitySquareList for one page, feeds
 * the result to updateList and steps the pager back when a later page comes back empty.
 * onPageLoaded and onReloadFinished are empty hooks that subclasses can override to react to
 * loaded pages and to refresh starts.
 */
package com.rentafen.workbench.module.community.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderAdapter;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RefreshableFragmentLoadingRequestCallback1;
import com.rentafen.android.framework.refresh.fragment.BaseNetworkRefreshableFragment;
import com.rentafen.android.framework.refresh.fragment.NetworkRefreshableListViewFragment;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.android.thirdpart.pullrefresh.PullToRefreshListView;
import com.rentafen.workbench.R;
import com.rentafen.workbench.http.api.WorkbenchApi;
import com.rentafen.workbench.module.community.activity.CommunitySquareDetailActivity;
import com.rentafen.workbench.module.community.adapter.CommunitySquareListAdapter;
import com.rentafen.workbench.module.community.model.http.CommunitySquareListItem;
import com.rentafen.workbench.module.community.model.http.CommunitySquareListResult;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.List;
import java.util.Map;

public class CommunitySquareListFragment extends NetworkRefreshableListViewFragment {

    /**
     * Host activity cached in onCreate; the adapter and the request callback are built with it, so
     * both rely on onCreate having run first.
     */
    private Activity activity;
    /**
     * Kept in a field so the click handler can read the tapped row's item.
     */
    private AbsBaseHolderAdapter listAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this.getActivity();
    }

    @Override
    public PullToRefreshListView findListView() {
        // Inflated with no parent; the root of this layout must be a PullToRefreshListView, or the
        // cast fails.
        return (PullToRefreshListView) LayoutInflater.from(this.getContext()).inflate(
                R.layout.fragment_match_second_house_inner_list, null);
    }

    @Override
    public void setupListView() {
        this.setPullMode(BaseNetworkRefreshableFragment.PullMode.PULL_BOTH_AUTO_END);

        // Builds the empty-state view: a set title, a hidden tip line and a refresh label.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.my_ping_list_house_no_data_view, null);
        ((TextView) v.findViewById(R.id.none_title_textview)).setText("还没有任何小区数据哦");
        v.findViewById(R.id.none_tip_textview).setVisibility(View.GONE);
        TextView refreshTextView = (TextView) v.findViewById(R.id.refresh_textview);
        refreshTextView.setText(getString(R.string.refresh));
        refreshTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                // Tapping refresh on the empty view reloads the list from the first page.
                loadFirstPage();
            }
        });
        getStateView().setNoDataView(v);

        listAdapter = new CommunitySquareListAdapter(activity);

        this.setAdapter(listAdapter);

        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WmdaAgent.onItemClick(parent, view, position, id);
                // 转index为List里面的position，因为有一个header。
                --position;
                // A tap on the header arrives as position 0, becomes -1 here, and is ignored.
                if (position < 0) {
                    return;
                }
                // Items are cast to CommunitySquareListItem, the type that requestData puts into
                // the adapter.
                CommunitySquareListItem item = (CommunitySquareListItem) listAdapter.getItem(position);
                CommunitySquareDetailActivity.start(getContext(),
                        LogAction.logCode15110000, item.getCommunityId());
            }
        });
    }

    @Override
    public void requestData(final int page) {

        // The request consists of the organization params plus the page number.
        Map<String, Object> params = HouseConstantUtil.createOrgParams();

        params.put("page", page);
        WorkbenchApi.getCommunitySquareList(
                this, params,
                new RefreshableFragmentLoadingRequestCallback1<CommunitySquareListResult>(activity, true, this) {
                    @Override
                    public void onSuccess(CommunitySquareListResult result) {
                        super.onSuccess(result);
                        List<CommunitySquareListItem> communitySquareListItems = result.getData().getCommunityList();
                        updateList(communitySquareListItems);
                        // An empty page after the first steps the pager back by one, so current
                        // page 3 becomes 2 and the empty page is not counted as loaded.
                        if (communitySquareListItems.size() <= 0) {
                            if (getPager().getCurrentPage() > 1) {
                                getPager().setCurrentPage(getPager().getCurrentPage() - 1);
                            }
                        }
                        // This check runs after the step-back, so the hook fires only while the
                        // pager stays above 1. A full page 2 calls onPageLoaded(2), while an empty
                        // page 2 drops the pager to 1 and skips the hook. The hook receives the
                        // requested page, not the pager value.
                        if (getPager().getCurrentPage() > 1) {
                            onPageLoaded(page);
                        }
                    }

                    @Override
                    public void onError(ErrorInfo e) {
                        super.onError(e);
                        // After the base callback handles the failure, the server's error message
                        // is shown as a short toast.
                        PopupUtils.showShortToast(e.getErrorMsg());
                    }
                });
    }

    @Override
    public void onRefreshStarted() {
        super.onRefreshStarted();
        // Each refresh start calls onReloadFinished immediately, before any data comes back.
        onReloadFinished();
    }

    /**
     * Empty hook that receives the requested page number after a page beyond the first loads;
     * subclasses override it to react.
     */
    public void onPageLoaded(int page) {}

    /**
     * Empty hook run at each refresh start; subclasses override it to react.
     */
    public void onReloadFinished() {}
}
