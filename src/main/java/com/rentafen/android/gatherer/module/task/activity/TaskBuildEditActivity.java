/*
 * Runs the screen for creating, following up, editing or finishing a task around one
 * TaskBuildEditModel that two child fragments fill in through RxBus events. Callers open it with
 * start or startEdit, passing a task type and optional serialized models. init either fetches the
 * task from the server first or prepares the model at once; initTaskBuildEditModel then stores the
 * model in the shared bundle and adds the fragments. Each fragment event copies fields into the
 * held model and re-decides through dataFull whether the submit menu is enabled. Submitting
 * validates again, calls editTask or addTask, syncs a calendar reminder and posts refresh events
 * before closing, and leaving may first ask for confirmation.
 */
package com.rentafen.android.gatherer.module.task.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.rentafen.android.framework.log.LogUtil;
import com.rentafen.android.framework.log.ToastUtil;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.AppBarActivity;
import com.rentafen.android.gatherer.base.UserSession;
import com.rentafen.android.gatherer.binding.ActivityTaskBuildEditBinding;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.callback.HttpCallback;
import com.rentafen.android.gatherer.http.result.CommonResult;
import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.intent.IntentFactory;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.module.task.fragment.TaskBuildFollowUpFragment;
import com.rentafen.android.gatherer.module.task.fragment.TaskBuildTimeRemindFragment;
import com.rentafen.android.gatherer.module.task.model.CalendarBusModel;
import com.rentafen.android.gatherer.module.task.model.FollowUpInfoModel;
import com.rentafen.android.gatherer.module.task.model.NullModel;
import com.rentafen.android.gatherer.module.task.model.TaskBuildEditModel;
import com.rentafen.android.gatherer.module.task.model.TaskDetailDataModel;
import com.rentafen.android.gatherer.module.task.model.TaskDetailDataResult;
import com.rentafen.android.gatherer.module.task.utils.DataUtils;
import com.rentafen.android.gatherer.utils.CalendarHelper;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.rentafen.android.gatherer.view.dialog.MessageDialog;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;

import java.util.HashMap;
import java.util.Map;

/**
 * 创建、编辑任务
 */
public class TaskBuildEditActivity extends AppBarActivity {

    /**
     * Task type codes. They choose the title, the starting menu variant, whether the task is
     * fetched before editing, and which API call submits it. Ordinary is 0; edit (3) and finish
     * (4) both submit through editTask.
     */
    public final static int TASK_TYPE_ORDINARY = 0;
    public final static int TASK_TYPE_FOLLOW_UP_TASK = 1;
    public final static int TASK_TYPE_FOLLOW_UP_INFO = 2;
    public final static int TASK_TYPE_EDIT = 3;
    public final static int TASK_TYPE_FINISH = 4;

    /**
     * Bundle keys written by start and read by init. The same bundle, with KEY_TASK_DATA replaced
     * by the prepared model, becomes the arguments of both fragments.
     */
    public final static String KEY_TASK_TYPE = "key_task_type";
    public final static String KEY_TASK_INFO = "key_task_info";
    public final static String KEY_TASK_DATA = "key_task_data";

    private ActivityTaskBuildEditBinding activityTaskDetailBinding;

    /**
     * Starts as ordinary, and init overwrites it from the extras, falling back to ordinary again
     * when the key is absent.
     */
    private int taskType = TASK_TYPE_ORDINARY;

    /**
     * The one model being built. Fragment callbacks write into it, dataFull and the submit checks
     * read it, and getTaskMap turns it into request parameters. It stays null until
     * initTaskBuildEditModel runs, which in refresh mode happens only after the detail request
     * succeeds.
     */
    private TaskBuildEditModel taskBuildEditModel;

    /**
     * Caller-supplied context. Its id becomes workId and, when the business type is nonzero,
     * either the house ids or the client id of the model.
     */
    private FollowUpInfoModel followUpInfoModel;

    /**
     * Intent extras, later reused as the fragments' arguments once initTaskBuildEditModel has put
     * the prepared model into it.
     */
    public Bundle bundle;

    /**
     * Menu resource that onCreateOptionsMenu inflates. It holds either the enabled or the disabled
     * variant, and onOptionsItemSelected ignores the submit item unless the enabled variant is
     * set.
     */
    private int menuId;

    /**
     * Work time the task had when the page opened, captured before any fragment can change it, so
     * addRemind can remove the calendar event tied to the earlier time. It stays 0 for a task that
     * arrives without a work time.
     */
    private long eventId;

    /**
     * Id of the task or follow-up target. It is set only when a FollowUpInfoModel was passed, and
     * it is used both for the detail fetch and as the model's work id.
     */
    private String workId;

