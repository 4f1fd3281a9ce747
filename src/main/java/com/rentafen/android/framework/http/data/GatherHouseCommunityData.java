/*
 * Describes one residential community with its district and block, read from JSON by
 * @SerializedName and made Parcelable so it can travel between Android components. A hash is
 * computed from three of its fields, and the Parcel write and read sequences must stay in matching
 * order.
 */
package com.rentafen.android.framework.http.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

public class GatherHouseCommunityData extends BaseData implements Parcelable {

    @SerializedName("community_id")
    private String community_id;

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

    /**
     * The CommName accessor pair reads and writes the community_name field.
     */
    public String getCommName() {
        return community_name;
    }

    public void setCommName(String community_name) {
        this.community_name = community_name;
    }


    public String getCommunity_id() {
        return community_id;
    }

    public void setCommunity_id(String community_id) {
        this.community_id = community_id;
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

	/**
	 * district_id, block_id and community_name all affect the result, and a null field hashes to 0.
	 */
	@Override
    public int hashCode() {
        // Worked example: with district_id "1" (hash 49) and the other two null, the steps give
        // 1813, then 67081, and return 2481997. community_id and address never enter the hash, and
        // large values wrap as int.
        int result = 37 * objectHashCode(district_id);
        result = 37 * result + objectHashCode(block_id);
        return 37 * result + objectHashCode(community_name);
    }

    /**
     * 获取对象的hashcode
     */
    private int objectHashCode(Object obj) {
        return obj == null ? 0 : obj.hashCode();
    }


    @Override
    public int describeContents() {
        // Returns 0 because nothing written to the Parcel is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes seven strings in a fixed order, with community_id last rather than first as it is
        // declared; the Parcel constructor must read them back in exactly this order or values
        // land in the wrong fields.
        dest.writeString(this.community_name);
        dest.writeString(this.district_name);
        dest.writeString(this.block_name);
        dest.writeString(this.district_id);
        dest.writeString(this.block_id);
        dest.writeString(this.address);
        dest.writeString(this.community_id);
    }


    /**
     * Declaring the Parcel constructor removes the implicit default one, so this restores a public
     * no-argument constructor.
     */
    public GatherHouseCommunityData() {
    }

    /**
     * Reads in the same sequence writeToParcel writes: name, district name, block name, district
     * id, block id, address, community id.
     */
    protected GatherHouseCommunityData(Parcel in) {
        this.community_name = in.readString();
        this.district_name = in.readString();
        this.block_name = in.readString();
        this.district_id = in.readString();
        this.block_id = in.readString();
        this.address = in.readString();
        this.community_id = in.readString();
    }

    /**
     * Android finds this factory through the public static final field named CREATOR, so the
     * field's name and modifiers must stay as they are.
     */
    public static final Parcelable.Creator<GatherHouseCommunityData> CREATOR = new Parcelable.Creator<GatherHouseCommunityData>() {
        @Override
        public GatherHouseCommunityData createFromParcel(Parcel source) {
            return new GatherHouseCommunityData(source);
        }

        @Override
        public GatherHouseCommunityData[] newArray(int size) {
            return new GatherHouseCommunityData[size];
        }
    };

}
