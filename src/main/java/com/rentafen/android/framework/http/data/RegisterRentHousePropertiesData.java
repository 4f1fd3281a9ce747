/*
 * Holds lists of SelectModel id/value options, each bound to a JSON key through @SerializedName,
 * together with a version string and a needUpdate flag. Most accessors pass the stored lists
 * straight through. getLevel and getCheckingWay each build a built-in list when their field is
 * null and cache it in that field, so those two never return null. The nested RoomBean is a
 * separate id/value pair whose enumValue is an int rather than a string.
 */
package com.rentafen.android.framework.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RegisterRentHousePropertiesData extends BaseData {


    /**
     * Every list here is null when its key is missing from the response. Only level and
     * checkingWay get defaults, so callers of every other getter must null-check.
     */
    @SerializedName("broker_age_propId")
    private List<SelectModel> brokerAgePropId;
    @SerializedName("name_scope")
    private List<SelectModel> nameScope;
    @SerializedName("gender")
    private List<SelectModel> gender;
    @SerializedName("identity")
    private List<SelectModel> identity;
    @SerializedName("state")
    private List<SelectModel> state;
    @SerializedName("is_public")
    private List<SelectModel> isPublic;
    @SerializedName("rent_type")
    private List<SelectModel> rentType;
    @SerializedName("rent_room")
    private List<SelectModel> rentRoom;
    @SerializedName("room_orientation")
    private List<SelectModel> roomOrientation;
    @SerializedName("room_scope")
    private List<SelectModel> roomScope;
    @SerializedName("hall_scope")
    private List<SelectModel> hallScope;
    @SerializedName("toilet_scope")
    private List<SelectModel> toiletScope;
    @SerializedName("rent_area_scope")
    private List<SelectModel> rentAreaScope;
    /**
     * priceScope and lowPriceScope are separate lists bound to separate keys; nothing in this
     * class links or checks one against the other.
     */
    @SerializedName("price_scope")
    private List<SelectModel> priceScope;
    @SerializedName("low_price_scope")
    private List<SelectModel> lowPriceScope;
    @SerializedName("pay_type")
    private List<SelectModel> payType;
    @SerializedName("limit_type")
    private List<SelectModel> limitType;
    @SerializedName("renter_type")
    private List<SelectModel> renterType;
    @SerializedName("period")
    private List<SelectModel> period;
    @SerializedName("current_floor_scope")
    private List<SelectModel> currentFloorScope;
    /**
     * Deserialization depends only on the annotation string. Renaming this field or its accessors
     * leaves the JSON key it reads unchanged, and the same holds for every field here.
     */
    @SerializedName("tatol_floor_scope")
    private List<SelectModel> tatolFloorScope;
    @SerializedName("single_ladder_scope")
    private List<SelectModel> singleLadderScope;
    @SerializedName("single_number_scope")
    private List<SelectModel> singleNumberScope;
    /**
     * As with the other keys, the annotation string must match the server's key exactly, or the
     * field stays null.
     */
    @SerializedName("buiding_year_scope")
    private List<SelectModel> buidingYearScope;
    @SerializedName("orientation")
    private List<SelectModel> orientation;
    @SerializedName("decorate")
    private List<SelectModel> decorate;
    @SerializedName("house_type")
    private List<SelectModel> houseType;
    @SerializedName("property_type")
    private List<SelectModel> propertyType;
    @SerializedName("house_current_situation")
    private List<SelectModel> houseCurrentSituation;
    @SerializedName("support_facilities")
    private List<SelectModel> supportFacilities;
    @SerializedName("remark_size_scope")
    private List<SelectModel> remarkSizeScope;
    @SerializedName("sex")
    private List<SelectModel> sex;
    /**
     * level and checkingWay are the only fields whose getters do more than return the field; see
     * getLevel and getCheckingWay.
     */
    @SerializedName("level")
    private List<SelectModel> level;
    @SerializedName("checking_way")
    private List<SelectModel> checkingWay;
    /**
     * Both getNeedUpdate and isNeedUpdate read this one field, so either can be used. It starts
     * true when built through the constructor and stays true until a false is set or deserialized.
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
     * A plain string with no parsing in this class; it is null when the key is absent.
     */
    @SerializedName("version")
    private String version;

    /**
     * Pairs a string enumId with an int enumValue, unlike the SelectModel values in this class,
     * which are set as strings. Its JSON keys are the camelCase "enumId" and "enumValue", and a
     * missing enumValue reads as 0.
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





    public String getVersion() {
        return version;
    }

    public boolean isNeedUpdate() {
        return needUpdate;
    }

    /**
     * Accessor order does not follow field order; each getter and setter pair touches only its own
     * field.
     */
    public List<SelectModel> getBrokerAgePropId() {
        return brokerAgePropId;
    }

    public void setBrokerAgePropId(List<SelectModel> brokerAgePropId) {
        this.brokerAgePropId = brokerAgePropId;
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


    public List<SelectModel> getGender() {
        return gender;
    }

    public void setGender(List<SelectModel> gender) {
        this.gender = gender;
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

    public List<SelectModel> getRentType() {
        return rentType;
    }

    public void setRentType(List<SelectModel> rentType) {
        this.rentType = rentType;
    }

    public List<SelectModel> getRentRoom() {
        return rentRoom;
    }

    public void setRentRoom(List<SelectModel> rentRoom) {
        this.rentRoom = rentRoom;
    }

    public List<SelectModel> getRoomOrientation() {
        return roomOrientation;
    }

    public void setRoomOrientation(List<SelectModel> roomOrientation) {
        this.roomOrientation = roomOrientation;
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

    public List<SelectModel> getRentAreaScope() {
        return rentAreaScope;
    }

    public void setRentAreaScope(List<SelectModel> rentAreaScope) {
        this.rentAreaScope = rentAreaScope;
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

    public List<SelectModel> getPayType() {
        return payType;
    }

    public void setPayType(List<SelectModel> payType) {
        this.payType = payType;
    }

    public List<SelectModel> getLimitType() {
        return limitType;
    }

    public void setLimitType(List<SelectModel> limitType) {
        this.limitType = limitType;
    }

    public List<SelectModel> getRenterType() {
        return renterType;
    }

    public void setRenterType(List<SelectModel> renterType) {
        this.renterType = renterType;
    }

    public List<SelectModel> getCurrentFloorScope() {
        return currentFloorScope;
    }

    public void setCurrentFloorScope(List<SelectModel> currentFloorScope) {
        this.currentFloorScope = currentFloorScope;
    }

    public List<SelectModel> getTatolFloorScope() {
        return tatolFloorScope;
    }

    public void setTatolFloorScope(List<SelectModel> tatolFloorScope) {
        this.tatolFloorScope = tatolFloorScope;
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

    public List<SelectModel> getBuidingYearScope() {
        return buidingYearScope;
    }

    public void setBuidingYearScope(List<SelectModel> buidingYearScope) {
        this.buidingYearScope = buidingYearScope;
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

    public List<SelectModel> getSupportFacilities() {
        return supportFacilities;
    }

    public void setSupportFacilities(List<SelectModel> supportFacilities) {
        this.supportFacilities = supportFacilities;
    }

    public List<SelectModel> getRemarkSizeScope() {
        return remarkSizeScope;
    }

    public void setRemarkSizeScope(List<SelectModel> remarkSizeScope) {
        this.remarkSizeScope = remarkSizeScope;
    }

    public List<SelectModel> getSex() {
        return sex;
    }

    public void setSex(List<SelectModel> sex) {
        this.sex = sex;
    }

    /**
     * Returns the cached list, building four defaults on the first call that finds level null. The
     * list is not in id order: entries go in as 3→B, 2→A, 4→C, 1→聚焦. A view that lists them by
     * index therefore shows B, A, C, 聚焦, and position 0 holds id "3". An empty list from the
     * server is kept, not replaced.
     */
    public List<SelectModel> getLevel() {
        if (level == null) {
            //等级
            level = new ArrayList<>();
            SelectModel selectModel = new SelectModel();
            // These ids differ from the defaults in RegisterRentCustomerPropertiesData, where id
            // "1" is "A". Here "A" is id "2", so level ids from the two classes do not mean the
            // same value.
            selectModel.setEnumId("3");
            selectModel.setEnumValue("B");
            level.add(selectModel);

            // The variable is reused, but a new SelectModel is created each time, so every list
            // entry is a distinct object.
            selectModel = new SelectModel();
            selectModel.setEnumId("2");
            selectModel.setEnumValue("A");
            level.add(selectModel);

            selectModel = new SelectModel();
            selectModel.setEnumId("4");
            selectModel.setEnumValue("C");
            level.add(selectModel);

            selectModel = new SelectModel();
            selectModel.setEnumId("1");
            // The only label that is not a letter; its id "1" sits last in the list.
            selectModel.setEnumValue("聚焦");
            level.add(selectModel);


        }
        return level;
    }

    /**
     * Any non-null list, even an empty one, stops the defaults. Passing null makes the next
     * getLevel call rebuild them.
     */
    public void setLevel(List<SelectModel> level) {
        this.level = level;
    }
    /**
     * Follows the same lazy pattern as getLevel. A null field is replaced by five built-in options
     * with ids "1" to "5" in ascending order, and the list is cached. The returned ArrayList is
     * the field itself, so edits to it persist. The labels read: any time, daytime, evening,
     * weekends, other.
     */
    public List<SelectModel> getCheckingWay() {
        if (checkingWay == null) {
            checkingWay = new ArrayList<>();

            // Each option gets a fresh SelectModel. Reusing a single instance would leave all five
            // entries as one object carrying the last id and label.
            SelectModel selectModel1 = new SelectModel();
            selectModel1.setEnumId("1");
            selectModel1.setEnumValue("任意时间");
          checkingWay.add(selectModel1);

            SelectModel selectModel2 = new SelectModel();
            selectModel2.setEnumId("2");
            selectModel2.setEnumValue("白天可以");
          checkingWay.add(selectModel2);

            SelectModel selectModel3 = new SelectModel();
            selectModel3.setEnumId("3");
            selectModel3.setEnumValue("晚上可以");
          checkingWay.add(selectModel3);

            SelectModel selectModel4 = new SelectModel();
            selectModel4.setEnumId("4");
            selectModel4.setEnumValue("周末可以");
          checkingWay.add(selectModel4);

            SelectModel selectModel5 = new SelectModel();
            selectModel5.setEnumId("5");
            // This is the fifth and last option; index i holds id i+1, so index 4 is id "5".
            selectModel5.setEnumValue("其他");
          checkingWay.add(selectModel5);


        }
        return checkingWay;
    }

    /**
     * Passing null brings back the five defaults on the next getCheckingWay call; a server-sent
     * empty list suppresses them.
     */
    public void setCheckingWay(List<SelectModel> checkingWay) {
        this.checkingWay = checkingWay;
    }
}