    /**
     * Builds the intent through IntentFactory with the families value, stores the type and every
     * non-null model as a serializable extra, and starts this activity. A null model is simply
     * left out, so init reads it back as null.
     */
    public static void start(Context context, String families, int type, FollowUpInfoModel followUpInfoModel, TaskBuildEditModel taskBuildEditModel) {
        Intent intent = IntentFactory.newIntent(families);
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TASK_TYPE, type);
        if (taskBuildEditModel != null) {
            bundle.putSerializable(KEY_TASK_DATA, taskBuildEditModel);
        }
        if (followUpInfoModel != null) {
            bundle.putSerializable(KEY_TASK_INFO, followUpInfoModel);
        }
        intent.putExtras(bundle);
        intent.setClass(context, TaskBuildEditActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens a finish-type page knowing only the work id. No TaskBuildEditModel is passed, so init
     * enters refresh mode and loads the task with getData before any fragment is shown.
     */
    public static void startEdit(Context context, String families, String workId) {
        FollowUpInfoModel followUpInfoModel = new FollowUpInfoModel();
        followUpInfoModel.setId(workId);
        start(context, families, TASK_TYPE_FINISH, followUpInfoModel, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated against getFrameContent without attaching to it, and only its
        // root becomes the content view.
        activityTaskDetailBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_task_build_edit, getFrameContent(), false);
        setContentView(activityTaskDetailBinding.getRoot());
        // Registration happens before init, so the two subscriber methods are active before either
        // fragment is added.
        RxBus.get().register(this);
        init();
    }

    private void init() {
        bundle = getIntent().getExtras();
        taskType = bundle.getInt(KEY_TASK_TYPE, TASK_TYPE_ORDINARY);

        // Edit, finish and any unrecognised type all fall into the last branch and get the edit
        // title.
        if (taskType == TASK_TYPE_ORDINARY) {
            setTitle(R.string.task_build);
        } else if (taskType == TASK_TYPE_FOLLOW_UP_TASK) {
            setTitle(R.string.follow_up);
        } else if (taskType == TASK_TYPE_FOLLOW_UP_INFO) {
            setTitle(R.string.follow_up_title);
        } else {
            setTitle(R.string.task_edit);
        }

        // Edit and finish open with submit enabled. The other types start disabled until a
        // fragment callback makes dataFull return true.
        if (taskType == TASK_TYPE_EDIT || taskType == TASK_TYPE_FINISH) {
            menuId = R.menu.task_build_edit_menu_enable;
        } else {
            menuId = R.menu.task_build_edit_menu_unable;
        }

        // A missing key yields null. A value of another class throws ClassCastException, and the
        // catch then clears both models, even one that was read correctly, so the page carries on
        // as a fresh task instead of crashing.
        try {
            taskBuildEditModel = (TaskBuildEditModel) bundle.getSerializable(KEY_TASK_DATA);
            followUpInfoModel = (FollowUpInfoModel) bundle.getSerializable(KEY_TASK_INFO);
        } catch (Exception e) {
            taskBuildEditModel = null;
            followUpInfoModel = null;
        }

        if (followUpInfoModel != null) {
            workId = followUpInfoModel.getId();
        }

        // Refresh mode applies only to edit or finish without a passed model. For example,
        // startEdit gives type 4, no task data and an id, so refresh is true and getData runs with
        // that id. If no FollowUpInfoModel was passed either, workId is still null when it is
        // sent.
        boolean refreshMode = (taskBuildEditModel == null && (taskType == TASK_TYPE_EDIT || taskType == TASK_TYPE_FINISH));

        if (refreshMode) {
            getData(workId);
        } else {
            initTaskBuildEditModel();
        }

        // The toolbar home button runs the same leave check as the back key. The activity finishes
        // here only when finishPage returns true; otherwise the dialog's confirm button finishes
        // it.
        customTitleBarHome(R.drawable.tool_bar_back, new TitleBarClickListener() {
            @Override
            public void onTitleBarHomeClick(MenuItem item) {
                switch (item.getItemId()) {
                    case android.R.id.home:
                        if (finishPage()) {
                            finish();
                        }
                        break;
                }
            }
        });
    }

    /**
     * Adds the time and reminder fragment every time. The follow-up fragment is added only for
     * non-ordinary types whose work type is not 9. Both get the same bundle object, so both read
     * the model stored under KEY_TASK_DATA. The method dereferences taskBuildEditModel, which
     * initTaskBuildEditModel has set before calling it.
     */
    private void addFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        TaskBuildTimeRemindFragment fragment1 = new TaskBuildTimeRemindFragment();
        fragment1.setArguments(bundle);
        transaction.add(R.id.task_build_time_remind_f1, fragment1);
        if (taskType != TASK_TYPE_ORDINARY && taskBuildEditModel.getWorkType() != 9) {
            TaskBuildFollowUpFragment fragment2 = new TaskBuildFollowUpFragment();
            fragment2.setArguments(bundle);
            transaction.add(R.id.task_build_time_remind_f2, fragment2);
        }
        transaction.commit();
    }

