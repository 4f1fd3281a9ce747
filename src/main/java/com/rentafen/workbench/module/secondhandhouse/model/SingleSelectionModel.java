package com.rentafen.workbench.module.secondhandhouse.model;

/**
 * One option of a SingleSelectionWidget: the text on the radio button and the value behind it
 * (an Integer or a String, as the screen that builds the list chooses).
 */
public class SingleSelectionModel {

    private String text;

    private Object data;

    public SingleSelectionModel(String text, Object data) {
        this.text = text;
        this.data = data;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
