/*
 * Carries a set of named option lists, each a list of SelectModel, together with a version string
 * and a need_update flag, all bound to JSON keys through Gson's @SerializedName annotations. The
 * class holds no logic of its own: Gson fills the fields during parsing, and callers then read or
 * replace them through plain getters and setters. Each getter hands back the same list object that
 * the field holds, or null when the parsed JSON had no such key.
 */
package com.rentafen.android.gatherer.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Relies on the implicit no-argument constructor, so an instance built by Gson or by new runs the
 * needUpdate initializer below before any JSON values are applied.
 */
public class RegisterRentHousePropertiesData extends BaseData {

    /**
     * Kept as the raw string from the "version" key; nothing in this class parses or compares it,
     * so any ordering between two versions has to be worked out outside this class.
     */
    @SerializedName("version")
    private String version;

    /**
     * Like every list field here, this stays null rather than empty when its key is missing from
     * the JSON, so a reader must check for null before iterating.
     */
    @SerializedName("name_scope")
    private List<SelectModel> nameScope;

    /**
     * The "gender" key and the "sex" key further down bind to two separate lists; nothing here
     * copies one into the other, so filling one leaves the other as it was.
     */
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

    @SerializedName("current_floor_scope")
    private List<SelectModel> currentFloorScope;

    /**
     * Binding needs the key "tatol_floor_scope" to match the incoming JSON letter for letter;
     * RegisterSecondHousePropertiesData binds "total_floor_scope" instead, so changing either
     * string to match the other would stop that field from filling for its own payload.
     */
    @SerializedName("tatol_floor_scope")
    private List<SelectModel> tatolFloorScope;

    @SerializedName("single_ladder_scope")
    private List<SelectModel> singleLadderScope;

    @SerializedName("single_number_scope")
    private List<SelectModel> singleNumberScope;

    /**
     * As with the floor key above, "buiding_year_scope" differs from the "building_year_scope" key
     * in RegisterSecondHousePropertiesData, and each class only fills from its own spelling.
     */
    @SerializedName("buiding_year_scope")
    private List<SelectModel> buidingYearScope;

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

    @SerializedName("support_facilities")
    private List<SelectModel> supportFacilities;

    @SerializedName("remark_size_scope")
    private List<SelectModel> remarkSizeScope;

    @SerializedName("sex")
    private List<SelectModel> sex;

    /**
     * Starts as true and keeps that value when the JSON has no "need_update" key, because Gson
     * only writes fields whose keys are present; only an explicit false in the payload or a
     * setNeedUpdate(false) call turns it off.
     */
    @SerializedName("need_update")
    private boolean needUpdate = true;

    /**
     * Reports the flag as last set by JSON binding or by setNeedUpdate; a freshly constructed
     * instance reports true.
     */
    public boolean getNeedUpdate() {
        return needUpdate;
    }

    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Returns the stored list object itself, not a copy, so adding or removing entries through the
     * returned list changes what this instance holds.
     */
    public List<SelectModel> getNameScope() {
        return nameScope;
    }

    /**
     * Stores the given reference directly, including null, with no copy or check; later changes
     * the caller makes to that list are seen here too.
     */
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

    /**
     * Returns the list bound from the "sex" key, which is independent of getGender even though
     * both describe option entries.
     */
    public List<SelectModel> getSex() {
        return sex;
    }

    public void setSex(List<SelectModel> sex) {
        this.sex = sex;
    }
}
