/*
 * Edits the start and end times of an attendance setting passed in the arguments and hands the
 * edited object back through RxBus. Click bindings open a wheel time picker for either end; the
 * picker writes hour and minute straight into settingTime and refreshes the matching row text.
 * onSave requires settingTime.isValidate before posting under the
 * "attendance_setting_save_time_data" tag and closing the activity.
 */
package com.rentafen.android.gatherer.module.attendance.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rentafen.android.framework.log.ToastUtil;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.binding.AttendanceSettingTimeBinding;
import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.intent.IntentFactory;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.module.attendance.activity.SettingItemActionActivity;
import com.rentafen.android.gatherer.module.attendance.http.data.AttendanceSettingTime;
import com.rentafen.android.gatherer.view.dialog.TimePickerWheelDialog;
import com.hwangjr.rxbus.RxBus;

public class TimeSettingActionFragment extends BaseSettingActionFragment {

    private AttendanceSettingTimeBinding binding;
    private AttendanceSettingTime settingTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.fragment_attendance_setting_time, container, false);
        initView();
        return binding.getRoot();
    }

    private void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // settingTime comes only from the arguments, and the row texts, pickers and onSave all
            // read or write it.
            settingTime = (AttendanceSettingTime) bundle.getSerializable(SettingItemActionActivity.SETTING_ACTION_DATA_KEY);
        }

        // The page view is tracked with the arguments converted to a map.
        EventTracker.trackWithParams(TrackEvents.SETTING_TIME_PAGE, IntentFactory.bundleToMap(bundle));

        // The layout calls setStartTime and setEndTime on this object.
        binding.setClickListener(new BindingClickListener());
        binding.startTimeItem.setContentText(settingTime.getStartDesc());
        binding.endTimeItem.setContentText(settingTime.getEndDesc());
    }

    @Override
    public void onBack() {
        // Closes the page without posting anything on the bus.
        getActivity().finish();
    }

    @Override
    public void onSave() {
        EventTracker.track(TrackEvents.SETTING_TIME_SAVE);
        // An invalid order keeps the page open with an error toast so the user can correct the
        // times.
        if (!settingTime.isValidate()) {
            ToastUtil.showError("下班时间不能早于上班时间哦");
        } else {
            // Subscribers receive the same settingTime instance that the pickers edited.
            RxBus.get().post("attendance_setting_save_time_data", settingTime);
            getActivity().finish();
        }
    }

    public class BindingClickListener {
        public void setStartTime() {
            TimePickerWheelDialog dialog = new TimePickerWheelDialog(getContext(), new TimePickerWheelDialog.DateChangedListener() {

                @Override
                public boolean onDateChanged(int hourOfDay, int minute) {
                    // The picked value is written into settingTime immediately, so a later onSave
                    // sees it without any further step.
                    settingTime.setStartHour(hourOfDay);
                    settingTime.setStartMinute(minute);
                    binding.startTimeItem.setContentText(settingTime.getStartDesc());
                    return true;
                }

                @Override
                public void cancelListener() {
                }
            });
            dialog.show();
        }

        public void setEndTime() {
            TimePickerWheelDialog dialog = new TimePickerWheelDialog(getContext(), new TimePickerWheelDialog.DateChangedListener() {

                @Override
                public boolean onDateChanged(int hourOfDay, int minute) {
                    // Same as the start picker, but for the end fields and row.
                    settingTime.setEndHour(hourOfDay);
                    settingTime.setEndMinute(minute);
                    binding.endTimeItem.setContentText(settingTime.getEndDesc());
                    return true;
                }

                @Override
                public void cancelListener() {
                }
            });
            dialog.show();
        }
    }
}
