/*
 * Gson model for one enum entry, pairing a string id with an integer value.
 */
package com.rentafen.workbench.module.secondhandhouse.model;

import com.google.gson.annotations.SerializedName;

public class RoomBean {

    @SerializedName("enumId")
    private String enumId;
    /**
     * Primitive int, so an absent enumValue key leaves 0.
     */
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
