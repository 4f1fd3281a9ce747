/*
 * Subclass of AbsFlexRadioGroupLayout that sets how each ParameterChoiceBean tab looks, how it is
 * sized and how a tap changes selection. bindTabView copies the bean's text and selected state
 * onto its TextView. getTabLp gives tabs a fixed height with right and bottom spacing.
 * handleTabSelect keeps at most one item selected in both the beans and their views. While enable
 * is false, taps change nothing.
 */
package com.rentafen.workbench.module.community.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rentafen.android.framework.http.data.ParameterChoiceBean;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.secondhandhouse.fragment.filterbar.AbsFlexRadioGroupLayout;
import com.google.android.flexbox.FlexboxLayout;

public class FlexSingleRadioGroupLayout extends AbsFlexRadioGroupLayout<ParameterChoiceBean> {

    /**
     * When false, handleTabSelect leaves all selection as it is and only reports the tapped item's
     * current state.
     */
    private boolean enable = true;

    public FlexSingleRadioGroupLayout(Context context) {
        super(context);
    }

    public FlexSingleRadioGroupLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlexSingleRadioGroupLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    @Override
    public void bindTabView(ParameterChoiceBean data, TextView dynamicCheckBox) {
        dynamicCheckBox.setText(data.getEnumValue());
        dynamicCheckBox.setSelected(data.isSelected());
        // Only horizontal padding is set; the height comes from getTabLp.
        dynamicCheckBox.setPadding((int)getResources().getDimension(R.dimen.wheel_dialog_padding_horizontal),0,
                (int)getResources().getDimension(R.dimen.wheel_dialog_padding_horizontal),0);
    }

    @Override
    public FlexboxLayout.LayoutParams getTabLp() {
        FlexboxLayout.LayoutParams layoutParams=new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = (int)getResources().getDimension(R.dimen.wheel_dialog_padding_horizontal);
        layoutParams.bottomMargin = (int)getResources().getDimension(R.dimen.wheel_dialog_padding_horizontal);
        layoutParams.height=(int) getResources().getDimension(R.dimen.select_bar_more_ll_dimen_d2);
        layoutParams.width=ViewGroup.LayoutParams.WRAP_CONTENT;
        return layoutParams;
    }
    @Override
    public boolean handleTabSelect(ParameterChoiceBean data, View view) {
        if (!enable) {
            // Returns the tapped item's unchanged state.
            return data.isSelected();
        }
        // Flips the clicked item and clears all others, so at most one item stays selected.
        boolean selected = !data.isSelected();
        // Reading the state before this clear is what lets a second tap on the selected item
        // unselect it, leaving none selected. Both the bean, found through getItemByView, and its
        // view are cleared.
        for (int i = 0; i < getChildCount(); i++) {
            getItemByView(getChildAt(i)).setSelected(false);
            getChildAt(i).setSelected(false);
        }
        data.setSelected(selected);
        // The view mirrors the bean so the two cannot disagree.
        view.setSelected(data.isSelected());
        return data.isSelected();
    }
}
