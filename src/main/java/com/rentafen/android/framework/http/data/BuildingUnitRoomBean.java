/*
 * One building, unit or room entry, read from JSON by Gson and passed between Android components
 * as a Parcelable. Its type code picks the label suffix that getTypeStr returns. The Parcel
 * constructor and writeToParcel move the four strings in one fixed order.
 */
package com.rentafen.android.framework.http.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

/**
 * The class has no no-argument constructor, so Gson creates instances without running the "" field
 * initializers, and any key missing from the JSON leaves that field null.
 */
public class BuildingUnitRoomBean extends BaseData implements Parcelable {

    @SerializedName("name")
    private String name = "";
    @SerializedName("building_id")
    private String building_id = "";
    @SerializedName("type")
    private String type = "";
    @SerializedName("from_source")
    private String from_source = "";


    /**
     * Reads in the same order that writeToParcel writes: name, building_id, type, from_source.
     * Reordering either side would swap values between fields.
     */
    protected BuildingUnitRoomBean(Parcel in) {

        name = in.readString();
        building_id = in.readString();
        type = in.readString();
        from_source = in.readString();
    }

    /**
     * The first argument fills the JSON "name" field, which the building accessors read and write.
     */
    public BuildingUnitRoomBean(String building, String buildingId, String type, String from_source) {
        this.name = building;
        this.building_id = buildingId;
        this.type = type;
        this.from_source = from_source;
    }


    /**
     * Only this getter turns a null into ""; the other getters return null as stored.
     */
    public String getBuilding() {
        return name == null ? "" : name;
    }

    public void setBuilding(String building) {
        this.name = building;
    }

    public String getBuildingId() {
        return building_id;
    }

    public void setBuildingId(String buildingId) {
        this.building_id = buildingId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeStr() {
        String str = "";
        // type must be non-null, because a switch on a null String throws NullPointerException.
        // Codes "1", "2" and "4" give the building, unit and room suffixes, and any other code,
        // such as "3", gives "".
        switch (type) {
            case "1":
                str = "幢";
                break;
            case "2":
                str = "单元";
                break;
            case "4":
                str = "室";
                break;
        }
        return str;
    }

    public void setFromSource(String from_source) {
        this.from_source = from_source;
    }

    public String getFromSource() {
        return from_source;
    }

    @Override
    public int describeContents() {
        // Nothing special such as a file descriptor is written, so there are no content flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(name);
        dest.writeString(building_id);
        dest.writeString(type);
        dest.writeString(from_source);
    }

    public static final Parcelable.Creator<BuildingUnitRoomBean> CREATOR = new Parcelable.Creator<BuildingUnitRoomBean>() {
        @Override
        public BuildingUnitRoomBean createFromParcel(Parcel source) {
            return new BuildingUnitRoomBean(source);
        }

        @Override
        public BuildingUnitRoomBean[] newArray(int size) {
            return new BuildingUnitRoomBean[size];
        }
    };

}
