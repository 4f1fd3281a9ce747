/*
 * Holds one community's detail as parsed from JSON by Gson, with each field bound to a snake_case
 * key through @SerializedName. Almost every value, including prices, areas, counts and
 * coordinates, is kept as a string. Units are carried in separate fields such as averagePriceUnit
 * and landAreaUnit, so any arithmetic or formatting is left to the caller. A nested
 * AveragePricesBean list carries price entries per period. clone gives a copy without copying the
 * list fields itself.
 */
package com.rentafen.workbench.module.community.model.http;

import com.rentafen.android.framework.network.data.BaseData;
import com.rentafen.android.framework.video.entity.HouseImage;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Extends BaseData so it can be carried as the data object of CommunitySquareDetailResult, and
 * implements Cloneable so clone can call super.clone.
 */
public class CommunitySquareDetail extends BaseData implements Cloneable {

    /**
     * The JSON key is "property_type", while the field name adds Id. Renaming the field is
     * harmless, but changing the annotation changes which key is read. The same applies to the
     * ownership and building type fields below.
     */
    @SerializedName("property_type")
    private String propertyTypeId;
    @SerializedName("block_name")
    private String blockName;
    /**
     * Starts as an empty string rather than null, unlike most string fields here, so an object
     * made with new and never given a district returns "" from getDistrictId.
     */
    @SerializedName("district_id")
    private String districtId = "";
    @SerializedName("district_name")
    private String districtName;
    @SerializedName("community_id")
    private String communityId;
    @SerializedName("alias")
    private String alias;
    @SerializedName("developers")
    private String developers;
    @SerializedName("downstair_parking_fee")
    private String downstairParkingFee;
    @SerializedName("community_name")
    private String communityName;
    /**
     * Average price as received text; its unit is held separately in averagePriceUnit.
     */
    @SerializedName("average_price")
    private String averagePrice;
    @SerializedName("downstair_parking_space")
    private String downstairParkingSpace;
    @SerializedName("address")
    private String address;
    /**
     * Top-level growth figure, kept as text; each AveragePricesBean entry also has its own
     * ringGrowth for its period.
     */
    @SerializedName("ring_growth")
    private String ringGrowth;
    @SerializedName("land_use_age_limit")
    private String landUseAgeLimit;
    /**
     * Unit text for landArea. The number and its unit are likewise split across two fields for
     * building area, unit count, average price and property price.
     */
    @SerializedName("land_area_unit")
    private String landAreaUnit;
    @SerializedName("building_unit")
    private String buildingUnit;
    @SerializedName("average_price_unit")
    private String averagePriceUnit;
    @SerializedName("property_price")
    private String propertyPrice;
    @SerializedName("building_area")
    private String buildingArea;
    @SerializedName("property_address")
    private String propertyAddress;
    @SerializedName("ground_parking_fee")
    private String groundParkingFee;
    @SerializedName("parking_proportion")
    private String parkingProportion;
    @SerializedName("property_company")
    private String propertyCompany;
    /**
     * Read from "owner_ship_type" with the extra underscore, so the annotation must keep that
     * spelling.
     */
    @SerializedName("owner_ship_type")
    private String ownershipTypeId;
    @SerializedName("room_num")
    private String roomNum;
    @SerializedName("land_area")
    private String landArea;
    @SerializedName("unit_num")
    private String unitNum;
    @SerializedName("green_rate")
    private String greenRate;
    @SerializedName("resold_house_num")
    private String resoldHouseNum;
    @SerializedName("plot_ratio")
    private String plotRatio;
    @SerializedName("building_type")
    private String buildingTypeId;
    @SerializedName("parking_space")
    private String parkingSpace;
    @SerializedName("property_phone")
    private String propertyPhone;
    /**
     * Longitude and latitude stay strings, so a caller that needs numbers must parse them and
     * handle empty or missing values.
     */
    @SerializedName("longitude")
    private String longitude;
    @SerializedName("latitude")
    private String latitude;
    /**
     * Gallery images; the field has no initializer, so the list is null until JSON or setPics
     * supplies one.
     */
    @SerializedName("pics")
    private List<HouseImage> pics;
    @SerializedName("rent_house_num")
    private String rentHouseNum;
    /**
     * Price history entries per period; null when never set, since this field has no initializer.
     */
    @SerializedName("average_prices")
    private List<AveragePricesBean> averagePrices;
    @SerializedName("unit_num_unit")
    private String unitNumUnit;
    @SerializedName("property_price_unit")
    private String propertyPriceUnit;
    /**
     * Empty by default, like districtId, so getBlockId returns "" on an object whose block id was
     * never set.
     */
    @SerializedName("block_id")
    private String blockId = "";
    @SerializedName("period")
    private String period;
    @SerializedName("building_area_unit")
    private String buildingAreaUnit;


