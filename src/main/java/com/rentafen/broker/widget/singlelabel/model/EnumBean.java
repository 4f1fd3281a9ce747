package com.rentafen.broker.widget.singlelabel.model;

import java.io.Serializable;

/**
 * One option of a single-choice label group: the id sent to the server and the text shown.
 */
public class EnumBean implements Serializable {

    private int enumId;
    private String enumValue;

    public int getEnumId() {
        return enumId;
    }

    public void setEnumId(int enumId) {
        this.enumId = enumId;
    }

    public String getEnumValue() {
        return enumValue;
    }

    public void setEnumValue(String enumValue) {
        this.enumValue = enumValue;
    }
}
