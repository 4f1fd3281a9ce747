/*
 * Carries a community record through Android Parcels: a base name and id, four per-source names, a
 * second name id, an address, and region and block names with their ids. writeToParcel writes the
 * twelve fields and the Parcel constructor reads them in one shared order, so adding or moving a
 * field means changing both together. No equals or hashCode is defined, so two instances compare
 * by identity.
 */
package com.rentafen.android.framework.view.customitemview.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ThreeNetCommunity implements Parcelable {

    private String communityName = "";
    /**
     * This and the other three per-source name fields start as the same fixed non-empty literal,
     * while communityName, wbCommunityNameId and communityId start empty.
     */
    private String ajkCommunityName = "A1A";
    private String gjCommunityName = "A1A";
    private String wbCommunityName = "A1A";
    private String wbCommunityNameId = "";
    private String communityId = "";
    private String sfCommunityName = "A1A";
    /**
     * The address, region and block fields and their ids have no initializer and stay null until
     * set; writeString accepts null and readString returns it as null.
     */
    private String address;
    private String region;
    private String block;
    private String regionId;
    private String blockId;

    public ThreeNetCommunity() {
    }

    /**
     * Reads the twelve fields in the order writeToParcel writes them, so a value set to null
     * before parcelling comes back null rather than as the field's default.
     */
    protected ThreeNetCommunity(Parcel in) {
        communityName = in.readString();
        ajkCommunityName = in.readString();
        gjCommunityName = in.readString();
        wbCommunityName = in.readString();
        wbCommunityNameId = in.readString();
        communityId = in.readString();
        sfCommunityName = in.readString();
        address = in.readString();
        region = in.readString();
        block = in.readString();
        regionId = in.readString();
        blockId = in.readString();
    }


    public String getAjkCommunityName() {
        return ajkCommunityName;
    }

    public void setAjkCommunityName(String ajkCommunityName) {
        this.ajkCommunityName = ajkCommunityName;
    }

    public String getGjCommunityName() {
        return gjCommunityName;
    }

    public void setGjCommunityName(String gjCommunityName) {
        this.gjCommunityName = gjCommunityName;
    }

    public String getWbCommunityName() {
        return wbCommunityName;
    }

    public void setWbCommunityName(String wbCommunityName) {
        this.wbCommunityName = wbCommunityName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getSfCommunityName() {
        return sfCommunityName;
    }

    public void setSfCommunityName(String sfCommunityName) {
        this.sfCommunityName = sfCommunityName;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getBlock() {
        return block;
    }

    public void setBlock(String block) {
        this.block = block;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getBlockId() {
        return blockId;
    }

    public void setBlockId(String blockId) {
        this.blockId = blockId;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getWbCommunityNameId() {
        return wbCommunityNameId;
    }

    public void setWbCommunityNameId(String wbCommunityNameId) {
        this.wbCommunityNameId = wbCommunityNameId;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written, no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the wire layout that the Parcel constructor reads; keep both lists
        // identical.
        dest.writeString(communityName);
        dest.writeString(ajkCommunityName);
        dest.writeString(gjCommunityName);
        dest.writeString(wbCommunityName);
        dest.writeString(wbCommunityNameId);
        dest.writeString(communityId);
        dest.writeString(sfCommunityName);
        dest.writeString(address);
        dest.writeString(region);
        dest.writeString(block);
        dest.writeString(regionId);
        dest.writeString(blockId);
    }

    /**
     * Android uses createFromParcel to rebuild an instance from a Parcel and newArray to allocate
     * arrays of this type.
     */
    public static final Creator<ThreeNetCommunity> CREATOR = new Creator<ThreeNetCommunity>() {
        @Override
        public ThreeNetCommunity createFromParcel(Parcel in) {
            return new ThreeNetCommunity(in);
        }

        @Override
        public ThreeNetCommunity[] newArray(int size) {
            return new ThreeNetCommunity[size];
        }
    };
}
