/*
 * Shows a row of single-choice title tabs and reports the chosen tab's 1-based position to an
 * ItemChangeListener. setmData rebuilds the tabs from titles, and each tab gets this view as its
 * listener. ChangeState clears every tab, reports the chosen position and selects that tab.
 * selectTab and selectTabSilently pick a tab by its 1-based position, the silent form without
 * reporting. As a page indicator it only forwards page selection, with the pager's current item
 * and page count, to an IndicatorLevel2 listener.
 */
package com.rentafen.android.gatherer.view.photoview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.module.collecthouse.model.RadioSelectTabBaseModel;
import com.rentafen.android.gatherer.view.autoviewpager.InfiniteViewPager;
import com.rentafen.android.gatherer.view.autoviewpager.indicator.PageIndicator;
import com.rentafen.android.gatherer.view.customtitle.PassChangeToRadioGroupListenerSelfDate;
import com.rentafen.android.gatherer.view.customtitle.RadioSelectTabSelfDate;
import com.rentafen.android.gatherer.view.customtitle.RadioTabFlowLayoutSelfIndicator;

import java.util.ArrayList;
import java.util.List;

public class LinearLayoutIndicator extends LinearLayout implements PageIndicator,
        PassChangeToRadioGroupListenerSelfDate {

    private ViewPager viewPager;
    /**
     * Titles of the current tabs; setmData must receive a non-null list.
     */
    private List<String> titles;
    private RadioTabFlowLayoutSelfIndicator.ItemChangeListener itemChangeListener;
    private RadioTabFlowLayoutSelfIndicator.IndicatorLevel2 indicatorLevel2Listener;
    /**
     * Tabs in title order, refilled by rebuildTabs.
     */
    private List<View> tabViews = new ArrayList<View>();

    public LinearLayoutIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    public LinearLayoutIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public LinearLayoutIndicator(Context context) {
        super(context);
        initialize();
    }

    public void setmData(List<String> titles) {
        this.titles = titles;
        rebuildTabs();
    }

    /**
     * Each tab is bound to a fresh model built with the same fixed arguments, and starts with that
     * model's selected state.
     */
    private RadioSelectTabSelfDate createTab(String title) {
        RadioSelectTabBaseModel bound = new RadioSelectTabBaseModel("1", "1", false);
        RadioSelectTabSelfDate rst = new RadioSelectTabSelfDate(getContext());
        rst.setText(title);
        rst.setBoundObj(bound);
        rst.setSelected(bound.getSelected());
        rst.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Makes this view the tab's PassChangeToRadioGroupListenerSelfDate, the interface that
        // declares ChangeState.
        rst.setpListener(this);
        rst.setGravity(Gravity.CENTER);
        return rst;
    }

    private void rebuildTabs() {
        // Old tabs are removed first, so repeated calls replace the row instead of appending to
        // it; an empty list leaves the row empty.
        this.removeAllViews();
        tabViews.clear();
        for (int i = 0; i < titles.size(); i++) {
            RadioSelectTabSelfDate childView = createTab(titles.get(i));
            childView.setPos(i, i);
            childView.applyStyle(R.drawable.radio_select_tab_self_photo_view_selector, R.color.jkjWHColor);
            // The fixed width and height come from createTabLayoutParams; the same margin
            // dimension is then set on all four sides of that params object.
            this.addView(childView, createTabLayoutParams(getContext()));
            LayoutParams lp = ((LayoutParams) childView.getLayoutParams());
            lp.setMargins((int) getResources().getDimension(R.dimen.photo_view_fragment_tag_margin), (int) getResources().getDimension(R.dimen.photo_view_fragment_tag_margin),
                    (int) getResources().getDimension(R.dimen.photo_view_fragment_tag_margin),
                    (int) getResources().getDimension(R.dimen.photo_view_fragment_tag_margin));
            
            
            tabViews.add(childView);
        }
    }

    /**
     * Fixed size from dimension resources, which replaces the WRAP_CONTENT set in the constructor.
     */
    private static LayoutParams createTabLayoutParams(Context context) {
        LinearLayout.LayoutParams params;
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.height = (int) context.getResources().getDimension(R.dimen.fang_yuan_qun_fa_30);
        params.width = (int) context.getResources().getDimension(R.dimen.fang_yuan_qun_fa_90);
        return params;
    }

    /**
     * Selects like selectTab, but the listener is cleared for the call and restored afterwards, so
     * no changeItem is sent.
     */
    public void selectTabSilently(int childIndex) {
        if (this.getChildCount() > 0) {
            int pageIndex = 0;
            // childIndex is 1-based and counts only tab children: 1 selects the first tab, and 0
            // or a value past the last tab changes nothing.
            for (int i = 0; i < this.getChildCount(); i++) {
                if (this.getChildAt(i) instanceof RadioSelectTabSelfDate) {
                    pageIndex++;
                    if (childIndex == pageIndex) {
                        RadioTabFlowLayoutSelfIndicator.ItemChangeListener bcl = itemChangeListener;

                        itemChangeListener = null;
                        ChangeState((RadioSelectTabSelfDate) this.getChildAt(i));
                        itemChangeListener = bcl;

                        break;
                    }
                }
            }
        }
    }

    /**
     * Selects the tab at 1-based position childIndex and reports it to the item listener through
     * ChangeState.
     */
    public void selectTab(int childIndex) {

        if (this.getChildCount() > 0) {
            int pageIndex = 0;
            for (int i = 0; i < this.getChildCount(); i++) {
                if (this.getChildAt(i) instanceof RadioSelectTabSelfDate) {
                    pageIndex++;
                    if (childIndex == pageIndex) {

                        ChangeState((RadioSelectTabSelfDate) this.getChildAt(i));

                        break;
                    }

                }

            }
        }

    }

    public void setItemChangeListener(RadioTabFlowLayoutSelfIndicator.ItemChangeListener itemChangeListener) {
        this.itemChangeListener = itemChangeListener;
    }

    public void setIndicatorLevel2(RadioTabFlowLayoutSelfIndicator.IndicatorLevel2 indicatorLevel2Listener) {
        this.indicatorLevel2Listener = indicatorLevel2Listener;
    }

    private void initialize() {

    }

    @Override
    public void setViewPager(ViewPager view) {
        // Stored for onPageSelected, which reads the current item from it, so it must be set
        // before pages change.
        viewPager = view;
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {

    }

    @Override
    public void setCurrentItem(int item) {

    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {

    }

    @Override
    public void notifyDataSetChanged() {

    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int i) {
        // The argument is not used; the position comes from viewPager.getCurrentItem.
        if (indicatorLevel2Listener != null) {
            indicatorLevel2Listener.ChangeIndicator2(viewPager.getCurrentItem(),
                    InfiniteViewPager.PageCounter.getPageCount(viewPager));
        }

    }

    private boolean isTab(View v) {
        return v instanceof RadioSelectTabSelfDate;
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void ChangeState(RadioSelectTabSelfDate selectTab) {

        for (int i = 0; i < getChildCount(); i++) {
            if (isTab(getChildAt(i))) {
                getChildAt(i).setSelected(false);
                if (selectTab == getChildAt(i)) {

                    if (itemChangeListener != null) {
                        itemChangeListener.changeItem(i + 1);
                    }
                }
            }
        }
        // The tab is selected after the listener call, so the listener runs while no tab is
        // selected yet.
        selectTab.setSelected(true);

    }

}
