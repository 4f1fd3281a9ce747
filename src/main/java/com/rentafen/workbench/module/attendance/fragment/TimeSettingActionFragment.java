/*
 * Edits the start and end times of an attendance setting passed in the arguments. Each time row
 * opens a wheel dialog whose choice is written straight into the setting and redrawn. Saving
 * checks the pair, posts the setting on RxBus and closes the activity.
 */
package com.rentafen.workbench.module.attendance.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.workbench.R;
import com.rentafen.workbench.databinding.FragmentAttendanceSettingTimeBinding;
import com.rentafen.workbench.module.attendance.activity.SettingItemActionActivity;
import com.rentafen.workbench.module.attendance.http.data.AttendanceSettingTime;
import com.rentafen.workbench.view.dialog.TimePickerWheelDialog;
import com.hwangjr.rxbus.RxBus;

public class TimeSettingActionFragment extends BaseSettingActionFragment {

    private FragmentAttendanceSettingTimeBinding binding;
    /**
     * Both dialogs edit this object in place, and the same object is posted on save.
     */
    private AttendanceSettingTime attendanceTime;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout
                .fragment_attendance_setting_time, container, false);
        initView();
        return binding.getRoot();
    }

    private void initView() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The arguments must hold an AttendanceSettingTime under EXTRA_SETTING_DATA, since the
            // lines below use it without a null check.
            attendanceTime = (AttendanceSettingTime) arguments.getSerializable(SettingItemActionActivity.EXTRA_SETTING_DATA);
        }
        UserUtil.trackPageWithBp(LogAction.logCode16200001, LogUtils.getPageId(arguments));
        // Hands the binding the handlers for the start and end rows.
        binding.setClickListener(new BindingClickListener());
        binding.startTimeView.setContentText(attendanceTime.getStartDesc());
        binding.endTimeView.setContentText(attendanceTime.getEndDesc());
    }

    @Override
    public void cancelSetting() {
        // Closes the activity without posting anything on RxBus.
        getActivity().finish();
    }

    @Override
    public void saveSetting() {
        UserUtil.trackPageView(LogAction.logCode16200002);
        // An invalid pair keeps the screen open with a toast so the user can correct it.
        if (!attendanceTime.isValidate()) {
            PopupUtils.showShortToast("下班时间不能早于上班时间哦");
            return;
        }
        // Subscribers of this tag receive the edited setting before the activity closes.
        RxBus.get().post("attendance_setting_save_time_data", attendanceTime);
        getActivity().finish();
    }


    public class BindingClickListener {
        public void onStartTimeClick() {
            TimePickerWheelDialog dialog = new TimePickerWheelDialog(getContext(), new TimePickerWheelDialog.DateChangedListener() {
                @Override
                public boolean onTimeChanged(int hour, int min) {
                    // No check happens here, so a start later than the end is accepted until
                    // saveSetting runs isValidate.
                    attendanceTime.setStartHour(hour);
                    attendanceTime.setStartMinute(min);
                    binding.startTimeView.setContentText(attendanceTime.getStartDesc());
                    return true;
                }

                @Override
                public void onCancel() {

                }
            });
            dialog.show();
        }

        public void onEndTimeClick() {
            TimePickerWheelDialog dialog = new TimePickerWheelDialog(getContext(), new TimePickerWheelDialog.DateChangedListener() {
                @Override
                public boolean onTimeChanged(int hour, int min) {
                    attendanceTime.setEndHour(hour);
                    attendanceTime.setEndMinute(min);
                    binding.endTimeView.setContentText(attendanceTime.getEndDesc());
                    return true;
                }

                @Override
                public void onCancel() {

                }
            });
            dialog.show();
        }
    }

}
