/*
 * Pager adapter that serves report fragments from a replaceable list. setFragments removes the
 * current fragments from the FragmentManager and commits at once before swapping the list.
 * getItemPosition makes the pager drop every page on notifyDataSetChanged, so the new fragments
 * are built instead of the old ones being reused.
 */
package com.rentafen.workbench.module.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

import com.rentafen.android.framework.utils.ListUtils;
import com.rentafen.workbench.module.home.fragment.AbsReportFragment;

import java.util.List;

public class ReportPagerAdapter extends FragmentPagerAdapter {
    private FragmentManager fragmentManager;
    private List<AbsReportFragment> fragments;

    public ReportPagerAdapter(FragmentManager fm, List<AbsReportFragment> fragments) {
        super(fm);
        this.fragmentManager = fm;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public void setFragments(List<AbsReportFragment> fragments){
        if (!ListUtils.isEmpty(this.fragments)) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (AbsReportFragment fragment : this.fragments) {
                transaction.remove(fragment);
            }
            transaction.commitAllowingStateLoss();
            // Runs the removal now, so the old fragments are gone before the pager adds the new
            // ones.
            fragmentManager.executePendingTransactions();

            if (!ListUtils.isEmpty(this.fragments)) {
                // Clears the old list object itself, so passing that same object back in leaves
                // the adapter empty.
                this.fragments.clear();
            }
        }
        this.fragments = fragments;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
