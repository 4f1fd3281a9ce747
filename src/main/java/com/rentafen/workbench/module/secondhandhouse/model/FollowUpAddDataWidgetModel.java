package com.rentafen.workbench.module.secondhandhouse.model;

/**
 * Content of a FollowUpAddDataWidget row: title on the left, hint of the input, text on the right
 * and the row type (0 arrow only, 1 right text only, 2 both).
 */
public class FollowUpAddDataWidgetModel {

    private String title;

    private String hintText;

    private String rightText;

    private int type;

    public FollowUpAddDataWidgetModel(String title, String hintText, String rightText, int type) {
        this.title = title;
        this.hintText = hintText;
        this.rightText = rightText;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHintText() {
        return hintText;
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
    }

    public String getRightText() {
        return rightText;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
