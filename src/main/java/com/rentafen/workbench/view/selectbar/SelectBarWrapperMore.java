/*
 * Builds a filter panel with three single-choice tab groups, filled from fixed label arrays, and
 * an area range seek bar. The filter button sends the listener the chosen label of each group, in
 * group order, and the seek bar's range as ints. The reset button clears the groups and restores
 * the range to 20 to 500. create inflates the layout, and the constructor finds the views, wires
 * both buttons and adds the tabs.
 */
package com.rentafen.workbench.view.selectbar;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.rentafen.android.framework.view.customtitle.RadioSelectTab;
import com.rentafen.android.framework.view.customtitle.RadioTabFlowLayout;
import com.rentafen.android.framework.view.rangeseekbar.RangeSeekBar;
import com.rentafen.workbench.R;
import com.dortefen.wmda.autobury.WmdaAgent;

public class SelectBarWrapperMore extends SelectWrapperBase implements View.OnClickListener {
    private Context mContext;

    /**
     * Each label is both the tab text and the value the filter button reports, so changing a label
     * changes what listeners receive.
     */
    private String[] statusOptions = new String[]{"有效", "无效", "暂缓", "下定", "我售", "他售"};
    private String[] deptOptions = new String[]{"本部门", "全公司"};
    private String[] ownershipOptions = new String[]{"公盘", "私盘", "我的私盘"};
    private String depTag = "";
    private String stateTag = "";
    private String buildingTag = "";

    private Button filterButton;
    private Button resetButton;

    private RadioTabFlowLayout depChoicesLayout;
    private RadioTabFlowLayout stateChoicesLayout;
    private RadioTabFlowLayout buildingChoicesLayout;

    private RangeSeekBar areaSeekBar;

    public SelectBarWrapperMore(Context context, View view) {
        super(view);
        this.mContext = context;
        init(view);
    }

    private void init(View view) {
        areaSeekBar = (RangeSeekBar) view.findViewById(R.id.area_scroll_skb);
        filterButton = (Button) view.findViewById(R.id.filter_btn);
        resetButton = (Button) view.findViewById(R.id.reset_btn);
        filterButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        initEvent();

        depChoicesLayout = (RadioTabFlowLayout) view.findViewById(R.id.dep_choices_rtfl);
        stateChoicesLayout = (RadioTabFlowLayout) view.findViewById(R.id.state_choices_rtfl);
        buildingChoicesLayout = (RadioTabFlowLayout) view.findViewById(R.id.building_choices_rtfl);

        RadioSelectTab tab;
        // Tabs are added in array order. The department group is filled from deptOptions, the
        // state group from statusOptions and the building group from ownershipOptions.
        for (int i = 0; i < deptOptions.length; i++) {
            tab = createTab(deptOptions[i], deptOptions[i]);
            depChoicesLayout.addView(tab, createLayoutParams());
        }
        for (int i = 0; i < statusOptions.length; i++) {
            tab = createTab(statusOptions[i], statusOptions[i]);
            stateChoicesLayout.addView(tab, createLayoutParams());
        }
        for (int i = 0; i < ownershipOptions.length; i++) {
            tab = createTab(ownershipOptions[i], ownershipOptions[i]);
            buildingChoicesLayout.addView(tab, createLayoutParams());
        }
    }

    /**
     * The tab shows the given text at 14sp, centred in its bounds.
     */
    private RadioSelectTab createTab(String tag, String toString) {
        RadioSelectTab tab = new RadioSelectTab(mContext);
        tab.setText(tag);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.setGravity(Gravity.CENTER);
        return tab;
    }

    private ViewGroup.MarginLayoutParams createLayoutParams() {
        // The WRAP_CONTENT values here are overwritten below by fixed dimension values, so every
        // tab gets the same width and height.
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        // getDimension returns pixels as a float, and the int cast truncates it, e.g. 12.75
        // becomes 12. The right and bottom margins space the tabs horizontally and between wrapped
        // rows.
        params.rightMargin = (int) mContext.getResources().getDimension(
                R.dimen.wheel_dialog_padding_horizontal);
        params.bottomMargin = (int) mContext.getResources().getDimension(
                R.dimen.wheel_dialog_padding_horizontal);
        params.height = (int) mContext.getResources().getDimension(R.dimen.select_bar_more_ll_dimen_d2);
        params.width = (int) mContext.getResources().getDimension(R.dimen.select_bar_more_ll_dimen_d1);
        return params;
    }

    public static SelectBarWrapperMore create(Context context) {
        View view = View.inflate(context, R.layout.select_bar_more_ll, null);
        // Setting a listener makes the root clickable, so taps on its empty areas are consumed
        // here instead of reaching a parent view.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
            }
        });
        return new SelectBarWrapperMore(context, view);
    }

    private void initEvent () {

    }

    /**
     * 500 and 20 are the upper and lower area bounds that reset restores.
     */
    private void resetFilters() {
        depChoicesLayout.resetSelection();
        stateChoicesLayout.resetSelection();
        buildingChoicesLayout.resetSelection();
        areaSeekBar.setSelectedMaxValue(500);
        areaSeekBar.setSelectedMinValue(20);
    }

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        int targetId = v.getId();
        // Both buttons share this handler and are told apart by view id. A click with any other id
        // is only recorded.
        if (targetId == R.id.reset_btn) {
            resetFilters();
        } else if (targetId == R.id.filter_btn) {
            // Labels are read from each group's chosen tab at click time. intValue drops any
            // fraction of the seek bar values, e.g. 20.9 becomes 20.
            getListener().onMoreSelected(
                    depChoicesLayout.getChoosedRadioSelectTab().getText().toString(),
                    stateChoicesLayout.getChoosedRadioSelectTab().getText().toString(),
                    buildingChoicesLayout.getChoosedRadioSelectTab().getText().toString(),
                    areaSeekBar.getSelectedMinValue().intValue(), areaSeekBar.getSelectedMaxValue().intValue());
        }
    }

}
