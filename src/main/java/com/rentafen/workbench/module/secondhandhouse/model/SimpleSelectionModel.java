package com.rentafen.workbench.module.secondhandhouse.model;

/**
 * A tag of a flex tag group: the value behind it (data), the shown text and whether it is
 * selected.
 */
public class SimpleSelectionModel {

    private Object data;

    private String text;

    private boolean selected;

    public SimpleSelectionModel() {
    }

    public SimpleSelectionModel(Object data, String text) {
        this.data = data;
        this.text = text;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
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
