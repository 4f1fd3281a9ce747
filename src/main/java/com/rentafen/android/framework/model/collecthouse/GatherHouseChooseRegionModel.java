/*
 * Extends the radio tab model with the state of a region picker: a position, a chosen region name,
 * a list of selected regions and one extra flag. The base is built with two empty strings and
 * false, and the name and list start empty rather than null.
 */
package com.rentafen.android.framework.model.collecthouse;

import java.util.ArrayList;
import java.util.List;

public class GatherHouseChooseRegionModel extends RadioSelectTabBaseModel {

    private int pos;
    private String selectRegionName = "";
    private boolean RTFLselect = false;

    public void setRTFLselect(boolean RTFLselect) {
        this.RTFLselect = RTFLselect;
    }

    public boolean getRTFLselect() {
        return RTFLselect;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    /**
     * The setter stores the given list itself, so later changes to that list show through the
     * getter.
     */
    private List<RadioSelectTabBaseModel> selectedRegions = new ArrayList<>();

    public List<RadioSelectTabBaseModel> getSelectedRegions() {
        return selectedRegions;
    }

    public void setSelectedRegions(List<RadioSelectTabBaseModel> selectedRegions) {
        this.selectedRegions = selectedRegions;
    }

    public GatherHouseChooseRegionModel() {
        super("", "", false);
    }

    public String getSelectRegionName() {
        return selectRegionName;
    }

    public void setSelectRegionName(String selectRegionName) {
        this.selectRegionName = selectRegionName;
    }
}
