/*
 * Single-choice group of tappable text tabs backed by ParameterChoiceBean items, sized with
 * FlexboxLayout layout params. initTextView shows each item's text and selection state, and
 * getTabLp gives every tab the same margins and height. clickedAction toggles the tapped item
 * after clearing every child, so at most one stays selected. Setting enable to false freezes the
 * selection: clicks then report the item's current state and change nothing.
 */
package com.rentafen.android.gatherer.module.community.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.http.data.ParameterChoiceBean;
import com.rentafen.android.gatherer.module.secondhandhouse.fragment.filterbar.AbsFlexRadioGroupLayout;
import com.google.android.flexbox.FlexboxLayout;

public class FlexSingleRadioGroupLayout extends AbsFlexRadioGroupLayout<ParameterChoiceBean> {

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


    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    @Override
    public void initTextView(ParameterChoiceBean model, TextView textView) {
        textView.setText(model.getEnumValue());
        textView.setSelected(model.isSelected());
        // Only horizontal padding is set; the tab height comes from getTabLp.
        textView.setPadding((int) getResources().getDimension(R.dimen.wheel_dialog_padding_horizontal), 0, (int) getResources().getDimension(R.dimen.wheel_dialog_padding_horizontal), 0);
    }

    @Override
    public FlexboxLayout.LayoutParams getTabLp() {
        FlexboxLayout.LayoutParams tabLp = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
        tabLp.rightMargin = (int) getResources().getDimension(R.dimen.wheel_dialog_padding_horizontal);
        tabLp.bottomMargin = (int) getResources().getDimension(R.dimen.wheel_dialog_padding_horizontal);
        tabLp.height = (int) getResources().getDimension(R.dimen.select_bar_more_ll_dimen_d2);
        tabLp.width = FlexboxLayout.LayoutParams.WRAP_CONTENT;
        return tabLp;
    }

    @Override
    public boolean clickedAction(ParameterChoiceBean data,View view) {
        // When disabled, the click changes nothing and only reports the item's current state.
        if (!enable) {
            return data.isSelected();
        }
        // Flips the clicked item and mirrors the new state on its view. All other items are
        // cleared, so at most one item stays selected.
        boolean selected = !data.isSelected();
        // selected is read before clearing, because clearAllSelected also resets this item.
        // Clicking the item that is already chosen therefore leaves none selected.
        clearAllSelected();
        data.setSelected(selected);
        view.setSelected(data.isSelected());

        return  data.isSelected();
    }

    private void clearAllSelected(){
        for (int i=0;i<getChildCount();i++){
            // Every child is cast to TextView, so the group must hold only tabs created as
            // TextViews.
            TextView textView= (TextView) getChildAt(i);
            ParameterChoiceBean data=getDataFromView(textView);
            data.setSelected(false);
            textView.setSelected(data.isSelected());
        }


    }

}
