/*
 * Holds a parsed response that lists, for each rental-listing parameter, the entries the server
 * offers; Gson fills it by matching each @SerializedName key to a field. The outer class extends
 * BaseResult and keeps one list per JSON key, and each list is reached through a getter and setter
 * that read or write the field with no logic between. Most nested beans share one shape, an int
 * enumValue with a String enumId, but EquipmentBean keeps enumValue as a String. Nothing is
 * validated, so callers get whatever the response carried.
 */
package com.rentafen.android.gatherer.http.data;

import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A JSON key missing from the response leaves its list null, not empty, so every getter here can
 * return null. Callers that iterate a list must check for null first.
 */
public class RentHouseParameterListData extends BaseResult {

    /**
     * Gson matches the annotation string, not the field name, as with allFloor reading
     * "all_floor". Renaming a field leaves parsing unchanged, but editing the string stops that
     * key from being read.
     */
    @SerializedName("price")
    private List<PriceBean> price;
    @SerializedName("room")
    private List<RoomBean> room;
    @SerializedName("hall")
    private List<HallBean> hall;
    @SerializedName("toilet")
    private List<ToiletBean> toilet;
    @SerializedName("area")
    private List<AreaBean> area;
    @SerializedName("floor")
    private List<FloorBean> floor;
    @SerializedName("all_floor")
    private List<AllFloorBean> allFloor;
    /**
     * intranet_prop_id reuses the AllFloorBean type, so its entries carry the same enumValue and
     * enumId pair as all_floor. Giving it a type of its own would mean changing this field, its
     * getter and its setter together.
     */
    @SerializedName("intranet_prop_id")
    private List<AllFloorBean> intranetPropId;
    /**
     * property_type, decorate, orientation, share_type, share_sex and pay_type all map to
     * ParameterChoiceBean lists rather than to a bean of their own.
     */
    @SerializedName("property_type")
    private List<ParameterChoiceBean> propertyType;
    @SerializedName("decorate")
    private List<ParameterChoiceBean> decorate;
    @SerializedName("orientation")
    private List<ParameterChoiceBean> orientation;
    @SerializedName("share_type")
    private List<ParameterChoiceBean> shareType;
    @SerializedName("share_sex")
    private List<ParameterChoiceBean> shareSex;
    @SerializedName("title")
    private List<TitleBean> title;
    @SerializedName("description")
    private List<DescriptionBean> description;
    @SerializedName("equipment")
    private List<EquipmentBean> equipment;
    @SerializedName("pay_type")
    private List<ParameterChoiceBean> payType;
    /**
     * The picture keys roomPic, modelPic and outsidePic are camelCase while the other keys are
     * snake_case. Each annotation string must match the response key exactly, including case.
     */
    @SerializedName("roomPic")
    private List<RoomPicBean> roomPic;
    @SerializedName("modelPic")
    private List<ModelPicBean> modelPic;
    @SerializedName("outsidePic")
    private List<OutsidePicBean> outsidePic;
    @SerializedName("check_in_time")
    private List<CheckInTimeBean> checkInTime;

    /**
     * Getters return the stored list itself, not a copy, so changes a caller makes to it show up
     * in this object and in any other holder of the same list.
     */
    public List<PriceBean> getPrice() {
        return price;
    }

    /**
     * Setters keep the caller's list reference as given, null included, so later edits the caller
     * makes to that list are seen here too.
     */
    public void setPrice(List<PriceBean> price) {
        this.price = price;
    }

    public List<RoomBean> getRoom() {
        return room;
    }

    public void setRoom(List<RoomBean> room) {
        this.room = room;
    }

    public List<HallBean> getHall() {
        return hall;
    }

    public void setHall(List<HallBean> hall) {
        this.hall = hall;
    }

    public List<ToiletBean> getToilet() {
        return toilet;
    }

    public void setToilet(List<ToiletBean> toilet) {
        this.toilet = toilet;
    }

    public List<AreaBean> getArea() {
        return area;
    }

    public void setArea(List<AreaBean> area) {
        this.area = area;
    }

    public List<FloorBean> getFloor() {
        return floor;
    }

    public void setFloor(List<FloorBean> floor) {
        this.floor = floor;
    }

    public List<AllFloorBean> getAllFloor() {
        return allFloor;
    }

    public void setAllFloor(List<AllFloorBean> allFloor) {
        this.allFloor = allFloor;
    }

    /**
     * ParameterChoiceBean is not one of the nested beans below, so changes to those beans do not
     * affect the lists these getters return.
     */
    public List<ParameterChoiceBean> getPropertyType() {
        return propertyType;
    }

    public void setPropertyType(List<ParameterChoiceBean> propertyType) {
        this.propertyType = propertyType;
    }

