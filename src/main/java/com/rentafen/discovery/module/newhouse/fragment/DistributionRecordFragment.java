/*
 * Shows a paged, pull-to-refresh list of distribution records for the signed-in account and city,
 * optionally filtered by a status. The framework calls findListView and setupListView to build the
 * list, the empty-state view and the item click handler, then calls requestData with page numbers
 * as the user pulls. Each request first reloads the account id and city id through loadUserInfo
 * and hands a callback from createPageCallback to DiscoveryProvider. Tapping a row opens the
 * record's detail screen with the record id.
 */
package com.rentafen.discovery.module.newhouse.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.rentafen.android.framework.base.AppUserUtil;
import com.rentafen.android.framework.base.Preference;
import com.rentafen.android.framework.http.data.Customers;
import com.rentafen.android.framework.http.result.DistributionRecordResult;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.model.User;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RefreshableFragmentLoadingRequestCallback1;
import com.rentafen.android.framework.network.callback.RequestCallback;
import com.rentafen.android.framework.refresh.fragment.BaseNetworkRefreshableFragment;
import com.rentafen.android.framework.utils.LogTool;
import com.rentafen.android.framework.view.RefreshableListViewFragment;
import com.rentafen.android.thirdpart.pullrefresh.PullToRefreshListView;
import com.rentafen.discovery.R;
import com.rentafen.discovery.http.api.DiscoveryProvider;
import com.rentafen.discovery.module.newhouse.activity.DistributionRecordDetailsActivity;
import com.rentafen.discovery.module.newhouse.adapter.DistributionRecordAdapter;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.List;

public class DistributionRecordFragment extends RefreshableListViewFragment implements View.OnClickListener {

    /**
     * Status filter sent with every request from requestData; it may stay null and is then passed
     * on as null.
     */
    private Integer status;
    /**
     * Both ids are overwritten by loadUserInfo just before each request, so they always reflect
     * the currently stored user.
     */
    private long accountId;
    private int cityId;
    /**
     * Kept in a field so setItemClickEnabled can detach and later reattach the same listener.
     */
    private AdapterView.OnItemClickListener itemClickListener;
    private DistributionRecordAdapter adapter;

    public void setStatus(Integer status) {
        this.status = status;

    }

    @Override
    public PullToRefreshListView findListView() {
        return (PullToRefreshListView) LayoutInflater.from(getContext()).inflate(R.layout.gather_house_refresh_listview, null);
    }

    @Override
    public void setupListView() {
        setPullMode(BaseNetworkRefreshableFragment.PullMode.PULL_BOTH_AUTO_END);

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View noDataView = inflater.inflate(R.layout.bat_release_no_data_view, null);

        TextView noDataTitle = (TextView) noDataView.findViewById(R.id.noDataTitle);
        TextView noDataButton = (TextView) noDataView.findViewById(R.id.noDataButton);
        noDataTitle.setText("还没有任何记录哦");
        noDataButton.setText(R.string.refresh);
        noDataButton.setOnClickListener(this);

        getStateView().setNoDataView(noDataView);

        adapter = new DistributionRecordAdapter(getContext());
        setListAdapter(adapter);
        itemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WmdaAgent.onItemClick(parent, view, position, id);//插码
                // The click position is one ahead of the adapter index, so position 0 is ignored
                // and, for example, position 3 opens adapter item 2.
                int realPosition = position - 1;
                if(realPosition<0){
                    return ;
                }
                Intent intent = LogUtils.createPageIdIntent(LogAction.logCode6140000);
                UserUtil.trackPageView(LogAction.logCode6140002);
                intent.setClass(getContext(), DistributionRecordDetailsActivity.class);
                // Items are cast to Customers, so the adapter must hold only Customers objects.
                intent.putExtra("distributionBookId", ((Customers)adapter.getItem(realPosition)).getId());
                startActivity(intent);
            }
        };
        setItemClickListener(itemClickListener);
    }

    /**
     * Before setupListView has run the stored listener is still null, so enabling at that point
     * leaves rows unclickable.
     */
    public void setItemClickEnabled(boolean enabled) {
        if (enabled) {
            setItemClickListener(itemClickListener);
        } else {
            setItemClickListener(null);
        }
    }

    /**
     * The page number is used only for the analytics event on later pages; list filling and pager
     * handling are left to setListData and the superclass callback.
     */
    private RequestCallback<DistributionRecordResult> createPageCallback(final int page) {
        return new RefreshableFragmentLoadingRequestCallback1<DistributionRecordResult>(getContext(), true, this) {
            @Override
            public void onSuccess(DistributionRecordResult result) {
                super.onSuccess(result);
                List<Customers> list = result.getData().getCustomers();
                setListData(list);

                // An empty page after the first steps the pager back by one, for example from 3 to
                // 2, so the page with no rows is not counted as loaded.
                if (list.size() <= 0 && getPager().getCurrentPage() > 1) {
                    getPager().setCurrentPage(getPager().getCurrentPage() - 1);
                }
                // Paging analytics are only sent when a later page actually returned rows.
                if (list.size() > 0 && getPager().getCurrentPage() > 1) {
                    UserUtil.trackPageWithVpid(LogAction.logCode6140004, page + "");
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
            }
        };
    }

    @Override
    public void requestData(int i) {
        loadUserInfo();
        LogTool.d("page", i + " " + status);
        // Page size is fixed at 20, and the two null arguments are passed unset on every call.
        DiscoveryProvider.getDistributionRecord(accountId, cityId, i, null, null, 20, status, createPageCallback(i));


    }

    /**
     * Always asks for page 1 using the given status. The status field is left unchanged, so later
     * page loads through requestData still use the field's value.
     */
    public void refreshWithStatus(Integer status) {
        loadUserInfo();
        LogTool.d("page+status", getCurrentPage() + " " + status);
        DiscoveryProvider.getDistributionRecord(accountId, cityId, 1, null, null, 20, status, createPageCallback(getCurrentPage()));

    }


    /**
     * Account id is always reread. The city id is only updated when a stored user exists;
     * otherwise it keeps its previous value, which is 0 before any user has been found.
     */
    private void loadUserInfo() {
        accountId = AppUserUtil.getAccountId();
        User user = Preference.getObject("user", User.class);
        if (user != null) {
            cityId = user.getCityId();
        }
    }

    @Override
    public void onClick(View view) {
        WmdaAgent.onViewClick(view);//插码

        // The refresh button in the empty-state view reloads from the first page.
        if (view.getId() == R.id.noDataButton) {
            loadFirstPage();
        }

    }

    /**
     * Only records an analytics page view; the refresh itself is driven by the framework.
     */
    @Override
    public void onRefreshStarted() {
        UserUtil.trackPageView(LogAction.logCode6140003);
    }
}
