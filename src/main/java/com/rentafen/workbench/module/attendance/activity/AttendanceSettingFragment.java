/*
 * Hosts the attendance setting list as a child fragment in list_frameLayout. It keeps the same
 * child instance across state saves by storing it under a fixed key. The fragment listens on RxBus
 * for the "attendance_setting_list_refresh" tag and reloads the list's first page on the main
 * thread. It registers with the bus in onCreateView and unregisters in onDestroyView, so events
 * are received only while the view exists.
 */
package com.rentafen.workbench.module.attendance.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.attendance.fragment.AttendSettingListFragment;
import com.rentafen.workbench.module.attendance.fragment.BaseAttendanceFragment;
import com.rentafen.workbench.module.task.model.NullModel;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;

public class AttendanceSettingFragment extends BaseAttendanceFragment {

    /**
     * The child list fragment. It is restored from saved state when there is one, otherwise
     * created in initView.
     */
    private AttendSettingListFragment listFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_attendance_setting, null);
        if (savedInstanceState != null) {
            // The key must match the one used in onSaveInstanceState, or a new child is created
            // instead.
            listFragment = (AttendSettingListFragment) getChildFragmentManager().getFragment(savedInstanceState, "Child_Fragment_for_Result");
        }
        initView();
        RxBus.get().register(this);
        return v;
    }

    private void initView() {
        UserUtil.trackPageWithBp(LogAction.logCode16160001, LogUtils.getPageId(getArguments()));
        if (listFragment == null) {
            listFragment = new AttendSettingListFragment();
        }
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // replace rather than add, so a restored child is not placed in the container twice.
        ft.replace(R.id.list_frameLayout, listFragment);
        ft.commit();
    }

    @Subscribe(tags = {@Tag("attendance_setting_list_refresh")}, thread = EventThread.MAIN_THREAD)
    public void saveSettingData(NullModel model) {
        if (listFragment != null) {
            listFragment.loadFirstPage();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (listFragment != null) {
            getChildFragmentManager().putFragment(outState, "Child_Fragment_for_Result", listFragment);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxBus.get().unregister(this);
    }
}
