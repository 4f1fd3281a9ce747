/*
 * A row of tab views built from a list of strings, serving as a selectable indicator next to a
 * ViewPager. setmData rebuilds the tabs, and a tab tap calls back into onRadioSelfDateTabSelected,
 * which leaves only that tab selected and reports its 1-based position to the item change
 * listener. selectItem and selectItemSilently choose a tab by that same 1-based position; the
 * silent one sends no notification. onPageSelected forwards the pager's current item and real page
 * count to a second-level indicator such as DetailScrollView.
 */
package com.rentafen.android.framework.view.photoview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.rentafen.android.framework.R;
import com.rentafen.android.framework.model.collecthouse.RadioSelectTabBaseModel;
import com.rentafen.android.framework.module.photo.crop.RadioTabFlowLayoutSelfIndicator;
import com.rentafen.android.framework.view.autoviewpager.InfiniteViewPager;
import com.rentafen.android.framework.view.autoviewpager.indicator.PageIndicator;
import com.rentafen.android.framework.view.customtitle.PassChangeToRadioGroupListenerSelfDate;
import com.rentafen.android.framework.view.customtitle.RadioSelectTabSelfDate;

import java.util.ArrayList;
import java.util.List;

public class LinearLayoutIndicator extends LinearLayout
        implements PageIndicator, PassChangeToRadioGroupListenerSelfDate{

    private RadioTabFlowLayoutSelfIndicator.IndicatorLevel2 indicatorLevel2;

    private ViewPager viewPager;
    private List<String> data;

    private List<View> tabViews = new ArrayList<View>();
    private RadioTabFlowLayoutSelfIndicator.ItemChangeListener itemChangeListener;
    public LinearLayoutIndicator(Context context) {
        super(context);
        initView();
    }

    public LinearLayoutIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LinearLayoutIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
    }

    /**
     * data must be non-null. All previous tabs are removed and rebuilt from it.
     */
    public void setmData(List<String> data){
        this.data = data;

        populateTabs();
    }
    private RadioSelectTabSelfDate createTab(String str){

        // Each tab gets its own freshly created model marked unselected, so every new tab starts
        // unselected.
        RadioSelectTabBaseModel radioSelectTabBaseModel = new RadioSelectTabBaseModel("1", "1", false);
        RadioSelectTabSelfDate radioSelectTabSelfDate = new RadioSelectTabSelfDate(getContext());

        radioSelectTabSelfDate.setText(str);
        radioSelectTabSelfDate.setBoundObj(radioSelectTabBaseModel);
        radioSelectTabSelfDate.setSelected(radioSelectTabBaseModel.getSelected());
        radioSelectTabSelfDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        radioSelectTabSelfDate.setpListener(this);
        radioSelectTabSelfDate.setGravity(Gravity.CENTER);
        return radioSelectTabSelfDate;
    }
    private void populateTabs() {
        removeAllViews();
        tabViews.clear();

        for (int i = 0; i < data.size(); i++) {
            RadioSelectTabSelfDate tab = createTab(data.get(i));
            tab.setPos(i, i);
            tab.setStyle(R.drawable.radio_select_tab_self_photo_view_selector,
                    R.color.jkjWHColor);

            // Margins are set on the params object the tab holds after addView. addView has
            // already requested a layout, and that pass picks them up.
            addView(tab, createTabLayoutParams(getContext()));
            LayoutParams tabLayoutParams = (LayoutParams) tab.getLayoutParams();
            tabLayoutParams.setMargins((int) getResources().getDimension(R.dimen.photo_view_fragment_tag_margin),
                    (int) getResources().getDimension(R.dimen.photo_view_fragment_tag_margin),
                    (int) getResources().getDimension(R.dimen.photo_view_fragment_tag_margin),
                    (int) getResources().getDimension(R.dimen.photo_view_fragment_tag_margin));
            tabViews.add(tab);
        }

    }

    /**
     * The WRAP_CONTENT sizes are overwritten with fixed dimension values, so every tab gets the
     * same size.
     */
    private static LinearLayout.LayoutParams createTabLayoutParams(Context context) {
        LinearLayout.LayoutParams llP = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        llP.height = (int) context.getResources().getDimension(R.dimen.fang_yuan_qun_fa_30);
        llP.width = (int) context.getResources().getDimension(R.dimen.fang_yuan_qun_fa_90);

        return llP;
    }
    /**
     * Uses the same 1-based lookup as selectItem, but the listener is detached during selection
     * and restored afterwards, so no onItemChanged call is made.
     */
    public void selectItemSilently(int position) {
        if (getChildCount() <= 0) {
            return;
        }
        int childPos = 0;
        for (int i = 0; i < getChildCount(); i++) {


            View v = getChildAt(i);
            if (v instanceof RadioSelectTabSelfDate) {
                childPos += 1;

            } else {
                continue;
            }
            if (position == childPos) {

                RadioTabFlowLayoutSelfIndicator.ItemChangeListener listener = itemChangeListener;
                itemChangeListener = null;
                onRadioSelfDateTabSelected((RadioSelectTabSelfDate) getChildAt(i));
                itemChangeListener = listener;
                break;
            }

        }
    }
    /**
     * position counts only tab children and starts at 1, because childPos is incremented before
     * the comparison. Position 0, or one past the last tab, matches nothing and changes nothing.
     */
    public void selectItem(int position){
        if (getChildCount() <= 0) {
            return;
        }
        int childPos = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v instanceof RadioSelectTabSelfDate) {
                childPos += 1;
            } else {
                continue;
            }

            if (position == childPos) {
                onRadioSelfDateTabSelected((RadioSelectTabSelfDate) getChildAt(i));

                break;
            }

        }
    }

    public void setItemChangeListener(RadioTabFlowLayoutSelfIndicator.ItemChangeListener listener) {
        itemChangeListener = listener;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public void setCurrentItem(int item) {

    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Reports viewPager.getCurrentItem() rather than the position argument. This needs
     * setViewPager to have been called once a second-level indicator is set.
     */
    @Override
    public void onPageSelected(int position) {
        if(indicatorLevel2 != null) {
            int total = InfiniteViewPager.FakePositionHelper.getPagerRealCount(viewPager);
            indicatorLevel2.onPositionChanged(viewPager.getCurrentItem(), total);
        }
    }
    public void setIndicatorLevel2(RadioTabFlowLayoutSelfIndicator.IndicatorLevel2 indicatorLevel2) {
        this.indicatorLevel2 = indicatorLevel2;
    }
    private boolean isTab(View view) {
        if (view instanceof RadioSelectTabSelfDate) {

            return true;
        }
        return false;
    }
    @Override
    public void onRadioSelfDateTabSelected(RadioSelectTabSelfDate selectedTab) {
        // Clears every tab and then selects the given one. The reported index is the child index
        // plus one. Because populateTabs leaves only tabs as children, it equals the position
        // selectItem counts; for example, the third tab reports 3.
        int loop = getChildCount();
        for (int i = 0; i < loop; i++) {
            if (isTab(getChildAt(i))) {

                getChildAt(i).setSelected(false);

                if (selectedTab == getChildAt(i) && itemChangeListener != null) {
                    itemChangeListener.onItemChanged(i+1);
                }
            }
        }
        selectedTab.setSelected(true);
    }
}
