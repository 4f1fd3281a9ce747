/*
 * Describes one community location (community, district and block names and ids, plus an address)
 * that can be carried between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must handle the six strings in the same order, because a Parcel keeps no field
 * names. hashCode uses only the district id, block id and community name. A null field counts as 0
 * in the hash.
 */
package com.rentafen.android.gatherer.http.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

public class GatherHouseCommunityData extends BaseData implements Parcelable {

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances from a Parcel,
     * so it must stay public and static under that name.
     */
    public static final Parcelable.Creator<GatherHouseCommunityData> CREATOR = new Parcelable.Creator<GatherHouseCommunityData>() {
        @Override
        public GatherHouseCommunityData createFromParcel(Parcel in) {
            return new GatherHouseCommunityData(in);
        }

        @Override
        public GatherHouseCommunityData[] newArray(int size) {
            return new GatherHouseCommunityData[size];
        }
    };

    @SerializedName("community_name")
    private String community_name;
    @SerializedName("district_name")
    private String district_name;
    @SerializedName("block_name")
    private String block_name;
    @SerializedName("district_id")
    private String district_id;
    @SerializedName("block_id")
    private String block_id;
    @SerializedName("address")
    private String address;

    public String getCommName() {
        return community_name;
    }

    public void setCommName(String community_name) {
        this.community_name = community_name;
    }

    public String getDistrictName() {
        return district_name;
    }

    public void setDistrictName(String district_name) {
        this.district_name = district_name;
    }

    public String getBlock_name() {
        return block_name;
    }

    public void setBlock_name(String block_name) {
        this.block_name = block_name;
    }

    public String getDistrict_id() {
        return district_id;
    }

    public void setDistrict_id(String district_id) {
        this.district_id = district_id;
    }

    public String getBlock_id() {
        return block_id;
    }

    public void setBlock_id(String block_id) {
        this.block_id = block_id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public int hashCode() {
        // Folds in the three ids and names in a fixed order; for hashes d, b, n the result is
        // 50653d + 37b + n, wrapping on int overflow. Two objects that differ only in
        // district_name, block_name or address hash the same.
        int result = 37 * objectHashCode(district_id);
        result = 37 * result + objectHashCode(block_id);
        result = 37 * result + objectHashCode(community_name);
        return result;
    }

    private int objectHashCode(Object object) {
        return null == object ? 0 : object.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(community_name);
        out.writeString(district_name);
        out.writeString(block_name);
        out.writeString(district_id);
        out.writeString(block_id);
        out.writeString(address);
    }

    public GatherHouseCommunityData() {

    }

    /**
     * Reads the six strings in the same order writeToParcel writes them; adding, removing or
     * moving a field in only one of the two methods would put values into the wrong fields.
     */
    protected GatherHouseCommunityData(Parcel in) {
        this.community_name = in.readString();
        this.district_name = in.readString();
        this.block_name = in.readString();
        this.district_id = in.readString();
        this.block_id = in.readString();
        this.address = in.readString();
    }
}
