/*
 * Bundles a community record of twelve strings and carries it through a Parcel. The twelve are
 * name, the postal parts, address, district, school, price, rent, phone and remark. The Parcel
 * constructor and writeToParcel handle these fields in the same order, and CREATOR builds
 * instances through that constructor. Price and rent have setters but no getters here, so in this
 * class their values leave an instance only through the Parcel.
 */
package com.rentafen.android.gatherer.view.customitemview.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ThreeNetCommunity implements Parcelable {
    /**
     * Name, address and district start empty, the four postal fields start as the literal shown,
     * and the last five fields start null.
     */
    private String communityName = "";
    private String postalCode = "A1A";
    private String postalPrefix = "A1A";
    private String postalSuffix = "A1A";
    private String address = "";
    private String district = "";
    private String postalArea = "A1A";
    /**
     * These five may stay null; Parcel.writeString accepts null and readString returns it, so
     * nulls survive a round trip.
     */
    private String school;
    private String price;
    private String rent;
    private String phone;
    private String remark;

    /**
     * Reads the twelve strings in the exact order writeToParcel writes them; inserting or moving a
     * field on one side only would shift every later value.
     */
    protected ThreeNetCommunity(Parcel in) {
        communityName= in.readString();
        postalCode=in.readString();
        postalPrefix=in.readString();
        postalSuffix=in.readString();
        address=in.readString();
        district=in.readString();
        postalArea=in.readString();
        school=in.readString();
        price=in.readString();
        rent=in.readString();
        phone=in.readString();
        remark=in.readString();
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getPostalPrefix() {
        return postalPrefix;
    }

    public void setPostalPrefix(String postalPrefix) {
        this.postalPrefix = postalPrefix;
    }

    public String getPostalSuffix() {
        return postalSuffix;
    }

    public void setPostalSuffix(String postalSuffix) {
        this.postalSuffix = postalSuffix;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getPostalArea() {
        return postalArea;
    }

    public void setPostalArea(String postalArea) {
        this.postalArea = postalArea;
    }

    /**
     * Leaves every field at its initializer, for building a record with the setters.
     */
    public ThreeNetCommunity() {
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRent(String rent) {
        this.rent = rent;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(communityName);
        parcel.writeString(postalCode);
        parcel.writeString(postalPrefix);
        parcel.writeString(postalSuffix);
        parcel.writeString(address);
        parcel.writeString(district);
        parcel.writeString(postalArea);
        parcel.writeString(school);
        parcel.writeString(price);
        parcel.writeString(rent);
        parcel.writeString(phone);
        parcel.writeString(remark);
    }

    /**
     * Used by Android to rebuild instances and arrays from a Parcel; createFromParcel delegates to
     * the protected constructor.
     */
    public static final Creator<ThreeNetCommunity> CREATOR = new Creator<ThreeNetCommunity>() {
        @Override
        public ThreeNetCommunity createFromParcel(Parcel parcel) {
            return new ThreeNetCommunity(parcel);
        }

        @Override
        public ThreeNetCommunity[] newArray(int i) {
            return new ThreeNetCommunity[i];
        }
    };
}