    /**
     * Stamps the task type and the session's account, city and company ids onto the model, turning
     * each id into a string by concatenating it with an empty string.
     */
    private void setBaseParam() {
        taskBuildEditModel.setBuildTaskType(taskType);
        taskBuildEditModel.setAccountId(UserSession.getAccountId() + "");
        taskBuildEditModel.setCityId(UserSession.getCityId() + "");
        taskBuildEditModel.setCompanyId(UserSession.getCompanyId() + "");
    }

    /**
     * Completes the model from defaults, the session and the follow-up info, then stores it in the
     * bundle, logs the page view and adds the fragments. Storing comes before addFragment because
     * the fragments take that bundle as their arguments. It is called from init, or from getData
     * once the detail arrives.
     */
    private void initTaskBuildEditModel() {
        if (taskBuildEditModel == null) {
            taskBuildEditModel = new TaskBuildEditModel();
        }
        // For example, a task loaded with work time T gives eventId = T. If the user later moves
        // the time to T2, addRemind deletes the events for both T2 and T before adding one at T2.
        if (taskBuildEditModel.getWorkTime() > 0) {
            eventId = taskBuildEditModel.getWorkTime();
        }
        setBaseParam();
        //跟进任务属性的任务信息填充
        if (followUpInfoModel != null) {
            // Business types 1 and 2 put the follow-up id into house ids, and any other nonzero
            // type puts it into the client id. A business type of 0 leaves both fields as the
            // loaded model had them.
            taskBuildEditModel.setWorkId(workId);
            if (followUpInfoModel.getBusinessType() != 0) {
                taskBuildEditModel.setBusinessType(followUpInfoModel.getBusinessType());
                if (taskBuildEditModel.getBusinessType() == 1 ||
                        taskBuildEditModel.getBusinessType() == 2) {
                    taskBuildEditModel.setHouseIds(followUpInfoModel.getId());
                } else {
                    taskBuildEditModel.setClientId(followUpInfoModel.getId());
                }
            }
        }

        // Ordinary tasks get work type 9. Throughout the class that value separates ordinary tasks
        // from follow-ups in validation, reminder text, fragment callbacks and fragment choice.
        if (taskType == TASK_TYPE_ORDINARY) {
            taskBuildEditModel.setWorkType(9);
        }

        // Follow-up-info and finish types start with work status 1. With status 1, both dataFull
        // and the submit check apply their instruction rules.
        if (taskType == TASK_TYPE_FOLLOW_UP_INFO || taskType == TASK_TYPE_FINISH) {
            taskBuildEditModel.setWorkStatus(1);
        }

        taskBuildEditModel.setBuildTaskType(taskType);
        bundle.putSerializable(KEY_TASK_DATA, taskBuildEditModel);
        upShowLog();
        addFragment();
    }