    public List<ParameterChoiceBean> getDecorate() {
        return decorate;
    }

    public void setDecorate(List<ParameterChoiceBean> decorate) {
        this.decorate = decorate;
    }

    public List<ParameterChoiceBean> getOrientation() {
        return orientation;
    }

    public void setOrientation(List<ParameterChoiceBean> orientation) {
        this.orientation = orientation;
    }

    public List<ParameterChoiceBean> getShareType() {
        return shareType;
    }

    public void setShareType(List<ParameterChoiceBean> shareType) {
        this.shareType = shareType;
    }

    public List<ParameterChoiceBean> getShareSex() {
        return shareSex;
    }

    public void setShareSex(List<ParameterChoiceBean> shareSex) {
        this.shareSex = shareSex;
    }

    /**
     * Title and description entries hold only an int enumValue and a String enumId, the same pair
     * as the numeric parameters, rather than a text field.
     */
    public List<TitleBean> getTitle() {
        return title;
    }

    public void setTitle(List<TitleBean> title) {
        this.title = title;
    }

    public List<DescriptionBean> getDescription() {
        return description;
    }

    public void setDescription(List<DescriptionBean> description) {
        this.description = description;
    }

    public List<EquipmentBean> getEquipment() {
        return equipment;
    }

    public void setEquipment(List<EquipmentBean> equipment) {
        this.equipment = equipment;
    }

    public List<ParameterChoiceBean> getPayType() {
        return payType;
    }

    public void setPayType(List<ParameterChoiceBean> payType) {
        this.payType = payType;
    }

    public List<RoomPicBean> getRoomPic() {
        return roomPic;
    }

    public void setRoomPic(List<RoomPicBean> roomPic) {
        this.roomPic = roomPic;
    }

    public List<ModelPicBean> getModelPic() {
        return modelPic;
    }

    public void setModelPic(List<ModelPicBean> modelPic) {
        this.modelPic = modelPic;
    }

    public List<OutsidePicBean> getOutsidePic() {
        return outsidePic;
    }

    public void setOutsidePic(List<OutsidePicBean> outsidePic) {
        this.outsidePic = outsidePic;
    }

    public List<CheckInTimeBean> getCheckInTime() {
        return checkInTime;
    }

    public void setCheckInTime(List<CheckInTimeBean> checkInTime) {
        this.checkInTime = checkInTime;
    }

    public List<AllFloorBean> getIntranetPropId() {
        return intranetPropId;
    }

    public void setIntranetPropId(List<AllFloorBean> intranetPropId) {
        this.intranetPropId = intranetPropId;
    }

    /**
     * Each entry pairs an int enumValue with a String enumId. When the JSON omits enumValue it
     * stays 0, which cannot be told apart from an explicit 0. A non-numeric enumValue makes Gson
     * abort the whole parse with a JsonSyntaxException.
     */
    public static class PriceBean {

        @SerializedName("enumValue")
        private int enumValue;
        @SerializedName("enumId")
        private String enumId;

        public int getEnumValue() {
            return enumValue;
        }

        public void setEnumValue(int enumValue) {
            this.enumValue = enumValue;
        }

        public String getEnumId() {
            return enumId;
        }

        public void setEnumId(String enumId) {
            this.enumId = enumId;
        }
    }

    /**
     * Same enumValue and enumId layout as PriceBean. The beans are separate classes with no shared
     * parent, so a field added to one is not seen by the others.
     */
    public static class RoomBean {

        @SerializedName("enumValue")
        private int enumValue;
        @SerializedName("enumId")
        private String enumId;

        public int getEnumValue() {
            return enumValue;
        }

        public void setEnumValue(int enumValue) {
            this.enumValue = enumValue;
        }

        public String getEnumId() {
            return enumId;
        }

        public void setEnumId(String enumId) {
            this.enumId = enumId;
        }
    }

    public static class HallBean {

        @SerializedName("enumValue")
        private int enumValue;
        @SerializedName("enumId")
        private String enumId;

        public int getEnumValue() {
            return enumValue;
        }

        public void setEnumValue(int enumValue) {
            this.enumValue = enumValue;
        }

        public String getEnumId() {
            return enumId;
        }

        public void setEnumId(String enumId) {
            this.enumId = enumId;
        }
    }

    public static class ToiletBean {

        @SerializedName("enumValue")
        private int enumValue;
        @SerializedName("enumId")
        private String enumId;

        public int getEnumValue() {
            return enumValue;
        }

        public void setEnumValue(int enumValue) {
            this.enumValue = enumValue;
        }

        public String getEnumId() {
            return enumId;
        }

        public void setEnumId(String enumId) {
            this.enumId = enumId;
        }
    }

    public static class AreaBean {

        @SerializedName("enumValue")
        private int enumValue;
        @SerializedName("enumId")
        private String enumId;

