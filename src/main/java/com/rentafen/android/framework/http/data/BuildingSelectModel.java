/*
 * Gson model for a chosen building that holds its id, display name, source and type, each read
 * from a snake_case JSON key.
 */
package com.rentafen.android.framework.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

/**
 *  楼盘选择model
 */

public class BuildingSelectModel extends BaseData {
    /**
     * buildingId, name and buildingType start as empty strings, so they stay non-null when a key
     * is absent; fromSource has no initial value and can be null.
     */
    @SerializedName("building_id")
    private String                      buildingId = "";
    @SerializedName("name")
    private String                      name = "";
    @SerializedName("from_source")
    private String                      fromSource;
    @SerializedName("type")
    private String                      buildingType = "";

    public String getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFromSource() {
        return fromSource;
    }

    public void setFromSource(String fromSource) {
        this.fromSource = fromSource;
    }

    public String getBuildingType() {
        return buildingType;
    }

    public void setBuildingType(String buildingType) {
        this.buildingType = buildingType;
    }
}