    /**
     * Receives the time fragment's model on the main thread and copies content, time, remind and
     * note into the held model. Only for ordinary tasks (work type 9) does it also copy the work
     * status. It then re-decides the submit menu. It reads this.taskBuildEditModel, which exists
     * once the fragments have been added.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = @Tag("task_build_time_remind"))
    public void getTimeRemindCallBack(TaskBuildEditModel taskBuildEditModel) {
        if (this.taskBuildEditModel.getWorkType() == 9) {
            this.taskBuildEditModel.setWorkContent(taskBuildEditModel.getWorkContent());
            this.taskBuildEditModel.setWorkTime(taskBuildEditModel.getWorkTime());
            this.taskBuildEditModel.setRemind(taskBuildEditModel.getRemind());
            this.taskBuildEditModel.setWorkStatus(taskBuildEditModel.getWorkStatus());
            this.taskBuildEditModel.setNote(taskBuildEditModel.getNote());
        } else {
            this.taskBuildEditModel.setWorkContent(taskBuildEditModel.getWorkContent());
            this.taskBuildEditModel.setWorkTime(taskBuildEditModel.getWorkTime());
            this.taskBuildEditModel.setRemind(taskBuildEditModel.getRemind());
            this.taskBuildEditModel.setNote(taskBuildEditModel.getNote());
        }
        submitBtnEnable();
    }

    /**
     * Does nothing to the model for ordinary tasks. Otherwise it copies the follow-up fields as
     * they come, including house and client ids that may be empty. Business type is copied only
     * when nonzero, so a 0 from the fragment keeps the current value. Work type can change here,
     * which moves dataFull to a different case.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = @Tag("task_build_follow_up"))
    public void getFollowUpCallBack(TaskBuildEditModel taskBuildEditModel) {
        if (this.taskBuildEditModel.getWorkType() != 9) {
            this.taskBuildEditModel.setWorkStatus(taskBuildEditModel.getWorkStatus());
            this.taskBuildEditModel.setWorkType(taskBuildEditModel.getWorkType());
            if (taskBuildEditModel.getBusinessType() != 0) {
                this.taskBuildEditModel.setBusinessType(taskBuildEditModel.getBusinessType());
            }
            this.taskBuildEditModel.setHouseIds(taskBuildEditModel.getHouseIds());
            this.taskBuildEditModel.setClientId(taskBuildEditModel.getClientId());
            this.taskBuildEditModel.setColleagueIds(taskBuildEditModel.getColleagueIds());
            this.taskBuildEditModel.setIsValid(taskBuildEditModel.getIsValid());
            this.taskBuildEditModel.setInvalidReason(taskBuildEditModel.getInvalidReason());
            this.taskBuildEditModel.setIntention(taskBuildEditModel.getIntention());
            this.taskBuildEditModel.setIntentionalHouseId(taskBuildEditModel.getIntentionalHouseId());
            this.taskBuildEditModel.setInstruction(taskBuildEditModel.getInstruction());
        }
        submitBtnEnable();
    }

    /**
     * Clears and re-inflates from menuId on every call. invalidateOptionsMenu in submitBtnEnable
     * triggers this, which is how the enabled or disabled variant appears.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(menuId, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.task_build_edit_menu:
                // With the disabled variant showing, the tap is consumed and nothing is sent.
                if (menuId != R.menu.task_build_edit_menu_enable) {
                    return true;
                }
                // Submission is tracked before validation, so a tap that then fails a check is
                // still logged.
                upShowSubmitBtnLog();
                // Checks for ordinary tasks: content is required, at most 50 characters, and the
                // note at most 1000. Each failure shows a toast and consumes the tap; for example,
                // 51 characters of content hits the second branch and no request is made.
                if (taskBuildEditModel.getWorkType() == 9) {
                    if (TextUtils.isEmpty(taskBuildEditModel.getWorkContent())) {
                        ToastUtil.show("请输入任务内容");
                        return true;
                    } else if (!TextUtils.isEmpty(taskBuildEditModel.getWorkContent()) && taskBuildEditModel.getWorkContent().length() > 50) {
                        ToastUtil.show("最多不超过50字哦");
                        return true;
                    } else if (!TextUtils.isEmpty(taskBuildEditModel.getNote()) && taskBuildEditModel.getNote().length() > 1000) {
                        ToastUtil.show("备注不能超过1000字哦");
                        return true;
                    }
                }

                // When status is 1 and an instruction is present, its length must be 5 to 200. An
                // empty instruction passes here; for follow-ups, dataFull is what requires it.
                if (!TextUtils.isEmpty(taskBuildEditModel.getInstruction()) && taskBuildEditModel.getWorkStatus() == 1 && (taskBuildEditModel.getInstruction().length() < 5 || taskBuildEditModel.getInstruction().length() > 200)) {
                    ToastUtil.show(getString(R.string.follow_up_instruction_word_length));
                    return true;
                }

                // Carries the new work time to list listeners after a successful save. It is final
                // so the anonymous callbacks can capture it.
                final CalendarBusModel calendarBusModel = new CalendarBusModel();
                calendarBusModel.setRefreshTime(taskBuildEditModel.getWorkTime());
                Map<String, Object> params = taskBuildEditModel.getTaskMap();
                // On success, both paths add the reminder, post list refreshes, show a toast and
                // finish. The edit path also posts task_detail_ref, which the add path does not. A
                // non-success result or a network error only shows a toast and keeps the page
                // open.
                if (taskType == TASK_TYPE_EDIT || taskType == TASK_TYPE_FINISH) {
                    HouseApi.editTask(params, new HttpCallback<CommonResult>(this, true) {
                        @Override
                        public void onResponse(CommonResult commonResult) {
                            super.onResponse(commonResult);
                            if (commonResult.isSuccess()) {
                                addRemind();
                                RxBus.get().post("task_detail_ref", new NullModel());
                                RxBus.get().post("task_list_data_added_or_edited", calendarBusModel);
                                RxBus.get().post("refresh_list_for_genjin_ed", new NullModel());
                                ToastUtil.show(R.string.task_save_success);
                                finish();
                            } else {
                                ToastUtil.show(R.string.request_submited_to_server_error);
                            }
                        }

                        @Override
                        public void onErrorResponse() {
                            super.onErrorResponse();
                            ToastUtil.show(R.string.request_submited_to_server_error);
                        }
                    });
                } else {
                    HouseApi.addTask(params, new HttpCallback<CommonResult>(this, true) {
                        @Override
                        public void onResponse(CommonResult commonResult) {
                            super.onResponse(commonResult);
                            if (commonResult.isSuccess()) {
                                addRemind();
                                RxBus.get().post("task_list_data_added_or_edited", calendarBusModel);
                                RxBus.get().post("refresh_list_for_genjin_ed", new NullModel());
                                ToastUtil.show(R.string.task_save_success);
                                finish();
                            } else {
                                ToastUtil.show(R.string.request_submited_to_server_error);
                            }
                        }

                        @Override
                        public void onErrorResponse() {
                            super.onErrorResponse();
                            ToastUtil.show(R.string.request_submited_to_server_error);
                        }
                    });
                }
                // After a request is sent, control falls through to super.onOptionsItemSelected
                // and its result is returned.
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Chooses the menu variant from dataFull and invalidates the menu so it is rebuilt. It returns
     * false in every case, so the return value tells callers nothing.
     */
    public boolean submitBtnEnable() {
        if (dataFull()) {
            menuId = R.menu.task_build_edit_menu_enable;
        } else {
            menuId = R.menu.task_build_edit_menu_unable;
        }
        invalidateOptionsMenu();
        return false;
    }

