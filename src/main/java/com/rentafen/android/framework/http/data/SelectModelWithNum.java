/*
 * Holds one option as a String enumId and an int enumValue, filled by Gson from keys of the same
 * names; an absent enumValue reads as 0 and a fractional one fails to parse.
 */
package com.rentafen.android.framework.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

/**
 * 枚举中的一个类 具有某个枚举的id和数量
 */
public class SelectModelWithNum extends BaseData {

    @SerializedName("enumId")
    private String enumId;
    @SerializedName("enumValue")
    private int enumValue;

    public String getEnumId() {
        return enumId;
    }

    public void setEnumId(String enumId) {
        this.enumId = enumId;
    }

    public int getEnumValue() {
        return enumValue;
    }

    public void setEnumValue(int enumValue) {
        this.enumValue = enumValue;
    }
}
