/*
 * Carries option lists bound from JSON through Gson's @SerializedName keys, each a list of
 * SelectModel, along with a version string and a need_update flag. Gson fills the fields while
 * parsing, and callers read or swap them through getters and setters that pass references straight
 * through with no copying or checks. Any list whose key is missing stays null, while the flag
 * falls back to its initial true.
 */
package com.rentafen.android.gatherer.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Needs the implicit no-argument constructor so that an instance built by Gson still starts with
 * needUpdate set to true.
 */
public class RegisterSecondHousePropertiesData extends BaseData {

    /**
     * Held as the raw string from the "version" key; nothing here parses or compares it.
     */
    @SerializedName("version")
    private String version;

    /**
     * Each list field stays null, not empty, when its key is absent from the JSON, so any loop
     * over a getter's result needs a null check first.
     */
    @SerializedName("name_scope")
    private List<SelectModel> nameScope;

    @SerializedName("sex")
    private List<SelectModel> sex;

    @SerializedName("identity")
    private List<SelectModel> identity;

    @SerializedName("state")
    private List<SelectModel> state;

    @SerializedName("is_public")
    private List<SelectModel> isPublic;

    @SerializedName("room_scope")
    private List<SelectModel> roomScope;

    @SerializedName("hall_scope")
    private List<SelectModel> hallScope;

    @SerializedName("toilet_scope")
    private List<SelectModel> toiletScope;

    /**
     * Binds "building_area_scope", whereas RegisterRentHousePropertiesData binds "rent_area_scope"
     * for its area list, so code that reads one class's area list cannot reuse the other's getter
     * name.
     */
    @SerializedName("building_area_scope")
    private List<SelectModel> buildingAreaScope;

    @SerializedName("price_scope")
    private List<SelectModel> priceScope;

    @SerializedName("low_price_scope")
    private List<SelectModel> lowPriceScope;

    @SerializedName("current_floor_scope")
    private List<SelectModel> currentFloorScope;

    /**
     * This class binds "total_floor_scope" while RegisterRentHousePropertiesData binds
     * "tatol_floor_scope"; each class fills only from its own spelling, so the two key strings
     * must not be unified unless the JSON changes too.
     */
    @SerializedName("total_floor_scope")
    private List<SelectModel> totalFloorScope;

    @SerializedName("single_ladder_scope")
    private List<SelectModel> singleLadderScope;

    @SerializedName("single_number_scope")
    private List<SelectModel> singleNumberScope;

    /**
     * Same split as the floor key: "building_year_scope" here against "buiding_year_scope" in
     * RegisterRentHousePropertiesData.
     */
    @SerializedName("building_year_scope")
    private List<SelectModel> buildingYearScope;

    @SerializedName("house_type")
    private List<SelectModel> houseType;

    @SerializedName("decorate")
    private List<SelectModel> decorate;

    @SerializedName("orientation")
    private List<SelectModel> orientation;

    @SerializedName("property_type")
    private List<SelectModel> propertyType;

    @SerializedName("period")
    private List<SelectModel> period;

    @SerializedName("house_current_situation")
    private List<SelectModel> houseCurrentSituation;

    @SerializedName("remark_size_scope")
    private List<SelectModel> remarkSizeScope;

    /**
     * Starts true and keeps that value when "need_update" is missing from the JSON, because Gson
     * only writes fields whose keys are present; a false in the payload or a setNeedUpdate(false)
     * call is what clears it.
     */
    @SerializedName("need_update")
    private boolean needUpdate = true;

    /**
     * Gives the flag as last set by parsing or by setNeedUpdate; a new instance gives true.
     */
    public boolean getNeedUpdate() {
        return needUpdate;
    }

    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Returns the stored list itself rather than a copy, so edits made through the result change
     * this instance.
     */
    public List<SelectModel> getNameScope() {
        return nameScope;
    }

    /**
     * Stores the reference as given, null included, with no copy; the caller's later edits to that
     * list are visible through getNameScope.
     */
    public void setNameScope(List<SelectModel> nameScope) {
        this.nameScope = nameScope;
    }

    public List<SelectModel> getSex() {
        return sex;
    }

    public void setSex(List<SelectModel> sex) {
        this.sex = sex;
    }

