package com.rentafen.android.framework.model.home.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

/**
 * 跟进配置里的枚举项。FollowConfig 由 fastjson 缓存，所以有 setter。
 */
public class EnumBean extends BaseData {
    @SerializedName("enumId")
    private String enumId;
    @SerializedName("enumValue")
    private String enumValue;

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
}
