/*
 * Loads pages of company rental listings into a paged list and opens a listing's detail screen
 * when one is tapped. requestData takes the base filters from getReqMap, adds the page number and
 * sends the request; the callback pushes each result into the list through updateListView and
 * steps the shared pager back one page when a later page comes back empty or the request fails. On
 * the first page it can toast the total match count, and the filter-toast flag is then cleared.
 * Refresh, load-more and item clicks each emit a tracking event.
 */
package com.rentafen.android.gatherer.module.renthouse.fragment;

import android.content.Intent;

import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderAdapter;
import com.rentafen.android.framework.log.ToastUtil;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.callback.ResultCallback;
import com.rentafen.android.gatherer.http.data.CompanyRentHouseListItem;
import com.rentafen.android.gatherer.http.result.CompanyRentHouseListResult;
import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.intent.IntentFactory;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.module.renthouse.activity.CompanyRentHouseDetailsActivity;
import com.rentafen.android.gatherer.module.renthouse.adapter.CompanyRentHouseListAdapter;
import com.rentafen.android.gatherer.module.secondhandhouse.fragment.AbsCompanyhouseListFragment;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;

import java.util.List;
import java.util.Map;

/**
 * 公司租房列表
 */
public class CompanyRenthouseFragment extends AbsCompanyhouseListFragment {


    @Override
    public void requestData(final int pageIndex) {
        Map<String, Object> paramsMap = getReqMap();
        paramsMap.put("page", pageIndex);

        HouseApi.requestCompanyRentHouseList(paramsMap, new ResultCallback(getContext(), true, this) {
            @Override
            public void onResponse(BaseResult result) {
                // The cast expects the API to deliver a CompanyRentHouseListResult; any other
                // result type throws ClassCastException here.
                handleResult((CompanyRentHouseListResult) result);
            }

            public void handleResult(final CompanyRentHouseListResult result) {
                // The base callback's handling runs first, before the list is touched.
                super.onResponse(result);
                if (result.isSuccess()) {
                    List<CompanyRentHouseListItem> newData = result.getData().getList();
                    // Empty pages are passed on too, so the base class decides how an empty result
                    // looks.
                    updateListView(newData);

                    // Example: the pager is at 3 and page 3 comes back empty, so the pager drops
                    // to 2 and the next load-more asks for page 3 again instead of skipping to 4.
                    if (newData.size() <= 0) {//如果获得的数据为空，则减小获取页数
                        if (getmPager().getPage() > 1) {
                            getmPager().setPage(getmPager().getPage() - 1);
                        }
                    }
                    // This reads the pager after any rollback, so an empty page 2 lowers it to 1
                    // and then takes the first-page branch below.
                    if (getmPager().getPage() > 1) {
                        logLoadMore(pageIndex);
                    } else {
                        if ((result.getData().getTotal() > 0)
                                && isShowFilterToast()) {
                            // The server's total is formatted into the filter-result string, e.g.
                            // a total of 12 is shown as that count.
                            ToastUtil.showToast(HouseConstantUtil.getFormattedString(R.string.company_second_house_filter_result, new Object[]{result.getData().getTotal()}));
                        }
                    }

                    // Cleared after every successful response, so the count toast appears at most
                    // once per time the flag is set.
                    setShowFilterToast(false);
                } else {
                    // Undo the page increment on failure so a retry requests the same page.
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
    public AbsBaseHolderAdapter initListAdapter() {
        // The adapter is given this fragment as well as the context.
        CompanyRentHouseListAdapter adapter = new CompanyRentHouseListAdapter(getContext());
        adapter.setFragment(this);
        return adapter;
    }

    @Override
    public void onItemClicked(int position) {
        CompanyRentHouseListItem item = (CompanyRentHouseListItem) getAdapter().getItem(position);

        // The intent comes from a tracking event key; the detail class and the house id are added
        // before launch.
        Intent intent = IntentFactory.createIntent(TrackEvents.COMPANY_RENT_HOUSE_LIST_CLICK);
        intent.putExtra("companyRentHouseId", item.getHouseId());
        intent.setClass(getContext(), CompanyRentHouseDetailsActivity.class);
        getContext().startActivity(intent);
    }

    @Override
    public void logRefresh() {
        EventTracker.logEvent(TrackEvents.COMPANY_RENT_HOUSE_LIST_REFRESH);
    }

    @Override
    public void logLoadMore(int page) {

        // The page number is sent as a string.
        EventTracker.logEvent(TrackEvents.COMPANY_RENT_HOUSE_LIST_LOAD_MORE, page + "");
    }
}
