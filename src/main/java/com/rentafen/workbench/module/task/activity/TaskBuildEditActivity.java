/*
 * Runs the screen that creates a daily task or a house or client follow-up, or edits an existing
 * task. init reads the task type and serialized models from the intent extras. For edit types
 * without a model it fetches the task detail first; otherwise it builds the model at once.
 * setupModelAndFragments then fills account fields, writes the model back into the shared bundle
 * and adds the reminder and follow-up fragments with that bundle as arguments. Field updates
 * arrive as RxBus events on two tags and are copied into taskModel. The submit menu item
 * validates, logs, may ask about maintainer status, then calls the edit or build API; canSubmit
 * blocks repeat submits until an error resets it.
 */
package com.rentafen.workbench.module.task.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.rentafen.android.framework.base.AppUserUtil;
import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.android.framework.http.result.CommonResult;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestLoadingCallback;
import com.rentafen.android.framework.network.result.HttpResult;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.LogTool;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.android.framework.view.CommonDoubleButtonDialog;
import com.rentafen.broker.widget.BrokerDialog;
import com.rentafen.workbench.R;
import com.rentafen.workbench.databinding.ActivityTaskBuildEditBinding;
import com.rentafen.workbench.http.api.WorkbenchApi;
import com.rentafen.workbench.module.task.fragment.TaskBuildFollowUpFragment;
import com.rentafen.workbench.module.task.fragment.TaskBuildTimeRemindFragment;
import com.rentafen.workbench.module.task.fragment.TaskFollowRemindFragment;
import com.rentafen.workbench.module.task.model.CalendarBusModel;
import com.rentafen.workbench.module.task.model.FollowUpInfoModel;
import com.rentafen.workbench.module.task.model.NullModel;
import com.rentafen.workbench.module.task.model.TaskBuildEditModel;
import com.rentafen.workbench.module.task.model.TaskDetailDataModel;
import com.rentafen.workbench.module.task.model.TaskDetailDataResult;
import com.rentafen.workbench.module.task.util.DataUtils;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 创建/编辑任务
 */
public class TaskBuildEditActivity extends AppBarActivity {
    /**
     * Extra keys written by start and read back in init. KEY_TASK_DATA is also rewritten by
     * setupModelAndFragments, so fragments receiving this bundle get the prepared model.
     */
    private static final String KEY_TASK_DATA = "key_task_data";
    private static final String KEY_TASK_INFO = "key_task_info";
    private static final String KEY_TASK_TYPE = "key_task_type";

    /**
     * Creation types: 0 daily work, 1 house follow-up, 2 client follow-up. They choose the title,
     * which fragments are added and which log codes are sent.
     */
    private static final int TASK_BUILD_DAILY = 0;
    private static final int TASK_BUILD_HOUSE = 1;
    private static final int TASK_BUILD_CLIENT = 2;

    /**
     * Edit types. When no model is passed, init loads the task by workId, and submitTask calls
     * editTask instead of buildTask.
     */
    private static final int TASK_FROM_CALENDAR = 3;
    private static final int TASK_FROM_CALENDAR_ADD = 4;

    private ActivityTaskBuildEditBinding binding;

    /**
     * The default 0 also applies when the extras carry no type.
     */
    private int taskType = TASK_BUILD_DAILY; //默认为每日工作

    private TaskBuildEditModel taskModel;
    /**
     * Cleared when a submit begins and set back to true only in request error callbacks; a
     * successful submit finishes the activity instead.
     */
    private boolean canSubmit = true;
    /**
     * Its id becomes workId and, when its business type is nonzero, the house or client id of the
     * model.
     */
    private FollowUpInfoModel followUpInfo;
    private String workId;
    /**
     * The intent extras, or an empty bundle, shared as arguments by every fragment this activity
     * adds.
     */
    public Bundle bundle;

