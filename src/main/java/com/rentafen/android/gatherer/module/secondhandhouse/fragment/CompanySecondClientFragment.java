/*
 * Company second-hand client list built on AbsCompanyClientFragment. It supplies the client
 * adapter, opens the customer detail screen on tap, and requests clients using the inherited
 * request map plus a page number. The response handler updates the list and rolls the pager back
 * one page when a later page comes back empty or the request fails. It logs load-more for pages
 * after the first. On the first page it shows the filtered total once, when the filter-toast flag
 * is set. Refresh and load-more events go to EventTracker.
 */
package com.rentafen.android.gatherer.module.secondhandhouse.fragment;

import android.content.Intent;

import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderAdapter;
import com.rentafen.android.framework.log.ToastUtil;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.callback.ResultCallback;
import com.rentafen.android.gatherer.http.data.CompanySecondClientListItem;
import com.rentafen.android.gatherer.http.result.CompanySecondClientListResult;
import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.intent.IntentFactory;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.module.renthouse.fragment.AbsCompanyClientFragment;
import com.rentafen.android.gatherer.module.secondhandhouse.activity.CompanySecondHouseCustomerDetailsActivity;
import com.rentafen.android.gatherer.module.secondhandhouse.adapter.CompanySecondClientListAdapter;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;

import java.util.List;
import java.util.Map;

/**
 * 外勤二手房客户列表的Fragment
 */
public class CompanySecondClientFragment extends AbsCompanyClientFragment {

    @Override
    public AbsBaseHolderAdapter initListAdapter() {
        CompanySecondClientListAdapter adapter = new CompanySecondClientListAdapter(getContext());
        adapter.setFragment(this);
        return adapter;
    }

    @Override
    public void onItemClicked(int position) {
        // The position is already an adapter index, and the cast assumes every item is a
        // CompanySecondClientListItem.
        CompanySecondClientListItem result = ((CompanySecondClientListItem) getAdapter().getItem(position));
        // IntentFactory builds the intent for the detail event, and setClass then fixes the target
        // activity explicitly.
        Intent intent = IntentFactory.createIntent(TrackEvents.COMPANY_SECOND_CLIENT_DETAIL);
        intent.putExtra(CompanySecondHouseCustomerDetailsActivity.CUSTOMER_ID, result.getCustomerId());
        intent.setClass(getContext(), CompanySecondHouseCustomerDetailsActivity.class);
        getContext().startActivity(intent);
    }

    @Override
    public void requestData(int page) {
        Map<String, Object> map = getReqMap();
        // The page is added to the inherited request map for each request.
        map.put("page", page);
        HouseApi.getCompanySecondClientList(map, new ResultCallback(getContext(), true, this) {
            @Override
            public void onResponse(BaseResult baseResult) {
                handleResult((CompanySecondClientListResult) baseResult);
            }

            private void handleResult(CompanySecondClientListResult result) {
                // Calls ResultCallback.onResponse before any list handling, because this private
                // helper stands in for the body of the override.
                super.onResponse(result);
                // 数据处理
                if (result.isSuccess()) {
                    List<CompanySecondClientListItem> items = result.getData().getList();
                    updateListView(items);
                    // 返回没有数据回退一页
                    if (items.size() <= 0 && getmPager().getCurrentPage() > 1) {
                        // Example: loading page 3 returns no items, so the pager moves back to 2.
                        getmPager().setCurrentPage(getmPager().getCurrentPage() - 1);
                    }
                    // This check runs after the rollback: an empty page 2 drops the pager to 1, so
                    // it takes the first-page branch instead of logging a load-more.
                    if (getmPager().getCurrentPage() > 1) {
                        // Logs the requested page, not the pager value after any rollback.
                        logLoadMore(page);
                    } else {    // 在第一页的时候才有toast提醒筛选结果的总数
                        if (result.getData().getTotal() > 0 && isShowFilterToast()) {
                            ToastUtil.showMessage(HouseConstantUtil.getFormattedString(R.string.company_second_client_filter_result, result.getData().getTotal()));
                        }
                    }
                    // Cleared after every successful response, so the total toast appears at most
                    // once per setShowFilterToast(true).
                    setShowFilterToast(false);
                } else {
                    // 刷新页数回退一页
                    if (getmPager().getCurrentPage() > 1) {
                        // The same rollback applies to an unsuccessful result, so the failed page
                        // is not counted as loaded.
                        getmPager().setCurrentPage(getmPager().getCurrentPage() - 1);
                    }
                    ToastUtil.showMessage(R.string.request_submited_to_server_error);
                }
            }

            @Override
            public void onErrorResponse() {
                super.onErrorResponse();
                // Network failures only show the toast; the pager is not rolled back on this path.
                ToastUtil.showMessage(R.string.request_submited_to_server_error);
            }
        });
    }

    @Override
    public void logRefresh() {
        EventTracker.log(TrackEvents.COMPANY_SECOND_CLIENT_REFRESH);
    }

    @Override
    public void logLoadMore(int pageNum) {
        // The page number is sent as a string event parameter.
        EventTracker.log(TrackEvents.COMPANY_SECOND_CLIENT_LOAD_MORE, pageNum + "");
    }
}
