/*
 * Lets the user edit the time, reminder, work content, note and follow-up status of a task. The
 * task is a TaskBuildEditModel read from the fragment arguments under "key_task_data".
 * onCreateView inflates the binding and calls init, which fills defaults, sets labels, builds the
 * reminder dialog, chooses visible rows by build type and only then attaches listeners. Every user
 * edit writes straight into that one shared model and then calls submitBtnEnable. That call posts
 * the whole model on RxBus under "task_build_time_remind", so subscribers receive the same mutable
 * object after each change, as getTaskBuildEditModel callers do.
 */
package com.rentafen.android.gatherer.module.task.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.rentafen.android.commonutils.CommonUtils;
import com.rentafen.android.framework.base.fragment.BaseFragment;
import com.rentafen.android.framework.utils.ToastUtil;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.binding.FragmentTaskBuildTimeRemindBinding;
import com.rentafen.android.gatherer.module.secondhandhouse.model.FollowUpAddDataWidgetModel;
import com.rentafen.android.gatherer.module.task.model.BottomItemDialogModel;
import com.rentafen.android.gatherer.module.task.model.TaskBuildEditModel;
import com.rentafen.android.gatherer.utils.CalendarHelper;
import com.rentafen.android.gatherer.view.BottomItemDialog;
import com.rentafen.android.gatherer.view.dialog.SelectDateAndTimeWheelDialog;
import com.hwangjr.rxbus.RxBus;

import java.util.ArrayList;
import java.util.Calendar;

public class TaskBuildTimeRemindFragment extends BaseFragment {

    /**
     * Created in onCreateView; every handler below reaches its views through it, so none may run
     * before inflation.
     */
    private FragmentTaskBuildTimeRemindBinding fragmentTaskBuildTimeRemindBinding;

    /**
     * The single model all handlers mutate in place; it is never copied before posting or
     * returning.
     */
    private TaskBuildEditModel taskBuildEditModel;

    /**
     * Backs the reusable reminder dialog; the items' colors are rewritten each time the dialog
     * opens, to mark the stored choice.
     */
    private ArrayList<BottomItemDialogModel> remindItems;
    private BottomItemDialog itemBottomDialog;
    /**
     * Highlight color for the selected reminder item; it must be read before initRemindDig, which
     * uses it for the first item.
     */
    private int remindedColor;

