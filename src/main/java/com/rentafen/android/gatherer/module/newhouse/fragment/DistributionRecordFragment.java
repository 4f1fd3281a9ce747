/*
 * Shows the current account's distribution booking records as a pull-to-refresh list fetched 20 at
 * a time from HouseApi, optionally filtered by status. requestData and
 * requestDistributionRecordData both refresh accountId and cityId through getParams before calling
 * the API. Both share the callback from createDistributionRecordListener, which hands results to
 * updateListView and adjusts the pager. Tapping a row opens DistributionRecordDetailsActivity with
 * the record id, and setListViewEnable can detach that tap handling.
 */
package com.rentafen.android.gatherer.module.newhouse.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.rentafen.android.framework.log.LogUtil;
import com.rentafen.android.framework.network.callback.ResponseCallback;
import com.rentafen.android.framework.refresh.fragment.BaseNetworkRefreshableFragment;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.SharedPrefs;
import com.rentafen.android.gatherer.base.UserSession;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.callback.ResultCallback;
import com.rentafen.android.gatherer.http.data.Customers;
import com.rentafen.android.gatherer.http.data.User;
import com.rentafen.android.gatherer.http.result.DistributionRecordResult;
import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.intent.IntentFactory;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.module.newhouse.activity.DistributionRecordDetailsActivity;
import com.rentafen.android.gatherer.module.newhouse.adapter.DistributionRecordAdapter;
import com.rentafen.android.gatherer.view.BaseListFragment;
import com.rentafen.android.thirdpart.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class DistributionRecordFragment extends BaseListFragment implements View.OnClickListener {
    private DistributionRecordAdapter adapter;
    /**
     * Kept so setListViewEnable can reattach the same handler after disabling it.
     */
    private AdapterView.OnItemClickListener listener;
    private long accountId;
    private int cityId;
    /**
     * Status filter sent by requestData; null is passed through as-is, and
     * requestDistributionRecordData uses its own argument instead of this field.
     */
    private Integer status;

    public void setStatus(Integer status) {
        this.status = status;
    }


    @Override
    public PullToRefreshListView createListView() {
        return (PullToRefreshListView) LayoutInflater.from(getContext())
                .inflate(R.layout.gather_house_refresh_listview, null);
    }

    @Override
    public void initListView() {
        setPullMode(BaseNetworkRefreshableFragment.PullMode.PULL_BOTH_AUTO_END);
        View dataView = LayoutInflater.from(getActivity()).inflate(R.layout.bat_release_no_data_view, null);
        TextView textView = (TextView) dataView.findViewById(R.id.noDataTitle);
        TextView textButton = (TextView) dataView.findViewById(R.id.noDataButton);
        textView.setText("还没有任何记录哦");
        textButton.setText(R.string.refresh);
        // The refresh button in the empty-state view reloads the first page through onClick.
        textButton.setOnClickListener(this);
        getStateView().setNoDataView(dataView);

        adapter = new DistributionRecordAdapter(getContext());
        setListAdapter(adapter);
        listener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions run one ahead of adapter indices, so position 0 is ignored and
                // position 1 maps to item 0.
                int finalPostion = position - 1;
                if (finalPostion >= 0) {
                    Intent intent = IntentFactory.createIntent(TrackEvents.DISTRIBUTION_RECORD_PAGE);
                    EventTracker.track(TrackEvents.DISTRIBUTION_RECORD_ITEM_CLICK);
                    intent.setClass(getContext(), DistributionRecordDetailsActivity.class);
                    intent.putExtra("distributionBookId", ((Customers)adapter.getItem(finalPostion)).getId());
                    startActivity(intent);
                }
            }
        };
        setListItemClickListener(listener);
    }

    public void setListViewEnable(boolean isEnable) {
        if (isEnable) {
            setListItemClickListener(listener);
        } else {
            setListItemClickListener(null);
        }
    }

    private ResponseCallback<DistributionRecordResult> createDistributionRecordListener(final int page) {
        // The page argument is used only as the load-more tracking label; paging itself reads
        // getmPager().
        return new ResultCallback<DistributionRecordResult>(getContext(), true, this) {
            @Override
            public void onResponse(DistributionRecordResult response) {
                super.onResponse(response);
                if (response.isSuccess()) {
                    List<Customers> customers = response.getData().getCustomers();
                    updateListView(customers);
                    // An empty result past page 1 steps the pager back one, e.g. from 3 to 2, so
                    // it stays on the last page that returned records; page 1 is never lowered.
                    if (customers.size() <= 0 && getmPager().getPage() > 1) {
                        getmPager().setPage(getmPager().getPage() - 1);
                    }
                    // Load-more is tracked only for non-empty pages beyond the first.
                    if (customers.size() > 0 && getmPager().getPage()> 1) {
                        EventTracker.track(TrackEvents.DISTRIBUTION_RECORD_LOAD_MORE, "" + page);
                    }
                } else if (getmPager().getPage() > 1) {
                    getmPager().setPage(getmPager().getPage() - 1);
                }
            }

            @Override
            public void onErrorResponse() {
                super.onErrorResponse();
            }
        };
    }


    @Override
    public void requestData(int page) {
        getParams();
        LogUtil.log("page", page + " " + status);
        // Sends the given page with a page size of 20 and the current status field.
        HouseApi.getDistributionRecords(accountId, cityId, page
                , null, null, 20, status, createDistributionRecordListener(page));

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.noDataButton:
                loadHomePage();
                break;
            default:
                break;
        }
    }

    @Override
    public void pullDownAction() {
        EventTracker.track(TrackEvents.DISTRIBUTION_RECORD_PULL_DOWN);
    }

    /**
     * Always asks for page 1 with the given status, without storing it in the status field; the
     * current page number goes to the callback only as the tracking label, so a status switch
     * reloads from the start.
     */
    public void requestDistributionRecordData(Integer status) {
        getParams();
        LogUtil.log("page+status", getCurrentPage() + " " + status);
        HouseApi.getDistributionRecords(accountId, cityId, 1
                , null, null, 20, status, createDistributionRecordListener(getCurrentPage()));
    }

    /**
     * Reads both ids fresh on every request so a change of account or city in session data is
     * picked up; it expects a stored "user" object to exist.
     */
    private void getParams() {
        accountId = UserSession.getAccountId();
        cityId = SharedPrefs.getObject("user", User.class)
                .getCityId();
    }

    /**
     * Builds six entries that all reference the same Customers instance, so a change to one shows
     * in all of them.
     */
    private List<Customers> initListLocal() {
        List<Customers> customers = new ArrayList<>();
        Customers customer = initCustomerLocal();
        customers.add(customer);
        customers.add(customer);
        customers.add(customer);
        customers.add(customer);
        customers.add(customer);
        customers.add(customer);

        return customers;
    }

    /**
     * Fills a single Customers with fixed sample values for contact, status and status-time
     * fields.
     */
    private Customers initCustomerLocal() {
        Customers customer = new Customers();
        customer.setMobile("00000000000");
        customer.setCustomerName("GG");
        customer.setUserNick("浦东经融服务广场");
        customer.setStatus("4");
        customer.setId("1234");

        customer.setStatusTime("09-23");
        customer.setStatusName("已成交");
        customer.setStatusTime1("2016-09-23 12:21");
        customer.setStatusTime2("2016-09-23 12:22");
        customer.setStatusTime3("2016-09-23 12:23");
        customer.setStatusTime4("2016-09-23 12:24");
        customer.setStatusTime5("2016-09-23 12:25");

        return customer;
    }

}
