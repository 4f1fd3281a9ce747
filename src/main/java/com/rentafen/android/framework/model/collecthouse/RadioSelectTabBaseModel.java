package com.rentafen.android.framework.model.collecthouse;

import com.rentafen.android.framework.network.data.BaseData;

/**
 * 单选标签绑定的区域（或商圈）及其选中状态
 */
public class RadioSelectTabBaseModel extends BaseData {
    private String regionId;
    private String regionName;
    private boolean selected;

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public RadioSelectTabBaseModel() {
    }

    public RadioSelectTabBaseModel(String regionId, String regionName, boolean selected) {
        this.regionId = regionId;
        this.regionName = regionName;
        this.selected = selected;
    }
}
