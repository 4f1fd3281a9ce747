/*
 * Loads pages of task items into a list and, after each successful load, passes a date tip to a
 * listener showing which day the tasks are for. requestData adds the page to the base request map;
 * the callback updates the list and steps the pager back one page when a later page is empty or
 * the request fails. The tip date is the "datetime" entry of the request map when present,
 * otherwise the current time. Tapping a task does nothing, and refresh and load-more log under the
 * company rental list events.
 */
package com.rentafen.android.gatherer.module.renthouse.fragment;

import android.text.SpannableString;

import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderAdapter;
import com.rentafen.android.framework.log.ToastUtil;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.callback.ResultCallback;
import com.rentafen.android.gatherer.http.data.TaskListItem;
import com.rentafen.android.gatherer.http.result.TaskListResult;
import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.module.secondhandhouse.adapter.TaskListAdapter;
import com.rentafen.android.gatherer.module.secondhandhouse.fragment.AbsCheckInListFragment;
import com.rentafen.android.gatherer.utils.DateUtils;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;

import java.util.List;
import java.util.Map;

public class TaskListFragment extends AbsCheckInListFragment {

    @Override
    public void requestData(final int pageIndex) {
        Map<String, Object> paramsMap = getReqMap();
        paramsMap.put("page", pageIndex);

        HouseApi.requestTaskList(paramsMap, new ResultCallback(getContext(), true, this) {
            @Override
            public void onResponse(BaseResult result) {
                // The cast expects a TaskListResult; another result type throws
                // ClassCastException.
                handleResult((TaskListResult) result);
            }

            public void handleResult(final TaskListResult result) {
                super.onResponse(result);
                if (result.isSuccess()) {
                    List<TaskListItem> newData = result.getData().getList();
                    updateListView(newData);

                    //如果页标大于第一页且没有数据，则自动减页数
                    if (newData.size() <= 0) {
                        // Example: pager at 4, empty response, pager becomes 3 so the next
                        // load-more asks for page 4 again.
                        if (getmPager().getPage() > 1) {
                            getmPager().setPage(getmPager().getPage() - 1);
                        }
                    }

                    if (getmPager().getPage() > 1) {
                        // There is no first-page branch here, so the first page logs nothing.
                        logLoadMore(pageIndex);
                    }

                    //更新提示
                    if (null != getTipListener()) {
                        StringBuilder cTip = new StringBuilder();
                        // Defaults to now when no date filter has been set.
                        long recentDay = System.currentTimeMillis();
                        if (getReqMap().containsKey("datetime"))
                            recentDay = (Long) getReqMap().get("datetime");
                        if (DateUtils.isToday(recentDay)) {
                            // For today the tip is "今天" followed by the weekday name from the
                            // "EEEE" pattern; other days use formatDate with a null pattern.
                            cTip.append("今天" + HouseConstantUtil.formatDate(recentDay, "EEEE"));
                        } else {
                            cTip.append(HouseConstantUtil.formatDate(recentDay, null));
                        }

                        // The tip is handed over as a SpannableString with no spans attached.
                        SpannableString ssb1 = new SpannableString(cTip.toString());
                        getTipListener().updateTips(ssb1);
                    }

                } else {
                    if (getmPager().getPage() > 1) {
                        // Undo the page increment on failure so a retry requests the same page.
                        getmPager().setPage(getmPager().getPage() - 1);
                    }
                    ToastUtil.showToast(R.string.request_submited_to_server_error);
                }
            }

            @Override
            public void onErrorResponse() {
                super.onErrorResponse();
                // Network-level failures get the same error toast as a failed result, with no page
                // rollback here.
                ToastUtil.showToast(R.string.request_submited_to_server_error);
            }
        });
    }

    @Override
    public AbsBaseHolderAdapter initListAdapter() {
        return new TaskListAdapter(getContext());
    }

    @Override
    public void onItemClicked(int position) {

    }

    @Override
    public void logRefresh() {
        // These event ids are the same ones CompanyRenthouseFragment logs.
        EventTracker.logEvent(TrackEvents.COMPANY_RENT_HOUSE_LIST_REFRESH);
    }

    @Override
    public void logLoadMore(int page) {

        EventTracker.logEvent(TrackEvents.COMPANY_RENT_HOUSE_LIST_LOAD_MORE, page + "");
    }
}
