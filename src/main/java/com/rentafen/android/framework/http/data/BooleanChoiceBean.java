package com.rentafen.android.framework.http.data;

import com.rentafen.android.framework.network.data.BaseData;

public class BooleanChoiceBean extends BaseData {
    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
