/*
 * Serves prebuilt fragments from a list the caller owns to a ViewPager: getItem returns the
 * fragment at the index, getCount is the list size, and every page title is empty.
 */
package com.rentafen.android.gatherer.module.newhouse.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class NewHouseHxListPagerAdapter extends FragmentPagerAdapter {

    private Context mContext;
    /**
     * Shared with the caller, so the list's order decides page order.
     */
    private List<Fragment> mHxs;

    public NewHouseHxListPagerAdapter(Context context, FragmentManager fm,
                                      List<Fragment> hxs) {
        super(fm);
        mContext = context;
        mHxs = hxs;
    }

    @Override
    public Fragment getItem(int position) {
        return mHxs.get(position);
    }

    @Override public int getCount() {
        return mHxs.size();
    }

    @Override public CharSequence getPageTitle(int position) {
        return "";
    }
}
