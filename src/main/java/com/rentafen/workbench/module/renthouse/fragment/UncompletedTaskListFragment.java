/*
 * Lists uncompleted tasks for one resource, taking the list mode, view type and resource id from
 * the fragment arguments. Those three values shape the request parameters, pick which of four log
 * codes a row tap records, and give the page id passed to the task editor. Both request paths send
 * the same API call and differ only through the business_type_id that buildRequestParams derives
 * from the mode.
 */
package com.rentafen.workbench.module.renthouse.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderAdapter;
import com.rentafen.android.framework.http.data.UncompletedTaskListItem;
import com.rentafen.android.framework.http.result.UncompletedTaskListResult;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RefreshableFragmentLoadingRequestCallback1;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.workbench.http.api.WorkbenchApi;
import com.rentafen.workbench.module.secondhandhouse.adapter.UnCompletedTaskListAdapter;
import com.rentafen.workbench.module.secondhandhouse.fragment.AbsCheckInListFragment;
import com.rentafen.workbench.module.task.activity.TaskBuildEditActivity;
import com.rentafen.workbench.module.task.activity.UncompletedTasksActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UncompletedTaskListFragment extends AbsCheckInListFragment {

    /**
     * Defaults used when the arguments omit the matching key: default view type, follow-up source
     * and an empty resource id.
     */
    private int viewType = UncompletedTasksActivity.VIEW_TYPE_DEFAULT;
    private int listMode = UncompletedTasksActivity.SOURCE_TYPE_FOLLOW_UP;
    private String resourceId = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reads the arguments before the base class builds the view, so the fields are already set
        // by then.
        initData();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void initData() {
        // The arguments bundle must be present. Each field keeps its default when its key is
        // absent.
        Bundle bundle = getArguments();
        if (bundle.containsKey(UncompletedTasksActivity.VIEW_TYPE_EXTRA_KEY)) {
            viewType = bundle.getInt(UncompletedTasksActivity.VIEW_TYPE_EXTRA_KEY, UncompletedTasksActivity.VIEW_TYPE_DEFAULT);
        }
        if (bundle.containsKey(UncompletedTasksActivity.VPID_EXTRA_KEY)) {
            resourceId = bundle.getString(UncompletedTasksActivity.VPID_EXTRA_KEY);
        }

        if (bundle.containsKey(UncompletedTasksActivity.SOURCE_TYPE_EXTRA_KEY)) {
            listMode = bundle.getInt(UncompletedTasksActivity.SOURCE_TYPE_EXTRA_KEY, UncompletedTasksActivity.SOURCE_TYPE_FOLLOW_UP);
        }
    }

    @Override
    public Map<String, Object> buildRequestParams() {
        Map<String, Object> params = super.buildRequestParams();
        params.put("resource_id", resourceId);
        // Only SOURCE_TYPE_DEFAULT shifts the type by two, e.g. a viewType of 1 is sent as 3.
        // Every other mode sends viewType unchanged.
        if (listMode == UncompletedTasksActivity.SOURCE_TYPE_DEFAULT) {
            params.put("business_type_id", viewType + 2);
        }
        else {
            params.put("business_type_id", viewType);
        }
        return params;
    }

    @Override
    public void requestData(int page) {
        // Picks the loader by mode: SOURCE_TYPE_DEFAULT goes to loadRecordsForSpecialMode, and
        // every other mode goes to loadRecordsForDefaultMode.
        if (listMode == UncompletedTasksActivity.SOURCE_TYPE_DEFAULT) {
            loadRecordsForSpecialMode(page);
        }
        else {
            loadRecordsForDefaultMode(page);
        }
    }

    private void loadRecordsForSpecialMode(int page) {
        Map<String, Object> params = buildRequestParams();

        params.put("page", page);

        WorkbenchApi.getUncompletedTaskList(this, params,
                new RefreshableFragmentLoadingRequestCallback1<UncompletedTaskListResult>(getContext(), true, this) {
            @Override
            public void onSuccess(UncompletedTaskListResult result) {
                super.onSuccess(result);
                List<UncompletedTaskListItem> list = result.getData().getRecords();
                updateList(list);

                // An empty page past the first moves the pager back by one, e.g. from 2 to 1, so
                // the pager stays on the last page with rows.
                if (list.size() <= 0 && getPager().getCurrentPage() > 1) {
                    getPager().setCurrentPage(getPager().getCurrentPage() - 1);
                }

                if (getPager().getCurrentPage() > 1) {
                    logPage(page);
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
                // Errors surface as a short toast with the server's message after the base
                // callback's handling.
                PopupUtils.showShortToast(errorInfo.getErrorMsg());
            }
        });
    }

    /**
     * Builds the same request as loadRecordsForSpecialMode; the mode reaches the server only
     * through buildRequestParams.
     */
    private void loadRecordsForDefaultMode(int page) {
        Map<String, Object> params = buildRequestParams();

        params.put("page", page);

        WorkbenchApi.getUncompletedTaskList(this, params,
                new RefreshableFragmentLoadingRequestCallback1<UncompletedTaskListResult>(getContext(), true, this) {
            @Override
            public void onSuccess(UncompletedTaskListResult result) {
                super.onSuccess(result);
                List<UncompletedTaskListItem> list = result.getData().getRecords();
                updateList(list);

                if (list.size() <= 0 && getPager().getCurrentPage() > 1) {
                    getPager().setCurrentPage(getPager().getCurrentPage() - 1);
                }

                if (getPager().getCurrentPage() > 1) {
                    logPage(page);
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
                PopupUtils.showShortToast(errorInfo.getErrorMsg());
            }
        });
    }

    @Override
    public AbsBaseHolderAdapter createAdapter() {
        return new UnCompletedTaskListAdapter(getContext());
    }

    @Override
    public void onListItemClick(int position) {
        // The tapped row's work id is logged first, then passed with this list's page id to open
        // the task editor.
        UncompletedTaskListItem item = (UncompletedTaskListItem) getAdapter5().getItem(position);
        logTaskClick(item.getWorkId());
        TaskBuildEditActivity.startEdit(getContext(), getPageId(), item.getWorkId());
    }

    private void logTaskClick(String taskid) {
        Map<String, Object> logParams = new HashMap<>();
        logParams.put("taskid", taskid);
        // Follow-up mode maps to logCode8160003 or logCode10160003. Every other mode, including
        // SOURCE_TYPE_DEFAULT, maps to logCode9150003 or logCode11150003. In each pair, the
        // default view type takes the first code.
        if (listMode == UncompletedTasksActivity.SOURCE_TYPE_FOLLOW_UP) {
            if (viewType == UncompletedTasksActivity.VIEW_TYPE_DEFAULT) {
                UserUtil.trackPage(LogAction.logCode8160003, logParams);
            }
            else {
                UserUtil.trackPage(LogAction.logCode10160003, logParams);
            }
        }
        else {
            if (viewType == UncompletedTasksActivity.VIEW_TYPE_DEFAULT) {
                UserUtil.trackPage(LogAction.logCode9150003, logParams);
            }
            else {
                UserUtil.trackPage(LogAction.logCode11150003, logParams);
            }
        }
    }

    public String getPageId() {
        // Uses the same split as logTaskClick, follow-up or other mode by default or other view
        // type, so each of the four combinations gets its own page id.
        if (listMode == UncompletedTasksActivity.SOURCE_TYPE_FOLLOW_UP) {
            return viewType == UncompletedTasksActivity.VIEW_TYPE_DEFAULT
                    ? LogAction.logCode8160000 : LogAction.logCode10160000;
        }
        else {
            return viewType == UncompletedTasksActivity.VIEW_TYPE_DEFAULT
                    ? LogAction.logCode9150000 : LogAction.logCode11150000;
        }
    }

    public void logPage(int page) {
    }

    @Override
    public void reportPageShow() {

    }
}