    /**
     * 启动任务创建/编辑页
     */
    public static void start(Context context, String pageId, int taskType, FollowUpInfoModel modelId, TaskBuildEditModel model) {
        // Extras go on top of the page-id intent. Null models are not put at all, so init reads
        // them back as null.
        Intent intent = LogUtils.createPageIdIntent(pageId);
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TASK_TYPE, taskType);
        if (model != null) {
            bundle.putSerializable(KEY_TASK_DATA, model);
        }
        if (modelId != null) {
            bundle.putSerializable(KEY_TASK_INFO, modelId);
        }
        intent.putExtras(bundle);
        intent.setClass(context, TaskBuildEditActivity.class);
        context.startActivity(intent);
    }

    // 编辑跟进
    public static void startEdit(Context context, String pageId, String id) {
        // Opens as type 4 with only an id and editable set to false, so init always fetches the
        // detail.
        startWithEditable(context, pageId, id, false);
    }

    /**
     * No TaskBuildEditModel is passed, so type 4 with a null model always goes through
     * loadTaskDetail.
     */
    public static void startWithEditable(Context context, String pageId, String id, boolean canEdit) {
        FollowUpInfoModel followUpInfo = new FollowUpInfoModel();
        followUpInfo.setId(id);
        followUpInfo.setFollowUpEditable(canEdit);

        start(context, pageId, TASK_FROM_CALENDAR_ADD, followUpInfo, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated into the AppBarActivity content frame without attaching; the root is then set
        // as the content view.
        binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_task_build_edit, getFrameContent(), false);
        setContentView(binding.getRoot());

        // Registering before init makes both @Subscribe handlers live before any fragment is
        // added. onDestroy unregisters.
        RxBus.get().register(this);

        init();
    }

    private void init() {
        bundle = getIntent().getExtras();
        if (bundle == null) {
            bundle = new Bundle();
        }
        taskType = bundle.getInt(KEY_TASK_TYPE, 0);
        // A wrong type under either key throws on the cast; both models are then reset to null.
        // Edit types then load from the network, and others get a fresh model.
        try {
            taskModel = (TaskBuildEditModel) bundle.getSerializable(KEY_TASK_DATA);
            followUpInfo = (FollowUpInfoModel) bundle.getSerializable(KEY_TASK_INFO);
        } catch (Exception e) {
            taskModel = null;
            followUpInfo = null;
        }
        if (followUpInfo != null) {
            workId = followUpInfo.getId();
        }
        /**
         * 如果model为空且 type为3或者4时 ，网络获取.
         */
        if (taskModel == null && (taskType == TASK_FROM_CALENDAR || taskType == TASK_FROM_CALENDAR_ADD)) {
            loadTaskDetail(workId);
        } else {
            setupModelAndFragments();
        }
        // 设置头部Title
        if (taskType == TASK_BUILD_DAILY) {
            setTitle(R.string.task_build_daily);
        } else if (taskType == TASK_BUILD_HOUSE || taskType == TASK_BUILD_CLIENT) {
            setTitle(R.string.follow_up_add);
        } else {
            // Only edit types reach here. A passed daily-work model gives the daily edit title;
            // anything else, including a model still loading, gives the follow-up edit title.
            if (taskModel != null && taskModel.isDailyWork())
                setTitle(R.string.task_edit_daily);
            else {
                setTitle(R.string.task_edit_follow_up);
            }
        }

        // The toolbar back arrow goes through the same unsaved-content check as the system back
        // button.
        customTitleBarHome(com.rentafen.android.framework.R.drawable.tool_bar_back, new AppBarActivity.TitleBarClickListener() {
            @Override
            public void onHomeClick(MenuItem menuItem) {
                if (menuItem.getItemId() == android.R.id.home) {
                    if (checkCanLeave()) {
                        finish();
                    }
                }
            }
        });
    }

    /**
     * Requires a non-null taskModel. Container f1 always gets one reminder fragment, chosen by
     * daily work. Container f2 gets the follow-up fragment only for non-daily types whose model is
     * not daily work. Example: type 1 gets TaskFollowRemindFragment plus
     * TaskBuildFollowUpFragment.
     */
    private void addRemindFragments() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment fragment;
        if (taskModel.isDailyWork()) {
            fragment = new TaskBuildTimeRemindFragment();
        } else {
            fragment = new TaskFollowRemindFragment();
        }
        // Both fragments get the same bundle object, which already holds the model under
        // KEY_TASK_DATA.
        fragment.setArguments(bundle);
        ft.add(R.id.task_build_time_remind_f1, fragment);

        if (taskType != TASK_BUILD_DAILY && !taskModel.isDailyWork()) {
            TaskBuildFollowUpFragment followUpFragment = new TaskBuildFollowUpFragment();
            followUpFragment.setArguments(bundle);
            ft.add(R.id.task_build_time_remind_f2, followUpFragment);
        }
        ft.commit();
    }

    /**
     * Copies the task type and the current account, city, company and department ids into the
     * model as strings.
     */
    private void fillUserIds() {
        taskModel.setBuildTaskType(taskType);
        taskModel.setAccountId(AppUserUtil.getAccountId() + "");
        taskModel.setCityId(AppUserUtil.getCityId() + "");
        taskModel.setCompanyId(AppUserUtil.getCompanyId() + "");
        taskModel.setDepartmentId(String.valueOf(AppUserUtil.getDepartmentId()));
    }

    /**
     * 从网络获取的数据，或者由列表Item传递过来的数据.
     */
    private void setupModelAndFragments() {
        // The model is null for creation launches without one; network loads have already replaced
        // it.
        if (taskModel == null) {
            taskModel = new TaskBuildEditModel();
        }

        fillUserIds();
        // workId is set from the launch info. The business type is copied only when nonzero; that
        // same id is then stored as house ids or client id, depending on isHouseRes.
        if (followUpInfo != null) {
            taskModel.setWorkId(workId);
            int tempBusinessTypeId = followUpInfo.getBusinessTypeId();

            if (tempBusinessTypeId != 0) {
                taskModel.setBusinessTypeId(tempBusinessTypeId);
                if (taskModel.isHouseRes()) {
                    taskModel.setHouseIds(followUpInfo.getId());
                } else {
                    taskModel.setClientId(followUpInfo.getId());
                }
            }
        }

        // Daily tasks are forced to business type 5, replacing any type copied from followUpInfo
        // above.
        if (taskType == TASK_BUILD_DAILY) {
            taskModel.setBusinessTypeId(5);
        }
        taskModel.setBuildTaskType(taskType);

        // Stored before the fragments are created, so their arguments carry the filled model.
        // Page-open logging also needs the business type set above.
        bundle.putSerializable(KEY_TASK_DATA, taskModel);
        logPageOpen();
        addRemindFragments();
    }

    /**
     * 接收跟进模块的数据.
     */
    @Subscribe(
            tags = {
                    @Tag("task_build_follow_up")
            }, thread = EventThread.MAIN_THREAD
    )
    public void getFollowUpCallBack(TaskBuildEditModel followUpModel) {
        // Ignores events that arrive before the model exists, such as while the detail is still
        // loading.
        if (followUpModel == null || taskModel == null) {
            return;
        }
        taskModel.setWorkStatus(followUpModel.getWorkStatus());
        taskModel.setWorkTypeId(followUpModel.getWorkTypeId());
        // Zero means no business type was given, so the current one is kept. House ids, client id
        // and note below are overwritten as received, even when empty.
        if (followUpModel.getBusinessTypeId() != 0) {
            taskModel.setBusinessTypeId(followUpModel.getBusinessTypeId());
        }
        taskModel.setHouseIds(followUpModel.getHouseIds());
        taskModel.setClientId(followUpModel.getClientId());
        taskModel.setNote(followUpModel.getNote());
    }

    /**
     * 接收时间提醒的数据.
     */
    @Subscribe(
            tags = {
                    @Tag("task_build_time_remind")
            }, thread = EventThread.MAIN_THREAD
    )
    public void getTimeRemindCallBack(TaskBuildEditModel timeRemindModel) {
        // Daily work takes title, time, remind, status and note from this event. Follow-ups take
        // only remind and note, because their other fields come through the follow-up event. Since
        // both events set the note, the later one wins.
        if (taskModel.isDailyWork()) {
            taskModel.setTitle(timeRemindModel.getTitle());
            taskModel.setWorkTime(timeRemindModel.getWorkTime());
            taskModel.setRemind(timeRemindModel.getRemind());
            taskModel.setWorkStatus(timeRemindModel.getWorkStatus());

            taskModel.setNote(timeRemindModel.getNote());
        } else {
            taskModel.setRemind(timeRemindModel.getRemind());
            taskModel.setNote(timeRemindModel.getNote());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is always inflated in its enabled form; duplicate taps are blocked by
        // canSubmit, not by menu state.
        getMenuInflater().inflate(R.menu.task_build_edit_menu_enable, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.task_build_edit_menu) {
            // Validation runs first, so invalid input never clears canSubmit. logSubmit runs
            // before the canSubmit check, so a tap during a pending request is still logged.
            if (!validateInput()) return true;
            logSubmit();
            if (!canSubmit) return true;
            canSubmit = false;
            // House follow-ups first ask the server about maintainer status. Others submit with an
            // empty flag, which submitTask leaves out of the request.
            if (taskModel.isHouseRes()) {
                checkMaintainer();
            } else {
                submitTask("");
            }
        }
        // Handled items still fall through to the superclass.
        return super.onOptionsItemSelected(item);
    }

    /**
     * 判断是否需要成为维护人.
     */
    private void checkMaintainer() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("house_id", taskModel.getHouseIds());
        params.put("type", String.valueOf(taskModel.getBusinessTypeId()));
        params.put("city_id", String.valueOf(AppUserUtil.getCityId()));
        params.put("account_id", String.valueOf(AppUserUtil.getAccountId()));

        // The loading callback is given this activity and true. The response's to_maintainer value
        // decides the next step.
        WorkbenchApi.checkToMaintainer(params, new RequestLoadingCallback<HttpResult<HashMap>>(this, true) {
            @Override
            public void onSuccess(HttpResult<HashMap> result) {
                super.onSuccess(result);
                HashMap responseMap = result.getData();
                Object obj = responseMap.get("to_maintainer");
                // String "1" asks the user. Any other string is passed on as the flag. A missing
                // or non-string value submits with no flag.
                if (obj instanceof String) {
                    String toMaintainer = (String) obj;
                    if (TextUtils.equals(toMaintainer, "1")) { // 为1时询问是否成为维护人
                        showBecomeMaintainerDialog();
                    } else {
                        submitTask(toMaintainer);
                    }
                } else {
                    submitTask("");
                }
            }

            @Override
            public void onError(ErrorInfo info) {
                super.onError(info);
                // Re-enables submission so the user can retry after a failed check.
                canSubmit = true;
                PopupUtils.showShortToast(info.getErrorMsg());
            }
        });
    }

    /**
     * 展示是否成为维护人对话框
     */
    private void showBecomeMaintainerDialog() {
        BrokerDialog dialog = BrokerDialog.newInstance();
        // Not cancelable, so the dialog ends only through a button click, and every click submits
        // the task.
        dialog.setCancelable(false);
        dialog.setMessage("是否成为维护人？")
                .setPrimaryText("成为维护人")
                .setSecondaryText("取消")
                .setClickListener(this::onMaintainerDialogClick)
                .show(getFragmentManager(), "");
    }

    /**
     * 处理是否成为维护人对话框点击事件
     *
     * @param dialog BrokerDialog
     * @param which  点击的按钮，DialogInterface.BUTTON_NEUTRAL 时提交成为维护人
     */
    private void onMaintainerDialogClick(BrokerDialog dialog, int which) {
        // BUTTON_NEUTRAL sends "1"; any other button sends "0". Either way the task is submitted
        // after the dialog closes.
        dialog.dismiss();
        submitTask(which == DialogInterface.BUTTON_NEUTRAL ? "1" : "0"); // 是否成为维护人 0否 1是
    }

    /**
     * 根据是否成为维护人标识提交任务
     *
     * @param toMaintainer 是否成为维护人 0否 1是
     */
    private void submitTask(String toMaintainer) {
        CalendarBusModel busModel = new CalendarBusModel();
        // Daily work carries its work time and follow-ups their remind time; this value travels in
        // the task_list_data_added_or_edited event.
        busModel.setRefreshTime(taskModel.isDailyWork() ? taskModel.getWorkTime() : taskModel.getRemind());

        // The request params come from the model. to_maintainer is added only on the create path.
        Map<String, Object> params = taskModel.getTaskMap();

        // Edit types call editTask and do not send toMaintainer, even when a house edit went
        // through checkMaintainer.
        if (taskType == TASK_FROM_CALENDAR || taskType == TASK_FROM_CALENDAR_ADD) {
            WorkbenchApi.editTask(params, new RequestLoadingCallback<CommonResult>(this, true) {
                @Override
                public void onSuccess(CommonResult result) {
                    super.onSuccess(result);
                    // A successful edit posts four refresh events. The create path posts only the
                    // list and follow-up refresh events, through finishSave.
                    RxBus.get().post("task_detail_ref", new NullModel());
                    RxBus.get().post("task_list_data_added_or_edited", busModel);
                    RxBus.get().post("refresh_list_for_genjin_ed", new NullModel());
                    RxBus.get().post("task_uncomplete_task_finish", new NullModel());

                    PopupUtils.showShortToast(R.string.task_save_success);

                    finish();
                }

                @Override
                public void onError(ErrorInfo info) {
                    super.onError(info);
                    PopupUtils.showShortToast(info.getErrorMsg());
                    canSubmit = true;
                }
            });
        } else {
            // An empty flag means none is sent. Example: client follow-ups always submit with "".
            if (!TextUtils.isEmpty(toMaintainer)) {
                params.put("to_maintainer", toMaintainer);
            }
            WorkbenchApi.buildTask(params, new RequestLoadingCallback<HttpResult<HashMap>>(this, true) {
                @Override
                public void onSuccess(HttpResult<HashMap> result) {
                    super.onSuccess(result);
                    HashMap responseMap = result.getData();
                    // A string maintainer_flag goes to showSaveResultDialog, where only "2" and
                    // "3" show a message. A missing or non-string flag finishes straight away.
                    Object obj = responseMap.get("maintainer_flag");
                    if (obj instanceof String) {
                        showSaveResultDialog((String) obj, busModel);
                    } else {
                        finishSave(busModel);
                    }
                }

                @Override
                public void onError(ErrorInfo info) {
                    super.onError(info);
                    PopupUtils.showShortToast(info.getErrorMsg());
                    canSubmit = true;
                }
            });
        }
    }

    /**
     * Shared exit after a successful create: posts the refresh events, shows the success toast and
     * closes the screen.
     */
    private void finishSave(CalendarBusModel busModel) {
        RxBus.get().post("task_list_data_added_or_edited", busModel);
        RxBus.get().post("refresh_list_for_genjin_ed", new NullModel());

        PopupUtils.showShortToast(R.string.task_save_success);
        finish();
    }

    /**
     * 根据维护人标识提示保存结果，2 已成为维护人，3 私盘持有数量已满.
     */
    private void showSaveResultDialog(String maintainerFlag, CalendarBusModel busModel) {
        // Stays empty for any flag other than "2" or "3", which then finishes without a dialog.
        String dialogContent = "";
        switch (maintainerFlag) {
            case "2":
                dialogContent = "你已成为该房源的维护人";
                break;
            case "3":
                dialogContent = "跟进成功，私盘持有数量已满，不能申请成为该房源的维护人";
                break;
            default:
        }
        if (!TextUtils.isEmpty(dialogContent)) {
            BrokerDialog dialog = BrokerDialog.newInstance();
            dialog.setCancelable(false);
            dialog.setMessage(dialogContent)
                    .setPrimaryText("知道了")
                    .setClickListener((dialog1, which) -> onSaveResultConfirmed(busModel, dialog1, which))
                    .show(getFragmentManager(), "");
        } else {
            finishSave(busModel);
        }

    }

    private void onSaveResultConfirmed(CalendarBusModel busModel, BrokerDialog dialog, int which) {
        // finishSave finishes the activity before the dialog is dismissed.
        finishSave(busModel);
        dialog.dismiss();
    }

    /**
     * 校验输入.
     *
     * @return 是否输入通过校验
     */
    private boolean validateInput() {

        // Checks required fields per kind first, then note rules, then the rule for work type 2.
        // Daily work needs a title of at most 50 characters and a note of at most 1000.
        if (taskModel.isDailyWork()) {
            if (TextUtils.isEmpty(taskModel.getTitle())) {
                PopupUtils.showShortToast("请输入任务内容");
                return false;
            } else if (!TextUtils.isEmpty(taskModel.getTitle()) && taskModel.getTitle().length() > 50) {
                PopupUtils.showShortToast("最多不超过50字哦");
                return false;
            } else if (!TextUtils.isEmpty(taskModel.getNote()) && taskModel.getNote().length() > 1000) {
                PopupUtils.showShortToast("备注不能超过1000字哦");
                return false;
            }
        } else if (taskModel.isHouseRes()) {
            if (TextUtils.isEmpty(taskModel.getHouseIds())) {
                PopupUtils.showShortToast("请填写房源");
                return false;
            }
        } else if (taskModel.isClientRes()) {
            if (TextUtils.isEmpty(taskModel.getClientId())) {
                PopupUtils.showShortToast("请填写客源");
                return false;
            }
        }

        // Daily work with a status other than 1 has an optional note of at most 200 characters.
        // Every other case needs a note of 5 to 200 characters. Example: a 500-character daily
        // note passes the 1000 limit above but fails here; a daily task with status 1 and the note
        // "abc" fails at 3 < 5.
        String note = taskModel.getNote();

        if (taskModel.getWorkStatus() != 1 && taskModel.isDailyWork()) {
            if (!TextUtils.isEmpty(note) && note.length() > 200) {
                PopupUtils.showShortToast("跟进说明请勿超过200个字");
                return false;
            }
        } else if (TextUtils.isEmpty(note)) {
            PopupUtils.showShortToast("请输入跟进说明");
            return false;
        } else if (note.length() < 5 || note.length() > 200) {
            PopupUtils.showShortToast(getString(R.string.follow_up_instruction_word_length));
            return false;
        }

        // Work type 2 needs the other party: house follow-ups need a client, and client follow-ups
        // need a house.
        if (taskModel.getWorkTypeId() == 2) {
            if (taskModel.isHouseRes()) {
                if (TextUtils.isEmpty(taskModel.getClientId())) {
                    PopupUtils.showShortToast("请选择带看客户");
                    return false;
                }
            } else if (taskModel.isClientRes()) {
                if (TextUtils.isEmpty(taskModel.getHouseIds())) {
                    PopupUtils.showShortToast("请选择带看房源");
                    return false;
                }
            }
        }

        return true;
    }

    /*
     * 通过网络获取任务详情.
     */
    private void loadTaskDetail(String workId) {
        // Base params plus work_id. workId stays null when the screen was started without
        // follow-up info.
        Map<String, Object> params = HouseConstantUtil.createParamMap();
        params.put("work_id", workId);
        WorkbenchApi.getTaskDetail(params, new RequestLoadingCallback<TaskDetailDataResult>(this, true) {
            @Override
            public void onSuccess(TaskDetailDataResult result) {
                super.onSuccess(result);
                // A missing detail shows an error toast and closes the screen. Any exception
                // during conversion or setup is logged and also closes it, so this path never
                // leaves the screen open without a model.
                try {
                    TaskDetailDataModel detailModel = result.getTaskDetailDataModel();
                    if (detailModel != null) {
                        taskModel = DataUtils.toBuildEditModel(detailModel);
                        setupModelAndFragments();
                    } else {
                        PopupUtils.showShortToast(R.string.request_submited_to_server_error);
                        finish();
                    }
                } catch (Exception e) {
                    LogTool.d(TaskBuildEditActivity.this.getTag(), e.toString());
                    finish();
                }
            }

            @Override
            public void onError(ErrorInfo info) {
                super.onError(info);
                PopupUtils.showShortToast(info.getErrorMsg());
                // A failed load also closes the screen, since there is nothing to edit.
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The back press is used up whenever checkCanLeave shows a confirmation dialog.
        if (!checkCanLeave()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * 离开前如有未保存的内容，弹框让用户确认
     *
     * @return 是否可以直接退出当前界面
     */
    private boolean checkCanLeave() {
        // No model yet, for example while the detail is loading, means there is nothing to lose,
        // so the screen leaves directly.
        if (taskModel == null) {
            return true;
        }
        // This branch covers every follow-up, status 1, and any nonzero business type. Because
        // setupModelAndFragments sets type 5 on daily tasks, daily models built there also land
        // here whenever the getter returns it. Confirm finishes; cancel keeps the screen.
        if ((!taskModel.isDailyWork() || taskModel.getWorkStatus() == 1 || taskModel.getBusinessTypeId() != 0)) {
            final CommonDoubleButtonDialog dialog = new CommonDoubleButtonDialog(this);
            dialog.setContent(getString(R.string.follow_up_not_save));
            dialog.setLeftButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WmdaAgent.onViewClick(view);
                    dialog.dismiss();
                }
            });
            dialog.setRightButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WmdaAgent.onViewClick(view);
                    dialog.dismiss();
                    finish();
                }
            });
            dialog.show();
            return false;
        } else if (taskModel.isDailyWork() && !TextUtils.isEmpty(taskModel.getTitle()) || taskModel.getWorkStatus() == 1) {
            final CommonDoubleButtonDialog dialog = new CommonDoubleButtonDialog(this);
            dialog.setContent("还有内容未完成，确认离开页面？");
            dialog.setLeftButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WmdaAgent.onViewClick(view);
                    dialog.dismiss();
                }
            });
            dialog.setRightButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WmdaAgent.onViewClick(view);
                    dialog.dismiss();
                    finish();
                }
            });
            dialog.show();
            return false;
        }
        return true;
    }

    /*
     * 页面进入数据采集
     * */
    private void logPageOpen() {
        // Page-open logging. House follow-ups and daily work each send one code. Client follow-ups
        // pick a code by business type: 1 and 2 with a vpid, 3 and 4 with a khid, and any other
        // type sends nothing. Edit types log nothing here.
        if (taskType == TASK_BUILD_HOUSE) {
            UserUtil.trackPageWithBp(LogAction.logCode13140001, LogUtils.getPageId(getIntent()));
        } else if (taskType == TASK_BUILD_CLIENT) {
            switch (taskModel.getBusinessTypeId()) {
                case 1:
                    Map<String, Object> paramsSale = new HashMap<>();
                    // For type 2 followUpInfo must be present; its id is the tracked value.
                    paramsSale.put("vpid", followUpInfo.getId());
                    UserUtil.trackPageWithParams(LogAction.logCode8150001, LogUtils.getPageId(getIntent()), paramsSale);
                    break;
                case 2:
                    Map<String, Object> paramsDeal = new HashMap<>();
                    paramsDeal.put("vpid", followUpInfo.getId());
                    UserUtil.trackPageWithParams(LogAction.logCode10150001, LogUtils.getPageId(getIntent()), paramsDeal);
                    break;
                case 3:
                    Map<String, Object> paramsYixiang = new HashMap<>();
                    paramsYixiang.put("khid", followUpInfo.getId());
                    UserUtil.trackPageWithParams(LogAction.logCode9140001, LogUtils.getPageId(getIntent()), paramsYixiang);
                    break;
                case 4:
                    Map<String, Object> paramsSiKe = new HashMap<>();
                    paramsSiKe.put("khid", followUpInfo.getId());
                    UserUtil.trackPageWithParams(LogAction.logCode11140001, LogUtils.getPageId(getIntent()), paramsSiKe);

                    break;
                default:
            }
        } else if (taskType == TASK_BUILD_DAILY) {
            UserUtil.trackPageWithBp(LogAction.logCode13130001, LogUtils.getPageId(getIntent()));
        }

    }

    /*
     *提交数据采集
     * */
    private void logSubmit() {
        // Daily and house types reuse their page-open codes. Client follow-ups choose a code by
        // house or client resource and business type, with gjid set to the work type id.
        if (taskType == TASK_BUILD_DAILY) {
            UserUtil.trackPageWithBp(LogAction.logCode13130001, LogUtils.getPageId(getIntent()));
        } else if (taskType == TASK_BUILD_HOUSE) {
            UserUtil.trackPageWithBp(LogAction.logCode13140001, LogUtils.getPageId(getIntent()));
        } else if (taskType == TASK_BUILD_CLIENT) {
            Map<String, Object> params = new HashMap<>();
            if (taskModel.isHouseRes()) {
                params.put("vpid", followUpInfo.getId());
                params.put("gjid", taskModel.getWorkTypeId());
                UserUtil.trackPageWithParams(
                        taskModel.getBusinessTypeId() == 1 ? LogAction.logCode8150002 : LogAction.logCode10150002, LogUtils.getPageId(getIntent()), params);
            } else if (taskModel.isClientRes()) {
                params.put("khid", followUpInfo.getId());
                params.put("gjid", taskModel.getWorkTypeId());
                UserUtil.trackPageWithParams(taskModel.getBusinessTypeId() == 3 ? LogAction.logCode9140002 : LogAction.logCode11140002, LogUtils.getPageId(getIntent()), params);
            }
        }

        // A second event, chosen by daily work or not, is sent for every type, edit types
        // included.
        if (!taskModel.isDailyWork()) {
            UserUtil.trackPageView(LogAction.logCode13140002);
        } else {
            UserUtil.trackPageView(LogAction.logCode13130002);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so a destroyed activity no longer receives bus
        // events.
        RxBus.get().unregister(this);
    }

}
