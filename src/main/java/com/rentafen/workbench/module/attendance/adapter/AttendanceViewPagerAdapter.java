/*
 * Supplies a ViewPager with attendance fragments, one page per entry of the caller's list, in list
 * order. The list reference is stored as given, so the page count and contents follow that list.
 */
package com.rentafen.workbench.module.attendance.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.rentafen.workbench.module.attendance.fragment.BaseAttendanceFragment;

import java.util.List;

public class AttendanceViewPagerAdapter extends FragmentPagerAdapter {

    private List<BaseAttendanceFragment> fragments;

    public AttendanceViewPagerAdapter(FragmentManager fm, List<BaseAttendanceFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // position must lie between 0 and size minus 1 of the stored list.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
