/*
 * Builds a horizontal bar of filter tabs, each paired with a popup window, and opens a tab's
 * window when that tab is clicked. setTabsAndWindows must be called before the view is created,
 * because onCreateView lays out tabs only from the map and list stored there. buildTabs routes
 * every tab's clicks and every window's dismissal back to this fragment. A click flips the
 * matching tab's active state and shows its window under the bar, and any dismissal returns all
 * tabs to inactive.
 */
package com.rentafen.workbench.module.secondhandhouse.fragment.filterbar;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.rentafen.android.framework.base.fragment.BaseFragment;
import com.rentafen.workbench.R;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.List;
import java.util.Map;

public class CommonFilterbarFragment extends BaseFragment implements View.OnClickListener, BaseFilterbarWindow.FilterbarWindowListener {

    /**
     * Each tab in the tabs list must have an entry here, because buildTabs calls
     * setDismissListener on the mapped window without a null check.
     */
    private Map<BaseFilterbarTab, BaseFilterbarWindow> tabWindows;
    private List<BaseFilterbarTab> tabs;
    private LinearLayout tabContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        tabContainer = new LinearLayout(getContext());
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        buildTabs();
        return tabContainer;
    }

    public void setTabsAndWindows(Map<BaseFilterbarTab, BaseFilterbarWindow> tabWindows, List<BaseFilterbarTab> tabs) {
        this.tabWindows = tabWindows;
        this.tabs = tabs;
    }

    private void buildTabs() {
        // tabs share the width equally, separated by dividers
        if (tabWindows != null) {
            // The first flag puts a divider before every tab except the first, so n tabs get n-1
            // dividers. If tabWindows was never set, the row stays empty.
            boolean first = true;
            for (BaseFilterbarTab tab : tabs) {
                if (first) {
                    first = false;
                } else {
                    tabContainer.addView(createDivider(), createDividerParams());
                }
                // Every tab gets the same weight of 1, so the tabs end up equally wide; three tabs
                // each take a third of the width left after the dividers.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                View tabView = tab.getView();
                // A view kept from an earlier row must leave that row before joining this one.
                if (tabView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) tabView.getParent()).removeView(tabView);
                }
                tabContainer.addView(tabView, lp);
                // This is how onClick receives taps, and onClick finds the tab by comparing the
                // tapped view with tab.getView().
                tab.bindClick(this);
                tabWindows.get(tab).setDismissListener(this);
            }
        }
    }

    private View createDivider() {
        View divider = new View(getContext());
        divider.setBackgroundColor(getResources().getColor(R.color.jkjH6GYColor));
        return divider;
    }

    private LinearLayout.LayoutParams createDividerParams() {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.line0_5),
                getResources().getDimensionPixelSize(R.dimen.company_filterbar_divider_height));
        lp.gravity = Gravity.CENTER_VERTICAL;
        return lp;
    }


    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        // Tabs are matched by view identity, so only tabs that are keys of tabWindows react.
        // Clicking an active tab only makes it inactive; its window is not hidden here.
        for (BaseFilterbarTab tab : tabWindows.keySet()) {
            if (tab.getView() == v) {
                tab.setActive(!tab.isActive());
                // The window opens only when the toggle has just turned the tab on.
                if (tab.isActive()) {
                    tabWindows.get(tab).showAt(this.tabContainer);
                }
            }
        }
    }

    @Override
    public void onWindowDismissed(BaseFilterbarWindow window) {
        // Dismissing any single window clears every tab, not just the tab that owns that window.
        for (BaseFilterbarTab tab : tabWindows.keySet()) {
            tab.setActive(false);
        }
    }

}
