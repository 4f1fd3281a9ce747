/*
 * Hosts the attendance settings list as a child fragment and reloads it when an RxBus event tagged
 * "attendance_setting_list_refresh" arrives. The child instance is saved into the state bundle and
 * fetched back on recreation, so the same fragment is reused rather than a new one being created.
 * The bus registration made in onCreateView is undone in onDestroyView, which ties it to the
 * lifetime of each view.
 */
package com.rentafen.android.gatherer.module.attendance.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.module.task.model.NullModel;
import com.rentafen.android.gatherer.tracking.EventTracker;
import com.rentafen.android.gatherer.tracking.IntentFactory;
import com.rentafen.android.gatherer.tracking.TrackEvents;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;

public class AttendanceSettingFragment extends BaseAttendanceFragment {
    public static final String RESULT_CHILD_FRAGMENT_TAG = "Child_Fragment_for_Result";

    private AttendSettingListFragment listFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_attendance_setting, null);
        // After recreation the child manager already holds the list fragment, so it is looked up
        // instead of created.
        if (savedInstanceState != null) {
            //在后台回来的时候需要
            listFragment = (AttendSettingListFragment) getChildFragmentManager()
                    .getFragment(savedInstanceState, RESULT_CHILD_FRAGMENT_TAG);
        }

        initView();
        RxBus.get().register(this);
        return rootview;
    }

    private void initView() {
        EventTracker.trackEventWithParams(TrackEvents.ATTENDANCE_SETTING_PAGE, IntentFactory.getParamsFromArguments(getArguments()));
        //实例化Fragment
        if (null == listFragment) {
            listFragment = new AttendSettingListFragment();
        }
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace, not add, keeps a single list fragment in the container even when a restored one
        // is already there.
        ft.replace(R.id.list_frameLayout, listFragment);
        ft.commit();
    }

    @Subscribe(tags = {@Tag("attendance_setting_list_refresh")}, thread = EventThread.MAIN_THREAD)
    public void saveSettingData(NullModel data) {
        // The event carries no data; it only reloads the first page.
        if (listFragment != null) {
            listFragment.loadHomePage();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (null != listFragment) {
            getChildFragmentManager().putFragment(outState, RESULT_CHILD_FRAGMENT_TAG, listFragment);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxBus.get().unregister(this);
    }
}
