/*
 * Holds the server-sent option lists for a second-hand house registration form as SelectModel
 * lists, which Gson fills from the JSON key in each @SerializedName. It also carries a version
 * string and a needUpdate flag that starts true. Most getters return the stored field unchanged,
 * so a list missing from the response stays null. The getters for level, heating, checkingWay and
 * purchaseAgeLimit instead build and store a fixed default list on first read while their field is
 * null. After that they return the same list until a setter replaces it. A nested RoomBean type
 * pairs a string enumId with an int enumValue.
 */
package com.rentafen.android.framework.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RegisterSecondHousePropertiesData extends BaseData {

    /**
     * Starts true because Gson builds the object through its no-arg constructor; Gson overwrites
     * it only if need_update appears in the JSON.
     */
    @SerializedName("need_update")
    private boolean needUpdate = true;

    public boolean getNeedUpdate() {
        return needUpdate;
    }

    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }

    /**
     * Reads the same field as getNeedUpdate. Gson maps fields, not methods, so having both
     * accessors does not affect parsing.
     */
    public boolean isNeedUpdate() {
        return needUpdate;
    }

    /**
     * None of the lists from here to remarkSizeScope has a fallback in its getter, so each one is
     * null whenever its key is missing from the response.
     */
    @SerializedName("broker_age_propId")
    private List<SelectModel> brokerAgePropId; // 经纪人工作年限
    @SerializedName("house_title")
    private List<SelectModel> houseTitle; // 房源标题
    @SerializedName("owner_mind")
    private List<SelectModel> ownerMind; // 房主心理价位
    @SerializedName("house_details")
    private List<SelectModel> houseDetails; // 房源详情
    @SerializedName("service_introduce")
    private List<SelectModel> serviceIntroduce;//服务介绍

    /**
     * Kept as an opaque string; nothing in this class parses or compares it.
     */
    @SerializedName("version")
    private String version;
    /**
     * The fields from here to remarkSizeScope have no inline labels. Each holds whatever options
     * the response sent under its key, in the order received.
     */
    @SerializedName("name_scope")
    private List<SelectModel> nameScope;
    @SerializedName("sex")
    private List<SelectModel> sex;
    @SerializedName("identity")
    private List<SelectModel> identity;
    @SerializedName("state")
    private List<SelectModel> state;
    @SerializedName("is_public")
    private List<SelectModel> isPublic;
    @SerializedName("room_scope")
    private List<SelectModel> roomScope;
    @SerializedName("hall_scope")
    private List<SelectModel> hallScope;
    @SerializedName("toilet_scope")
    private List<SelectModel> toiletScope;
    @SerializedName("building_area_scope")
    private List<SelectModel> buildingAreaScope;
    @SerializedName("price_scope")
    private List<SelectModel> priceScope;
    @SerializedName("low_price_scope")
    private List<SelectModel> lowPriceScope;
    @SerializedName("current_floor_scope")
    private List<SelectModel> currentFloorScope;
    @SerializedName("total_floor_scope")
    private List<SelectModel> totalFloorScope;
    @SerializedName("single_ladder_scope")
    private List<SelectModel> singleLadderScope;
    @SerializedName("single_number_scope")
    private List<SelectModel> singleNumberScope;
    @SerializedName("building_year_scope")
    private List<SelectModel> buildingYearScope;
    @SerializedName("house_type")
    private List<SelectModel> houseType;
    @SerializedName("decorate")
    private List<SelectModel> decorate;
    @SerializedName("orientation")
    private List<SelectModel> orientation;
    @SerializedName("property_type")
    private List<SelectModel> propertyType;
    @SerializedName("period")
    private List<SelectModel> period;
    @SerializedName("house_current_situation")
    private List<SelectModel> houseCurrentSituation;
    @SerializedName("remark_size_scope")
    private List<SelectModel> remarkSizeScope;
    /**
     * This field and the three after it are the only ones whose getters fill in a default list
     * when parsing left them null.
     */
    @SerializedName("level")
    private List<SelectModel> level; // 维护级别
    @SerializedName("heating")
    private List<SelectModel> heating; //取暖方式
    @SerializedName("checking_way")
    private List<SelectModel> checkingWay;//可约看方式
    @SerializedName("purchase_age_limit")
    private List<SelectModel> purchaseAgeLimit;// 购房年限

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller show up in this
     * object; the same applies to every getter here.
     */
    public List<SelectModel> getBrokerAgePropId() {
        return brokerAgePropId;
    }

    public void setBrokerAgePropId(List<SelectModel> brokerAgePropId) {
        this.brokerAgePropId = brokerAgePropId;
    }

    public List<SelectModel> getHouseTitle() {
        return houseTitle;
    }

    public void setHouseTitle(List<SelectModel> houseTitle) {
        this.houseTitle = houseTitle;
    }

    public List<SelectModel> getOwnerMind() {
        return ownerMind;
    }

    public void setOwnerMind(List<SelectModel> ownerMind) {
        this.ownerMind = ownerMind;
    }

    public List<SelectModel> getHouseDetails() {
        return houseDetails;
    }

    public void setHouseDetails(List<SelectModel> houseDetails) {
        this.houseDetails = houseDetails;
    }

    public List<SelectModel> getServiceIntroduce() {
        return serviceIntroduce;
    }

    public void setServiceIntroduce(List<SelectModel> serviceIntroduce) {
        this.serviceIntroduce = serviceIntroduce;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public List<SelectModel> getNameScope() {
        return nameScope;
    }

    public void setNameScope(List<SelectModel> nameScope) {
        this.nameScope = nameScope;
    }

    public List<SelectModel> getSex() {
        return sex;
    }

    public void setSex(List<SelectModel> sex) {
        this.sex = sex;
    }

    public List<SelectModel> getIdentity() {
        return identity;
    }

    public void setIdentity(List<SelectModel> identity) {
        this.identity = identity;
    }

    public List<SelectModel> getState() {
        return state;
    }

    public void setState(List<SelectModel> state) {
        this.state = state;
    }

    public List<SelectModel> getIsPublic() {
        return isPublic;
    }

    public void setIsPublic(List<SelectModel> isPublic) {
        this.isPublic = isPublic;
    }

    public List<SelectModel> getRoomScope() {
        return roomScope;
    }

    public void setRoomScope(List<SelectModel> roomScope) {
        this.roomScope = roomScope;
    }

    public List<SelectModel> getHallScope() {
        return hallScope;
    }

    public void setHallScope(List<SelectModel> hallScope) {
        this.hallScope = hallScope;
    }

    public List<SelectModel> getToiletScope() {
        return toiletScope;
    }

    public void setToiletScope(List<SelectModel> toiletScope) {
        this.toiletScope = toiletScope;
    }


    public List<SelectModel> getBuildingAreaScope() {
        return buildingAreaScope;
    }

    public void setBuildingAreaScope(List<SelectModel> buildingAreaScope) {
        this.buildingAreaScope = buildingAreaScope;
    }

    public List<SelectModel> getPriceScope() {
        return priceScope;
    }

    public void setPriceScope(List<SelectModel> priceScope) {
        this.priceScope = priceScope;
    }

    public List<SelectModel> getLowPriceScope() {
        return lowPriceScope;
    }

    public void setLowPriceScope(List<SelectModel> lowPriceScope) {
        this.lowPriceScope = lowPriceScope;
    }

    public List<SelectModel> getCurrentFloorScope() {
        return currentFloorScope;
    }

    public void setCurrentFloorScope(List<SelectModel> currentFloorScope) {
        this.currentFloorScope = currentFloorScope;
    }

    public List<SelectModel> getTotalFloorScope() {
        return totalFloorScope;
    }

    public void setTotalFloorScope(List<SelectModel> totalFloorScope) {
        this.totalFloorScope = totalFloorScope;
    }

    public List<SelectModel> getSingleLadderScope() {
        return singleLadderScope;
    }

    public void setSingleLadderScope(List<SelectModel> singleLadderScope) {
        this.singleLadderScope = singleLadderScope;
    }

    public List<SelectModel> getSingleNumberScope() {
        return singleNumberScope;
    }

    public void setSingleNumberScope(List<SelectModel> singleNumberScope) {
        this.singleNumberScope = singleNumberScope;
    }

    public List<SelectModel> getBuildingYearScope() {
        return buildingYearScope;
    }

    public void setBuildingYearScope(List<SelectModel> buildingYearScope) {
        this.buildingYearScope = buildingYearScope;
    }

    public List<SelectModel> getHouseType() {
        return houseType;
    }

    public void setHouseType(List<SelectModel> houseType) {
        this.houseType = houseType;
    }

    public List<SelectModel> getDecorate() {
        return decorate;
    }

    public void setDecorate(List<SelectModel> decorate) {
        this.decorate = decorate;
    }

    public List<SelectModel> getOrientation() {
        return orientation;
    }

    public void setOrientation(List<SelectModel> orientation) {
        this.orientation = orientation;
    }

    public List<SelectModel> getPropertyType() {
        return propertyType;
    }

    public void setPropertyType(List<SelectModel> propertyType) {
        this.propertyType = propertyType;
    }

    public List<SelectModel> getPeriod() {
        return period;
    }

    public void setPeriod(List<SelectModel> period) {
        this.period = period;
    }

    public List<SelectModel> getHouseCurrentSituation() {
        return houseCurrentSituation;
    }

    public void setHouseCurrentSituation(List<SelectModel> houseCurrentSituation) {
        this.houseCurrentSituation = houseCurrentSituation;
    }

    public List<SelectModel> getRemarkSizeScope() {
        return remarkSizeScope;
    }

    public void setRemarkSizeScope(List<SelectModel> remarkSizeScope) {
        this.remarkSizeScope = remarkSizeScope;
    }

    /**
     * When level is null, stores and returns four defaults whose list order is not alphabetical.
     * Index 0 is id "0" with "B", index 1 is id "1" with "A", then id "2" with "C" and id "3" with
     * the 聚焦 label. Position, id and letter order therefore differ, and the enumId is what ties a
     * grade to its label. These ids run from 0 to 3, while the customer form's defaults use 1 to 4
     * for A to D.
     */
    public List<SelectModel> getLevel() {
        if (level == null) {
            // Only a null field triggers these defaults. An empty list from the server is non-null
            // and passes through unchanged. Once built, the defaults stay in the field.
            level = new ArrayList<>();
            SelectModel model = new SelectModel();
            model.setEnumId("0");
            model.setEnumValue("B");
            level.add(model);
            SelectModel model2 = new SelectModel();
            model2.setEnumId("1");
            model2.setEnumValue("A");
            level.add(model2);
            SelectModel model3 = new SelectModel();
            model3.setEnumId("2");
            model3.setEnumValue("C");
            level.add(model3);
            SelectModel model4 = new SelectModel();
            model4.setEnumId("3");
            model4.setEnumValue("聚焦");
            level.add(model4);
        }
        return level;
    }

    /**
     * Setting null here makes the next getLevel call rebuild its defaults.
     */
    public void setLevel(List<SelectModel> level) {
        this.level = level;
    }

    /**
     * Defaults to three heating choices with ids "0" to "2". Id "0" is a real choice (无), not an
     * absent value.
     */
    public List<SelectModel> getHeating() {
        if (heating == null) {
            heating = new ArrayList<>();
            SelectModel model = new SelectModel();
            model.setEnumId("0");
            model.setEnumValue("无");
            heating.add(model);
            SelectModel model2 = new SelectModel();
            model2.setEnumId("1");
            model2.setEnumValue("集中供暖");
            heating.add(model2);
            SelectModel model3 = new SelectModel();
            model3.setEnumId("2");
            model3.setEnumValue("自采暖");
            heating.add(model3);
        }
        return heating;
    }

    /**
     * Setting null makes the next getHeating call rebuild the three defaults.
     */
    public void setHeating(List<SelectModel> heating) {
        this.heating = heating;
    }

    public List<SelectModel> getCheckingWay() {
        // Unlike the other defaults here, these five ids start at "1" and run to "5", and the last
        // one is the catch-all 其他 entry.
        if (checkingWay == null) {
            checkingWay = new ArrayList<>();
            SelectModel model = new SelectModel();
            model.setEnumId("1");
            model.setEnumValue("任意时间");
            checkingWay.add(model);
            SelectModel model2 = new SelectModel();
            model2.setEnumId("2");
            model2.setEnumValue("白天可以");
            checkingWay.add(model2);
            SelectModel model3 = new SelectModel();
            model3.setEnumId("3");
            model3.setEnumValue("晚上可以");
            checkingWay.add(model3);
            SelectModel model4 = new SelectModel();
            model4.setEnumId("4");
            model4.setEnumValue("周末可以");
            checkingWay.add(model4);
            SelectModel model5 = new SelectModel();
            model5.setEnumId("5");
            model5.setEnumValue("其他");
            checkingWay.add(model5);
        }
        return checkingWay;
    }

    /**
     * As with setLevel, a null here makes the getter rebuild its defaults on the next call.
     */
    public void setCheckingWay(List<SelectModel> checkingWay) {
        this.checkingWay = checkingWay;
    }

    /**
     * Three default holding-period choices with ids "0" to "2", ordered from the shortest holding
     * period to the longest.
     */
    public List<SelectModel> getPurchaseAgeLimit() {
        if (purchaseAgeLimit == null) {
            purchaseAgeLimit = new ArrayList<>();

            SelectModel model = new SelectModel();
            model.setEnumId("0");
            model.setEnumValue("不满二");
            purchaseAgeLimit.add(model);
            SelectModel model2 = new SelectModel();
            model2.setEnumId("1");
            model2.setEnumValue("满二");
            purchaseAgeLimit.add(model2);
            SelectModel model3 = new SelectModel();
            model3.setEnumId("2");
            model3.setEnumValue("满五");
            purchaseAgeLimit.add(model3);
        }
        return purchaseAgeLimit;
    }

    /**
     * Setting null makes the next getPurchaseAgeLimit call rebuild the three defaults.
     */
    public void setPurchaseAgeLimit(List<SelectModel> purchaseAgeLimit) {
        this.purchaseAgeLimit = purchaseAgeLimit;
    }

    /**
     * Pairs a string enumId with an int enumValue, mapped from JSON keys of the same names.
     * SelectModel takes string values through setEnumValue, but this value is numeric and stays 0
     * when the key is absent.
     */
    public static class RoomBean {

        @SerializedName("enumId")
        private String enumId;
        @SerializedName("enumValue")
        private int enumValue;

        public String getEnumId() {
            return enumId;
        }

        public void setEnumId(String enumId) {
            this.enumId = enumId;
        }

        public int getEnumValue() {
            return enumValue;
        }

        public void setEnumValue(int enumValue) {
            this.enumValue = enumValue;
        }
    }
}
