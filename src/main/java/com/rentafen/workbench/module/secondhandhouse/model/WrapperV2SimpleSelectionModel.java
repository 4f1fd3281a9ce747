package com.rentafen.workbench.module.secondhandhouse.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One section of the district filter: 不限 (view type 2), 附近 (view type 3) or a district
 * (view type 16) with its blocks. selected marks the section row itself, checked whether it is
 * unfolded; desc is the summary of the ticked blocks and selectedBlocks their positions.
 */
public class WrapperV2SimpleSelectionModel {

    private String name;

    private String value;

    private int viewType;

    private boolean selected;

    private boolean checked;

    private String desc;

    private List<SimpleV2SelectionModel> blocks;

    private List<Integer> selectedBlocks = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<SimpleV2SelectionModel> getBlocks() {
        return blocks;
    }

    public void setBlocks(List<SimpleV2SelectionModel> blocks) {
        this.blocks = blocks;
    }

    public List<Integer> getSelectedBlocks() {
        return selectedBlocks;
    }

    public void setSelectedBlocks(List<Integer> selectedBlocks) {
        this.selectedBlocks = selectedBlocks;
    }
}
