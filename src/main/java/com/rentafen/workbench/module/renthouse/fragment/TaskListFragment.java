/*
 * Shows a paged task list and, after each successful load, tells the tip listener which day the
 * list covers. The day comes from the datetime filter parameter when present, falling back to the
 * current time.
 */
package com.rentafen.workbench.module.renthouse.fragment;

import android.text.SpannableString;

import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderAdapter;
import com.rentafen.android.framework.http.data.TaskListItem;
import com.rentafen.android.framework.http.result.TaskListResult;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RefreshableFragmentLoadingRequestCallback1;
import com.rentafen.android.framework.utils.DateUtil;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.workbench.http.api.WorkbenchApi;
import com.rentafen.workbench.module.secondhandhouse.adapter.TaskListAdapter;
import com.rentafen.workbench.module.secondhandhouse.fragment.AbsCheckInListFragment;

import java.util.List;
import java.util.Map;

/**
 *  任务列表页面
 */
public class TaskListFragment extends AbsCheckInListFragment {

    @Override
    public void onListItemClick(int position) {

    }

    @Override
    public void requestData(int page) {
        Map<String, Object> params = buildRequestParams();

        params.put("page", page);

        WorkbenchApi.getTaskList(params, new RefreshableFragmentLoadingRequestCallback1<TaskListResult>(getContext(), true, this) {
            @Override
            public void onSuccess(TaskListResult taskListResult) {
                super.onSuccess(taskListResult);
                List<TaskListItem> list = taskListResult.getData().getList();
                updateList(list);

                // An empty page past the first steps the pager back by one, e.g. an empty page 4
                // leaves the pager at 3.
                if (list.size() <= 0 && getPager().getCurrentPage() > 1) {
                    getPager().setCurrentPage(getPager().getCurrentPage() - 1);
                }

                // Page turns are logged only after the first page.
                if (getPager().getCurrentPage() > 1) {
                    logPage(page);
                }

                if (getTipListener() != null) {
                    StringBuilder stringBuilder = new StringBuilder();
                    long datetime = System.currentTimeMillis();
                    // buildRequestParams is called again here, so the tip reflects the filter
                    // values at the moment the response arrives. The stored datetime must be a
                    // Long or the cast fails.
                    if (buildRequestParams().containsKey("datetime")) {
                        datetime = (Long) buildRequestParams().get("datetime");
                    }
                    // A date falling on today reads as 今天 followed by the full weekday name from
                    // the EEEE pattern; any other date uses formatDate with a null pattern.
                    if (DateUtil.isSameDayAsToday(datetime)) {
                        stringBuilder.append("今天" + HouseConstantUtil.formatDate(datetime, "EEEE"));
                    }
                    else {
                        stringBuilder.append(HouseConstantUtil.formatDate(datetime, null));
                    }

                    SpannableString spannableString = new SpannableString(stringBuilder.toString());
                    getTipListener().showTip(spannableString);
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
                // Errors are shown as a short toast with the server's message after the base
                // callback's handling.
                PopupUtils.showShortToast(errorInfo.getErrorMsg());
            }
        });
    }

    @Override
    public AbsBaseHolderAdapter createAdapter() {
        return new TaskListAdapter(getContext());
    }

    @Override
    public void reportPageShow() {
        UserUtil.trackPageView(LogAction.logCode10110003);
    }

    /**
     * Sends the page number as text under the page-turn log code.
     */
    public void logPage(int page) {
        UserUtil.trackPageWithVpid(LogAction.logCode10110004, "" + page);
    }


}
