/*
 * Shows one task's details, fetched by its work id, and lets the user finish, edit or delete the
 * task and link or unlink check-in records. init reads the id from the intent extras, then
 * loadTaskDetail fetches the model and rebinds the sign list, the picture strip, the bottom dialog
 * and the options menu, then posts a task-list refresh event. The shared taskDetailDataModel field
 * is replaced on every load and read by the click handlers, so they work on whatever the last
 * successful load returned. RxBus events tagged "task_detail_sign" and "task_detail_ref" re-enter
 * updateAttendance or loadTaskDetail; registration in onCreate is paired with unregister in
 * onDestroy.
 */
package com.rentafen.workbench.module.task.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.android.framework.base.adapter.BaseBindingListViewAbsAdapter;
import com.rentafen.android.framework.http.result.CommonResult;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestLoadingCallback;
import com.rentafen.android.framework.utils.DateUtils;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.LogTool;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.android.framework.utils.ScreenUtil;
import com.rentafen.android.framework.video.entity.HouseImage;
import com.rentafen.android.framework.view.CommonSimpleDialog;
import com.rentafen.workbench.BR;
import com.rentafen.workbench.R;
import com.rentafen.workbench.databinding.ActivityTaskDetailBinding;
import com.rentafen.workbench.databinding.PopwindowTaskDetailMenuBinding;
import com.rentafen.workbench.http.api.WorkbenchApi;
import com.rentafen.workbench.module.task.adapter.LookPicAdapter;
import com.rentafen.workbench.module.task.model.AttendanceBean;
import com.rentafen.workbench.module.task.model.BottomItemDialogModel;
import com.rentafen.workbench.module.task.model.CalendarBusModel;
import com.rentafen.workbench.module.task.model.NullModel;
import com.rentafen.workbench.module.task.model.TaskDetailAttendanceModel;
import com.rentafen.workbench.module.task.model.TaskDetailDataModel;
import com.rentafen.workbench.module.task.model.TaskDetailDataResult;
import com.rentafen.workbench.module.task.util.DataUtils;
import com.rentafen.workbench.view.dialog.ItemBottomDialog;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 任务详情页面
 * 包含任务详细信息展示，编辑，完成
 */
@Route(path = "/workbench/task_detail")
public class TaskDetailActivity extends AppBarActivity {

    /**
     * Inflated against getFrameContent() without attaching, then its root becomes the content view
     * in onCreate.
     */
    private ActivityTaskDetailBinding binding;

    /**
     * Read from the "key_work_id" extra; when it is null or empty, init shows a toast and finishes
     * the activity.
     */
    private String workId;
    /**
     * Null until the first successful load, and replaced on each reload; button handlers and the
     * menu read it at click time.
     */
    private TaskDetailDataModel taskDetailDataModel;
    /**
     * Wraps the model's own attendance list, so changes made to that list in updateAttendance
     * appear after notifyDataSetChanged.
     */
    private BaseBindingListViewAbsAdapter<AttendanceBean> attendanceAdapter;
    /**
     * Rebuilt by initBottomDialog after every successful load; while it is still null the sign
     * button does nothing.
     */
    private ItemBottomDialog bottomDialog;
    /**
     * Created on the first menu tap and reused afterwards, together with its click listeners.
     */
    private PopupWindow menuPopup;

    /**
     * Both offsets are computed once, when the popup is first built, and passed to showAtLocation
     * as the x and y distance from the top-right corner.
     */
    private int menuMargin;
    private int menuOffsetY;

    //查看图片
    private LookPicAdapter lookPicAdapter;

    /**
     * Page id passed on to every screen this activity starts.
     */
    private String pageId = LogAction.logCode13120000;

    /**
     * Builds the intent through LogUtils.createPageIdIntent so it carries the page id, then stores
     * the work id under "key_work_id", the same key init reads back.
     */
    public static void start(Context context, String pageId, String workId){
        Intent intent = LogUtils.createPageIdIntent(pageId);
        Bundle extras = new Bundle();
        extras.putString("key_work_id" , workId);
        intent.putExtras(extras);
        intent.setClass(context,TaskDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_task_detail, getFrameContent(), false);
        setContentView(binding.getRoot());

        // Registered before any load starts; the matching unregister is in onDestroy so the
        // subscriber methods stop firing after the activity is gone.
        RxBus.get().register(this);

        init();
    }

