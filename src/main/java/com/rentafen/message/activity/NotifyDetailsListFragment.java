/*
 * Pages through the current account's notification details for one category in a pull-to-refresh
 * list set to PULL_BOTH_AUTO_END. The base fragment drives loading: it calls requestData with a
 * page number, which re-reads the category from this fragment's arguments and sends a request
 * whose callback passes each page to updateList. requestData needs mAccountManager, and
 * setupListView is what injects it. An empty page after the first moves the pager back one page,
 * and non-empty later pages and refreshes are reported through UserUtil.
 */
package com.rentafen.message.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RefreshableFragmentLoadingRequestCallback1;
import com.rentafen.android.framework.network.callback.RequestCallback;
import com.rentafen.android.framework.refresh.fragment.BaseNetworkRefreshableFragment;
import com.rentafen.android.framework.refresh.fragment.NetworkRefreshableListViewFragment;
import com.rentafen.android.framework.router.service.AccountManager;
import com.rentafen.android.thirdpart.pullrefresh.PullToRefreshListView;
import com.rentafen.message.MessageFragment;
import com.rentafen.message.R;
import com.rentafen.message.adapter.NotifyDetailsAdapter;
import com.rentafen.message.http.NotifyDetailsResult;
import com.rentafen.message.http.api.MessageProvider;
import com.rentafen.message.http.data.NotifyDetailsData;
import com.dortefen.wmda.autobury.WmdaAgent;

public class NotifyDetailsListFragment extends NetworkRefreshableListViewFragment implements View.OnClickListener{

    /**
     * Tag under which NotifyDetailsActivity adds this fragment; getPreviousData uses it to find
     * its own arguments.
     */
    public static String FRAGMENT_TAG = "notifyDetailsListFragment";
    private int pagesize;
    private NotifyDetailsAdapter adapter;
    private int category;

    AccountManager mAccountManager;

    @Override
    public void setupListView() {
        setPullMode(BaseNetworkRefreshableFragment.PullMode.PULL_BOTH_AUTO_END);
        setDividerDrawable(null);
        // The inflated view becomes the state view's no-data screen, titled with the
        // no-notification string and carrying a refresh button.
        View noDataview = LayoutInflater.from(getActivity()).inflate(R.layout.notify_no_data_view, null);
        TextView titleTxt = (TextView) noDataview.findViewById(R.id.noData_title);
        TextView noDataBtn = (TextView) noDataview.findViewById(R.id.noData_bt);
        titleTxt.setText(R.string.gather_notify_nodata);
        noDataBtn.setText(R.string.refresh);
        noDataBtn.setOnClickListener(this);
        getStateView().setNoDataView(noDataview);
        adapter = new NotifyDetailsAdapter(getContext());
        setAdapter(adapter);
        ARouter.getInstance().inject(this);
    }

    @Override
    public PullToRefreshListView findListView() {
        // The root view of this layout must be a PullToRefreshListView, or the cast fails.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.refreshable_listview_notifydetails, null);
        return (PullToRefreshListView) view;
    }

    public void getPreviousData() {
        FragmentManager fm = getFragmentManager();
        // Looks itself up by tag instead of calling getArguments. If no fragment with FRAGMENT_TAG
        // is in the manager, fragment is null and reading its arguments throws.
        Fragment fragment = fm.findFragmentByTag(FRAGMENT_TAG);
        category = fragment.getArguments().getInt(MessageFragment.CATEGORY);
    }

    public void prepareRequestParams() {
        // Runs on every request, so the category is re-read each time and the page size is always
        // 20.
        getPreviousData();
        pagesize = 20;
    }

    @Override
    public void requestData(int requestPage) {
        prepareRequestParams();
        MessageProvider.getNotifyDetails(mAccountManager.getAccountId(), category, requestPage, pagesize, createCallback(requestPage));
    }

    private RequestCallback<NotifyDetailsResult> createCallback(final int requestPage) {
        return new RefreshableFragmentLoadingRequestCallback1<NotifyDetailsResult>(getContext(),
                false, this) {
            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
            }

            @Override
            public void onSuccess(NotifyDetailsResult result) {
                super.onSuccess(result);
                if (result.getData() != null) {
                    NotifyDetailsData notifyDetailsDatalistData = result.getData();
                    updateList(notifyDetailsDatalistData.getMessages());
                    // an empty page beyond the first does not count as loaded
                    if(notifyDetailsDatalistData.getMessages().size()<=0&&getPager().getCurrentPage()>1){
                        // For example, an empty third page moves the pager from 3 back to 2.
                        getPager().setCurrentPage(getPager().getCurrentPage()-1);
                    }

                    // Logs only pages after the first that returned messages, and passes the
                    // requested page number as text, for example "2".
                    if (notifyDetailsDatalistData.getMessages().size() > 0 && getPager().getCurrentPage() > 1) {
                        UserUtil.trackPageWithVpid(LogAction.logCode4120004, requestPage + "");
                    }
                }
            }
        };
    }

    @Override
    public void onRefreshStarted() {
        UserUtil.trackPageView(LogAction.logCode4120003);
    }

    @Override
    public void onClick(View view) {
        WmdaAgent.onViewClick(view);
        // Only the no-data screen's button uses this id here.
        if (view.getId() == R.id.noData_bt) {
            loadFirstPage();
        }
    }
}
