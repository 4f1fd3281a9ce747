/*
 * Tag group for SimpleSelectionModel items whose clicks only ever select. With check type 0, each
 * click first clears the others; otherwise picks add up. checkByKey selects an item by its numeric
 * value, and getFirstSelectedKey reads back the first picked value.
 */
package com.rentafen.android.gatherer.module.secondhandhouse.fragment.filterbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.rentafen.android.gatherer.module.secondhandhouse.model.SimpleSelectionModel;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;

/**
 * 选中标签
 */
public class FlexCheckinTagGroupLayout extends AbsFlexRadioGroupLayout<SimpleSelectionModel> {

    public FlexCheckinTagGroupLayout(Context context) {
        super(context);
    }

    public FlexCheckinTagGroupLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlexCheckinTagGroupLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initTextView(SimpleSelectionModel data, TextView itemTv) {
        itemTv.setText(data.getText());
    }

    /**
     * Never deselects: the clicked item is set selected and true is returned.
     */
    @Override
    public boolean clickedAction(SimpleSelectionModel data, View child) {
        // check type 0: single selection
        if (getCheckType() == 0) {
            clearSelected();
        }
        data.setSelected(true);
        child.setSelected(data.isSelected());
        return data.isSelected();
    }
    
    public void clearSelected() {
        // Clears both the model flag and the selected state of every child view.
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            SimpleSelectionModel data = getDataFromView(view);
            data.setSelected(false);
            view.setSelected(data.isSelected());
        }
    }
    
    public void checkByKey(int dataKey) {
        int dataIndex = 0;
        SimpleSelectionModel target = null;
        // Values are parsed as ints; if several match, the last one is clicked.
        for (int i = 0; i < getData().size(); i++) {
            int blockId = HouseConstantUtil.parseIntOrZero(getData().get(i).getData().toString());
            if (blockId == dataKey) {
                dataIndex = i;
                target = getData().get(i);
            }
        }
        if (null != target) {
            // Uses the data index as the child index, so the children must be in data order.
            clickedAction(target, getChildAt(dataIndex));
        }
    }
    
    public String getFirstSelectedKey() {
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).isSelected()) {
                return getData().get(i).getData().toString();
            }
        }
        // Falls back to "1" when nothing is selected.
        return "1";
    }

}