        public int getEnumValue() {
            return enumValue;
        }

        public void setEnumValue(int enumValue) {
            this.enumValue = enumValue;
        }

        public String getEnumId() {
            return enumId;
        }

        public void setEnumId(String enumId) {
            this.enumId = enumId;
        }
    }

    public static class FloorBean {

        @SerializedName("enumValue")
        private int enumValue;
        @SerializedName("enumId")
        private String enumId;

        public int getEnumValue() {
            return enumValue;
        }

        public void setEnumValue(int enumValue) {
            this.enumValue = enumValue;
        }

        public String getEnumId() {
            return enumId;
        }

        public void setEnumId(String enumId) {
            this.enumId = enumId;
        }
    }

    public static class AllFloorBean {

        @SerializedName("enumValue")
        private int enumValue;
        @SerializedName("enumId")
        private String enumId;

        public int getEnumValue() {
            return enumValue;
        }

        public void setEnumValue(int enumValue) {
            this.enumValue = enumValue;
        }

        public String getEnumId() {
            return enumId;
        }

        public void setEnumId(String enumId) {
            this.enumId = enumId;
        }
    }

    public static class TitleBean {

        @SerializedName("enumValue")
        private int enumValue;
        @SerializedName("enumId")
        private String enumId;

        public int getEnumValue() {
            return enumValue;
        }

        public void setEnumValue(int enumValue) {
            this.enumValue = enumValue;
        }

        public String getEnumId() {
            return enumId;
        }

        public void setEnumId(String enumId) {
            this.enumId = enumId;
        }
    }

    public static class DescriptionBean {

        @SerializedName("enumValue")
        private int enumValue;
        @SerializedName("enumId")
        private String enumId;

        public int getEnumValue() {
            return enumValue;
        }

        public void setEnumValue(int enumValue) {
            this.enumValue = enumValue;
        }

        public String getEnumId() {
            return enumId;
        }

        public void setEnumId(String enumId) {
            this.enumId = enumId;
        }
    }

    /**
     * Unlike the other beans, enumValue here is a String, so equipment values are kept as text and
     * are null, not 0, when the key is missing. Code that reads every bean's enumValue as a number
     * cannot treat this one the same way.
     */
    public static class EquipmentBean {

        @SerializedName("enumValue")
        private String enumValue;
        @SerializedName("enumId")
        private String enumId;

        /**
         * Returns the raw text; any numeric use needs a parse on the caller's side, and that parse
         * fails on non-numeric input.
         */
        public String getEnumValue() {
            return enumValue;
        }

        public void setEnumValue(String enumValue) {
            this.enumValue = enumValue;
        }

        public String getEnumId() {
            return enumId;
        }

        public void setEnumId(String enumId) {
            this.enumId = enumId;
        }
    }

    /**
     * The room, model and outside picture beans hold only the enumValue and enumId pair, and
     * declare no URL or file field.
     */
    public static class RoomPicBean {

        @SerializedName("enumValue")
        private int enumValue;
        @SerializedName("enumId")
        private String enumId;

        public int getEnumValue() {
            return enumValue;
        }

        public void setEnumValue(int enumValue) {
            this.enumValue = enumValue;
        }

        public String getEnumId() {
            return enumId;
        }

        public void setEnumId(String enumId) {
            this.enumId = enumId;
        }
    }

    public static class ModelPicBean {

        @SerializedName("enumValue")
        private int enumValue;
        @SerializedName("enumId")
        private String enumId;

        public int getEnumValue() {
            return enumValue;
        }

        public void setEnumValue(int enumValue) {
            this.enumValue = enumValue;
        }

        public String getEnumId() {
            return enumId;
        }

        public void setEnumId(String enumId) {
            this.enumId = enumId;
        }
    }

    public static class OutsidePicBean {

        @SerializedName("enumValue")
        private int enumValue;
        @SerializedName("enumId")
        private String enumId;

        public int getEnumValue() {
            return enumValue;
        }

        public void setEnumValue(int enumValue) {
            this.enumValue = enumValue;
        }

        public String getEnumId() {
            return enumId;
        }

        public void setEnumId(String enumId) {
            this.enumId = enumId;
        }
    }

    /**
     * check_in_time entries use the int form of enumValue, so a fractional or textual value in the
     * response fails the parse instead of being kept.
     */
    public static class CheckInTimeBean {

        @SerializedName("enumValue")
        private int enumValue;
        @SerializedName("enumId")
        private String enumId;

        public int getEnumValue() {
            return enumValue;
        }

        public void setEnumValue(int enumValue) {
            this.enumValue = enumValue;
        }

        public String getEnumId() {
            return enumId;
        }

        public void setEnumId(String enumId) {
            this.enumId = enumId;
        }
    }
}
