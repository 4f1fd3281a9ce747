/*
 * Supplies a ViewPager with a caller-owned list of fragments: getItem returns entries by index,
 * getCount reports the list size, and every page title is the empty string.
 */
package com.rentafen.discovery.module.newhouse.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * viewPager  ---- 适配器
 *
 */

public class NewHouseHxListPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private Context mContext;

    public NewHouseHxListPagerAdapter(Context context, FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mContext = context;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when the FragmentManager holds no fragment for
        // that position yet, so a list entry is used on first creation.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // Changing the list later needs notifyDataSetChanged for the pager to see the new count.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position){
        return "";
    }
}
