/*
 * Holds the choice lists Gson maps from a configuration JSON object: a version string plus five
 * lists of ParameterChoiceBean. Their keys are the same ones under which CommunitySquareDetail
 * keeps a single String value each, such as property_type and building_type. All fields start null
 * and take whatever the response supplies.
 */
package com.rentafen.android.gatherer.module.community.model.http;

import com.rentafen.android.framework.network.data.BaseData;
import com.rentafen.android.gatherer.http.data.ParameterChoiceBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommunitySquareRegConf extends BaseData {

    /**
     * version is kept as an opaque String; nothing here compares or parses it.
     */
    @SerializedName("version")
    private String version;
    /**
     * Each list getter returns the stored reference: null when the key is absent, and an empty
     * list when the JSON array is empty.
     */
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
