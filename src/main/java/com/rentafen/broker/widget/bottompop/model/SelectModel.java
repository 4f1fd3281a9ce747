package com.rentafen.broker.widget.bottompop.model;

import java.io.Serializable;

/**
 * One row of the bottom pop: the option text, an optional secondary text and whether it is
 * chosen.
 */
public class SelectModel implements Serializable {

    private int enumId;
    private String enumValue;
    private String aboutValue;
    private boolean selected;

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

    public String getAboutValue() {
        return aboutValue;
    }

    public void setAboutValue(String aboutValue) {
        this.aboutValue = aboutValue;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
