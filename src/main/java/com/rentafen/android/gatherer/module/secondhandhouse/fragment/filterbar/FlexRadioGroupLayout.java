/*
 * Multi-select tag group for SimpleV2SelectionModel items in which each view's selected state
 * mirrors its model. initTextView copies the flag when a tag is built, and clickedAction flips the
 * model and the view together.
 */
package com.rentafen.android.gatherer.module.secondhandhouse.fragment.filterbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.rentafen.android.gatherer.module.secondhandhouse.model.SimpleV2SelectionModel;

/**
 * Toggles an item's selection on click while enabled.
 */
public class FlexRadioGroupLayout extends AbsFlexRadioGroupLayout<SimpleV2SelectionModel> {
    
    /**
     * When false, clicks leave both model and view unchanged and report false.
     */
    private boolean enable = true;
    
    public FlexRadioGroupLayout(Context context) {
        super(context);
    }

    public FlexRadioGroupLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlexRadioGroupLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    @Override
    public void initTextView(SimpleV2SelectionModel data, TextView itemTv) {
        itemTv.setText(data.getText());
        // Copies the model's flag so that preselected items appear selected as soon as they are
        // built.
        itemTv.setSelected(data.isSelected());
    }

    @Override
    public boolean clickedAction(SimpleV2SelectionModel data, View child) {
        if (isEnable()) {
            data.setSelected(!data.isSelected());
            child.setSelected(data.isSelected());
            return data.isSelected();
        } else {
            return false;
        }
    }
}
