/*
 * Shows one task's details, loaded from the server by the work id in the launching intent, and
 * lets the user link or remove check-in records, finish, edit or delete the task. getData fills
 * taskDetailDataModel, and most click handlers, the options menu and the bottom dialog read that
 * field. The attendance adapter wraps the model's own attendance list, so signAction changes that
 * list in place and then refreshes the adapter. The activity registers with RxBus in onCreate and
 * unregisters in onDestroy; while registered, "task_detail_sign" events add check-ins through
 * signAction and "task_detail_ref" events reload the task.
 */
package com.rentafen.android.gatherer.module.task.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.rentafen.android.framework.log.LogUtil;
import com.rentafen.android.framework.log.ToastUtil;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.AppBarActivity;
import com.rentafen.android.gatherer.binding.PopMenuTaskDetailBinding;
import com.rentafen.android.gatherer.binding.ActivityTaskDetailBinding;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.intent.IntentFactory;
import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.http.callback.HttpCallback;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.result.CommonResult;
import com.rentafen.android.gatherer.module.secondhandhouse.adapter.BaseBindingListViewAbsAdapter;
import com.rentafen.android.gatherer.module.task.model.AttendanceBean;
import com.rentafen.android.gatherer.module.task.model.BottomItemDialogModel;
import com.rentafen.android.gatherer.module.task.model.CalendarBusModel;
import com.rentafen.android.gatherer.module.task.model.NullModel;
import com.rentafen.android.gatherer.module.task.model.TaskClientBean;
import com.rentafen.android.gatherer.module.task.model.TaskColleaguesBean;
import com.rentafen.android.gatherer.module.task.model.TaskDetailAttendanceModel;
import com.rentafen.android.gatherer.module.task.model.TaskDetailDataModel;
import com.rentafen.android.gatherer.module.task.model.TaskDetailDataResult;
import com.rentafen.android.gatherer.module.task.model.TaskHousesBean;
import com.rentafen.android.gatherer.module.task.model.TaskIntentionalHouseBean;
import com.rentafen.android.gatherer.module.task.utils.DataUtils;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.rentafen.android.gatherer.utils.CalendarHelper;
import com.rentafen.android.gatherer.utils.DisplayUtils;
import com.rentafen.android.gatherer.view.BottomItemDialog;
import com.rentafen.android.gatherer.view.dialog.CommonSimpleDialog;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 任务详情页
 */
public class TaskDetailActivity extends AppBarActivity {

    // 任务Id
    public static final String KEY_WORK_ID = "key_work_id";

    /**
     * Built on the first showPopMenu call and reused on later calls, so it is null until the menu
     * is first opened.
     */
    private PopupWindow popMenu;

    //悬浮菜单x偏移量
    private int xOffset;
    // 悬浮菜单y偏移量
    private int yOffset;

    /**
     * Inflated in onCreate; every view access and the data binding of the task go through this
     * object.
     */
    private ActivityTaskDetailBinding activityTaskDetailBinding;

    /**
     * Passed as the pageId argument to each screen this activity starts.
     */
    private String pageId = TrackEvents.TASK_DETAIL_PAGE;

    /**
     * Created only in initItemBottomDialog after a successful load, so the sign button shows
     * nothing before the first response arrives.
     */
    private BottomItemDialog itemBottomDialog;

    // 任务详情数据
    private TaskDetailDataModel taskDetailDataModel;

    /**
     * Wraps the exact list returned by getAttendance(), not a copy, so list edits in signAction
     * appear after notifyDataSetChanged; getData replaces it on each successful load.
     */
    private BaseBindingListViewAbsAdapter<AttendanceBean> adapter;
    /**
     * Read from the intent extras in init; null or empty closes the page, and otherwise it is sent
     * as work_id in every request made here.
     */
    private String workId;

    /**
     * Builds the intent through IntentFactory with the caller's page id, adds the work id under
     * KEY_WORK_ID, then points it at this activity.
     */
    public static void start(Context context, String pageId, String workId) {
        Intent intent = IntentFactory.createIntent(pageId);
        Bundle bundle = new Bundle();
        bundle.putString(KEY_WORK_ID, workId);
        intent.putExtras(bundle);
        intent.setClass(context, TaskDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates against the frame returned by getFrameContent() so layout params resolve, but
        // with attachToRoot false because setContentView does the attaching.
        activityTaskDetailBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout
                .activity_task_detail, getFrameContent(), false);
        setContentView(activityTaskDetailBinding.getRoot());
        // Registration comes before init so the @Subscribe methods below can receive events;
        // onDestroy removes it.
        RxBus.get().register(this);
        init();
    }