    /**
     * Decides whether the model can be submitted. Ordinary tasks need only content. Follow-ups
     * with business type 1 or 2 need house ids and accept work types 1, 2, 3 and 6; any other
     * business type needs a client id and accepts 2, 4, 5 and 6. Under status 1, every accepted
     * case also requires an instruction longer than 4 characters.
     */
    private boolean dataFull() {
        if (taskBuildEditModel.getWorkType() == 9) {
            if (TextUtils.isEmpty(taskBuildEditModel.getWorkContent())) {
                return false;
            }
        } else {
            if (taskBuildEditModel.getBusinessType() == 1 ||
                    taskBuildEditModel.getBusinessType() == 2) {
                if (TextUtils.isEmpty(taskBuildEditModel.getHouseIds())) {
                    return false;
                }
                // This general status-1 check runs before the per-type switch, so an empty
                // instruction fails even for work types that would otherwise pass.
                if (taskBuildEditModel.getWorkStatus() == 1 && TextUtils.isEmpty(taskBuildEditModel.getInstruction())) {
                    return false;
                }
                // Any work type not listed under a house business, for example 4 or 5, makes the
                // data incomplete.
                switch (taskBuildEditModel.getWorkType()) {
                    case 1:    // 房源实勘
                        if (taskBuildEditModel.getWorkStatus() == 1 && (TextUtils.isEmpty(taskBuildEditModel.getInstruction()) || taskBuildEditModel.getInstruction().length() <= 4)) {
                            return false;
                        }
                        break;
                    case 2:    // 带看
                        if (taskBuildEditModel.getWorkStatus() == 1) {
                            if (TextUtils.isEmpty(taskBuildEditModel.getClientId()) || TextUtils.isEmpty(taskBuildEditModel.getInstruction()) || taskBuildEditModel.getInstruction().length() <= 4) {
                                return false;
                            }
                        } else {
                            if (TextUtils.isEmpty(taskBuildEditModel.getClientId())) {
                                return false;
                            }
                        }
                        break;
                    case 3:    // 房源电话
                        // A completed phone follow-up counts only when it is marked valid ("1") or
                        // has a nonzero invalid reason, and in both cases the instruction is
                        // longer than 4 characters. For example, isValid "0", reason 0 and
                        // instruction "abcdef" leave isValid false, so the result is false.
                        if (taskBuildEditModel.getWorkStatus() == 1) {
                            boolean isValid = false;
                            if (TextUtils.equals(taskBuildEditModel.getIsValid(), "1")) {
                                isValid = !TextUtils.isEmpty(taskBuildEditModel.getInstruction()) && taskBuildEditModel.getInstruction().length() > 4;
                            } else if (taskBuildEditModel.getInvalidReason() != 0) {
                                isValid = !TextUtils.isEmpty(taskBuildEditModel.getInstruction()) && taskBuildEditModel.getInstruction().length() > 4;
                            }
                            if (!isValid) {
                                return false;
                            }
                        }
                        break;
                    case 6:    // 其他
                        if (taskBuildEditModel.getWorkStatus() == 1 && (TextUtils.isEmpty(taskBuildEditModel.getInstruction()) || taskBuildEditModel.getInstruction().length() <= 4)) {
                            return false;
                        }
                        break;
                    default:
                        return false;
                }
            } else {
                // For client business types the client id is always required; house ids matter
                // only for work type 2.
                if (TextUtils.isEmpty(taskBuildEditModel.getClientId())) {
                    return false;
                }
                if (taskBuildEditModel.getWorkStatus() == 1 && TextUtils.isEmpty(taskBuildEditModel.getInstruction())) {
                    return false;
                }
                switch (taskBuildEditModel.getWorkType()) {
                    case 2:    // 带看
                        if (taskBuildEditModel.getWorkStatus() == 1) {
                            if (TextUtils.isEmpty(taskBuildEditModel.getHouseIds())
                                    || TextUtils.isEmpty(taskBuildEditModel.getInstruction())
                                    || taskBuildEditModel.getInstruction().length() <= 4) {
                                return false;
                            }
                        } else {
                            if (TextUtils.isEmpty(taskBuildEditModel.getHouseIds())) {
                                return false;
                            }
                        }
                        break;
                    case 4:    // 客源电话
                        if (taskBuildEditModel.getWorkStatus() == 1) {
                            boolean isValid = false;
                            if (TextUtils.equals(taskBuildEditModel.getIsValid(), "1")) {
                                isValid = !TextUtils.isEmpty(taskBuildEditModel.getInstruction()) && taskBuildEditModel.getInstruction().length() > 4;
                            } else if (taskBuildEditModel.getInvalidReason() != 0) {
                                isValid = !TextUtils.isEmpty(taskBuildEditModel.getInstruction()) && taskBuildEditModel.getInstruction().length() > 4;
                            }
                            if (!isValid) {
                                return false;
                            }
                        }
                        break;
                    case 5:    // 意向金
                        // Work type 5 requires an intentional house id and an intention whatever
                        // the status, and status 1 adds the instruction-length rule.
                        if (taskBuildEditModel.getWorkStatus() == 1) {
                            if (TextUtils.isEmpty(taskBuildEditModel.getIntentionalHouseId()) || TextUtils.isEmpty(taskBuildEditModel.getIntention()) || TextUtils.isEmpty(taskBuildEditModel.getInstruction()) || taskBuildEditModel.getInstruction().length() <= 4) {
                                return false;
                            }
                        } else {
                            if (TextUtils.isEmpty(taskBuildEditModel.getIntentionalHouseId()) || TextUtils.isEmpty(taskBuildEditModel.getIntention())) {
                                return false;
                            }
                        }
                        break;
                    case 6:    // 其他
                        if (taskBuildEditModel.getWorkStatus() == 1 && (TextUtils.isEmpty(taskBuildEditModel.getInstruction()) || taskBuildEditModel.getInstruction().length() <= 4)) {
                            return false;
                        }
                        break;
                    default:
                        return false;
                }
            }
        }
        return true;
    }

