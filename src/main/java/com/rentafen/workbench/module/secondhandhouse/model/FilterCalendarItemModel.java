package com.rentafen.workbench.module.secondhandhouse.model;

/**
 * One cell of the filter calendar: the day number shown (title), its value (the day of month),
 * whether it can be tapped, is selected, is today, and whether that day has records (a dot).
 */
public class FilterCalendarItemModel {

    private String title;

    private String value;

    private boolean enable;

    private boolean selected;

    private boolean today;

    private boolean hasValue;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isToday() {
        return today;
    }

    public void setToday(boolean today) {
        this.today = today;
    }

    public boolean isHasValue() {
        return hasValue;
    }

    public void setHasValue(boolean hasValue) {
        this.hasValue = hasValue;
    }
}