    public List<SelectModel> getIdentity() {
        return identity;
    }

    public void setIdentity(List<SelectModel> identity) {
        this.identity = identity;
    }

    public List<SelectModel> getState() {
        return state;
    }

    public void setState(List<SelectModel> state) {
        this.state = state;
    }

    public List<SelectModel> getIsPublic() {
        return isPublic;
    }

    public void setIsPublic(List<SelectModel> isPublic) {
        this.isPublic = isPublic;
    }

    public List<SelectModel> getRoomScope() {
        return roomScope;
    }

    public void setRoomScope(List<SelectModel> roomScope) {
        this.roomScope = roomScope;
    }

    public List<SelectModel> getHallScope() {
        return hallScope;
    }

    public void setHallScope(List<SelectModel> hallScope) {
        this.hallScope = hallScope;
    }

    public List<SelectModel> getToiletScope() {
        return toiletScope;
    }

    public void setToiletScope(List<SelectModel> toiletScope) {
        this.toiletScope = toiletScope;
    }

    public List<SelectModel> getBuildingAreaScope() {
        return buildingAreaScope;
    }

    public void setBuildingAreaScope(List<SelectModel> buildingAreaScope) {
        this.buildingAreaScope = buildingAreaScope;
    }

    public List<SelectModel> getPriceScope() {
        return priceScope;
    }

    public void setPriceScope(List<SelectModel> priceScope) {
        this.priceScope = priceScope;
    }

    public List<SelectModel> getLowPriceScope() {
        return lowPriceScope;
    }

    public void setLowPriceScope(List<SelectModel> lowPriceScope) {
        this.lowPriceScope = lowPriceScope;
    }

    public List<SelectModel> getCurrentFloorScope() {
        return currentFloorScope;
    }

    public void setCurrentFloorScope(List<SelectModel> currentFloorScope) {
        this.currentFloorScope = currentFloorScope;
    }

    public List<SelectModel> getTotalFloorScope() {
        return totalFloorScope;
    }

    public void setTotalFloorScope(List<SelectModel> totalFloorScope) {
        this.totalFloorScope = totalFloorScope;
    }

    public List<SelectModel> getSingleLadderScope() {
        return singleLadderScope;
    }

    public void setSingleLadderScope(List<SelectModel> singleLadderScope) {
        this.singleLadderScope = singleLadderScope;
    }

    public List<SelectModel> getSingleNumberScope() {
        return singleNumberScope;
    }

    public void setSingleNumberScope(List<SelectModel> singleNumberScope) {
        this.singleNumberScope = singleNumberScope;
    }

    public List<SelectModel> getBuildingYearScope() {
        return buildingYearScope;
    }

    public void setBuildingYearScope(List<SelectModel> buildingYearScope) {
        this.buildingYearScope = buildingYearScope;
    }

    public List<SelectModel> getHouseType() {
        return houseType;
    }

    public void setHouseType(List<SelectModel> houseType) {
        this.houseType = houseType;
    }

    public List<SelectModel> getDecorate() {
        return decorate;
    }

    public void setDecorate(List<SelectModel> decorate) {
        this.decorate = decorate;
    }

    public List<SelectModel> getOrientation() {
        return orientation;
    }

    public void setOrientation(List<SelectModel> orientation) {
        this.orientation = orientation;
    }

    public List<SelectModel> getPropertyType() {
        return propertyType;
    }

    public void setPropertyType(List<SelectModel> propertyType) {
        this.propertyType = propertyType;
    }

    public List<SelectModel> getPeriod() {
        return period;
    }

    public void setPeriod(List<SelectModel> period) {
        this.period = period;
    }

    public List<SelectModel> getHouseCurrentSituation() {
        return houseCurrentSituation;
    }

    public void setHouseCurrentSituation(List<SelectModel> houseCurrentSituation) {
        this.houseCurrentSituation = houseCurrentSituation;
    }

    /**
     * Returns the list bound from "remark_size_scope", or null when that key was absent.
     */
    public List<SelectModel> getRemarkSizeScope() {
        return remarkSizeScope;
    }

    public void setRemarkSizeScope(List<SelectModel> remarkSizeScope) {
        this.remarkSizeScope = remarkSizeScope;
    }
}
