/*
 * A wrapping row of single-line text tabs, one per item of a typed list. The tabs' look is fixed
 * here, while their text and selection behaviour come from a subclass. populateTabs rebuilds every
 * tab and stamps each one with its list position as a tag. A tap reads that tag back, asks
 * handleTabSelect about the item at that position, and passes the stored checked index, the tapped
 * index and the answer to the TabClickListenser. The list in data and the tags must stay in step,
 * since clicks index straight into data.
 */
package com.rentafen.workbench.module.secondhandhouse.fragment.filterbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.rentafen.workbench.R;
import com.google.android.flexbox.FlexboxLayout;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsFlexRadioGroupLayout<T> extends FlexboxLayout implements View.OnClickListener {
    /**
     * Only populateTabs changes this value; a tap does not, so onTabClick keeps receiving the
     * value given at the last populate.
     */
    private int checkedIndex = 0;
    private int checkType = 1;
    private List<T> data;
    private TabClickListenser tabClickListenser;

    public abstract void bindTabView(T t, TextView textView);

    public abstract boolean handleTabSelect(T t, View view);

    public AbsFlexRadioGroupLayout(Context context) {
        super(context);
    }

    public AbsFlexRadioGroupLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsFlexRadioGroupLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public int getCheckType() {
        return this.checkType;
    }

    public void setCheckType(int checkType) {
        this.checkType = checkType;
    }

    /**
     * A null list is ignored and leaves the current tabs in place; otherwise all views are removed
     * and tab i gets tag i, so a list of three items yields tags 0, 1 and 2.
     */
    public void populateTabs(List<T> data, int checkedIndex) {
        if (data != null) {
            this.data = data;
            this.checkedIndex = checkedIndex;
            removeAllViews();
            for (int i = 0; i < data.size(); i++) {
                addView(createTabView(data.get(i), i), getTabLp());
            }
        }
    }

    public void setTabs(List<T> data) {
        populateTabs(data, 0);
    }

    public List<T> getData() {
        if (this.data == null) {
            return new ArrayList<>();
        }
        return this.data;
    }

    /**
     * Replaces the list without rebuilding the tabs, so the existing tags then index into the new
     * list, and a tap on a tag beyond its end throws an index error.
     */
    public void setData(List<T> data) {
        this.data = data;
    }

    public TabClickListenser getTabClickListenser() {
        return this.tabClickListenser;
    }

    public void setTabClickListenser(TabClickListenser tabClickListenser) {
        this.tabClickListenser = tabClickListenser;
    }

    /**
     * The wrap-content sizes are overwritten by fixed dimension values, so every tab has the same
     * width and height whatever its text.
     */
    public LayoutParams getTabLp() {
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.rightMargin = (int) getResources().getDimension(R.dimen.wheel_dialog_padding_horizontal);
        lp.bottomMargin = (int) getResources().getDimension(R.dimen.wheel_dialog_padding_horizontal);
        lp.height = (int) getResources().getDimension(R.dimen.select_bar_more_ll_dimen_d2);
        lp.width = (int) getResources().getDimension(R.dimen.select_bar_more_ll_dimen_d1);
        return lp;
    }

    public TextView createTabView(T data, int index) {
        TextView tab = new TextView(getContext());
        tab.setGravity(Gravity.CENTER);
        tab.setPadding(10, 0, 10, 0);
        tab.setBackgroundResource(R.drawable.filterbar_district_tab_selector);
        ColorStateList colors = getResources().getColorStateList(R.color.filterbar_district_tab_textcolor_selector);
        if (colors != null) {
            tab.setTextColor(colors);
        }
        // onClick and getItemByView read this position back as an Integer.
        tab.setTag(Integer.valueOf(index));
        // Pixels, because getDimension already returns pixels.
        tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.jkjH4Font));
        tab.setOnClickListener(this);
        // Runs after the shared styling, so a subclass can override the colours or background set
        // above.
        bindTabView(data, tab);
        tab.setSingleLine(true);
        return tab;
    }

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        // Example: tapping the third tab reads tag 2, so handleTabSelect gets data.get(2) and the
        // listener gets (checkedIndex, 2, active).
        int newIndex = ((Integer) v.getTag()).intValue();
        int i = newIndex;
        boolean active = handleTabSelect(this.data.get(i), v);
        if (this.tabClickListenser != null) {
            this.tabClickListenser.onTabClick(this.checkedIndex, i, active);
        }
    }

    public T getItemByView(View v) {
        return this.data.get(((Integer) v.getTag()).intValue());
    }

    public interface TabClickListenser {
        void onTabClick(int checkedIndex, int clickedIndex, boolean active);
    }
}
