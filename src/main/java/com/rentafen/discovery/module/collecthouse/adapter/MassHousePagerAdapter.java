/*
 * Pager adapter that pairs each label tab with an inner collection fragment by index. The tab
 * count comes from labelTabs while the pages come from innerFragments, so the two lists must line
 * up and innerFragments must be at least as long. PagerSlidingTabStrip reads getTabParams to get
 * each tab's colors, title and icons.
 */
package com.rentafen.discovery.module.collecthouse.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.widget.LinearLayout;

import com.rentafen.android.framework.view.tab.ComplexSlidingTabParams;
import com.rentafen.android.framework.view.tab.PagerSlidingTabStrip;
import com.rentafen.discovery.module.collecthouse.fragment.MassHouseCollectInnerFragment;
import com.rentafen.discovery.module.collecthouse.fragment.MassHouseOuterFragment;

import java.util.ArrayList;
import java.util.List;

public class MassHousePagerAdapter extends FragmentPagerAdapter implements PagerSlidingTabStrip.ComplexTabProvider {


    private Context context;

    private List<MassHouseCollectInnerFragment> innerFragments;
    /**
     * This empty list is replaced by the constructor argument.
     */
    private List<MassHouseOuterFragment.MassLableTab> labelTabs = new ArrayList<>();

    public MassHousePagerAdapter(FragmentManager fm, Context context, List<MassHouseOuterFragment.MassLableTab> labelTabs,
                                 List<MassHouseCollectInnerFragment> innerFragments) {
        super(fm);
        this.context = context;
        this.innerFragments = innerFragments;
        this.labelTabs = labelTabs;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when its FragmentManager holds no fragment for the
        // position yet; otherwise the attached fragment is reused.
        return innerFragments.get(position);
    }

    @Override
    public int getCount() {
        return labelTabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Both titles come from the tab's string resource, so the pager title and the tab strip
        // title match.
        return context.getString(labelTabs.get(position).getTitleRes());
    }

    @Override
    public ComplexSlidingTabParams getTabParams(final int position) {
        MassHouseOuterFragment.MassLableTab tab = labelTabs.get(position);
        ComplexSlidingTabParams params = new ComplexSlidingTabParams();
        params.setOrientation(LinearLayout.HORIZONTAL);
        // The tab stores colors as resource ids, and they are turned into color values here.
        params.setTitleColorSelected(context.getResources().getColor(tab.getTitleColorCheck()));
        params.setTitleColorNormal(context.getResources().getColor(tab.getTitleColorNormal()));
        params.setTitle(context.getString(tab.getTitleRes()));
        params.setResId(tab.getIconRes());
        params.setSelectedResId(tab.getCheckIconRes());
        return params;
    }
}
