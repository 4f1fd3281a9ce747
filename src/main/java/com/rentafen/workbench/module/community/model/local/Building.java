/*
 * Keeps one building number and unit in memory, with an id, an entry source and boolean flags
 * named for a check box, a next arrow and a forced notify. Every field is public and also has a
 * getter and setter, so its state can change by either path. Nothing here is serialized or
 * validated.
 */
package com.rentafen.workbench.module.community.model.local;

public class Building {
    // 楼号
    public String buildingNum;
    // 单元号
    public String buildingUnit;

    // 楼号的的id
    public String buildingId;

    /**
     * Starts false and changes only through setForceNotify or a direct write to the public field.
     */
    public boolean forceNotify = false;

    public boolean showCheckBox;
    public boolean itemSelectedCheckBox;
    /**
     * Defaults to true, unlike the other flags, so getShowNextArrow returns true on a new Building
     * until setShowNextArrow(false) is called.
     */
    public boolean showNextArrow = true;

    /**
     * 录入来源
     */
    public String fromSource = "2";

    /**
     * Sets only the number and the unit. buildingId stays null until setBuildingId is called, and
     * fromSource keeps "2" until setFromSource is called.
     */
    public Building(String buildingNum, String buildingUnit) {
        this.buildingNum = buildingNum;
        this.buildingUnit = buildingUnit;

    }

    public String getBuildingNum() {
        return buildingNum;
    }

    public String getBuildingUnit() {
        return buildingUnit;
    }


    public boolean getshowCheckBox() {
        return this.showCheckBox;
    }

    public boolean getItemSelectedCheckBox() {
        return this.itemSelectedCheckBox;
    }

    public void setBuildingNum(String buildingNum) {
        this.buildingNum = buildingNum;
    }

    public void setBuildingUnit(String buildingUnit) {
        this.buildingUnit = buildingUnit;
    }

    public void setShowCheckBox(boolean show) {
        this.showCheckBox = show;
    }

    public void setItemSelectedCheckBox(boolean show) {
        this.itemSelectedCheckBox = show;
    }


    public void setBuildingId(String id) {
        this.buildingId = id;
    }

    public String getBuildingId() {
        return buildingId;
    }

    public void setForceNotify(boolean forceNotify) {
        this.forceNotify = forceNotify;
    }

    public boolean getForceNotify() {
        return forceNotify;
    }

    public boolean getShowNextArrow() {
        return showNextArrow;
    }

    public void setShowNextArrow(boolean showNextArrow) {
        this.showNextArrow = showNextArrow;
    }

    /**
     * 设置录入来源
     */
    public void setFromSource(String fromSource) {
        this.fromSource = fromSource;
    }

    public String getFromSource() {
        return fromSource;
    }


}
