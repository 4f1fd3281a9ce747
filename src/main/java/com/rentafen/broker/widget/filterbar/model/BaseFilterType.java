/*
 * One selectable filter option, with an identifier, display text and a checked flag.
 */
package com.rentafen.broker.widget.filterbar.model;

/**
 * description：筛选信息
 */
public class BaseFilterType {
    public  String identify;
    public String desc;
    public boolean isChecked;

    public BaseFilterType() {
    }

    public BaseFilterType(String identify, String desc, boolean isChecked) {
        this.identify = identify;
        this.desc = desc;
        this.isChecked = isChecked;
    }

    public boolean isDefault(){
        // True only when identify is the string "0"; a null identify gives false.
        return "0".equals(identify);
    }
}