    /**
     * Returns the raw text with no unit attached; callers combine it with getAveragePriceUnit.
     */
    public String getAveragePrice() {
        return averagePrice;
    }

    public void setAveragePrice(String averagePrice) {
        this.averagePrice = averagePrice;
    }

    public String getAveragePriceUnit() {
        return averagePriceUnit;
    }

    public void setAveragePriceUnit(String averagePriceUnit) {
        this.averagePriceUnit = averagePriceUnit;
    }

    public String getRingGrowth() {
        return ringGrowth;
    }

    public void setRingGrowth(String ringGrowth) {
        this.ringGrowth = ringGrowth;
    }

    public String getRoomNum() {
        return roomNum;
    }

    public void setRoomNum(String roomNum) {
        this.roomNum = roomNum;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getBlockName() {
        return blockName;
    }

    public void setBlockName(String blockName) {
        this.blockName = blockName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getResoldHouseNum() {
        return resoldHouseNum;
    }

    public void setResoldHouseNum(String resoldHouseNum) {
        this.resoldHouseNum = resoldHouseNum;
    }

    public String getRentHouseNum() {
        return rentHouseNum;
    }

    public void setRentHouseNum(String rentHouseNum) {
        this.rentHouseNum = rentHouseNum;
    }

    public String getUnitNum() {
        return unitNum;
    }

    public void setUnitNum(String unitNum) {
        this.unitNum = unitNum;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getPropertyTypeId() {
        return propertyTypeId;
    }

    public void setPropertyTypeId(String propertyTypeId) {
        this.propertyTypeId = propertyTypeId;
    }

    public String getPropertyPrice() {
        return propertyPrice;
    }

    public void setPropertyPrice(String propertyPrice) {
        this.propertyPrice = propertyPrice;
    }

    public String getGreenRate() {
        return greenRate;
    }

    public void setGreenRate(String greenRate) {
        this.greenRate = greenRate;
    }

    public String getPlotRatio() {
        return plotRatio;
    }

    public void setPlotRatio(String plotRatio) {
        this.plotRatio = plotRatio;
    }

    public String getParkingSpace() {
        return parkingSpace;
    }

    public void setParkingSpace(String parkingSpace) {
        this.parkingSpace = parkingSpace;
    }

    public String getParkingProportion() {
        return parkingProportion;
    }

    public void setParkingProportion(String parkingProportion) {
        this.parkingProportion = parkingProportion;
    }

    public String getGroundParkingFee() {
        return groundParkingFee;
    }

    public void setGroundParkingFee(String groundParkingFee) {
        this.groundParkingFee = groundParkingFee;
    }

    public String getDownstairParkingFee() {
        return downstairParkingFee;
    }

    public void setDownstairParkingFee(String downstairParkingFee) {
        this.downstairParkingFee = downstairParkingFee;
    }

    public String getOwnershipTypeId() {
        return ownershipTypeId;
    }

    public void setOwnershipTypeId(String ownershipTypeId) {
        this.ownershipTypeId = ownershipTypeId;
    }

    public String getBuildingUnit() {
        return buildingUnit;
    }

    public void setBuildingUnit(String buildingUnit) {
        this.buildingUnit = buildingUnit;
    }

    public String getBuildingTypeId() {
        return buildingTypeId;
    }

    public void setBuildingTypeId(String buildingTypeId) {
        this.buildingTypeId = buildingTypeId;
    }

    public String getBuildingArea() {
        return buildingArea;
    }

    public void setBuildingArea(String buildingArea) {
        this.buildingArea = buildingArea;
    }

    public String getLandArea() {
        return landArea;
    }

    public void setLandArea(String landArea) {
        this.landArea = landArea;
    }

    public String getBuildingAreaUnit() {
        return buildingAreaUnit;
    }

    public void setBuildingAreaUnit(String buildingAreaUnit) {
        this.buildingAreaUnit = buildingAreaUnit;
    }

    public String getLandAreaUnit() {
        return landAreaUnit;
    }

    public void setLandAreaUnit(String landAreaUnit) {
        this.landAreaUnit = landAreaUnit;
    }

    public String getLandUseAgeLimit() {
        return landUseAgeLimit;
    }

    public void setLandUseAgeLimit(String landUseAgeLimit) {
        this.landUseAgeLimit = landUseAgeLimit;
    }

    public String getDevelopers() {
        return developers;
    }

    public void setDevelopers(String developers) {
        this.developers = developers;
    }

    public String getPropertyCompany() {
        return propertyCompany;
    }

    public void setPropertyCompany(String propertyCompany) {
        this.propertyCompany = propertyCompany;
    }

    public String getPropertyAddress() {
        return propertyAddress;
    }

    public void setPropertyAddress(String propertyAddress) {
        this.propertyAddress = propertyAddress;
    }

    public String getPropertyPhone() {
        return propertyPhone;
    }

    public void setPropertyPhone(String propertyPhone) {
        this.propertyPhone = propertyPhone;
    }

    /**
     * Returns the held list itself, so changes made through it are seen by this object.
     */
    public List<HouseImage> getPics() {
        return pics;
    }

    public void setPics(List<HouseImage> pics) {
        this.pics = pics;
    }

    /**
     * Returns the held list itself, or null if none was set; entries carry their own year and
     * month.
     */
    public List<AveragePricesBean> getAveragePrices() {
        return averagePrices;
    }

    public void setAveragePrices(List<AveragePricesBean> averagePrices) {
        this.averagePrices = averagePrices;
    }

    public String getDownstairParkingSpace() {
        return downstairParkingSpace;
    }

    public void setDownstairParkingSpace(String downstairParkingSpace) {
        this.downstairParkingSpace = downstairParkingSpace;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    /**
     * Returns "" rather than null when no district id was ever set.
     */
    public String getDistrictId() {
        return districtId;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public String getBlockId() {
        return blockId;
    }

    public void setBlockId(String blockId) {
        this.blockId = blockId;
    }

    public String getUnitNumUnit() {
        return unitNumUnit;
    }

    public void setUnitNumUnit(String unitNumUnit) {
        this.unitNumUnit = unitNumUnit;
    }

    public String getPropertyPriceUnit() {
        return propertyPriceUnit;
    }

    public void setPropertyPriceUnit(String propertyPriceUnit) {
        this.propertyPriceUnit = propertyPriceUnit;
    }

    /**
     * Covariant override that returns CommunitySquareDetail, so callers need no cast.
     */
    @Override
    public CommunitySquareDetail clone() {
        CommunitySquareDetail o = null;
        try {
            // The copy comes entirely from super.clone, and this method copies no field itself, so
            // pics and averagePrices are not duplicated here.
            o = (CommunitySquareDetail) super.clone();
        } catch (CloneNotSupportedException e) {
            // If super.clone throws CloneNotSupportedException, the stack trace is printed and
            // null is returned, so callers must be ready for null.
            e.printStackTrace();
        }
        return o;
    }

    /**
     * One entry of the average-price history: price and growth as text, plus the period, year and
     * month the entry covers, each read from the matching JSON key.
     */
    public static class AveragePricesBean {

        /**
         * Price for this entry's period; unlike the outer class, no unit field is kept for each
         * entry.
         */
        @SerializedName("average_price")
        private String averagePrice;
        @SerializedName("ring_growth")
        private String ringGrowth;

        @SerializedName("period")
        private String period;
        /**
         * Year and month are strings, so comparing them as text puts month "10" before "9" unless
         * the values are zero-padded.
         */
        @SerializedName("year")
        private String year;

        @SerializedName("month")
        private String month;

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }


        public String getAveragePrice() {
            return averagePrice;
        }

        public void setAveragePrice(String averagePrice) {
            this.averagePrice = averagePrice;
        }

        public String getRingGrowth() {
            return ringGrowth;
        }

        public void setRingGrowth(String ringGrowth) {
            this.ringGrowth = ringGrowth;
        }

        public String getPeriod() {
            return period;
        }

        public void setPeriod(String period) {
            this.period = period;
        }
    }
}
