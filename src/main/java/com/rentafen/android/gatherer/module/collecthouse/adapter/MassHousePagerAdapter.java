/*
 * Feeds a ViewPager with one fragment per tab and supplies each tab strip entry's title, colors
 * and icons. The page count comes from the tab list, while the pages come from the fragment list.
 * Both lists are read at the same position, so they must line up.
 */
package com.rentafen.android.gatherer.module.collecthouse.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.rentafen.android.gatherer.module.collecthouse.activity.MassHouseOuterFragment;
import com.rentafen.android.gatherer.module.collecthouse.fragment.MassHouseCollectInnerFragment;
import com.rentafen.android.gatherer.view.tab.PagerSlidingTabStrip;
import com.rentafen.android.gatherer.view.tab.PageTabParams;

import java.util.ArrayList;
import java.util.List;

public class MassHousePagerAdapter extends FragmentPagerAdapter implements PagerSlidingTabStrip.ComplexTabProvider {
	private List<MassHouseOuterFragment.MassLableTab> tabs = new ArrayList<MassHouseOuterFragment.MassLableTab>();
	private List<MassHouseCollectInnerFragment> fragments;
	private Context context;
	
	/**
	 * The given tab list replaces the empty one made by the field initializer. The fragment list
	 * needs at least as many entries as there are tabs, or getItem throws for the extra positions.
	 */
	public MassHousePagerAdapter(FragmentManager fm, Context context, List<MassHouseOuterFragment.MassLableTab> tabs, List<MassHouseCollectInnerFragment> fragments) {
		super(fm);
		this.context = context;
		this.fragments = fragments;
		this.tabs = tabs;
	}
	
	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter calls this only when the FragmentManager does not already hold the
		// fragment for that position, and the listed instance is returned as is.
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return tabs.size();
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		return context.getString(tabs.get(position).getTitleRes());
	}

    @Override
    public PageTabParams getPageTabParams(int position) {
        MassHouseOuterFragment.MassLableTab tab = tabs.get(position);
        // A new params object is built on each call, and the tab's color and string resource ids
        // are resolved through the context.
        PageTabParams pageTabParams = new PageTabParams();

        pageTabParams.setTabStyle(0);

        pageTabParams.setCheckedTextColor(context.getResources().getColor(tab.getTitleColorCheck()));
        pageTabParams.setNormalTextColor(context.getResources().getColor(tab.getTitleColorNormal()));
        pageTabParams.setTitle(context.getString(tab.getTitleRes()));
        pageTabParams.setIconRes(tab.getIconRes());
        pageTabParams.setCheckedIconRes(tab.getCheckIconRes());

        return pageTabParams;
    }
}
