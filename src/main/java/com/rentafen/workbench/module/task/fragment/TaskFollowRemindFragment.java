/*
 * Shows the reminder part of a task form and keeps a TaskBuildEditModel, taken from the fragment
 * arguments, in step with what the user enters. onCreateView inflates the layout and runs init.
 * init fills fixed labels, then lets refreshVisibility choose which of the title field, reminder
 * row and notes editor appear, and only then attaches listeners. Each edit to the title, reminder
 * time or notes writes into the one shared model and posts that model on RxBus under the
 * "task_build_time_remind" tag, so subscribers always get the full current model rather than one
 * field.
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

import com.rentafen.android.framework.base.fragment.BaseFragment;
import com.rentafen.android.framework.utils.DateUtils;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.android.framework.view.dialog.SelectDateAndTimeWheelDialog;
import com.rentafen.workbench.R;
import com.rentafen.workbench.databinding.FragmentTaskFollowRemindBinding;
import com.rentafen.workbench.module.task.model.TaskBuildEditModel;
import com.hwangjr.rxbus.RxBus;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.Calendar;

public class TaskFollowRemindFragment extends BaseFragment {

    private FragmentTaskFollowRemindBinding binding;
    /**
     * The single model instance that every listener mutates and every RxBus event carries; only
     * init replaces it.
     */
    private TaskBuildEditModel taskModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.fragment_task_follow_remind, container, false);
        init();
        return binding.getRoot();
    }

    private void init() {
        // The argument Bundle must hold the model as a Serializable under "key_task_data"; if the
        // key is absent this yields null and the fallback below runs.
        taskModel = (TaskBuildEditModel) getArguments().getSerializable("key_task_data");
        // Falls back to an empty model after the toast, so later listeners never dereference null.
        if(taskModel == null){
            PopupUtils.showShortToast(R.string.task_model_error);
            taskModel = new TaskBuildEditModel();
        }
        binding.timeTipBinding.leftTextView.setText("提醒");
        // The same placeholder that onDelete restores, so this text marks the no-reminder state.
        binding.timeTipBinding.contentTextView.setText("无");
        binding.instructionBinding.littleTitleBinding.getRoot().setVisibility(View.GONE);
        binding.instructionBinding.instructionEditText.setHint(getString(R.string.task_build_fill_in_remarks));
        binding.instructionBinding.backgroundLayout.setBackgroundColor(getResources().getColor(R.color.white));
        // Starts the counter at zero; the notes watcher updates it, and refreshVisibility may
        // overwrite it with a prefilled note's length.
        binding.instructionBinding.wordNumTextView.setText("0/1000");

        // Must run before bindListeners: the setText calls that prefill title and note happen
        // while no TextWatcher is attached, so opening the form posts no RxBus event.
        refreshVisibility();

        bindListeners();
    }

    private void bindListeners() {
        // Every change to the title field copies the full text into the model and posts the model;
        // only afterTextChanged does any work.
        binding.contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                taskModel.setTitle(editable.toString());
                postRemindEvent();
            }
        });

        binding.timeTipBinding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WmdaAgent.onViewClick(view);
                // Opens a date-time wheel that starts at the current time; its callbacks write the
                // chosen time into both the model and the row's label.
                SelectDateAndTimeWheelDialog selectDateAndTimeDialog = new SelectDateAndTimeWheelDialog(getContext(), Calendar.getInstance(), 2, true, new SelectDateAndTimeWheelDialog.DateChangedListener() {
                    @Override
                    public boolean onDateTimeConfirmed(int year, int month, int day, int hour, int minute) {
                        Calendar calendar = Calendar.getInstance();
                        // The dialog reports a 1-based month while Calendar months start at 0, so
                        // a choice of month 3 becomes index 2, which is March.
                        calendar.set(year, month - 1, day, hour, minute);
                        long remindTime = calendar.getTimeInMillis();
                        taskModel.setRemind(remindTime);
                        binding.timeTipBinding.contentTextView.setText(DateUtils.formatDateTime(calendar.getTimeInMillis()));
                        postRemindEvent();
                        return true;
                    }
                    @Override
                    public void onDelete() {
                        // Zero means no reminder: getTaskMap leaves "remind" out, and
                        // refreshVisibility keeps the placeholder when the model holds 0.
                        taskModel.setRemind(0L);
                        postRemindEvent();
                        binding.timeTipBinding.contentTextView.setText("无");
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                selectDateAndTimeDialog.show();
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
                // Keeps the note and the counter in sync; typing "abc" stores "abc" and shows
                // "3/1000". Nothing in this watcher caps the length.
                taskModel.setNote(s.toString());
                binding.instructionBinding.wordNumTextView.setText(s.toString().length() + "/" + 1000);
                postRemindEvent();
            }
        });

        binding.instructionBinding.instructionEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Stops the parent from intercepting this touch, so an enclosing scroll container
                // does not take drags meant for the notes editor; returning false keeps normal
                // EditText handling.
                view.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    private void refreshVisibility() {
        // Chooses which parts show from buildTaskType. 1 and 2 show only the reminder row. 0 shows
        // title, reminder and notes. 3 and 4 decide by isDailyWork. Any other value leaves the
        // layout as inflated.
        switch (taskModel.getBuildTaskType()){
            case 1:
                binding.contentEdit.setVisibility(View.GONE);
                binding.contentLine.setVisibility(View.GONE);
                binding.timeTipBinding.getRoot().setVisibility(View.VISIBLE);
                binding.instructionBinding.getRoot().setVisibility(View.GONE);
                break;
            case 2:
                binding.contentEdit.setVisibility(View.GONE);
                binding.contentLine.setVisibility(View.GONE);
                binding.timeTipBinding.getRoot().setVisibility(View.VISIBLE);
                binding.instructionBinding.getRoot().setVisibility(View.GONE);
                break;
            case 0:
                binding.contentEdit.setVisibility(View.VISIBLE);
                binding.timeTipBinding.getRoot().setVisibility(View.VISIBLE);
                binding.instructionBinding.getRoot().setVisibility(View.VISIBLE);
                break;
            case 3:
            case 4:
                // Daily work edits a title and a note, so both are prefilled from the model; other
                // business types show only the reminder row.
                if(taskModel.isDailyWork()){
                    binding.contentEdit.setVisibility(View.VISIBLE);
                    binding.timeTipBinding.getRoot().setVisibility(View.VISIBLE);
                    binding.instructionBinding.getRoot().setVisibility(View.VISIBLE);
                    binding.contentEdit.setText(taskModel.getTitle());
                    if(!TextUtils.isEmpty(taskModel.getNote())){
                        binding.instructionBinding.instructionEditText.setText(taskModel.getNote());
                        binding.instructionBinding.wordNumTextView.setText(taskModel.getNote().length() + "/" + 1000);
                    }
                }else{
                    binding.contentEdit.setVisibility(View.GONE);
                    binding.contentLine.setVisibility(View.GONE);
                    binding.instructionBinding.getRoot().setVisibility(View.GONE);
                    binding.timeTipBinding.getRoot().setVisibility(View.VISIBLE);
                }
                // Cases 3 and 4 also show an existing reminder; a model holding 0 keeps the
                // placeholder set in init.
                if(taskModel.getRemind() != 0){
                    binding.timeTipBinding.contentTextView.setText(DateUtils.formatDateTime(taskModel.getRemind()));
                }
                break;
        }
    }

    private boolean postRemindEvent() {
        // Posts the whole shared model, so a subscriber receives every field's current value
        // whichever one changed.
        RxBus.get().post("task_build_time_remind", taskModel);
        return false;
    }
}
