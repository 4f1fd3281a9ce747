/*
 * Shows a paged pull-to-refresh list of notification messages for one category. The base class
 * asks for each page through requestData. Each call re-reads the category, the account id and a
 * fixed page size of 20, then calls HouseApi.getNotifyDetailsList. The callback passes the
 * messages to updateListView, and when a later page comes back empty or fails it moves the pager
 * back one page. The refresh button in the no-data view calls the base class's loadHomePage.
 */
package com.rentafen.android.gatherer.module.message.fragment;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.refresh.fragment.BaseNetworkRefreshableFragment;
import com.rentafen.android.framework.refresh.fragment.BaseRefreshListFragment;
import com.rentafen.android.framework.network.callback.ResponseCallback;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.UserSession;
import com.rentafen.android.gatherer.http.callback.ResultCallback;
import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.data.NotifyDetailsData;
import com.rentafen.android.gatherer.http.data.TopMessages;
import com.rentafen.android.gatherer.http.result.NotifyDetailsResult;
import com.rentafen.android.gatherer.module.home.fragment.MessageFragment;
import com.rentafen.android.gatherer.module.mine.adapter.NotifyDetailsAdapter;
import com.rentafen.android.thirdpart.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class NotifyDetailsListFragment extends BaseRefreshListFragment
        implements View.OnClickListener {
    /**
     * Tag the hosting activity adds this fragment under; getPreviousData depends on it to find
     * itself.
     */
    public static String NOTIFY_DETAILS_LIST_FRAGMENT = "notifyDetailsListFragment";

    private NotifyDetailsAdapter adapter;
    private int category;
    private long accountId;
    private int pagesize;

    @Override
    public void initListView() {
        setPullMode(BaseNetworkRefreshableFragment.PullMode.PULL_BOTH_AUTO_END);

        setListDivider(null);

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View noDataView = inflater.inflate(R.layout.notify_no_data_view, null);
        TextView noDataTitle = (TextView) noDataView.findViewById(R.id.noData_title);
        TextView noDataBt = (TextView) noDataView.findViewById(R.id.noData_bt);
        noDataTitle.setText(R.string.gather_notify_nodata);
        noDataBt.setText(R.string.refresh);
        // onClick handles only noData_bt; clicks from any other view are ignored.
        noDataBt.setOnClickListener(this);

        getStateView().setNoDataView(noDataView);

        adapter = new NotifyDetailsAdapter(getContext());
        setListAdapter(adapter);
    }

    @Override
    public PullToRefreshListView createListView() {
        // The layout's root must be a PullToRefreshListView, or the cast throws
        // ClassCastException.
        return (PullToRefreshListView) LayoutInflater.from(getContext()).inflate(R.layout.refreshable_listview_notifydetails, null);
    }

    public void getPreviousData() {
        // Requires that this fragment was added under NOTIFY_DETAILS_LIST_FRAGMENT; otherwise
        // findFragmentByTag returns null and the next line throws NullPointerException.
        Fragment notifyDetailsListFragment = getFragmentManager().findFragmentByTag(NOTIFY_DETAILS_LIST_FRAGMENT);

        // Reads 0 when the arguments hold no category.
        category = (int) notifyDetailsListFragment.getArguments().getInt(MessageFragment.CATEGORY);
    }

    /**
     * Fills the adapter and the list with 21 locally built messages, titled with suffixes 0 to 20,
     * all with category 1 and state 1, without any network call.
     */
    public void initData() {
        List<TopMessages> list = new ArrayList<>();
        for (int i = 0; i < 21; i++) {
            TopMessages topMessages = new TopMessages();
            topMessages.setTitle("集客家" + i);
            topMessages.setCategory(1);
            topMessages.setContent("集客家集客家集客家集客家集客家集客家集客家集客家集客家" + i);
            topMessages.setCreateTime(System.currentTimeMillis());
            topMessages.setState(1);
            list.add(topMessages);
        }
        adapter.setData(list);
        updateListView(list);
    }

    public void getParams() {
        getPreviousData();
        accountId = UserSession.getAccountId();
        pagesize = 20;
    }

    @Override
    public void requestData(int page) {
        // Parameters are refreshed before every page request, so each request uses the current
        // arguments and session account.
        getParams();
        HouseApi.getNotifyDetailsList(accountId, category, page, pagesize,
                createGetNotifyDetailsListener(page));
    }

    /**
     * The page is captured so that the load-more tracking event reports the page that was
     * requested.
     */
    private ResponseCallback<NotifyDetailsResult> createGetNotifyDetailsListener(final int page) {
        return new ResultCallback(getContext(), false, this) {
            @Override
            public void onResponse(BaseResult result) {
                handleResult((NotifyDetailsResult) result);
            }

            @Override
            public void onErrorResponse() {
                super.onErrorResponse();
            }

            @SuppressWarnings("unchecked")
            public void handleResult(NotifyDetailsResult result) {
                // The base callback's handling runs before the result is inspected.
                super.onResponse(result);
                if (result.isSuccess()) {
                    if (result.getData() != null) {
                        NotifyDetailsData data = result.getData();

                        NotifyDetailsListFragment.this.updateListView(data.getMessages());

                        // An empty later page moves the pager back one page. For example, if page
                        // 3 is empty the pager returns to 2, so the next load-more asks for page 3
                        // again.
                        if (data.getMessages().size() <= 0 && NotifyDetailsListFragment.this.getmPager().getCurrentPage() > 1) {
                            NotifyDetailsListFragment.this.getmPager().setCurrentPage(NotifyDetailsListFragment.this.getmPager().getCurrentPage() - 1);
                        }

                        // Load-more is tracked only for non-empty pages after the first, with the
                        // page number as a string.
                        if (data.getMessages().size() > 0 && NotifyDetailsListFragment.this.getmPager().getCurrentPage() > 1) {
                            EventTracker.trackWithValue(TrackEvents.NOTIFY_DETAILS_LOAD_MORE, "" + page);
                        }
                    }
                } else {
                    // A failed request rolls the pager back the same way; page 1 is never
                    // decremented.
                    if (NotifyDetailsListFragment.this.getmPager().getCurrentPage() > 1) {
                        NotifyDetailsListFragment.this.getmPager().setCurrentPage(NotifyDetailsListFragment.this.getmPager().getCurrentPage() - 1);
                    }
                }
            }
        };
    }

    @Override
    public void pullDownAction() {
        // Only records the pull-down event.
        EventTracker.track(TrackEvents.NOTIFY_DETAILS_PULL_DOWN);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.noData_bt:
                loadHomePage();
                break;
            default:
                break;
        }
    }

}
