/*
 * Shows a paged, pull-to-refresh list of communities and opens a community's detail screen when a
 * row is tapped. requestData asks for one page at a time and passes the rows to updateListView.
 * When a later page comes back empty or fails, the pager is stepped back one page. An empty result
 * shows a custom no-data view whose button reloads the first page. The host activity is captured
 * in onCreate and later used for the adapter and the request callback, so onCreate must run before
 * initListView and requestData.
 */
package com.rentafen.android.gatherer.module.community.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderAdapter;
import com.rentafen.android.framework.log.ToastUtil;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.refresh.fragment.BaseNetworkRefreshableFragment;
import com.rentafen.android.framework.refresh.fragment.BaseRefreshListFragment;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.http.callback.ResultCallback;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.module.community.activity.CommunitySquareDetailActivity;
import com.rentafen.android.gatherer.module.community.adapter.CommunitySquareListAdapter;
import com.rentafen.android.gatherer.module.community.model.http.CommunitySquareListItem;
import com.rentafen.android.gatherer.module.community.model.http.CommunitySquareListResult;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.rentafen.android.thirdpart.pullrefresh.PullToRefreshListView;

import java.util.List;
import java.util.Map;

/**
 * 小区中心列表Fragment
 */
public class CommunitySquareListFragment extends BaseRefreshListFragment {

    /**
     * Null until onCreate runs; it is used by the adapter and by the request callback.
     */
    private Activity activity;
    /**
     * Created in initListView and read by the row click listener to look up the tapped item.
     */
    private AbsBaseHolderAdapter adapter;

    public CommunitySquareListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

    @Override
    public PullToRefreshListView createListView() {

        // The list is inflated without a parent and returned as the refreshable list view.
        PullToRefreshListView pullRefreshListView = (PullToRefreshListView) LayoutInflater
                .from(getContext()).inflate(R.layout.fragment_match_second_house_inner_list, null);

        return pullRefreshListView;
    }

    @Override
    public void initListView() {
        // Pulling down refreshes and pulling up loads more; the exact end behaviour comes from the
        // PULL_BOTH_AUTO_END mode.
        setPullMode(BaseNetworkRefreshableFragment.PullMode.PULL_BOTH_AUTO_END);

        // No-data view: its title is replaced, the tip line is hidden, and its button reloads
        // through loadHomePage.
        View noDataView = LayoutInflater.from(getActivity()).inflate(
                R.layout.my_ping_list_house_no_data_view, null);
        ((TextView) noDataView.findViewById(R.id.none_title_textview)).setText("还没有任何小区数据哦");
        noDataView.findViewById(R.id.none_tip_textview).setVisibility(View.GONE);

        TextView button1 = (TextView) noDataView.findViewById(R.id.refresh_textview);
        button1.setText(getString(R.string.refresh));
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadHomePage();
            }
        });

        getStateView().setNoDataView(noDataView);

        adapter = new CommunitySquareListAdapter(activity);
        setListAdapter(adapter);

        setListItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the list has a header row, so shift to the adapter position
                int transPos = position - 1;
                // Example: tapping list position 3 opens adapter item 2. Position 0 is the header
                // row, which gives -1 and is ignored.
                if (transPos >= 0) {
                    CommunitySquareListItem item = (CommunitySquareListItem) adapter.getItem(transPos);

                    // Opens the detail screen with the community id, marked as coming from the
                    // community square.
                    CommunitySquareDetailActivity.start(CommunitySquareListFragment.this.getContext(),TrackEvents.FROM_COMMUNITY_SQUARE, item.getCommunityId());
                }
            }
        });
    }

    /**
     * Has no body, so it records nothing.
     */
    public void logItemClicked() {
    }

    @Override
    public void requestData(int page) {

        // Page parameters are taken from the shared helper, and the requested page number is
        // added.
        Map<String, Object> map = HouseConstantUtil.getPageParams();
        map.put("page", page);

        HouseApi.getCommunitySquareList(this, map, new ResultCallback(activity, true, this) {
            @Override
            public void onResponse(BaseResult newResult) {
                handleListResult((CommunitySquareListResult) newResult);
            }

            public void handleListResult(CommunitySquareListResult result) {
                super.onResponse(result);
                if (result.isSuccess()) {
                    List<CommunitySquareListItem> data = result.getData().getCommunityList();
                    updateListView(data);
                    // If page 3 comes back with no rows, the pager is set back to 2 so its current
                    // page stays on the last page that had data; page 1 is never stepped back.
                    if (data.size() <= 0 && getmPager().getCurrentPage() > 1) {
                        getmPager().setCurrentPage(getmPager().getCurrentPage() - 1);
                    }

                    // logLoadMore is only called for pages after the first and is given the
                    // requested page number.
                    if (getmPager().getCurrentPage() > 1) {
                        logLoadMore(page);
                    }
                } else {
                    // A failed result steps the pager back the same way, but never below page 1,
                    // and then shows a long error toast.
                    if (getmPager().getCurrentPage() > 1) {
                        getmPager().setCurrentPage(getmPager().getCurrentPage() - 1);
                    }

                    ToastUtil.showLongToast(R.string.request_submited_to_server_error);

                }
            }

            @Override
            public void onErrorResponse() {
                // A network error runs the base error handling and then shows the long error
                // toast; the pager is not changed here.
                super.onErrorResponse();
                ToastUtil.showLongToast(R.string.request_submited_to_server_error);
            }
        });
    }

    @Override
    public void pullDownAction() {
        // Runs the base refresh first and then the logRefresh hook.
        super.pullDownAction();
        logRefresh();
    }

    /**
     * Has no body, as does logLoadMore below it.
     */
    public void logRefresh() {
    }

    public void logLoadMore(int s) {
    }
}
