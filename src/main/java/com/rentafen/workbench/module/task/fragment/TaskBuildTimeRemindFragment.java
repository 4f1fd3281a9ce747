/*
 * Fragment form for a task's time, reminder, title, note and completion status, editing a
 * TaskBuildEditModel read from its arguments. Each edit first writes the new value into that
 * model, then posts the whole model on the RxBus tag task_build_time_remind. init sets the order
 * of setup: load the model and its defaults, fill the fixed rows, build the reminder dialog,
 * choose the visible rows from the build task type, and only then attach listeners. The time comes
 * from a date-time wheel dialog, while the reminder and the status come from bottom item dialogs.
 */
package com.rentafen.workbench.module.task.fragment;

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

import com.rentafen.android.framework.base.fragment.BaseFragment;
import com.rentafen.android.framework.model.home.data.EnumBean;
import com.rentafen.android.framework.utils.DateUtils;
import com.rentafen.android.framework.utils.FormatUtil;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.android.framework.view.dialog.SelectDateAndTimeWheelDialog;
import com.rentafen.workbench.R;
import com.rentafen.workbench.databinding.FragmentTaskBuildTimeRemindBinding;
import com.rentafen.workbench.module.secondhandhouse.model.FollowUpAddDataWidgetModel;
import com.rentafen.workbench.module.task.model.BottomItemDialogModel;
import com.rentafen.workbench.module.task.model.TaskBuildEditModel;
import com.rentafen.workbench.util.FollowConfigHelper;
import com.rentafen.workbench.view.dialog.ItemBottomDialog;
import com.hwangjr.rxbus.RxBus;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TaskBuildTimeRemindFragment extends BaseFragment {
    private FragmentTaskBuildTimeRemindBinding binding;
    /**
     * Reminder options are built once in initRemindDialog and shared with the dialog, so
     * recolouring these items and calling refresh changes what it shows.
     */
    private ArrayList<BottomItemDialogModel> remindItems;
    /**
     * Created once and reused, and each show recolours it to match the model's current remind
     * value.
     */
    private ItemBottomDialog remindDialog;
    private int highlightColor;
    private TaskBuildEditModel editModel;
    /**
     * Mirrors the model's work time. init sets it from the model or the current clock, and the
     * wheel dialog updates it afterwards.
     */
    private long workTimeMillis;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.fragment_task_build_time_remind, container, false);
        init();
        return binding.getRoot();
    }

    private void init() {
        // The fragment must be created with arguments. A missing model shows a toast and falls
        // back to an empty model, so the form still works.
        editModel = (TaskBuildEditModel) getArguments().getSerializable("key_task_data");
        if(editModel == null) {
            PopupUtils.showShortToast(R.string.task_model_error);
            editModel = new TaskBuildEditModel();
        }
        workTimeMillis = System.currentTimeMillis();
        // A work time of 0 means unset, so it becomes the current time and is written back to the
        // model.
        if(editModel.getWorkTime() == 0){
            editModel.setWorkTime(workTimeMillis);
        }else{
            workTimeMillis = editModel.getWorkTime();
        }
        binding.timeTipBinding.leftTextView.setText("时间");
        binding.timeTipBinding.contentTextView.setText(DateUtils.formatDateTime(workTimeMillis));

        binding.timeTipBindingSecond.leftTextView.setText("提醒");
        // Default reminder label. getRemindText returns the same text when no option matches.
        binding.timeTipBindingSecond.contentTextView.setText("无");

        binding.instructionBinding.littleTitleBinding.getRoot().setVisibility(View.GONE);
        binding.instructionBinding.instructionEditText.setHint(getString(R.string.task_build_fill_in_remarks));
        binding.instructionBinding.backgroundLayout.setBackgroundColor(getResources().getColor(R.color.white));
        binding.instructionBinding.wordNumTextView.setText("0/1000");

        FollowUpAddDataWidgetModel followUpModel = new FollowUpAddDataWidgetModel(getString(R.string.follow_up_state), "", "", 0);
        binding.addDataWidget.setData(followUpModel);
        // The status field is not focusable, so taps reach its click listener, which opens the
        // status dialog instead of a keyboard.
        binding.addDataWidget.getWidgetFollowUpAddDataBinding().infoEdit.setFocusable(false);
        if (editModel.getWorkStatus() == 1) {
            // 跟进状态
            binding.addDataWidget.setRightText("已完成");
        } else {
            binding.addDataWidget.setRightText("待完成");
        }

        // Must be read before initRemindDialog, which uses it to highlight the first option.
        highlightColor = getResources().getColor(R.color.jkjOGColor);
        // Must run before applyTaskTypeVisibility, whose getRemindText loops over remindItems.
        initRemindDialog();
        applyTaskTypeVisibility();
        // Listeners attach last, so the text that applyTaskTypeVisibility puts into the edit
        // fields fires no watcher and posts nothing.
        setupListeners();
    }

    private void setupListeners() {
        binding.contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change to the title field overwrites the model's title and posts the model
                // again.
                editModel.setTitle(s.toString());
                publishChange();
            }
        });

        //时间
        binding.timeTipBinding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                // The wheel opens at the current date and time, not at the stored work time.
                SelectDateAndTimeWheelDialog dialog = new SelectDateAndTimeWheelDialog(getContext(), Calendar.getInstance(),
                        2, false, new SelectDateAndTimeWheelDialog.DateChangedListener() {
                    @Override
                    public boolean onDateTimeConfirmed(int year, int month, int day, int hour, int minute) {
                        Calendar c = Calendar.getInstance();
                        // The dialog gives a 1-based month while Calendar months are 0-based, so
                        // month 3 becomes index 2, March. Seconds and milliseconds keep the values
                        // from when getInstance was called.
                        c.set(year, month - 1, day, hour, minute);
                        workTimeMillis = c.getTimeInMillis();
                        editModel.setWorkTime(workTimeMillis);
                        binding.timeTipBinding.contentTextView.setText(DateUtils.formatDateTime(c.getTimeInMillis()));
                        publishChange();
                        return true;
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onDelete() {

                    }
                });
                dialog.show();
            }
        });

        binding.timeTipBindingSecond.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                showRemindDialog();
            }
        });

        binding.addDataWidget.getWidgetFollowUpAddDataBinding().infoEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                final ArrayList<BottomItemDialogModel> items = new ArrayList<>();
                // The last constructor argument is the value read back through getContent: 0 for
                // the 待完成 item and 1 for 已完成.
                BottomItemDialogModel todoModel = new BottomItemDialogModel("待完成", 0, 1 ,0);
                BottomItemDialogModel doneModel = new BottomItemDialogModel("已完成", 0, 1, 1);
                items.add(todoModel);
                items.add(doneModel);
                ItemBottomDialog dialog = new ItemBottomDialog(getContext(), items, true, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        WmdaAgent.onItemClick(parent, view, position, id);
                        // Content 1 sets status 1, and any other value (here only 0) sets status
                        // 0. The label follows the same choice.
                        if (items.get(position).getContent() == 1) {
                            editModel.setWorkStatus(1);
                            binding.addDataWidget.setRightText("已完成");
                        } else {
                            editModel.setWorkStatus(0);
                            binding.addDataWidget.setRightText("待完成");
                        }
                        publishChange();
                    }
                });
                dialog.show();
            }
        });

        binding.instructionBinding.instructionEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                editModel.setNote(s.toString());
                // The counter shows the character count out of 1000, so 12 characters read
                // 12/1000. This listener does not stop longer input.
                binding.instructionBinding.wordNumTextView.setText(s.toString().length() + "/" + 1000);
                publishChange();
            }
        });

        binding.instructionBinding.instructionEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops the parent from intercepting this gesture so the multi-line note can
                // scroll itself. Returning false still lets the EditText handle the touch.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    private void showRemindDialog() {
        // Does nothing if initRemindDialog has not yet created the dialog.
        if (remindDialog != null) {
            int length = remindItems.size();
            for (int i = 0; i < length; i++) {
                // Clears every colour, then highlights each item whose content equals the model's
                // remind value. If no item matches, none is highlighted.
                remindItems.get(i).setColor(0);
                if (editModel.getRemind() == remindItems.get(i).getContent()) {
                    remindItems.get(i).setColor(highlightColor);
                }
            }
            remindDialog.refresh();
            remindDialog.show();
        }
    }

    private void initRemindDialog() {
        // Each config enum becomes an item with its label as text and its id, parsed as a number,
        // as content. The first item starts highlighted until showRemindDialog recolours the list.
        List<EnumBean> remindList = FollowConfigHelper.getFollowConfig().getRemind();
        remindItems = new ArrayList<>();
        for (int i = 0; i < remindList.size(); i++) {
            EnumBean bean = remindList.get(i);
            remindItems.add(
                    new BottomItemDialogModel(bean.getEnumValue(), i == 0 ? highlightColor : 0,0, FormatUtil.parseNumber(bean.getEnumId())));
        }
        remindDialog = new ItemBottomDialog(getContext(), remindItems, false, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WmdaAgent.onItemClick(parent, view, position, id);
                // Stores the chosen option's content as the remind value and shows that option's
                // label in the reminder row.
                editModel.setRemind(remindItems.get(position).getContent());
                binding.timeTipBindingSecond.contentTextView.setText(remindItems.get(position).getText());
                publishChange();
            }
        });
    }

    private void applyTaskTypeVisibility() {

        // Types 1 and 2 show only the time and reminder rows, and type 0 shows the whole form.
        // Values not listed leave the layout's own visibility unchanged.
        switch (editModel.getBuildTaskType()) {
            case 1:
                binding.contentEdit.setVisibility(View.GONE);
                binding.contentLine.setVisibility(View.GONE);
                binding.timeTipBinding.getRoot().setVisibility(View.VISIBLE);
                binding.timeTipBindingSecond.getRoot().setVisibility(View.VISIBLE);
                binding.instructionBinding.getRoot().setVisibility(View.GONE);
                binding.addDataWidget.setVisibility(View.GONE);
                break;
            case 2:
                binding.contentEdit.setVisibility(View.GONE);
                binding.contentLine.setVisibility(View.GONE);
                binding.timeTipBinding.getRoot().setVisibility(View.VISIBLE);
                binding.timeTipBindingSecond.getRoot().setVisibility(View.VISIBLE);
                binding.instructionBinding.getRoot().setVisibility(View.GONE);
                binding.addDataWidget.setVisibility(View.GONE);
                break;
            case 0:
                binding.contentEdit.setVisibility(View.VISIBLE);
                binding.timeTipBinding.getRoot().setVisibility(View.VISIBLE);
                binding.timeTipBindingSecond.getRoot().setVisibility(View.VISIBLE);
                binding.instructionBinding.getRoot().setVisibility(View.VISIBLE);
                binding.addDataWidget.setVisibility(View.VISIBLE);
                break;
            case 3:
            case 4:
                // For types 3 and 4, a daily-work task gets the full form filled in from the
                // model, including the note counter. Any other task shows only the time and
                // reminder rows.
                if (editModel.isDailyWork()) {
                    binding.contentEdit.setVisibility(View.VISIBLE);
                    binding.timeTipBinding.getRoot().setVisibility(View.VISIBLE);
                    binding.timeTipBindingSecond.getRoot().setVisibility(View.VISIBLE);
                    binding.instructionBinding.getRoot().setVisibility(View.VISIBLE);
                    binding.addDataWidget.setVisibility(View.VISIBLE);

                    binding.contentEdit.setText(editModel.getTitle());
                    if (!TextUtils.isEmpty(editModel.getNote())) {
                        binding.instructionBinding.instructionEditText.setText(editModel.getNote());
                        binding.instructionBinding.wordNumTextView.setText(editModel.getNote().length() + "/" + 1000);
                    }
                    if (editModel.getWorkStatus() == 1) {
                        binding.addDataWidget.setRightText("已完成");
                    } else {
                        binding.addDataWidget.setRightText("待完成");
                    }

                } else {
                    binding.contentEdit.setVisibility(View.GONE);
                    binding.contentLine.setVisibility(View.GONE);
                    binding.instructionBinding.getRoot().setVisibility(View.GONE);
                    binding.addDataWidget.setVisibility(View.GONE);
                    binding.timeTipBinding.getRoot().setVisibility(View.VISIBLE);
                    binding.timeTipBindingSecond.getRoot().setVisibility(View.VISIBLE);
                }
                // Both branches then show the stored work time and the label of the stored
                // reminder, or 无 when no option has that value.
                binding.timeTipBinding.contentTextView.setText(DateUtils.formatDateTime(editModel.getWorkTime()));
                binding.timeTipBindingSecond.contentTextView.setText(getRemindText((int) editModel.getRemind()));
                break;
            default:
                break;
        }
    }

    private String getRemindText(int content) {
        // Linear search over the options, in which the first match wins.
        for (BottomItemDialogModel model : remindItems) {
            if (model.getContent() == content) {
                return model.getText();
            }
        }
        return "无";
    }

    private boolean publishChange() {
        // Called after every field update, once the model already holds the new value.
        RxBus.get().post("task_build_time_remind", editModel);
        return false;
    }
}
