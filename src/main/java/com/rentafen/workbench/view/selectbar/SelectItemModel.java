package com.rentafen.workbench.view.selectbar;

/**
 * One option of a select-bar list: its id (the value sent with the filter), the shown name and
 * whether it is the chosen one.
 */
public class SelectItemModel {

    private String id;

    private String name;

    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
