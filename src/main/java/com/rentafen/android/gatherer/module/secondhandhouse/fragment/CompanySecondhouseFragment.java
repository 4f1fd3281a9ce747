/*
 * Shows a paged list of company second-hand houses inside the AbsCompanyhouseListFragment frame.
 * requestData sends the user parameters and page number to HouseApi, with no keyword, and its
 * callback fills the list, rolls back the pager on empty or failed pages, records load-more events
 * and may show a filter-count toast. A tap opens the details screen for that house. logRefresh and
 * logLoadMore forward list events to EventTracker.
 */
package com.rentafen.android.gatherer.module.secondhandhouse.fragment;

import android.content.Intent;

import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderAdapter;
import com.rentafen.android.framework.log.ToastUtil;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.intent.IntentFactory;
import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.data.CompanySecondHouseListItem;
import com.rentafen.android.gatherer.http.result.CompanySecondHouseListResult;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.http.callback.ResultCallback;
import com.rentafen.android.gatherer.module.secondhandhouse.activity.CompanySecondHouseDetailsActivity;
import com.rentafen.android.gatherer.module.secondhandhouse.adapter.CompanySecondHouseListAdapter;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;

import java.util.List;
import java.util.Map;

public class CompanySecondhouseFragment extends AbsCompanyhouseListFragment {
    @Override
    public AbsBaseHolderAdapter initListAdapter() {
        CompanySecondHouseListAdapter listAdapter = new CompanySecondHouseListAdapter(getContext());
        // The adapter keeps a reference back to this fragment, as in the search fragment.
        listAdapter.setFragment(this);
        return listAdapter;
    }

    /**
     * ListItem点击监听
     *
     * @param position item点击位置
     */
    @Override
    public void onItemClicked(final int position) {
        // The intent is built through IntentFactory with this list's own tracking event, and
        // carries the house id under "companyHouseId".
        final CompanySecondHouseListItem itemResult = (CompanySecondHouseListItem) getAdapter().getItem(position);
        Intent intent = IntentFactory.createIntent(TrackEvents.COMPANY_SECOND_HOUSE_LIST_TO_DETAILS);
        intent.putExtra("companyHouseId", itemResult.getHouseId());
        intent.setClass(getContext(), CompanySecondHouseDetailsActivity.class);
        getContext().startActivity(intent);
    }

    @Override
    public void requestData(final int page) {
        // Only the page is added to the user parameter map, because this list sends no search
        // keyword.
        Map<String, Object> params = getReqMap();
        params.put("page", page);

        HouseApi.getCompanySecondHouseList(
                params,
                new ResultCallback(getContext(), true, this) {
                    @Override
                    public void onResponse(final BaseResult response) {
                        final CompanySecondHouseListResult result = (CompanySecondHouseListResult) response;
                        handleListResult(result);
                    }

                    public void handleListResult(final CompanySecondHouseListResult result) {
                        // The base ResultCallback handles the response before the list and pager
                        // are touched.
                        super.onResponse(result);
                        if (result.isSuccess()) {
                            final List<CompanySecondHouseListItem> houseList = result.getData().getList();
                            updateListView(houseList);
                            //判断跳页逻辑
                            if (houseList.size() <= 0 && getmPager().getCurrentPage() > 1) {
                                // When a later page comes back with no rows, the pager steps back
                                // one page; an empty page 4, for example, leaves the current page
                                // at 3.
                                getmPager().setCurrentPage(getmPager().getCurrentPage() - 1);
                            }
                            // 埋点
                            if (getmPager().getCurrentPage() > 1) {
                                // This branch runs only if the pager is still past page 1 after
                                // the step-back above. An empty page 2 drops to page 1 and falls
                                // into the else branch, so it is not logged as a load-more.
                                logLoadMore(page);
                            } else {
                                // On the first page the total is shown only when it is above zero
                                // and the filter-toast flag is set.
                                if (result.getData().getTotal() > 0 && isShowFilterToast()) {
                                    ToastUtil.showToast(HouseConstantUtil.getFormattedString(R.string.company_second_house_filter_result, result.getData().getTotal()));
                                }
                            }
                            // The flag is cleared after every successful response on any page, so
                            // each setShowFilterToast(true) yields at most one toast.
                            setShowFilterToast(false);
                        } else {
                            if (getmPager().getCurrentPage() > 1) {
                                // A failed page past the first is stepped back so it is asked for
                                // again; page 1 stays at 1.
                                getmPager().setCurrentPage(getmPager().getCurrentPage() - 1);
                            }
                            ToastUtil.showToast(R.string.request_submited_to_server_error);
                        }
                    }

                    @Override
                    public void onErrorResponse() {
                        super.onErrorResponse();
                        ToastUtil.showToast(R.string.request_submited_to_server_error);
                    }
                }
        );
    }

    @Override
    public void logRefresh() {
        EventTracker.trackEvent(TrackEvents.COMPANY_SECOND_HOUSE_LIST_REFRESH);
    }

    @Override
    public void logLoadMore(int page) {
        // The page number is sent to the tracker as a string, for example "3".
        EventTracker.trackEvent(TrackEvents.COMPANY_SECOND_HOUSE_LIST_LOAD_MORE, page + "");
    }
}
