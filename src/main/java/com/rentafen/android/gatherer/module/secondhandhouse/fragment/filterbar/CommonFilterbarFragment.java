/*
 * Lays out the filter bar. Given tabs and their windows through setMainTabMap, it builds a
 * horizontal row of equal-width tab views with thin dividers between them. Clicking a tab toggles
 * its active state and, when the tab becomes active, drops its window below the row. When any
 * window closes, every tab is set inactive. setMainTabMap must be called before the view is
 * created, because orgTabs reads both fields at that point.
 */
package com.rentafen.android.gatherer.module.secondhandhouse.fragment.filterbar;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.rentafen.android.framework.base.fragment.BaseFragment;
import com.rentafen.android.gatherer.R;

import java.util.List;
import java.util.Map;

public class CommonFilterbarFragment extends BaseFragment implements View.OnClickListener, BaseFilterbarWindow.FilterbarWindowListener {

    private LinearLayout mainLayout;

    /**
     * Maps each tab to its window; every tab in mainTabs needs an entry, since orgTabs calls
     * setListener on the window it looks up.
     */
    private Map<BaseFilterbarTab, BaseFilterbarWindow> mainTabMap;

    /**
     * Gives the order of tabs in the row, which the map alone does not.
     */
    private List<BaseFilterbarTab> mainTabs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainLayout = new LinearLayout(getContext());
        mainLayout.setOrientation(LinearLayout.HORIZONTAL);
        orgTabs();
        return mainLayout;
    }

    public void setMainTabMap(Map<BaseFilterbarTab, BaseFilterbarWindow> mainTabMap, List<BaseFilterbarTab> mainTabs) {
        this.mainTabMap = mainTabMap;
        this.mainTabs = mainTabs;
    }

    /**
     * Only mainTabMap is checked for null, so mainTabs must be set along with it. A divider goes
     * before every tab but the first, so three tabs give tab, divider, tab, divider, tab.
     */
    private void orgTabs() {
        if (mainTabMap != null) {
            boolean ignoreDivider = true;
            for (BaseFilterbarTab tab : mainTabs) {
                if (ignoreDivider) {
                    ignoreDivider = false;
                } else {
                    mainLayout.addView(getDividerView(), getDividerLp());
                }
                // Width MATCH_PARENT with weight 1 gives every tab an equal share of the row.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                View tabView = tab.getTabView();
                // A view kept from an earlier row must leave that row before joining this one.
                if (tabView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) tabView.getParent()).removeView(tabView);
                }
                mainLayout.addView(tabView, lp);
                // The fragment handles all tab clicks and all window dismissals.
                tab.setOnClick(this);
                mainTabMap.get(tab).setListener(this);
            }
        }
    }

    private View getDividerView() {
        View dividerView = new View(getContext());
        dividerView.setBackgroundColor(getResources().getColor(R.color.jkjH6GYColor));
        return dividerView;

    }

    private LinearLayout.LayoutParams getDividerLp() {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.line0_5), getResources().getDimensionPixelSize(R.dimen.company_filterbar_divider_height));
        lp.gravity = Gravity.CENTER_VERTICAL;
        return lp;
    }

    @Override
    public void onClick(View v) {
        // Matches the clicked view against each tab's view; turning a tab inactive here does not
        // close its window.
        for (BaseFilterbarTab tab : mainTabMap.keySet()) {
            if (tab.getTabView() == v) {
                tab.setActive(!tab.isActive());
                if (tab.isActive()) {
                    // Windows drop below the whole row, not below the clicked tab.
                    mainTabMap.get(tab).showAsDrop(mainLayout);
                }
            }
        }
    }

    @Override
    public void dismissAction(BaseFilterbarWindow window) {
        // Every tab is reset, not only the one bound to the window that closed.
        for (BaseFilterbarTab tab : mainTabMap.keySet()) {
            tab.setActive(false);
        }
    }
}