    private void init() {
        setTitle(R.string.task_detail);
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            // The "" default covers a missing key; if there are no extras at all workId stays
            // null, and TextUtils.isEmpty treats both cases the same.
            workId = bundle.getString(KEY_WORK_ID,"");
        }
        if(!TextUtils.isEmpty(workId)){

            // getData is asynchronous, so the listeners are attached before any data exists; the
            // sign and edit handlers check for null before using it.
            getData(workId);
            addListener();
            upShowLog();
        } else {
            ToastUtil.showText("workId为空");
            finish();
        }

    }

    private void addListener(){
        activityTaskDetailBinding.taskDetailSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Null until the first load succeeds; a tap before that still sends the tracking
                // event below.
                if(itemBottomDialog != null){
                    itemBottomDialog.show();
                }

                //上报
                EventTracker.sendEvent(TrackEvents.TASK_DETAIL_SIGN);
            }
        });

        // 修改
        activityTaskDetailBinding.taskDetailEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //编辑上报
                EventTracker.sendEvent(TrackEvents.TASK_DETAIL_EDIT);

                // Does nothing until data has loaded or while the work status equals 1.
                if (taskDetailDataModel != null && taskDetailDataModel.getWorkStatus() != 1) {
                    // A work type of 9 takes the confirm-and-finish path; any other type opens the
                    // edit screen.
                    if(taskDetailDataModel.getWorkType() == 9){
                        new CommonSimpleDialog(TaskDetailActivity.this)
                                .setMessage("确认该项任务已完成？")
                                .setListener(new CommonSimpleDialog.OnButtonClickListener() {

                                    @Override
                                    public void onConfirm() {
                                        // Starts from the shared submit parameter map and adds
                                        // only the work id.
                                        Map<String, Object> params = HouseConstantUtil.createSubmitParams();
                                        params.put("work_id",workId);
                                        HouseApi.finishTask(params, new HttpCallback(TaskDetailActivity.this, true) {
                                            public void handleResponse(CommonResult response) {
                                                // Runs the base callback handling first, then
                                                // reloads the whole task on success so the page
                                                // shows the server's new state.
                                                super.onResponse(response);

                                                if (response.isSuccess()) {
                                                    getData(workId);
                                                } else {
                                                    ToastUtil.showTextRes(R.string.request_submited_to_server_error);
                                                }
                                            }

                                            @Override
                                            public void onResponse(BaseResult response) {
                                                // The cast assumes finishTask answers with a
                                                // CommonResult; handleResponse is a plain method,
                                                // not an override, and is reached only through this
                                                // call.
                                                handleResponse((CommonResult) response);
                                            }

                                            @Override
                                            public void onErrorResponse() {
                                                super.onErrorResponse();
                                                ToastUtil.showTextRes(R.string.request_submited_to_server_error);
                                            }
                                        });
                                    }

                                    @Override
                                    public void onCancel() {
                                    }
                                }).show();
                    }else {
                        // Passes 4 as the third argument, where the popup menu's edit passes 3,
                        // together with the detail model converted by DataUtils.
                        TaskBuildEditActivity.start(TaskDetailActivity.this, pageId, 4, null, DataUtils.taskDetailDataModelToTaskBuildEditModel(taskDetailDataModel));
                    }

                }
            }
        });

        // 删除按钮
        activityTaskDetailBinding.taskDetailDeleteSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tracking event below fires on every tap, whether or not the user confirms
                // the dialog.
                new CommonSimpleDialog(TaskDetailActivity.this)
                        .setMessage("确认删除签到？")
                        .setListener(new CommonSimpleDialog.OnButtonClickListener() {

                            @Override
                            public void onConfirm() {
                                // Type 2 sends the ids of every attendance linked now, so
                                // confirming removes all of them, not a single entry.
                                signAction(2, null);
                            }

                            @Override
                            public void onCancel() {
                            }
                        }).show();

                //删除
                EventTracker.sendEvent(TrackEvents.TASK_DETAIL_DELETE_SIGN);
            }
        });

        activityTaskDetailBinding.taskDetailSignList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Bundle bundle = new Bundle();
                // Position i indexes the same list the adapter displays, so the tapped row and the
                // attendance id match.
                bundle.putString("",taskDetailDataModel.getAttendance().get(i).getAttendanceId());
                activityStart(CheckInDetailActivity.class,pageId,bundle);
            }
        });

    }

    // type: 1 添加签到, 2 删除签到
    private void signAction(final int type,final TaskDetailAttendanceModel model){
        // Both branches send the full id list the task should hold afterwards, not a difference.
        Map<String, Object> params = HouseConstantUtil.createSubmitParams();
        params.put("work_id",workId);
        if(type == 2){
            // Removal sends every current id.
            params.put("attendance_ids",getAttendanceIds(taskDetailDataModel.getAttendance()));
        }else {
            // Addition merges old and new: existing ids "a","b" plus a new "c" produce "a,b,c".
            List<AttendanceBean> attendances = new ArrayList<AttendanceBean>();
            // 添加已有内容
            if(taskDetailDataModel.getAttendance() != null && taskDetailDataModel.getAttendance().size() > 0){
                attendances.addAll(taskDetailDataModel.getAttendance());
            }

            // model is never null here, because getSignCallBack calls this only with a non-empty
            // attendance list.
            attendances.addAll(model.getAttendance());

            params.put("attendance_ids",getAttendanceIds(attendances));
        }

        params.put("type",type);

        HouseApi.updateTaskAttendance(params, new HttpCallback(this, true) {
            public void handleResponse(CommonResult response) {
                super.onResponse(response);

                // The local list changes only after the server reports success, so a failure
                // leaves the shown check-ins as they were.
                if (response.isSuccess()) {
                    if(type == 1){
                        // Appends to the list the adapter wraps, so the new rows show after
                        // notifyDataSetChanged below.
                        taskDetailDataModel.getAttendance().addAll(model.getAttendance());
                        activityTaskDetailBinding.taskDetailSignLayout.setVisibility(View.VISIBLE);
                    }else {
                        // Clears the whole list, matching the all-ids request, and hides the
                        // section.
                        taskDetailDataModel.getAttendance().clear();
                        activityTaskDetailBinding.taskDetailSignLayout.setVisibility(View.GONE);
                    }
                    // The adapter is null until the first successful load.
                    if(adapter != null){
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtil.showTextRes(R.string.request_submited_to_server_error);
                }
            }

            @Override
            public void onResponse(BaseResult response) {
                handleResponse((CommonResult) response);
            }

            @Override
            public void onErrorResponse() {
                super.onErrorResponse();
                ToastUtil.showTextRes(R.string.request_submited_to_server_error);
            }
        });
    }

    /**
     * Joins the ids with commas and puts no separator before the first one; a null or empty list
     * gives "". For ids "7","8","9" the loop builds "7", then "7,8", then "7,8,9".
     */
    private String getAttendanceIds(List<AttendanceBean> attendances) {
        String attendanceIds = "";
        if(attendances != null && attendances.size() != 0){
            int count = attendances.size();
            // 逗号拼接
            for(int i = 0;i < count;i ++){
                if(i == 0){
                    attendanceIds = attendances.get(i).getAttendanceId();
                } else {
                    attendanceIds = attendanceIds + "," + attendances.get(i).getAttendanceId();
                }
            }
        }
        return attendanceIds;
    }

    /**
     * 获取任务详情
     * @param id 任务Id
     */
    private void getData(final String id){
        // Uses the query parameter map, while the write calls in this class start from the submit
        // map.
        Map<String, Object> params = HouseConstantUtil.createQueryParams();
        // 任务Id
        params.put("work_id",id);
        HouseApi.getTaskDetail(params, new HttpCallback(this, true) {
            public void handleResponse(TaskDetailDataResult response) {
                super.onResponse(response);

                if (response != null && response.isSuccess()) {
                    try {
                        // Replaces the model each time, so handlers registered earlier read the
                        // newest data through this field.
                        taskDetailDataModel = response.getTaskDetailDataModel();
                        if(taskDetailDataModel != null){
                            // Stores the requested id on the model, which DataUtils and other
                            // readers of the model can then use.
                            taskDetailDataModel.setWorkId(id);
                            if(taskDetailDataModel.getAttendance() == null){
                                // Swapping null for an empty list lets later code call size,
                                // addAll and clear without null checks.
                                taskDetailDataModel.setAttendance(new ArrayList<AttendanceBean>());
                            }
                            // A new adapter on each load, bound to the new model's attendance
                            // list.
                            adapter = new BaseBindingListViewAbsAdapter<>(TaskDetailActivity.this, taskDetailDataModel.getAttendance(), R.layout.item_task_detail_sign, 1);
                            activityTaskDetailBinding.taskDetailSignList.setAdapter(adapter);
                            // The sign section is shown only when at least one check-in is linked.
                            if(taskDetailDataModel.getAttendance().size() > 0){
                                activityTaskDetailBinding.taskDetailSignLayout.setVisibility(View.VISIBLE);
                            }else {
                                activityTaskDetailBinding.taskDetailSignLayout.setVisibility(View.GONE);
                            }
                            activityTaskDetailBinding.setTaskDetailData(taskDetailDataModel);
                            adapter.notifyDataSetChanged();
                            // Rebuilt on every load because the dialog's first item depends on the
                            // task's work time.
                            initItemBottomDialog();

                            // 刷新菜单状况
                            invalidateOptionsMenu();

                        } else {
                            ToastUtil.showTextRes(R.string.request_submited_to_server_error);

                            finish();
                        }
                    } catch (Exception e) {
                        // Any exception while binding is logged and the page closes rather than
                        // showing a partly bound task.
                        LogUtil.log(TaskDetailActivity.this.getTag(), e.toString());

                        finish();
                    }
                } else {
                    // A null or unsuccessful response also closes the page after the toast.
                    ToastUtil.showTextRes(R.string.request_submited_to_server_error);

                    finish();
                }
            }

            @Override
            public void onResponse(BaseResult response) {
                handleResponse((TaskDetailDataResult) response);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onErrorResponse() {
                // A network error shows the toast and closes the page, the same as a failed
                // response.
                super.onErrorResponse();
                ToastUtil.showTextRes(R.string.request_submited_to_server_error);

                finish();
            }
        });
    }

    /**
     * 初始化按钮弹框
     */
    private void initItemBottomDialog(){

        // Two entries: index 0 is sign-in and index 1 links existing check-ins, the positions the
        // click handler below checks.
        final ArrayList<BottomItemDialogModel> bottomItemDialogModels = new ArrayList<>();
        // When the work time is today the sign-in item gets 0 as its color argument; on any other
        // day it gets R.color.jkjH4GYColor.
        if(com.rentafen.android.commonutils.DateUtils.isToday(com.rentafen.android.commonutils.DateUtils.parseTime(taskDetailDataModel.getWorkTime()))){
            bottomItemDialogModels.add(new BottomItemDialogModel("签到", 0, 1, 0));
        } else {
            bottomItemDialogModels.add(new BottomItemDialogModel("签到", getResources().getColor(R.color.jkjH4GYColor), 1, 0));
        }
        bottomItemDialogModels.add(new BottomItemDialogModel("关联已有签到", 0, 1, 0));

        itemBottomDialog = new BottomItemDialog(this, bottomItemDialogModels, true, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if(position == 0){
                    // Checks the date again on tap, so on days other than the work day the sign-in
                    // entry does nothing.
                    if(com.rentafen.android.commonutils.DateUtils.isToday(com.rentafen.android.commonutils.DateUtils.parseTime(taskDetailDataModel.getWorkTime()))) {
                        CheckInActivity.startForData(TaskDetailActivity.this, pageId);
                    }
                } else {
                    // Gathers the ids already linked to this task and passes them, with the parsed
                    // work time, to the check-in chooser.
                    ArrayList<String> attendanceIds = new ArrayList<>();
                    for(int i = 0; i < taskDetailDataModel.getAttendance().size(); i++) {
                        attendanceIds.add(taskDetailDataModel.getAttendance().get(i).getAttendanceId());
                    }
                    //点击－我的考勤
                    CheckinListActivity.startChooseCheckIn(TaskDetailActivity.this, pageId, attendanceIds, com.rentafen.android.commonutils.DateUtils.parseTime(taskDetailDataModel.getWorkTime()));
                }
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the task_detail_menu item is handled here; any other id goes to the superclass.
        switch (item.getItemId()) {
            case R.id.task_detail_menu:
                showPopMenu();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is inflated only once data has loaded and the work status equals 0; until
        // invalidateOptionsMenu runs after a load the menu stays empty.
        if (taskDetailDataModel != null && taskDetailDataModel.getWorkStatus() == 0){
            getMenuInflater().inflate(R.menu.task_detail_menu, menu);
        }else {
            menu.clear();
        }
        // Returning true lets the menu be displayed, including the empty one.
        return true;
    }

    private void showPopMenu() {
        //上报
        EventTracker.sendEvent(TrackEvents.TASK_DETAIL_MENU);

        // The popup and its click listeners are created once; later calls only show it again.
        if (popMenu == null) {
            PopMenuTaskDetailBinding binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout
                    .popwindow_task_detail_menu, null, false);

            xOffset = getResources().getDimensionPixelOffset(R.dimen.mass_publish_pop_menu_margin);
            // Status bar height plus action bar height puts the popup just below the app bar, and
            // xOffset keeps it off the right edge.
            yOffset = DisplayUtils.getStatusBarHeight(this) + DisplayUtils.getActionBarHeight(this);

            // The final true makes the popup focusable.
            popMenu = new PopupWindow(binding.getRoot(), ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // An empty non-null background drawable, which PopupWindow relies on so that touches
            // outside it or Back close it.
            popMenu.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
            //编辑
            binding.popMenuEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Closes the popup first so it is not left open when the edit screen comes
                    // back.
                    dissMissPop();

                    TaskBuildEditActivity.start(TaskDetailActivity.this, pageId, 3, null, DataUtils.taskDetailDataModelToTaskBuildEditModel(taskDetailDataModel));

                    //上报
                    EventTracker.sendEvent(TrackEvents.TASK_DETAIL_MENU_EDIT);
                }
            });

            //删除
            binding.popMenuDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dissMissPop();

                    //上报
                    EventTracker.sendEvent(TrackEvents.TASK_DETAIL_MENU_DELETE);

                    new CommonSimpleDialog(TaskDetailActivity.this)
                            .setMessage("确认删除该项任务？")
                            .setListener(new CommonSimpleDialog.OnButtonClickListener() {

                                @Override
                                public void onConfirm() {
                                    Map<String, Object> params = HouseConstantUtil.createSubmitParams();
                                    params.put("work_id", workId);
                                    HouseApi.deleteTask(params, new HttpCallback(TaskDetailActivity.this, true) {
                                        public void handleResponse(CommonResult response) {
                                            // On success the page reports, removes the calendar
                                            // entry, notifies listeners and closes; on failure it
                                            // stays open with a toast.
                                            super.onResponse(response);

                                            if (response.isSuccess()) {
                                                ToastUtil.showTextRes(R.string.task_del_success);

                                                // The work time in milliseconds serves both as the
                                                // calendar event key and as the refresh time posted
                                                // below; a value of 1500000000000 becomes the key
                                                // "1500000000000".
                                                long lWorkTime = com.rentafen.android.commonutils.DateUtils.parseTime(taskDetailDataModel.getWorkTime());
                                                CalendarHelper.deleteEvent(TaskDetailActivity.this, "" + lWorkTime);

                                                CalendarBusModel calendarBusModel = new CalendarBusModel();
                                                calendarBusModel.setRefreshTime(lWorkTime);
                                                // Posted on the "task_list_data_added_or_edited" tag
                                                // so subscribers can refresh for that time; this
                                                // activity does not subscribe to it.
                                                RxBus.get().post("task_list_data_added_or_edited", calendarBusModel);

                                                finish();
                                            } else {
                                                ToastUtil.showTextRes(R.string.request_submited_to_server_error);
                                            }
                                        }

                                        @Override
                                        public void onResponse(BaseResult response) {
                                            handleResponse((CommonResult) response);
                                        }

                                        @Override
                                        public void onErrorResponse() {
                                            super.onErrorResponse();
                                            ToastUtil.showTextRes(R.string.request_submited_to_server_error);
                                        }
                                    });
                                }

                                @Override
                                public void onCancel() {
                                }
                            }).show();
                }
            });
        }

        // Anchored to the decor view at the top-right corner with the offsets computed on the
        // first call.
        popMenu.showAtLocation(getWindow().getDecorView(), Gravity.TOP | Gravity.RIGHT, xOffset, yOffset);
    }

    private void dissMissPop() {
        // Dismisses only when the popup exists and is showing.
        if (popMenu != null && popMenu.isShowing()) {
            popMenu.dismiss();
        }
    }

    // 签到回调
    @Subscribe(
            tags = {
                    @Tag("task_detail_sign")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void getSignCallBack(TaskDetailAttendanceModel model){
        // Ignores null models and empty lists, which guarantees signAction type 1 always gets
        // attendance to merge.
        if(model != null && model.getAttendance() != null && model.getAttendance().size() != 0){
            signAction(1,model);
        }
    }

    // 回到详情页面 刷新
    @Subscribe(
            tags = {
                    @Tag("task_detail_ref")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void getEditCallBack(NullModel model){
        // Reloads the whole task from the server instead of patching fields locally.
        getData(workId);
    }

    /**
     * 跟踪日志
     */
    private void upShowLog() {
        // The event carries the task id under "taskid" along with the source page id read from the
        // intent.
        Map<String, Object> maps = new HashMap<>();
        maps.put("taskid", workId);

        EventTracker.sendEventWithParams(TrackEvents.TASK_DETAIL_SHOW, IntentFactory.getSourcePageId(getIntent()), maps);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so no bus events reach this activity after it
        // is destroyed.
        RxBus.get().unregister(this);
    }

    private void test(){
        if(taskDetailDataModel == null){
            taskDetailDataModel = new TaskDetailDataModel();
        }

        taskDetailDataModel.setWorkStatus(0);
        taskDetailDataModel.setWorkTime("17-06-06");
        taskDetailDataModel.setWorkContent("工作内容");
        taskDetailDataModel.setBusinessType(1);
        taskDetailDataModel.setWorkType(3);
        taskDetailDataModel.setNote("备注一下");


        List<TaskHousesBean> housesBeens = new ArrayList<>();
        TaskHousesBean housesBean;

        for(int i = 0;i < 3;i ++){
            housesBean = new TaskHousesBean();
            housesBean.setHouseId("123");
            housesBean.setInfo(i + "潍坊三村  200万  1-1-1  4/6");
            housesBeens.add(housesBean);
        }

        taskDetailDataModel.setHouses(housesBeens);

        List<AttendanceBean> attendanceBeans = new ArrayList<>();
        AttendanceBean attendanceBean;
        for(int i = 0;i < 3;i ++){
            attendanceBean = new AttendanceBean();
            attendanceBean.setAttendanceLocation("上海市－浦东新区－陆家嘴金融服务广" + i);
            attendanceBean.setAttendanceTime("11:0" + i);
            attendanceBeans.add(attendanceBean);
        }

        taskDetailDataModel.setAttendance(attendanceBeans);

        TaskClientBean client = new TaskClientBean();
        client.setId(122L);
        client.setName("客户某某");
        taskDetailDataModel.setClient(client);

        List<TaskColleaguesBean> colleaguesBeens = new ArrayList<>();
        TaskColleaguesBean colleaguesBean;
        for(int i = 0;i < 3;i ++){
            colleaguesBean = new TaskColleaguesBean();
            colleaguesBean.setId(i * 5);
            colleaguesBean.setName("同事" + i);
            colleaguesBeens.add(colleaguesBean);
        }

        taskDetailDataModel.setColleagues(colleaguesBeens);

        taskDetailDataModel.setIsValid(1);
        TaskIntentionalHouseBean intentionalHouse = new TaskIntentionalHouseBean();
        intentionalHouse.setId(111L);
        intentionalHouse.setInfo("意向房源");
        taskDetailDataModel.setIntentionalHouse(intentionalHouse);
        taskDetailDataModel.setIntention("100");
        taskDetailDataModel.setInstruction("情况说明一下");

        activityTaskDetailBinding.setTaskDetailData(taskDetailDataModel);

        adapter = new BaseBindingListViewAbsAdapter<>(this, taskDetailDataModel.getAttendance(), R.layout.item_task_detail_sign, 1);
        activityTaskDetailBinding.taskDetailSignList.setAdapter(adapter);

    }
}
