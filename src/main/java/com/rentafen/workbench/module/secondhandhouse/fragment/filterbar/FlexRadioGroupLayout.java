/*
 * Shows a flex group of SimpleV2SelectionModel items where each tap toggles only that item, so any
 * number can be selected at once. setItemText copies the model's selection onto the view when it
 * is bound, and the enable flag blocks all toggling.
 */
package com.rentafen.workbench.module.secondhandhouse.fragment.filterbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.rentafen.workbench.module.secondhandhouse.model.SimpleV2SelectionModel;

public class FlexRadioGroupLayout extends AbsFlexRadioGroupLayout {

    @Override
    public void bindTabView(Object o, TextView textView) {
        setItemText(((SimpleV2SelectionModel) o), textView);
    }

    @Override
    public boolean handleTabSelect(Object item, View tabView) {
        return selectItem(((SimpleV2SelectionModel) item), tabView);
    }

    public FlexRadioGroupLayout(Context context) {
        super(context);
    }

    public FlexRadioGroupLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlexRadioGroupLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * When false, taps change neither the model nor the view, and handleTabSelect returns false.
     */
    private boolean enable = true; // 是否可以点击

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }


    public void setItemText(SimpleV2SelectionModel selection, TextView textView) {
        textView.setText(selection.getText());
        // Copying the model's flag at bind time makes a rebuilt view show the stored selection.
        textView.setSelected(selection.isSelected());
    }

    public boolean selectItem(SimpleV2SelectionModel selection, View tabView) {
        if (isEnable()) {
            // Tapping a selected item clears it, and the method then returns false, the item's new
            // state.
            selection.setSelected(!selection.isSelected());
            tabView.setSelected(selection.isSelected());
            return selection.isSelected();
        }
        return false;
    }
}
