/*
 * Carries the detail of one community as Gson reads it from JSON: identity and location, price
 * figures with their units, building and land statistics, parking, property management contacts, a
 * monthly average price series and a picture list. Each @SerializedName string gives the JSON key,
 * so a Java field may be renamed freely while the annotation must match the JSON. Every scalar is
 * kept as a String, even prices, ratios and coordinates. No getter or setter converts or checks a
 * value, so parsing and formatting are left to the caller.
 */
package com.rentafen.android.gatherer.module.community.model.local;

import com.rentafen.android.framework.network.data.BaseData;
import com.rentafen.android.gatherer.http.data.HouseImageUploaded;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommunitySquareDetailShow extends BaseData {

    /**
     * community_id and community_name identify the record. Both are null when the key is missing
     * from the JSON, since neither field has a default.
     */
    @SerializedName("community_id")
    private String communityId;
    @SerializedName("community_name")
    private String communityName;
    /**
     * The price and its unit arrive as two separate strings and nothing in this class joins them,
     * so a display that shows both must read both getters.
     */
    @SerializedName("average_price")
    private String averagePrice;
    @SerializedName("average_price_unit")
    private String averagePriceUnit;
    /**
     * The field name ends in Id but the JSON key is building_type. Renaming the field is harmless,
     * while editing the annotation changes which key is read.
     */
    @SerializedName("building_type")
    private String buildingTypeId;
    /**
     * Top-level ring_growth is one value for the whole record. The same key also appears inside
     * each AveragePricesBean entry, where it belongs to that entry only.
     */
    @SerializedName("ring_growth")
    private String ringGrowth;
    @SerializedName("alias")
    private String alias;
    @SerializedName("district_name")
    private String districtName;
    @SerializedName("block_name")
    private String blockName;
    @SerializedName("address")
    private String address;
    /**
     * room_num, resold_house_num, rent_house_num and unit_num are counts held as text, so a caller
     * comparing or summing them must parse them and handle null first.
     */
    @SerializedName("room_num")
    private String roomNum;
    @SerializedName("resold_house_num")
    private String resoldHouseNum;
    @SerializedName("rent_house_num")
    private String rentHouseNum;
    @SerializedName("unit_num")
    private String unitNum;
    @SerializedName("period")
    private String period;
    @SerializedName("property_type")
    private String propertyTypeId;
    /**
     * property_price keeps its unit in property_price_unit, which is read separately, as with the
     * average price.
     */
    @SerializedName("property_price")
    private String propertyPrice;
    @SerializedName("property_price_unit")
    private String propertyPriceUnit;

    /**
     * green_rate and plot_ratio keep the text as given, so a value such as "35%" or "2.5" is
     * stored exactly, with no numeric check.
     */
    @SerializedName("green_rate")
    private String greenRate;
    @SerializedName("plot_ratio")
    private String plotRatio;
    /**
     * Two parking space counts exist, parking_space here and downstair_parking_space further down,
     * each read from its own key, plus a ground fee and a downstairs fee.
     */
    @SerializedName("parking_space")
    private String parkingSpace;
    @SerializedName("parking_proportion")
    private String parkingProportion;
    @SerializedName("ground_parking_fee")
    private String groundParkingFee;
    @SerializedName("downstair_parking_fee")
    private String downstairParkingFee;
    /**
     * owner_ship_type, with its extra underscore, is the exact key read into ownershipTypeId. JSON
     * that spells it ownership_type would leave the field null.
     */
    @SerializedName("owner_ship_type")
    private String ownershipTypeId;
    @SerializedName("building_unit")
    private String buildingUnit;
    /**
     * Building and land each have a value key and a unit key, so building_area "12000" with
     * building_area_unit "m²" stays as two strings.
     */
    @SerializedName("building_area_unit")
    private String buildingAreaUnit;
    @SerializedName("building_area")
    private String buildingArea;
    @SerializedName("land_area_unit")
    private String landAreaUnit;
    @SerializedName("land_area")
    private String landArea;
    @SerializedName("land_use_age_limit")
    private String landUseAgeLimit;
    @SerializedName("developers")
    private String developers;
    @SerializedName("property_company")
    private String propertyCompany;
    @SerializedName("property_address")
    private String propertyAddress;
    /**
     * property_phone is plain text, and nothing here strips spaces or checks digits before a
     * caller shows or dials it.
     */
    @SerializedName("property_phone")
    private String propertyPhone;
    @SerializedName("downstair_parking_space")
    private String downstairParkingSpace;
    /**
     * Coordinates come as text, so a caller must parse them, for example with
     * Double.parseDouble("116.40"). A missing key leaves null, which would make that call throw.
     */
    @SerializedName("longitude")
    private String longitude;
    @SerializedName("latitude")
    private String latitude;
    /**
     * The monthly series is null when average_prices is absent and an empty list when the JSON
     * holds [], so callers must check both before indexing.
     */
    @SerializedName("average_prices")
    private List<AveragePricesBean> averagePrices;

    /**
     * unit_num_unit is the unit text for unit_num. It is declared apart from the other fields but
     * is mapped the same way.
     */
    @SerializedName("unit_num_unit")
    private String unitNumUnit;

    /**
     * district_id and block_id start as the empty string, so when Gson builds the object through
     * the no-arg constructor a missing key leaves "" rather than null. An explicit JSON null still
     * sets null.
     */
    @SerializedName("district_id")
    private String districtId = "";
    @SerializedName("block_id")
    private String blockId = "";
    /**
     * pics holds HouseImageUploaded entries in JSON array order. Like the series, it is null when
     * the key is absent.
     */
    @SerializedName("pics")
    private List<HouseImageUploaded> pics;

    /**
     * Every accessor below reads or writes one field directly, with no validation, trimming or
     * conversion.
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
     * Returns the stored list itself, not a copy, so adding or removing items through the result
     * changes this object.
     */
    public List<HouseImageUploaded> getPics() {
        return pics;
    }

    /**
     * Stores the caller's list as given, null included, so later changes the caller makes to that
     * list show through getPics.
     */
    public void setPics(List<HouseImageUploaded> pics) {
        this.pics = pics;
    }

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
     * Each entry is one point of the average price series, keyed by year and month as separate
     * strings. Entries keep the order of the JSON array, and nothing here sorts them.
     */
    public static class AveragePricesBean {

        @SerializedName("year")
        private String year;
        @SerializedName("month")
        private String month;
        /**
         * These three keys repeat names used on the outer class, but Gson reads them only from
         * each element of average_prices, so the two sets never mix.
         */
        @SerializedName("average_price")
        private String averagePrice;
        @SerializedName("ring_growth")
        private String ringGrowth;
        @SerializedName("period")
        private String period;

        /**
         * Plain accessors, so a month of "3" or "03" comes back exactly as the JSON gave it.
         */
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
