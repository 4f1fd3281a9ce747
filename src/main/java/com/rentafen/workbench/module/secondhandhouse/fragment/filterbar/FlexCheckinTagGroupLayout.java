/*
 * Shows a flex group of SimpleSelectionModel tags in which tapping a tag always leaves it
 * selected; when the check type is 0, the other tags are cleared first. The base class calls
 * bindTabView to set each tag's text and handleTabSelect on taps. selectByValue picks an item by
 * its numeric data, and getFirstSelectedKey reads back the first selected item's data.
 */
package com.rentafen.workbench.module.secondhandhouse.fragment.filterbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.workbench.module.secondhandhouse.model.SimpleSelectionModel;

public class FlexCheckinTagGroupLayout extends AbsFlexRadioGroupLayout {

    @Override
    public void bindTabView(Object o, TextView textView) {
        setItemText(((SimpleSelectionModel) o), textView);
    }

    @Override
    public boolean handleTabSelect(Object item, View tabView) {
        return selectItem(((SimpleSelectionModel) item), tabView);
    }

    public FlexCheckinTagGroupLayout(Context context) {
        super(context);
    }

    public FlexCheckinTagGroupLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlexCheckinTagGroupLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setItemText(SimpleSelectionModel selection, TextView textView) {
        textView.setText(selection.getText());
    }

    /**
     * This does not toggle: tapping a selected tag keeps it selected and returns true. With any
     * check type other than 0, several tags can stay selected.
     */
    public boolean selectItem(SimpleSelectionModel selection, View tabView) {
        // check type 0: single choice, clear the others first
        if (getCheckType() == 0) {
            clearSelection();
        }
        selection.setSelected(true);
        tabView.setSelected(selection.isSelected());
        return selection.isSelected();
    }

    public void clearSelection() {
        // Each child is mapped to its model through getItemByView, and both the model and the view
        // are set to unselected.
        for (int i = 0; i < getChildCount(); i ++) {
            View child = getChildAt(i);
            SimpleSelectionModel item = (SimpleSelectionModel) getItemByView(child);
            item.setSelected(false);
            child.setSelected(item.isSelected());
        }
    }

    public void selectByValue(int value) {
        SimpleSelectionModel selectedItem = null;
        int selectedIndex = 0;
        // The loop does not stop at the first match, so if several items share the value the last
        // one is picked; data "1", "2", "2" with value 2 gives index 2.
        for (int i = 0; i < getData().size(); i ++) {
            if (HouseConstantUtil.parseIntOrZero(((SimpleSelectionModel) getData().get(i)).getData().toString()) == value) {
                selectedItem = (SimpleSelectionModel) getData().get(i);
                selectedIndex = i;
            }
        }

        // If no item matches, the current selection is left unchanged.
        if (selectedItem == null) {
            return;
        }


        // Assumes child views are in the same order as the data list.
        View child = getChildAt(selectedIndex);
        selectItem(selectedItem, child);
    }

    public String getFirstSelectedKey() {
        // Returns the data of the first selected item in list order, or the literal "1" when
        // nothing is selected.
        for (int i = 0; i < getData().size(); i ++) {
            if (((SimpleSelectionModel) getData().get(i)).isSelected()) {
                return ((SimpleSelectionModel) getData().get(i)).getData().toString();
            }
        }

        // fallback when nothing is selected
        return "1";
    }
}
