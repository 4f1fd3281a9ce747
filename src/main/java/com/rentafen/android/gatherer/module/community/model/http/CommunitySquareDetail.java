/*
 * Holds one community's detail record as Gson maps it from a JSON object, each field bound to its
 * snake_case key by @SerializedName. Every scalar value, including coordinates, counts, prices and
 * ratios, stays a String, so callers parse and null-check values themselves. Images and the
 * average_prices series arrive as nested lists. Measured values and their units come under
 * separate keys. The averagePrice, ringGrowth and period keys appear both at top level and inside
 * each AveragePricesBean entry. clone() returns the copy that super.clone() produces.
 */
package com.rentafen.android.gatherer.module.community.model.http;

import com.rentafen.android.framework.network.data.BaseData;
import com.rentafen.android.gatherer.http.data.HouseImageUploaded;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Implementing Cloneable lets a clone call that ends in Object.clone succeed instead of throwing
 * CloneNotSupportedException.
 */
public class CommunitySquareDetail extends BaseData implements Cloneable{

    /**
     * buildingUnit, like the building_type, property_type, owner_ship_type and land_use_age_limit
     * fields below, holds a single String here, while CommunitySquareRegConf maps these same keys
     * to lists of ParameterChoiceBean.
     */
    @SerializedName("building_unit")
    private String buildingUnit;
    /**
     * Named with an Id suffix in Java but bound to the plain building_type key; its setter's
     * parameter is called buildingType yet writes this field. propertyTypeId and ownershipTypeId
     * follow the same pattern.
     */
    @SerializedName("building_type")
    private String buildingTypeId;
    @SerializedName("address")
    private String address;
    @SerializedName("alias")
    private String alias;
    @SerializedName("period")
    private String period;
    @SerializedName("property_type")
    private String propertyTypeId;
    @SerializedName("property_price")
    private String propertyPrice;
    @SerializedName("green_rate")
    private String greenRate;
    @SerializedName("land_use_age_limit")
    private String landUseAgeLimit;
    @SerializedName("owner_ship_type")
    private String ownershipTypeId;
    @SerializedName("community_id")
    private String communityId;
    @SerializedName("community_name")
    private String communityName;
    @SerializedName("developers")
    private String developers;
    @SerializedName("property_address")
    private String propertyAddress;

    /**
     * Latitude and longitude are kept as text, not doubles, so a coordinate such as 31.23 reaches
     * callers as the string "31.23" and must be parsed before numeric use; a missing key leaves
     * the field null.
     */
    @SerializedName("latitude")
    private String latitude;
    @SerializedName("longitude")
    private String longitude;
    /**
     * parkingSpace maps parking_space only; the separate downstair_parking_space key is bound to
     * downstairParkingSpace, declared much further down.
     */
    @SerializedName("parking_space")
    private String parkingSpace;
    @SerializedName("parking_proportion")
    private String parkingProportion;
    /**
     * unitNum carries only the number; its unit text comes separately in unitNumUnit, so showing
     * "120" with its unit needs both getters.
     */
    @SerializedName("unit_num")
    private String unitNum;
    /**
     * blockId and districtId start as empty strings whenever the no-arg constructor runs, while
     * the other fields start null; a value for the key, or an explicit JSON null, replaces that
     * default.
     */
    @SerializedName("block_id")
    private String blockId = "";

    @SerializedName("building_area")
    private String buildingArea;
    @SerializedName("land_area")
    private String landArea;
    /**
     * Same empty-string default as blockId, so a detail whose JSON lacks district_id yields ""
     * from getDistrictId rather than null.
     */
    @SerializedName("district_id")
    private String districtId = "";
    /**
     * Top-level average price, separate from the per-period entries in averagePrices, which repeat
     * the average_price and ring_growth keys once per period.
     */
    @SerializedName("average_price")
    private String averagePrice;
    @SerializedName("room_num")
    private String roomNum;
    @SerializedName("downstair_parking_fee")
    private String downstairParkingFee;
    @SerializedName("ground_parking_fee")
    private String groundParkingFee;
    /**
     * ringGrowth stays the string as received, so any sign or percent mark in it is kept as text.
     */
    @SerializedName("ring_growth")
    private String ringGrowth;
    @SerializedName("district_name")
    private String districtName;
    @SerializedName("block_name")
    private String blockName;
    /**
     * resoldHouseNum and rentHouseNum are counts kept as strings, under the same keys
     * CommunitySquareListItem maps.
     */
    @SerializedName("resold_house_num")
    private String resoldHouseNum;
    @SerializedName("rent_house_num")
    private String rentHouseNum;
    @SerializedName("plot_ratio")
    private String plotRatio;