    /**
     * When remind is not 1, it deletes the events for the new work time and for the earlier
     * eventId, then adds one reminder at the work time with the lead from remindBeforeMinute.
     * Because it deletes first, saving twice at the same time does not leave two events. When
     * remind is 1, it only deletes. For example, remind 4 adds an event 30 minutes ahead.
     */
    private void addRemind() {
        if (taskBuildEditModel.getRemind() != 1) {
            CalendarHelper.deleteEvent(this, taskBuildEditModel.getWorkTime() + "");
            CalendarHelper.deleteEvent(this, eventId + "");
            CalendarHelper.addEvent(this, "任务提醒", getRemindContent(), taskBuildEditModel.getWorkTime(), remindBeforeMinute(taskBuildEditModel.getRemind()));
        } else {
            CalendarHelper.deleteEvent(this, eventId + "");
            CalendarHelper.deleteEvent(this, taskBuildEditModel.getWorkTime() + "");
        }
    }

    /**
     * Maps a remind code to minutes of lead time. Code 1 gives -1, though addRemind never passes
     * 1, and any unlisted code, such as 2, gives 0.
     */
    private int remindBeforeMinute(int remind) {
        int reminderMinute = 0;
        switch (remind) {
            case 1:
                reminderMinute = -1;
                break;
            case 3:
                reminderMinute = 15;
                break;
            case 4:
                reminderMinute = 30;
                break;
            case 5:
                reminderMinute = 60;
                break;
            case 6:
                reminderMinute = 120;
                break;
            case 7:
                reminderMinute = 180;
                break;
        }
        return reminderMinute;
    }

    /**
     * Ordinary tasks show their own content in the reminder; follow-ups show the business and
     * work-type title.
     */
    private String getRemindContent() {
        String remindContent;
        if (taskBuildEditModel.getWorkType() == 9) {
            remindContent = taskBuildEditModel.getWorkContent();
        } else {
            remindContent = getTaskFollowUpTitle();
        }
        return remindContent;
    }