    private void init(){
        setTitle(R.string.task_detail);

        // Horizontal strip for the look pictures; its adapter is set only after a load returns
        // pictures.
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        binding.lookPicRecyclerView.setLayoutManager(manager);

        Bundle bundle = getIntent().getExtras();
        // getString with a default returns "" when the key is missing; if extras are absent workId
        // stays null, and TextUtils.isEmpty catches both cases.
        if(bundle != null){
            workId = bundle.getString("key_work_id","");
        }
        if(!TextUtils.isEmpty(workId)){
            // Listeners and the view report are set up only for a non-empty id, because the
            // activity finishes right away otherwise.
            loadTaskDetail(workId);
            bindClickListeners();
            reportTaskView();
        }else {
            PopupUtils.showShortToast("workId为空");
            finish();
        }
    }


    private void bindClickListeners(){
        binding.signButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                // Ignores taps until the first load has built the dialog.
                if(bottomDialog != null) bottomDialog.show();
                UserUtil.trackPageView(LogAction.logCode13120006);
            }
        });

        binding.statusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                //报点。点击任务详情的完成任务或编辑任务
                UserUtil.trackPageView(LogAction.logCode13120007);

                // Does nothing before the model loads or when workStatus is 1; any other status
                // goes on to finish or edit.
                if(taskDetailDataModel == null || taskDetailDataModel.getWorkStatus() == 1){//未加载或已完成
                    return;
                }

                // Daily tasks are finished in place after a confirmation; other tasks open the
                // edit screen instead.
                if(taskDetailDataModel.isDailyWork()){
                    //日常任务点完成任务,提示是否完成
                    new CommonSimpleDialog(TaskDetailActivity.this).setContent("确认该项任务已完成？").setOnButtonClickListener(new CommonSimpleDialog.OnButtonClickListener() {
                        @Override
                        public void onConfirm() {
                            Map<String, Object> params = HouseConstantUtil.createAccountParams();
                            params.put("work_id",workId);
                            WorkbenchApi.finishTask(params, new RequestLoadingCallback<CommonResult>(TaskDetailActivity.this, true) {
                                @Override
                                public void onSuccess(CommonResult result) {
                                    super.onSuccess(result);
                                    // Reloads the whole detail instead of patching the model, so
                                    // the status shown comes from the server and the list refresh
                                    // event is posted again.
                                    loadTaskDetail(workId);
                                }

                                @Override
                                public void onError(ErrorInfo error) {
                                    super.onError(error);
                                    PopupUtils.showShortToast(error.getErrorMsg());
                                }
                            });
                        }

                        @Override
                        public void onCancel() {
                        }
                    }).show();
                }else {
                    // Opens the edit screen with the converted model; getEditCallBack reloads this
                    // page whenever a "task_detail_ref" event arrives.
                    TaskBuildEditActivity.start(TaskDetailActivity.this,pageId,
                            4,
                            null, DataUtils.toBuildEditModel(taskDetailDataModel));
                }

            }
        });

        binding.signDeleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                new CommonSimpleDialog(TaskDetailActivity.this).setContent("确认删除签到？").setOnButtonClickListener(new CommonSimpleDialog.OnButtonClickListener() {
                    @Override
                    public void onConfirm() {
                        // Type 2 unlinks every check-in currently attached to the task.
                        updateAttendance(2,null);
                    }

                    @Override
                    public void onCancel() {
                    }
                }).show();
                UserUtil.trackPageView(LogAction.logCode13120005);
            }
        });

        binding.signListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                WmdaAgent.onItemClick(adapterView, view, i, l);
                Bundle bundle = new Bundle();
                // Position i indexes the model's attendance list, the same list the adapter
                // displays, so the clicked row and its id match.
                bundle.putString("", taskDetailDataModel.getAttendance().get(i).getAttendanceId());
                activityStart(CheckInDetailActivity.class,pageId,bundle);
            }
        });
    }

    /**
     * Sends the link or unlink request and updates the local list only on success. Type 2 sends
     * the ids of all linked check-ins and ignores the second argument, which may be null. Any
     * other type sends the existing ids plus the new ones and needs a non-null model with a
     * non-null list; for example, linked a,b plus new c sends "a,b,c".
     */
    private void updateAttendance(final int type, final TaskDetailAttendanceModel taskDetailAttendanceModel){
        Map<String, Object> params = HouseConstantUtil.createAccountParams();
        params.put("work_id", workId);
        //拼接签到的id
        if(type == 2){//移除关系
            params.put("attendance_ids", joinAttendanceIds(taskDetailDataModel.getAttendance()));
        }else {//增加关系
            List<AttendanceBean> allAttendance = new ArrayList<>();
            // The existing list may be empty, so only its present entries are copied before the
            // new ones are appended.
            if(taskDetailDataModel.getAttendance() != null && taskDetailDataModel.getAttendance().size() > 0){
                allAttendance.addAll(taskDetailDataModel.getAttendance());
            }
            allAttendance.addAll(taskDetailAttendanceModel.getAttendance());

            params.put("attendance_ids", joinAttendanceIds(allAttendance));
        }
        // Sent as given; only 1 and 2 are handled differently in the success branch below.
        params.put("type", type);  //1可以是增加关系,2可以是解除关系
        WorkbenchApi.requestAttendanceRelation(params, new RequestLoadingCallback<CommonResult>(this, true) {
            @Override
            public void onSuccess(CommonResult commonResult) {
                super.onSuccess(commonResult);
                // Type 1 appends the new records and shows the sign section; otherwise the whole
                // list is cleared and the section hidden, matching the unlink of every id.
                if(type == 1){
                    taskDetailDataModel.getAttendance().addAll(taskDetailAttendanceModel.getAttendance());
                    binding.signLayout.setVisibility(View.VISIBLE);
                } else {
                    taskDetailDataModel.getAttendance().clear();
                    binding.signLayout.setVisibility(View.GONE);
                }
                // The adapter shares the model's list, so a notify is enough to refresh the rows.
                if(attendanceAdapter != null)  attendanceAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(ErrorInfo error) {
                super.onError(error);
                PopupUtils.showShortToast(error.getErrorMsg());
            }
        });
    }


    /**
     * 所有签到的id用,分割
     */
    private String joinAttendanceIds(List<AttendanceBean> list){
        // A null or empty list yields "". For ids a, b, c the loop builds "a", then "a,b", then
        // "a,b,c", with no trailing comma.
        String ids = "";
        if(list != null && list.size() != 0){
            int size = list.size();
            for(int i = 0; i < size; i++){
                if(i == 0){
                    ids = list.get(i).getAttendanceId();
                }else {
                    ids = ids + "," + list.get(i).getAttendanceId();
                }
            }
        }
        return  ids;
    }


    /**
     * 获取任务详情数据
     */
    private void loadTaskDetail(final String workId) {
        Map<String,Object> params = HouseConstantUtil.createParamMap();
        params.put("work_id",workId);
        WorkbenchApi.getTaskDetail(params, new RequestLoadingCallback<TaskDetailDataResult>(this,true) {
            @Override
            public void onSuccess(TaskDetailDataResult taskDetailDataResult) {
                super.onSuccess(taskDetailDataResult);
                try {
                    // Replaces the shared model wholesale; handlers built earlier read the new
                    // instance at click time.
                    taskDetailDataModel = taskDetailDataResult.getTaskDetailDataModel();
                    if(taskDetailDataModel != null){

                        // Stamps the requested id onto the model whatever the response contained.
                        taskDetailDataModel.setWorkId(workId);

                        // Swaps a null list for an empty one so the adapter, the size checks and
                        // the later addAll or clear in updateAttendance never meet null.
                        if(taskDetailDataModel.getAttendance() == null){
                            taskDetailDataModel.setAttendance(new ArrayList<AttendanceBean>());
                        }

                        // A new adapter is made on every load because the model and its list are
                        // new objects.
                        attendanceAdapter = new BaseBindingListViewAbsAdapter<>(TaskDetailActivity.this,taskDetailDataModel.getAttendance(),R.layout.item_task_detail_sign, BR.attendanceBean);
                        binding.signListView.setAdapter(attendanceAdapter);

                        //签到列表处理
                        if(taskDetailDataModel.getAttendance().size() > 0){
                            binding.signLayout.setVisibility(View.VISIBLE);
                        } else {
                            binding.signLayout.setVisibility(View.GONE);
                        }

                        binding.setTaskDetailDataModel(taskDetailDataModel);

                        //查看图片处理
                        List<HouseImage> shareList = taskDetailDataModel.getLookPic();
                        // With no pictures the picture adapter is not set and workTypeLayout is
                        // hidden.
                        if(shareList != null && shareList.size() > 0){
                            lookPicAdapter = new LookPicAdapter(R.layout.item_look_pic, shareList);
                            // Thumb URLs are collected in the adapter's order, so the clicked
                            // position opens the same picture in LookPicActivity.
                            final ArrayList<String> picUrls = new ArrayList<>();
                            for (int i = 0,length = shareList.size(); i < length; i++) {
                                picUrls.add(shareList.get(i).getThumb());
                            }
                            lookPicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    LookPicActivity.start(TaskDetailActivity.this, picUrls, position);
                                }
                            });
                            binding.lookPicRecyclerView.setAdapter(lookPicAdapter);
                        }else {
                            binding.workTypeLayout.setVisibility(View.GONE);
                        }

                        attendanceAdapter.notifyDataSetChanged();

                        // Rebuilt on each load because the sign row's colour depends on the work
                        // time, which an edit can change.
                        initBottomDialog();
                        // Makes onCreateOptionsMenu run again now that the work status is known.
                        invalidateOptionsMenu();
                        //刷新任务列表
                        CalendarBusModel calendarBusModel = new CalendarBusModel();
                        // The refresh time is the task's work time parsed from its minute-format
                        // string, so the list refreshes around the task's date.
                        calendarBusModel.setRefreshTime(DateUtils.parseMinuteDate(taskDetailDataModel.getWorkTime()));
                        RxBus.get().post("task_list_data_added_or_edited",calendarBusModel);
                    }else {
                        PopupUtils.showShortToast(R.string.request_submited_to_server_error);
                        finish();
                    }
                }catch (Exception e){
                    // Any exception while binding the result is logged and ends the activity.
                    LogTool.d(TaskDetailActivity.this.getTag(),e.toString());
                    finish();
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                super.onError(error);
                PopupUtils.showShortToast(error.getErrorMsg());
                // A failed load closes the page, including reloads after finishing or editing the
                // task.
                finish();
            }
        });
    }

    /**
     * Builds two rows: "签到" is coloured with jkjH4GYColor unless the work time is today, and
     * "关联已有签到" opens the check-in list with the ids already linked and the work time. Tapping row
     * 0 opens check-in only when the task is today; otherwise the tap does nothing.
     */
    private void initBottomDialog(){
        ArrayList<BottomItemDialogModel> data = new ArrayList<>();
        long workTime = DateUtils.parseMinuteDate(taskDetailDataModel.getWorkTime());
        if(DateUtils.isToday(workTime)){
            data.add(new BottomItemDialogModel("签到", 0, 1, 0));
        }else {
            data.add(new BottomItemDialogModel("签到", getResources().getColor(R.color.jkjH4GYColor), 1, 0));
        }

        data.add(new BottomItemDialogModel("关联已有签到", 0, 1, 0));

        bottomDialog = new ItemBottomDialog(this, data, true, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WmdaAgent.onItemClick(parent, view, position, id);
                if(position == 0){
                    // Recomputed from the current model at tap time instead of reusing the value
                    // captured when the dialog was built.
                    long workTime = DateUtils.parseMinuteDate(taskDetailDataModel.getWorkTime());
                    if(DateUtils.isToday(workTime)){
                        CheckInActivity.start(TaskDetailActivity.this,pageId);
                    }
                }else {
                    ArrayList<String> attendanceIdList = new ArrayList<>();
                    for(int i = 0; i < taskDetailDataModel.getAttendance().size(); i++){
                        attendanceIdList.add(taskDetailDataModel.getAttendance().get(i).getAttendanceId());
                    }
                    CheckinListActivity.start(TaskDetailActivity.this,pageId,attendanceIdList,DateUtils.parseMinuteDate(taskDetailDataModel.getWorkTime()));
                }
            }
        });
    }

    //处理菜单出来的弹窗
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the task_detail_menu item opens the popup; other items go to the base class.
        if(item.getItemId() == R.id.task_detail_menu){
            showMenuPopup();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu appears only for workStatus 0; before a load and for any other status it is
        // cleared, so edit and delete are not offered.
        if(taskDetailDataModel != null && taskDetailDataModel.getWorkStatus() == 0){
            getMenuInflater().inflate(R.menu.task_detail_menu, menu);
        }else {//去掉菜单选项
            menu.clear();
        }
        return true;
    }

    //弹出菜单弹窗
    private void showMenuPopup(){
        UserUtil.trackPageView(LogAction.logCode13120002);

        // Popup and listeners are built once; the listeners read the fields at click time, so they
        // act on the latest model.
        if(menuPopup == null) {
            final PopwindowTaskDetailMenuBinding menuBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.popwindow_task_detail_menu, null, false);

            menuMargin = getResources().getDimensionPixelOffset(R.dimen.mass_publish_pop_menu_margin);
            menuOffsetY = ScreenUtil.getStatusBarHeight(this) + ScreenUtil.getActionBarHeight(this);

            menuPopup = new PopupWindow(menuBinding.getRoot(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // Gives the popup a background drawable holding no bitmap.
            menuPopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap)null));
            menuBinding.editTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WmdaAgent.onViewClick(v);
                    dismissMenuPopup();
                    // Dismisses first so the popup does not stay open over the edit screen it
                    // launches.
                    TaskBuildEditActivity.start(TaskDetailActivity.this,pageId,
                            3,
                            null, DataUtils.toBuildEditModel(taskDetailDataModel));
                    UserUtil.trackPageView(LogAction.logCode13120003);
                }
            });

            menuBinding.deleteTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WmdaAgent.onViewClick(v);
                    dismissMenuPopup();
                    UserUtil.trackPageView(LogAction.logCode13120004);
                    new CommonSimpleDialog(TaskDetailActivity.this).setContent("确认删除该项任务？").setOnButtonClickListener(new CommonSimpleDialog.OnButtonClickListener() {
                        @Override
                        public void onConfirm() {
                            Map<String, Object> params = HouseConstantUtil.createAccountParams();
                            params.put("work_id",workId);
                            WorkbenchApi.deleteWork(params, new RequestLoadingCallback<CommonResult>(TaskDetailActivity.this, true) {
                                @Override
                                public void onSuccess(CommonResult commonResult) {
                                    super.onSuccess(commonResult);
                                    PopupUtils.showShortToast(R.string.task_del_success);

                                    // The work time is read before finish so the calendar refresh
                                    // targets the deleted task's date.
                                    long time = DateUtils.parseMinuteDate(taskDetailDataModel.getWorkTime());
                                    //刷新月日历页面
                                    CalendarBusModel calendarModel = new CalendarBusModel();
                                    calendarModel.setRefreshTime(time);
                                    RxBus.get().post("task_list_data_added_or_edited", calendarModel);

                                    finish();
                                }

                                @Override
                                public void onError(ErrorInfo error) {
                                    super.onError(error);
                                    PopupUtils.showShortToast(error.getErrorMsg());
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

        // Anchored to the top-right of the decor view and pushed down by the status bar plus
        // action bar height, so it opens just below the app bar.
        menuPopup.showAtLocation(getWindow().getDecorView(), Gravity.TOP | Gravity.RIGHT, menuMargin, menuOffsetY);
    }

    private void dismissMenuPopup(){
        // Guards against dismissing a popup that was never built or is already closed.
        if(menuPopup != null && menuPopup.isShowing()){
            menuPopup.dismiss();
        }
    }


    @Subscribe(tags = @Tag("task_detail_sign"), thread = EventThread.MAIN_THREAD)
    public void getSignCallBack(final TaskDetailAttendanceModel taskDetailAttendanceModel) {
        // Only a non-null result with at least one attendance record triggers a type 1 link
        // request; empty results are dropped.
        if(taskDetailAttendanceModel != null && taskDetailAttendanceModel.getAttendance() != null && taskDetailAttendanceModel.getAttendance().size() != 0){
            updateAttendance(1,taskDetailAttendanceModel);
        }
    }


    /**
     * Any "task_detail_ref" event reloads the page for the same work id.
     */
    @Subscribe(tags = @Tag("task_detail_ref"), thread = EventThread.MAIN_THREAD)
    public void getEditCallBack(NullModel nullModel) {
        //刷新详情页
        loadTaskDetail(workId);
    }


    private void reportTaskView(){
        Map<String, Object> params = new HashMap<>();
        params.put("taskid", workId);
        // Sends the task id together with the page id carried by the launching intent.
        UserUtil.reportWmda(LogAction.logCode13120001, LogUtils.getPageId(getIntent()), params);
    }


    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Unregisters after the base destroy so no more RxBus events reach this finished activity.
        RxBus.get().unregister(this);
    }
}
