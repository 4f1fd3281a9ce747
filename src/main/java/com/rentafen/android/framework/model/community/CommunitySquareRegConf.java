/*
 * Holds the option lists for community registration as one reply payload. These are property type,
 * ownership type, building unit, building type and land use age limit, each a list of
 * ParameterChoiceBean, plus a version string. Gson fills each list from the snake_case key named
 * above it. Unlike the getters in FollowConfig, these getters return the stored list as it is, so
 * any list the reply omits comes back null.
 */
package com.rentafen.android.framework.model.community;

import com.rentafen.android.framework.http.data.ParameterChoiceBean;
import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommunitySquareRegConf extends BaseData {

    /**
     * Kept as a string, and this class never compares or parses it.
     */
    @SerializedName("version")
    private String version;

    @SerializedName("property_type")
    private List<ParameterChoiceBean> propertyType;
    @SerializedName("owner_ship_type")
    private List<ParameterChoiceBean> ownerShipType;
    @SerializedName("building_unit")
    private List<ParameterChoiceBean> buildingUnit;
    @SerializedName("building_type")
    private List<ParameterChoiceBean> buildingType;
    @SerializedName("land_use_age_limit")
    private List<ParameterChoiceBean> landUseAgeLimit;


    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Returns null, not an empty list, when the reply lacks the key, so callers must check before
     * iterating.
     */
    public List<ParameterChoiceBean> getPropertyType() {
        return propertyType;
    }

    public void setPropertyType(List<ParameterChoiceBean> propertyType) {
        this.propertyType = propertyType;
    }

    public List<ParameterChoiceBean> getOwnerShipType() {
        return ownerShipType;
    }

    public void setOwnerShipType(List<ParameterChoiceBean> ownerShipType) {
        this.ownerShipType = ownerShipType;
    }

    public List<ParameterChoiceBean> getBuildingUnit() {
        return buildingUnit;
    }

    public void setBuildingUnit(List<ParameterChoiceBean> buildingUnit) {
        this.buildingUnit = buildingUnit;
    }

    public List<ParameterChoiceBean> getBuildingType() {
        return buildingType;
    }

    public void setBuildingType(List<ParameterChoiceBean> buildingType) {
        this.buildingType = buildingType;
    }

    public List<ParameterChoiceBean> getLandUseAgeLimit() {
        return landUseAgeLimit;
    }

    public void setLandUseAgeLimit(List<ParameterChoiceBean> landUseAgeLimit) {
        this.landUseAgeLimit = landUseAgeLimit;
    }

}