    /**
     * Fetches the task by work_id, converts it with DataUtils and then runs
     * initTaskBuildEditModel, so the fragments appear only after the response arrives. A null or
     * failed result, a missing detail, a conversion exception or a network error all finish the
     * activity, since nothing can be edited without the model. The exception path logs but shows
     * no toast.
     */
    private void getData(String workId) {
        Map<String, Object> params = HouseConstantUtil.newParamMap();
        params.put("work_id", workId);
        HouseApi.getTaskDetail(params, new HttpCallback<TaskDetailDataResult>(this, true) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onResponse(TaskDetailDataResult result) {
                super.onResponse(result);
                if (result != null && result.isSuccess()) {
                    try {
                        TaskDetailDataModel taskDetailDataModel = result.getTaskDetailDataModel();
                        if (taskDetailDataModel != null) {
                            taskBuildEditModel = DataUtils.taskDetailDataModelToTaskBuildEditModel(taskDetailDataModel);
                            initTaskBuildEditModel();
                        } else {
                            ToastUtil.show(R.string.request_submited_to_server_error);
                            finish();
                        }
                    } catch (Exception e) {
                        LogUtil.error(TaskBuildEditActivity.this.getTag(), e.toString());
                        finish();
                    }
                } else {
                    ToastUtil.show(R.string.request_submited_to_server_error);
                    finish();
                }
            }

            @Override
            public void onErrorResponse() {
                super.onErrorResponse();
                ToastUtil.show(R.string.request_submited_to_server_error);
                finish();
            }
        });
    }


    /**
     * Joins the business label and the work label with "-". A code with no match leaves its side
     * empty; for example, business 1 with work type 2 gives "出售房源-带看", while work type 9 would
     * give the business label followed by a bare dash.
     */
    private String getTaskFollowUpTitle() {
        String workTypeTag = "";
        String businessTypeTag = "";
        switch (taskBuildEditModel.getWorkType()) {
            case 1:
                workTypeTag = "房源实勘";
                break;
            case 2:
                workTypeTag = "带看";
                break;
            case 3:
                workTypeTag = "房源电话";
                break;
            case 4:
                workTypeTag = "客源电话";
                break;
            case 5:
                workTypeTag = "意向金";
                break;
            case 6:
                workTypeTag = "其他";
                break;
        }
        switch (taskBuildEditModel.getBusinessType()) {
            case 1:
                businessTypeTag = "出售房源";
                break;
            case 2:
                businessTypeTag = "出租房源";
                break;
            case 3:
                businessTypeTag = "出售客源";
                break;
            case 4:
                businessTypeTag = "出租客源";
                break;
        }
        return businessTypeTag + "-" + workTypeTag;
    }

    /**
     * Leaves only when finishPage allows it. When a dialog appears instead, its confirm button
     * calls finish.
     */
    @Override
    public void onBackPressed() {
        if (finishPage()) {
            super.onBackPressed();
        }
    }

    /**
     * Returns true to allow leaving at once, or false after showing a confirm dialog. The first
     * dialog covers any follow-up work type, status 1, or a nonzero business type. Otherwise, an
     * ordinary task with content gets the second dialog. A null model, as while a refresh-mode
     * load is still pending, leaves without asking, and so does an ordinary task with no content,
     * status other than 1 and business type 0.
     */
    private boolean finishPage() {
        if (taskBuildEditModel != null) {
            if (taskBuildEditModel.getWorkType() != 9 || taskBuildEditModel.getWorkStatus() == 1 || taskBuildEditModel.getBusinessType() != 0) {
                final MessageDialog messageDialog = new MessageDialog(this);
                messageDialog.setMessage(getString(R.string.follow_up_not_save));
                messageDialog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        messageDialog.dismiss();
                    }
                });
                messageDialog.setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                messageDialog.show();
                return false;
            } else if (taskBuildEditModel.getWorkType() == 9 && !TextUtils.isEmpty(taskBuildEditModel.getWorkContent()) || taskBuildEditModel.getWorkStatus() == 1) {
                final MessageDialog messageDialog = new MessageDialog(this);
                messageDialog.setMessage("还有内容未完成，确认离开页面？");
                messageDialog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        messageDialog.dismiss();
                    }
                });
                messageDialog.setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                messageDialog.show();
                return false;
            }
        }
        return true;

    }

    // 日志
    private void upShowLog() {
        // Page-view tracking, run once from initTaskBuildEditModel. Ordinary and follow-up-task
        // types track a page. Follow-up-info tracks a per-business event carrying the follow-up id
        // under vpid for house types or khid for client types. Edit and finish record nothing
        // here. The follow-up-info branch reads followUpInfoModel, which for that type is expected
        // to have been passed.
        switch (taskType) {
            case TaskBuildEditActivity.TASK_TYPE_ORDINARY:
                EventTracker.trackPage(TrackEvents.TASK_BUILD_ORDINARY, IntentFactory.getFrom(getIntent()));
                break;
            case TaskBuildEditActivity.TASK_TYPE_FOLLOW_UP_TASK:
                EventTracker.trackPage(TrackEvents.TASK_BUILD_FOLLOW_UP, IntentFactory.getFrom(getIntent()));
                break;
            case TaskBuildEditActivity.TASK_TYPE_FOLLOW_UP_INFO:
                Map<String, Object> params;
                switch (taskBuildEditModel.getBusinessType()) {
                    case 1:    // 出售房源
                        params = new HashMap<>();
                        params.put("vpid", followUpInfoModel.getId());
                        EventTracker.trackEvent(TrackEvents.SALE_HOUSE_FOLLOW_UP_SHOW, IntentFactory.getFrom(getIntent()), params);
                        break;
                    case 2:    // 出租房源
                        params = new HashMap<>();
                        params.put("vpid", followUpInfoModel.getId());
                        EventTracker.trackEvent(TrackEvents.RENT_HOUSE_FOLLOW_UP_SHOW, IntentFactory.getFrom(getIntent()), params);
                        break;
                    case 3:    // 出售客源
                        params = new HashMap<>();
                        params.put("khid", followUpInfoModel.getId());
                        EventTracker.trackEvent(TrackEvents.SALE_CLIENT_FOLLOW_UP_SHOW, IntentFactory.getFrom(getIntent()), params);
                        break;
                    case 4:    // 出租客源
                        params = new HashMap<>();
                        params.put("khid", followUpInfoModel.getId());
                        EventTracker.trackEvent(TrackEvents.RENT_CLIENT_FOLLOW_UP_SHOW, IntentFactory.getFrom(getIntent()), params);
                        break;
                }
                break;
        }
    }

    // 点击提交时的日志
    private void upShowSubmitBtnLog() {
        // Mirrors upShowLog for the submit tap and adds gjid, the current work type, to each
        // follow-up-info event.
        switch (taskType) {
            case TaskBuildEditActivity.TASK_TYPE_ORDINARY:
                EventTracker.trackPage(TrackEvents.TASK_BUILD_ORDINARY, IntentFactory.getFrom(getIntent()));
                break;
            case TaskBuildEditActivity.TASK_TYPE_FOLLOW_UP_TASK:
                EventTracker.trackPage(TrackEvents.TASK_BUILD_FOLLOW_UP, IntentFactory.getFrom(getIntent()));
                break;
            case TaskBuildEditActivity.TASK_TYPE_FOLLOW_UP_INFO:
                Map<String, Object> params;
                switch (taskBuildEditModel.getBusinessType()) {
                    case 1:    // 出售房源
                        params = new HashMap<>();
                        params.put("vpid", followUpInfoModel.getId());
                        params.put("gjid", taskBuildEditModel.getWorkType());
                        EventTracker.trackEvent(TrackEvents.SALE_HOUSE_FOLLOW_UP_SUBMIT, IntentFactory.getFrom(getIntent()), params);
                        break;
                    case 2:    // 出租房源
                        params = new HashMap<>();
                        params.put("vpid", followUpInfoModel.getId());
                        params.put("gjid", taskBuildEditModel.getWorkType());
                        EventTracker.trackEvent(TrackEvents.RENT_HOUSE_FOLLOW_UP_SUBMIT, IntentFactory.getFrom(getIntent()), params);
                        break;
                    case 3:    // 出售客源
                        params = new HashMap<>();
                        params.put("khid", followUpInfoModel.getId());
                        params.put("gjid", taskBuildEditModel.getWorkType());
                        EventTracker.trackEvent(TrackEvents.SALE_CLIENT_FOLLOW_UP_SUBMIT, IntentFactory.getFrom(getIntent()), params);
                        break;
                    case 4:    // 出租客源
                        params = new HashMap<>();
                        params.put("khid", followUpInfoModel.getId());
                        params.put("gjid", taskBuildEditModel.getWorkType());
                        EventTracker.trackEvent(TrackEvents.RENT_CLIENT_FOLLOW_UP_SUBMIT, IntentFactory.getFrom(getIntent()), params);
                        break;
                }
                break;
        }
        // This extra event fires for every task type, edit and finish included, and is chosen only
        // by whether the work type is 9.
        if (taskBuildEditModel.getWorkType() != 9) {
            // 新建跟进任务
            EventTracker.trackEvent(TrackEvents.FOLLOW_UP_TASK_SUBMIT);
        } else {
            // 新建普通任务
            EventTracker.trackEvent(TrackEvents.ORDINARY_TASK_SUBMIT);
        }
    }

    /**
     * Unregistering balances the registration in onCreate, so the bus stops delivering fragment
     * events to a destroyed activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }
}