    /**
     * Milliseconds of the chosen work time; it starts as the model's stored time, or now when none
     * is stored.
     */
    private long currentTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with attachToRoot false because the fragment returns the root itself; init runs
        // before returning so the views are filled before they are shown.
        fragmentTaskBuildTimeRemindBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.fragment_task_build_time_remind, container, false);
        init();
        return fragmentTaskBuildTimeRemindBinding.getRoot();
    }

    private void init() {
        // A missing or wrongly keyed argument yields null, handled below by a toast and a fresh
        // empty model, so the screen still works.
        taskBuildEditModel = (TaskBuildEditModel) getArguments().getSerializable("key_task_data");
        if (taskBuildEditModel == null) {
            ToastUtil.show(R.string.task_model_error);
            taskBuildEditModel = new TaskBuildEditModel();
        }
        // A work time of 0 counts as unset: a new task gets the current time, while an existing
        // one keeps its stored time, mirrored into currentTime for the label.
        currentTime = System.currentTimeMillis();
        if (taskBuildEditModel.getWorkTime() == 0) {
            taskBuildEditModel.setWorkTime(currentTime);
        } else {
            currentTime = taskBuildEditModel.getWorkTime();
        }
        // Reminder code 0 is replaced by 1, the "none" code in remindText, so after init the model
        // holds a code from the reminder table.
        if (taskBuildEditModel.getRemind() == 0) {
            taskBuildEditModel.setRemind(1);
        }

        fragmentTaskBuildTimeRemindBinding.timeLayout.titleText.setText("时间");
        fragmentTaskBuildTimeRemindBinding.timeLayout.valueText.setText(CommonUtils.formatDateTime(currentTime));

        fragmentTaskBuildTimeRemindBinding.remindLayout.titleText.setText("提醒");
        // The reminder label starts at "none" for every build type; setType overwrites it from the
        // stored code only for build types 3 and 4.
        fragmentTaskBuildTimeRemindBinding.remindLayout.valueText.setText("无");

        fragmentTaskBuildTimeRemindBinding.noteLayout.noteTitleLayout.getRoot().setVisibility(View.GONE);
        fragmentTaskBuildTimeRemindBinding.noteLayout.noteEdit.setHint(getString(R.string.task_build_fill_in_remarks));
        fragmentTaskBuildTimeRemindBinding.noteLayout.noteContainer.setBackgroundColor(getResources().getColor(R.color.white));
        // The counter starts at zero; the note TextWatcher and setType rewrite it from the actual
        // text length.
        fragmentTaskBuildTimeRemindBinding.noteLayout.noteCountText.setText("0/1000");

        FollowUpAddDataWidgetModel followUpAddDataWidgetModel = new FollowUpAddDataWidgetModel(getString(R.string.follow_up_state), "", "", 0);
        fragmentTaskBuildTimeRemindBinding.followUpStateWidget.setData(followUpAddDataWidgetModel);

        // Not focusable, so tapping opens the status picker wired in addListener instead of a
        // keyboard.
        fragmentTaskBuildTimeRemindBinding.followUpStateWidget.getWidgetFollowUpAddDataBinding().contentEdit.setFocusable(false);
        // Status 1 shows as done; any other value shows as pending.
        if (taskBuildEditModel.getWorkStatus() == 1) {
            fragmentTaskBuildTimeRemindBinding.followUpStateWidget.getWidgetFollowUpAddDataBinding().contentEdit.setText("已完成");
        } else {
            fragmentTaskBuildTimeRemindBinding.followUpStateWidget.getWidgetFollowUpAddDataBinding().contentEdit.setText("待完成");
        }

        remindedColor = getResources().getColor(R.color.jkjOGColor);
        initRemindDig();
        // setType runs before addListener, so text it prefills does not fire the watchers or post
        // the model during setup.
        setType();
        addListener();
    }

    private void addListener() {
        fragmentTaskBuildTimeRemindBinding.workContentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The full current text is stored on every change, then the model is posted.
                taskBuildEditModel.setWorkContent(s.toString());
                submitBtnEnable();
            }
        });

        fragmentTaskBuildTimeRemindBinding.timeLayout.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker starts from the current clock, not from the stored work time.
                new SelectDateAndTimeWheelDialog(getContext(), Calendar.getInstance(), 2, new SelectDateAndTimeWheelDialog.DateChangedListener() {
                    @Override
                    public void cancelListener() {

                    }

                    @Override
                    public boolean onDateChanged(int year, int month, int day, int hour, int minute) {
                        Calendar calendar = Calendar.getInstance();
                        // The listener's month is treated as 1-based, so month 1 becomes
                        // Calendar's 0 (January); seconds and milliseconds are not reset and keep
                        // the values from Calendar.getInstance().
                        calendar.set(year, month - 1, day, hour, minute);
                        currentTime = calendar.getTimeInMillis();
                        taskBuildEditModel.setWorkTime(currentTime);
                        fragmentTaskBuildTimeRemindBinding.timeLayout.valueText.setText(CommonUtils.formatDateTime(calendar.getTimeInMillis()));
                        submitBtnEnable();
                        return true;
                    }
                }).showDialog();
            }
        });

        fragmentTaskBuildTimeRemindBinding.remindLayout.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Probe calendar access with a test event before offering reminder choices
                CalendarHelper.deleteEvent(getContext(), 100 + "");
                // On failure the toast is shown and the dialog is not opened, so no reminder can
                // be picked.
                if (!CalendarHelper.addEvent(getContext(), "", "", 100, 0)) {
                    ToastUtil.show("未开启日历权限，请在设置中进行授权");
                    return;
                }

                // The dialog is built once in initRemindDig, so this check normally passes.
                if (itemBottomDialog != null) {
                    // Clears every highlight, then colors the item whose content equals the stored
                    // code; with code 4 only the 30-minutes-before item is colored. refresh must
                    // follow so the list redraws before show.
                    if (taskBuildEditModel.getRemind() != 0) {
                        int remindTimeSize = remindItems.size();
                        for (int i = 0; i < remindTimeSize; i++) {
                            remindItems.get(i).setColor(0);
                            if (taskBuildEditModel.getRemind() == remindItems.get(i).getContent()) {
                                remindItems.get(i).setColor(remindedColor);
                            }
                        }
                        itemBottomDialog.refresh();
                    }
                    itemBottomDialog.show();
                }
            }
        });

        fragmentTaskBuildTimeRemindBinding.followUpStateWidget.getWidgetFollowUpAddDataBinding().contentEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two status items are rebuilt and a new dialog is created on each tap, unlike
                // the reminder dialog, which is reused; content 0 means pending and 1 means done.
                final ArrayList<BottomItemDialogModel> items = new ArrayList<>();
                BottomItemDialogModel pendingModel = new BottomItemDialogModel("待完成", 0, 1, 0);
                BottomItemDialogModel doneModel = new BottomItemDialogModel("已完成", 0, 1, 1);
                items.add(pendingModel);
                items.add(doneModel);
                BottomItemDialog bottomItemDialog = new BottomItemDialog(getContext(), items, true, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Content 1 sets status 1 and the done label; any other choice sets status
                        // 0 and the pending label, matching how init reads the status.
                        if (items.get(position).getContent() == 1) {
                            taskBuildEditModel.setWorkStatus(1);
                            fragmentTaskBuildTimeRemindBinding.followUpStateWidget.getWidgetFollowUpAddDataBinding().contentEdit.setText("已完成");
                        } else {
                            taskBuildEditModel.setWorkStatus(0);
                            fragmentTaskBuildTimeRemindBinding.followUpStateWidget.getWidgetFollowUpAddDataBinding().contentEdit.setText("待完成");
                        }
                        submitBtnEnable();
                    }
                });
                bottomItemDialog.show();
            }
        });

        fragmentTaskBuildTimeRemindBinding.noteLayout.noteEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                taskBuildEditModel.setNote(s.toString());
                // The count is the String length in UTF-16 units, shown against 1000.
                fragmentTaskBuildTimeRemindBinding.noteLayout.noteCountText.setText(s.toString().length() + "/1000");
                submitBtnEnable();
            }
        });

        fragmentTaskBuildTimeRemindBinding.noteLayout.noteEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops the scrolling parent from taking the gesture, so a long note can scroll
                // inside its own box; returning false leaves normal touch handling to the
                // EditText.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    /**
     * Builds the reminder items and the one dialog reused by the reminder row's click handler.
     */
    private void initRemindDig() {
        remindItems = new ArrayList<>();
        // The labels and their order mirror remindText's cases 1 to 7, so the two tables must
        // change together; only this first item starts highlighted.
        BottomItemDialogModel remindModel1 = new BottomItemDialogModel("无", remindedColor, 0, 1);
        BottomItemDialogModel remindModel2 = new BottomItemDialogModel("事件开始时", 0, 0, 2);
        BottomItemDialogModel remindModel3 = new BottomItemDialogModel("提前15分钟", 0, 0, 3);
        BottomItemDialogModel remindModel4 = new BottomItemDialogModel("提前30分钟", 0, 0, 4);
        BottomItemDialogModel remindModel5 = new BottomItemDialogModel("提前1小时", 0, 0, 5);
        BottomItemDialogModel remindModel6 = new BottomItemDialogModel("提前2小时", 0, 0, 6);
        BottomItemDialogModel remindModel7 = new BottomItemDialogModel("提前3小时", 0, 0, 7);
        remindItems.add(remindModel1);
        remindItems.add(remindModel2);
        remindItems.add(remindModel3);
        remindItems.add(remindModel4);
        remindItems.add(remindModel5);
        remindItems.add(remindModel6);
        remindItems.add(remindModel7);

        itemBottomDialog = new BottomItemDialog(getContext(), remindItems, false, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Code and label come from the same item, so the model and the row text stay in
                // step.
                taskBuildEditModel.setRemind(remindItems.get(position).getContent());
                fragmentTaskBuildTimeRemindBinding.remindLayout.valueText.setText(remindItems.get(position).getText());
                submitBtnEnable();
            }
        });
    }

    /**
     * Chooses which rows show from the build type: 0 shows everything; 1 shows time and reminder;
     * 2 shows time only; 3 and 4 show the full prefilled form when work type is 9, otherwise time
     * and reminder. Any other value leaves the layout's own visibility.
     */
    private void setType() {
        switch (taskBuildEditModel.getBuildTaskType()) {
            case 0:
                fragmentTaskBuildTimeRemindBinding.workContentEdit.setVisibility(View.VISIBLE);
                fragmentTaskBuildTimeRemindBinding.timeLayout.getRoot().setVisibility(View.VISIBLE);
                fragmentTaskBuildTimeRemindBinding.remindLayout.getRoot().setVisibility(View.VISIBLE);
                fragmentTaskBuildTimeRemindBinding.noteLayout.getRoot().setVisibility(View.VISIBLE);
                fragmentTaskBuildTimeRemindBinding.followUpStateWidget.setVisibility(View.VISIBLE);
                break;
            case 1:
                fragmentTaskBuildTimeRemindBinding.workContentEdit.setVisibility(View.GONE);
                fragmentTaskBuildTimeRemindBinding.workContentDivider.setVisibility(View.GONE);
                fragmentTaskBuildTimeRemindBinding.timeLayout.getRoot().setVisibility(View.VISIBLE);
                fragmentTaskBuildTimeRemindBinding.remindLayout.getRoot().setVisibility(View.VISIBLE);
                fragmentTaskBuildTimeRemindBinding.noteLayout.getRoot().setVisibility(View.GONE);
                fragmentTaskBuildTimeRemindBinding.followUpStateWidget.setVisibility(View.GONE);
                break;
            case 2:
                fragmentTaskBuildTimeRemindBinding.workContentEdit.setVisibility(View.GONE);
                fragmentTaskBuildTimeRemindBinding.workContentDivider.setVisibility(View.GONE);
                fragmentTaskBuildTimeRemindBinding.timeLayout.getRoot().setVisibility(View.VISIBLE);
                fragmentTaskBuildTimeRemindBinding.remindLayout.getRoot().setVisibility(View.GONE);
                fragmentTaskBuildTimeRemindBinding.noteLayout.getRoot().setVisibility(View.GONE);
                fragmentTaskBuildTimeRemindBinding.followUpStateWidget.setVisibility(View.GONE);
                break;
            case 3:
            case 4:
                // Work type 9 refills the editable fields from the model; other work types only
                // show the time and reminder rows.
                if (taskBuildEditModel.getWorkType() == 9) {
                    fragmentTaskBuildTimeRemindBinding.workContentEdit.setVisibility(View.VISIBLE);
                    fragmentTaskBuildTimeRemindBinding.timeLayout.getRoot().setVisibility(View.VISIBLE);
                    fragmentTaskBuildTimeRemindBinding.remindLayout.getRoot().setVisibility(View.VISIBLE);
                    fragmentTaskBuildTimeRemindBinding.noteLayout.getRoot().setVisibility(View.VISIBLE);
                    fragmentTaskBuildTimeRemindBinding.followUpStateWidget.setVisibility(View.VISIBLE);
                    fragmentTaskBuildTimeRemindBinding.workContentEdit.setText(taskBuildEditModel.getWorkContent());
                    // An empty or null note is skipped, so the counter keeps its initial zero
                    // text.
                    if (!TextUtils.isEmpty(taskBuildEditModel.getNote())) {
                        fragmentTaskBuildTimeRemindBinding.noteLayout.noteEdit.setText(taskBuildEditModel.getNote());
                        fragmentTaskBuildTimeRemindBinding.noteLayout.noteCountText.setText(taskBuildEditModel.getNote().length() + "/1000");
                    }

                    if (taskBuildEditModel.getWorkStatus() == 1) {
                        fragmentTaskBuildTimeRemindBinding.followUpStateWidget.getWidgetFollowUpAddDataBinding().contentEdit.setText("已完成");
                    } else {
                        fragmentTaskBuildTimeRemindBinding.followUpStateWidget.getWidgetFollowUpAddDataBinding().contentEdit.setText("待完成");
                    }
                } else {
                    fragmentTaskBuildTimeRemindBinding.workContentEdit.setVisibility(View.GONE);
                    fragmentTaskBuildTimeRemindBinding.workContentDivider.setVisibility(View.GONE);
                    fragmentTaskBuildTimeRemindBinding.noteLayout.getRoot().setVisibility(View.GONE);
                    fragmentTaskBuildTimeRemindBinding.followUpStateWidget.setVisibility(View.GONE);
                    fragmentTaskBuildTimeRemindBinding.timeLayout.getRoot().setVisibility(View.VISIBLE);
                    fragmentTaskBuildTimeRemindBinding.remindLayout.getRoot().setVisibility(View.VISIBLE);
                }

                // Both labels are refreshed from the model here, because init wrote "none" into
                // the reminder label regardless of the stored code.
                fragmentTaskBuildTimeRemindBinding.timeLayout.valueText.setText(CommonUtils.formatDateTime(taskBuildEditModel.getWorkTime()));
                fragmentTaskBuildTimeRemindBinding.remindLayout.valueText.setText(remindText(taskBuildEditModel.getRemind()));
                break;

        }
    }

    /**
     * Maps a reminder code to its label; 0 and any code outside 1 to 7 fall back to the "none"
     * label, the same as code 1.
     */
    private String remindText(int remind) {
        String text;
        switch (remind) {
            case 1:
                text = "无";
                break;
            case 2:
                text = "事件开始时";
                break;
            case 3:
                text = "提前15分钟";
                break;
            case 4:
                text = "提前30分钟";
                break;
            case 5:
                text = "提前1小时";
                break;
            case 6:
                text = "提前2小时";
                break;
            case 7:
                text = "提前3小时";
                break;
            default:
                text = "无";
                break;
        }
        return text;
    }

    /**
     * Returns the live instance the fragment keeps mutating, not a snapshot.
     */
    public TaskBuildEditModel getTaskBuildEditModel() {
        return taskBuildEditModel;
    }

    /**
     * Posts the whole model after each edit; all callers here ignore the returned value.
     */
    private boolean submitBtnEnable() {
        RxBus.get().post("task_build_time_remind", taskBuildEditModel);
        return false;
    }
}