    /**
     * Unit strings for the matching value fields: buildingArea, landArea, unitNum, propertyPrice
     * and averagePrice each have a Unit-suffixed partner, and nothing in this class joins a value
     * to its unit.
     */
    @SerializedName("building_area_unit")
    private String buildingAreaUnit;
    @SerializedName("land_area_unit")
    private String landAreaUnit;
    @SerializedName("property_company")
    private String propertyCompany;
    @SerializedName("property_phone")
    private String propertyPhone;
    @SerializedName("unit_num_unit")
    private String unitNumUnit;
    @SerializedName("property_price_unit")
    private String propertyPriceUnit;
    @SerializedName("average_price_unit")
    private String averagePriceUnit;
    /**
     * Images as HouseImageUploaded objects; getPics and setPics hand over the list reference
     * itself, so changes made through that list show up in this object.
     */
    @SerializedName("pics")
    private List<HouseImageUploaded> pics;
    /**
     * One AveragePricesBean per element of the JSON average_prices array, in array order; null
     * when the key is absent.
     */
    @SerializedName("average_prices")
    private List<AveragePricesBean> averagePrices;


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

    public void setPropertyTypeId(String propertyType) {
        this.propertyTypeId = propertyType;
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

    public void setOwnershipTypeId(String ownershipType) {
        this.ownershipTypeId = ownershipType;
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

    public void setBuildingTypeId(String buildingType) {
        this.buildingTypeId = buildingType;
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

    public List<HouseImageUploaded> getPics() {
        return pics;
    }

    public void setPics(List<HouseImageUploaded> pics) {
        this.pics = pics;
    }

    public List<AveragePricesBean> getAveragePrices() {
        return averagePrices;
    }

    public void setAveragePrices(List<AveragePricesBean> averagePrices) {
        this.averagePrices = averagePrices;
    }

    /**
     * Gson builds one of these per average_prices element. It is static, so instances need no
     * enclosing CommunitySquareDetail. Each entry carries its own year, month and period strings
     * next to the price and its ring_growth, and nothing here sorts or validates them.
     */
    public static class AveragePricesBean {
        @SerializedName("average_price")
        private String averagePrice;
        @SerializedName("period")
        private String period;
        @SerializedName("ring_growth")
        private String ringGrowth;
        @SerializedName("month")
        private String month;
        @SerializedName("year")
        private String year;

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

    /**
     * Reads downstairParkingSpace, which is declared below this accessor. Java lets a member refer
     * to a field declared later, and Gson binds it to downstair_parking_space regardless of where
     * it sits.
     */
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

    /**
     * Declared among the accessors rather than with the other fields; its position has no effect
     * on how Gson maps it.
     */
    @SerializedName("downstair_parking_space")
    private String downstairParkingSpace;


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
     * Returns the result of super.clone() cast to this type. This method copies neither pics nor
     * averagePrices, so unless a superclass clone does, the copy and the original share those
     * lists and their elements.
     */
    @Override
    public CommunitySquareDetail clone() {
        CommunitySquareDetail obj = null;
        try {
            obj = (CommunitySquareDetail) super.clone();
        } catch (CloneNotSupportedException e) {
            // On CloneNotSupportedException the stack trace is printed and obj stays null, so
            // callers receive null instead of an exception.
            e.printStackTrace();
        }
        return obj;
    }
}
