/*
 * Extends TabWidget so that each added tab indicator gets an equal share of the width and a click
 * listener that remembers its index. A click selects that tab with setCurrentTab and then reports
 * the index to the optional OnTabSelectionChanged listener, with clicked set to true.
 */
package com.rentafen.android.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TabWidget;

import com.dortefen.wmda.autobury.WmdaAgent;

public class CompatTabWidget extends TabWidget {

    private OnTabSelectionChanged tabSelectionListener;

    private class TabClickListener implements View.OnClickListener {

        private final int tabIndex;

        private TabClickListener(int tabIndex) {
            this.tabIndex = tabIndex;
        }

        @Override
        public void onClick(View view) {
            WmdaAgent.onViewClick(view);
            setCurrentTab(this.tabIndex);
            if (tabSelectionListener != null) {
                tabSelectionListener.onTabSelectionChanged(this.tabIndex, true);
            }
        }
    }

    public CompatTabWidget(Context context) {
        super(context);
    }

    public CompatTabWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompatTabWidget(Context context, AttributeSet attrsm, int defStyle) {
        super(context, attrsm, defStyle);
    }

    @Override
    public void addView(View child) {
        // Only children without layout params get this default. A width of 0 with weight 1 splits
        // the row evenly, so three tabs each take a third.
        if (child.getLayoutParams() == null) {
            final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
            lp.setMargins(0, 0, 0, 0);
            child.setLayoutParams(lp);
        }

        // Ensure you can navigate to the tab with the keyboard, and click it
        child.setFocusable(true);
        child.setClickable(true);

        super.addView(child);

        // Created after super.addView, so getTabCount() already counts this child and the index is
        // its position; the first tab gets 0. These indexes stay correct only while tabs are
        // appended at the end and not removed or reordered.
        TabClickListener listener = new TabClickListener(getTabCount() - 1);
        child.setOnClickListener(listener);
    }

    public void setTabSelectionListener(OnTabSelectionChanged listener) {
        this.tabSelectionListener = listener;
    }

    public interface OnTabSelectionChanged {
        public void onTabSelectionChanged(int position, boolean clicked);
    }
}
