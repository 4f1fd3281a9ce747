/*
 * Lists the uncompleted tasks of one house or one customer and opens the task editor for the task
 * that is tapped. Fragment arguments, read in onCreateView before the base view is built, set the
 * resource type, view type and resource id. The resource type picks the endpoint and the request
 * keys (house_id and type, or customer_id and business_type); resource and view type together pick
 * the tracking event and page id. Both request paths share one paging rule: the pager steps back
 * one page when a later page is empty or the request fails. A tap logs an event, starts the editor
 * and finishes the host activity.
 */
package com.rentafen.android.gatherer.module.renthouse.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderAdapter;
import com.rentafen.android.framework.log.ToastUtil;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.callback.ResultCallback;
import com.rentafen.android.gatherer.http.data.UncompletedTaskListItem;
import com.rentafen.android.gatherer.http.result.UncompletedTaskListResult;
import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.module.secondhandhouse.adapter.UnCompletedTaskListAdapter;
import com.rentafen.android.gatherer.module.secondhandhouse.fragment.AbsCheckInListFragment;
import com.rentafen.android.gatherer.module.task.activity.TaskBuildEditActivity;
import com.rentafen.android.gatherer.module.task.activity.UncompletedTasksActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UncompletedTaskListFragment extends AbsCheckInListFragment {

    /**
     * Defaults below hold when the matching argument is absent.
     */
    private int viewType = UncompletedTasksActivity.VIEW_TYPE_UNCOMPLETED_SECONDHOUSE;
    private int resType = UncompletedTasksActivity.RES_TYPE_HOUSE;
    private String resId = "";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are applied before the base view is created so the fields are set for whatever
        // the base class does next.
        initData();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void initData() {
        // getArguments returns null when the fragment was created without arguments, and
        // containsKey below would then throw NullPointerException.
        Bundle bundle = getArguments();
        if (bundle.containsKey(UncompletedTasksActivity.VIEW_TYPE_KEY)) {
            // The containsKey check keeps the field default when the key is missing.
            viewType = bundle.getInt(UncompletedTasksActivity.VIEW_TYPE_KEY,
                    UncompletedTasksActivity.VIEW_TYPE_UNCOMPLETED_SECONDHOUSE);
        }
        if (bundle.containsKey(UncompletedTasksActivity.RES_ID_KEY)) {
            resId = bundle.getString(UncompletedTasksActivity.RES_ID_KEY);
        }
        if (bundle.containsKey(UncompletedTasksActivity.RES_TYPE_KEY)) {
            resType = bundle.getInt(UncompletedTasksActivity.RES_TYPE_KEY,
                    UncompletedTasksActivity.RES_TYPE_HOUSE);
        }
    }

    @Override
    public void requestData(int pageIndex) {
        // Any resType other than RES_TYPE_CLIENT, including the default RES_TYPE_HOUSE, takes the
        // house path.
        if(resType == UncompletedTasksActivity.RES_TYPE_CLIENT){
            requestUnTaskForClient(pageIndex);
        }else{
            requestUnTaskForHouse(pageIndex);
        }
    }

    @Override
    public Map<String, Object> getReqMap() {
        Map<String, Object> paramsMap = super.getReqMap();
        if (resType == UncompletedTasksActivity.RES_TYPE_CLIENT) {
            paramsMap.put("business_type", viewType);
            paramsMap.put("customer_id", resId);
        } else {
            paramsMap.put("house_id", resId);
            paramsMap.put("type", viewType);
        }
        return paramsMap;
    }

    /**
     *   请求待完成任务列表----客源
     **/

    private void requestUnTaskForClient(int pageIndex) {
        // This call goes through the override above, so the customer keys are already in the map.
        Map<String, Object> paramsMap = getReqMap();
        paramsMap.put("page", pageIndex);

        // The fragment itself is passed to the API as well as to the callback.
        HouseApi.requestUncompletedClientTasks(this, paramsMap, new ResultCallback(getContext(),true,this){
            @Override
            public void onResponse(BaseResult response) {
                // The cast expects an UncompletedTaskListResult; another type throws
                // ClassCastException.
                handleResult((UncompletedTaskListResult) response);
            }

            public void handleResult(final UncompletedTaskListResult result) {
                super.onResponse(result);
               if (result.isSuccess()) {
                    List<UncompletedTaskListItem> newData = result.getData().getList();
                    updateListView(newData);

                    //如果页标大于第一页且没有数据，则自动减页数
                    if (newData.size() <= 0) {
                        if (getmPager().getPage() > 1) {
                            getmPager().setPage(getmPager().getPage() - 1);
                        }
                    }

                    // Reads the pager after the rollback; logLoadMore is a no-op on this screen
                    // anyway.
                    if (getmPager().getPage() > 1) {
                        logLoadMore(pageIndex);
                    }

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

    /**
     *   请求待完成任务列表----房源
     **/


    private void requestUnTaskForHouse(int pageIndex) {
        // Built through the override, so house_id and type are already in the map.
        Map<String, Object> paramsMap = getReqMap();
        paramsMap.put("page", pageIndex);

        // Same response handling as the customer path; only the endpoint and request keys differ.
        HouseApi.requestUncompletedHouseTasks(this, paramsMap, new ResultCallback(getContext(), true, this) {
            @Override
            public void onResponse(BaseResult response) {
                handleResult((UncompletedTaskListResult) response);
            }

            public void handleResult(final UncompletedTaskListResult result) {
              // The base callback's handling runs before the list update.
              super.onResponse(result);
                if (result.isSuccess()) {
                    List<UncompletedTaskListItem> newData = result.getData().getList();
                    updateListView(newData);

                    //如果页标大于第一页且没有数据，则自动减页数
                    if (newData.size() <= 0) {
                        // An empty later page drops the pager by one so the next load-more repeats
                        // that page number.
                        if (getmPager().getPage() > 1) {
                            getmPager().setPage(getmPager().getPage() - 1);
                        }
                    }

                    if (getmPager().getPage() > 1) {
                        logLoadMore(pageIndex);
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
                ToastUtil.showToast(R.string.request_submited_to_server_error);
            }
        });
    }

    @Override
    public AbsBaseHolderAdapter initListAdapter() {
        return new UnCompletedTaskListAdapter(getContext());
    }

    /**
     * 用于跳转到任务编辑页
     **/
    @Override
    public void onItemClicked(int position) {
        // The cast expects the adapter to hold UncompletedTaskListItem rows.
        UncompletedTaskListItem item = (UncompletedTaskListItem) getAdapter().getItem(position);

        // The work id is both the tracked task id and the task the editor opens.
        logClick(item.getWorkId());
        // The page id from getPageId tells the editor which list screen it came from.
        TaskBuildEditActivity.startEdit(getContext(), getPageId(), item.getWorkId());
        // The host activity is finished right after the editor starts, so going back from the
        // editor does not return to this list.
        getActivity().finish();
    }

    /**
     * Refresh and load-more log nothing on this screen.
     */
    @Override
    public void logRefresh() {
    }

    @Override
    public void logLoadMore(int page) {
    }

    /**
     * The parameter holds a work id despite its name; it is sent under "taskid". Here anything
     * other than RES_TYPE_HOUSE counts as client, whereas requestData treats anything other than
     * RES_TYPE_CLIENT as house.
     */
    private void logClick(String position) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("taskid", position);
        if(resType == UncompletedTasksActivity.RES_TYPE_HOUSE){
            if(viewType == UncompletedTasksActivity.VIEW_TYPE_UNCOMPLETED_SECONDHOUSE){
                EventTracker.logEvent(TrackEvents.UNCOMPLETED_SECOND_HOUSE_TASK_CLICK,paramsMap);
            }else{
                EventTracker.logEvent(TrackEvents.UNCOMPLETED_RENT_HOUSE_TASK_CLICK,paramsMap);
            }
        }else{
            if(viewType == UncompletedTasksActivity.VIEW_TYPE_UNCOMPLETED_SECONDHOUSE){
                EventTracker.logEvent(TrackEvents.UNCOMPLETED_SECOND_HOUSE_CLIENT_TASK_CLICK,paramsMap);
            }else{
                EventTracker.logEvent(TrackEvents.UNCOMPLETED_RENT_CLIENT_TASK_CLICK,paramsMap);
            }
        }

    }

    /**
     * Chooses one of four page ids from resource type and view type, with the same branch order as
     * logClick; every branch replaces the initial empty string.
     */
    public String getPageId(){
        String eventId ="";
        if(resType == UncompletedTasksActivity.RES_TYPE_HOUSE){
            if(viewType == UncompletedTasksActivity.VIEW_TYPE_UNCOMPLETED_SECONDHOUSE){
                eventId = TrackEvents.UNCOMPLETED_SECOND_HOUSE_TASK_PAGE;
            }else{
                eventId = TrackEvents.UNCOMPLETED_RENT_HOUSE_TASK_PAGE;
            }
        }else{
            if(viewType == UncompletedTasksActivity.VIEW_TYPE_UNCOMPLETED_SECONDHOUSE){
                eventId = TrackEvents.UNCOMPLETED_SECOND_HOUSE_CLIENT_TASK_PAGE;
            }else{
                eventId = TrackEvents.UNCOMPLETED_RENT_CLIENT_TASK_PAGE;
            }
        }
        return eventId;
    }

}
