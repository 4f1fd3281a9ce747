/*
 * Gson model for a building entry with name, id, type and source, built by a constructor that
 * takes all four.
 */
package com.rentafen.android.gatherer.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

public class BuildingUnitRoomBean extends BaseData{
    @SerializedName("name")
    private String name = "";
    @SerializedName("building_id")
    private String building_id = "";
    @SerializedName("type")
    private String type = "";
    @SerializedName("from_source")
    private String from_source = "";

    /**
     * With no no-arg constructor, Gson creates instances without running this or the field
     * initialisers, so missing JSON keys stay null rather than empty.
     */
    public BuildingUnitRoomBean(String name,String building_id,String type,String from_source){
        this.name = name;
        this.building_id = building_id;
        this.type = type;
        this.from_source = from_source;
    }

    /**
     * getBuilding and setBuilding read and write the name field.
     */
    public String getBuilding() {
        return name;
    }

    public void setBuilding(String name) {
        this.name = name;
    }

    public String getBuildingId() {
        return building_id;
    }

    public void setBuildingId(String building_id) {
        this.building_id = building_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setFromSource(String from_source){
        this.from_source = from_source;
    }

    public String getFromSource(){
        return this.from_source;
    }
}
