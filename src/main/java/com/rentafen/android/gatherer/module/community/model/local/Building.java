/*
 * Holds one building entry, its number and unit, plus flags for how a list row shows it: checkbox
 * visibility and checked state, a next arrow, a forced-notify flag and a source tag. Fields are
 * public and also have getters and setters, so callers may use either path, and both read and
 * write the same field.
 */
package com.rentafen.android.gatherer.module.community.model.local;

public class Building {

    public String buildingNum; // 楼号
    public String buildingUnit; // 单元号
    public boolean showCheckBox; // checkBox

    /**
     * Starts as "2" and keeps that value unless setFromSource replaces it, since the constructor
     * does not touch it.
     */
    public String fromSource = "2";
    public boolean forceNotify = false;

    public boolean itemSelectedCheckBox;
    /**
     * Starts true, so a new entry shows the arrow until setShowNextArrow(false) is called.
     */
    public boolean showNextArrow = true;

    public String getBuildingNum() {
        return buildingNum;
    }

    public String getBuildingUnit() {
        return buildingUnit;
    }

    public boolean getshowCheckBox() {
        return showCheckBox;
    }

    public boolean getItemSelectedCheckBox() {
        return itemSelectedCheckBox;
    }

    public void setBuildingNum(String buildingNum) {
        this.buildingNum = buildingNum;
    }

    public void setBuildingUnit(String buildingUnit) {
        this.buildingUnit = buildingUnit;
    }

    public void setShowCheckBox(boolean showCheckBox) {
        this.showCheckBox = showCheckBox;
    }

    public void setItemSelectedCheckBox(boolean itemSelectedCheckBox) {
        this.itemSelectedCheckBox = itemSelectedCheckBox;
    }

    /**
     * Sets only number and unit. buildingId stays null until setBuildingId is called, and the
     * flags keep their field defaults.
     */
    public Building(String num, String unit) {
        this.buildingNum = num;
        this.buildingUnit = unit;
    }

    public String buildingId;

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    public String getBuildingId() {
        return buildingId;
    }

    public void setForceNotify(boolean forceNotify) {
        this.forceNotify = forceNotify;
    }

    public boolean getForceNotify() {
        return this.forceNotify;
    }

    public boolean getShowNextArrow() {

        return showNextArrow;
    }

    public void setShowNextArrow(boolean showNextArrow) {
        this.showNextArrow = showNextArrow;
    }

    public String getFromSource() {
        return fromSource;
    }

    public void setFromSource(String fromSource) {
        this.fromSource = fromSource;
    }

}
