package com.rentafen.workbench.module.secondhandhouse.model;

/**
 * One choice inside a filter section (a block of a district, or a distance of 附近): the value
 * sent with the request (data), the shown text and whether it is ticked.
 */
public class SimpleV2SelectionModel {

    private String data;

    private String text;

    private boolean selected;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
