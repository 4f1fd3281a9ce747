/*
 * Company rental-client list built on AbsCompanyClientFragment. It requests each page with the
 * shared filter map plus a page number and feeds the results to the base list. On the first page
 * after a filter change, it shows a toast with the total number of matches. A tapped item opens
 * the customer detail screen by customer id. Refreshes and load-more actions are recorded through
 * EventTracker.
 */
package com.rentafen.android.gatherer.module.renthouse.fragment;

import android.content.Intent;

import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderAdapter;
import com.rentafen.android.framework.log.ToastUtil;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.callback.ResultCallback;
import com.rentafen.android.gatherer.http.data.CompanyRentClientListItem;
import com.rentafen.android.gatherer.http.result.CompanyRentClientListResult;
import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.intent.IntentFactory;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.module.renthouse.activity.CompanyRentHouseCustomerDetailsActivity;
import com.rentafen.android.gatherer.module.renthouse.adapter.CompanyRentClientListAdapter;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;

import java.util.List;
import java.util.Map;

public class CompanyRentClientFragment extends AbsCompanyClientFragment {

    @Override
    public AbsBaseHolderAdapter initListAdapter() {
        // The adapter is given this fragment as a reference.
        CompanyRentClientListAdapter adapter = new CompanyRentClientListAdapter(getContext());
        adapter.setFragment(this);
        return adapter;
    }

    @Override
    public void onItemClicked(int realPosition) {
        // realPosition is already adjusted for the non-data first row by the base click listener.
        CompanyRentClientListItem item = (CompanyRentClientListItem) getAdapter().getItem(realPosition);
        Intent intent = IntentFactory.newIntent(TrackEvents.COMPANY_RENT_CLIENT_ITEM_CLICK);
        intent.putExtra(CompanyRentHouseCustomerDetailsActivity.CUSTOMER_ID, item.getCustomerId());
        intent.setClass(getContext(), CompanyRentHouseCustomerDetailsActivity.class);
        getContext().startActivity(intent);
    }

    @Override
    public void requestData(final int page) {

        // Common parameters, then any accumulated filter conditions, then the requested page
        // number.
        Map<String, Object> params = getReqMap();
        params.put("page", page);

        HouseApi.getCompanyRentClientList(CompanyRentClientFragment.this, params,
                new ResultCallback(getContext(), true, this) {

                    @Override
                    public void onResponse(BaseResult httpResult) {
                        handleResult((CompanyRentClientListResult) httpResult);
                    }

                    @SuppressWarnings("unchecked")
                    public void handleResult(
                            CompanyRentClientListResult getMatchQueueResult) {
                        super.onResponse(getMatchQueueResult);
                        if (getMatchQueueResult.isSuccess()) {
                            List<CompanyRentClientListItem> dataList = getMatchQueueResult
                                    .getData().getList();
                            updateListView(dataList);
                            // An empty later page moves the pager back one page, so the next
                            // load-more asks for that page again.
                            if (dataList.size() <= 0 && getmPager().getPage() > 1) {
                                getmPager().setPage(getmPager().getPage() - 1);
                            }
                            // Load-more pages are only tracked. On the first page a toast shows
                            // the total, but only when the total is above zero and refreshList has
                            // armed the flag; for example, a filter change that matches 37 clients
                            // shows the message with 37.
                            if (getmPager().getPage() > 1) {
                                logLoadMore(page);
                            } else if (getMatchQueueResult.getData().getTotal() > 0 && isShowFilterToast()) {
                                // 展示筛选结果
                                ToastUtil.showToastText(HouseConstantUtil.formatString(R.string.company_second_client_filter_result,
                                        new Object[]{getMatchQueueResult.getData().getTotal()}));
                            }
                            // Reset after every successful response, so the filter toast appears
                            // at most once per refreshList call, even when that response was a
                            // load-more page or had no results.
                            setShowFilterToast(false); // 重置状态
                        } else {
                            // A failed later page steps the pager back, so the next load-more asks
                            // for the same page again.
                            if (getmPager().getPage() > 1) {
                                getmPager().setPage(getmPager().getPage() - 1);
                            }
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

    @Override
    public void logRefresh() {
        // Called from the base pullDownAction after the reload starts.
        EventTracker.track(TrackEvents.COMPANY_RENT_CLIENT_REFRESH);
    }

    @Override
    public void logLoadMore(int page) {
        // The page number is sent as a string value with the event.
        EventTracker.trackWithValue(TrackEvents.COMPANY_RENT_CLIENT_LOAD_MORE, ""+page);
    }
}
