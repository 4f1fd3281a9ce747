/*
 * Carries the option lists for a filter bar, one list of SelectModel per filter group, bound to
 * JSON keys by @SerializedName. Any group missing from the payload stays null rather than empty.
 */
package com.rentafen.android.framework.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FilterBarData extends BaseData {

    @SerializedName("districts")
    private List<SelectModel> districts;
    @SerializedName("areas")
    private List<SelectModel> areas;
    @SerializedName("prices")
    private List<SelectModel> prices;
    @SerializedName("layouts")
    private List<SelectModel> layouts;
    /**
     * The key is "opStates", the one camelCase key here, so renaming it in the annotation breaks
     * that mapping.
     */
    @SerializedName("opStates")
    private List<SelectModel> opStates;
    @SerializedName("sites")
    private List<SelectModel> sites;
    @SerializedName("operations")
    private List<SelectModel> operations;

    public List<SelectModel> getDistricts() {
        return districts;
    }

    public void setDistricts(List<SelectModel> districts) {
        this.districts = districts;
    }

    public List<SelectModel> getAreas() {
        return areas;
    }

    public void setAreas(List<SelectModel> areas) {
        this.areas = areas;
    }

    public List<SelectModel> getPrices() {
        return prices;
    }

    public void setPrices(List<SelectModel> prices) {
        this.prices = prices;
    }

    public List<SelectModel> getLayouts() {
        return layouts;
    }

    public void setLayouts(List<SelectModel> layouts) {
        this.layouts = layouts;
    }

    /**
     * Singular accessor names over the plural opStates field; callers must use getOpState and
     * setOpState.
     */
    public List<SelectModel> getOpState() {
        return opStates;
    }

    public void setOpState(List<SelectModel> opStates) {
        this.opStates = opStates;
    }

    public List<SelectModel> getSites() {
        return sites;
    }

    public void setSites(List<SelectModel> sites) {
        this.sites = sites;
    }

    public List<SelectModel> getOperations() {
        return operations;
    }

    public void setOperations(List<SelectModel> operations) {
        this.operations = operations;
    }
}
