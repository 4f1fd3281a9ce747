package com.rentafen.android.framework.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 公司配置里带"不限"项的枚举组：unlimited 是"不限"，normal 是其余各项。
 */
public class CompanyConfUnlimitedModel extends BaseData {
    @SerializedName("unlimited")
    private ConfItemBean unlimited;
    @SerializedName("normal")
    private List<ConfItemBean> normal;

    public ConfItemBean getUnlimited() {
        return unlimited;
    }

    public List<ConfItemBean> getNormal() {
        return normal;
    }

    public static class ConfItemBean extends BaseData {
        @SerializedName("enumId")
        private String enumId;
        @SerializedName("enumValue")
        private String enumValue;
        private boolean selected;

        public String getEnumId() {
            return enumId;
        }

        public void setEnumId(String enumId) {
            this.enumId = enumId;
        }

        public String getEnumValue() {
            return enumValue;
        }

        public void setEnumValue(String enumValue) {
            this.enumValue = enumValue;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
