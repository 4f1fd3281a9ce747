/*
 * Carries a response that Gson decodes into lists of options for describing a rental listing, each
 * list filled from the JSON key named in its @SerializedName. The top-level getters return the
 * decoded lists unchanged, so an absent key yields null, and the setters store the given reference
 * without copying it. Thirteen of the nested element classes pair a String enumId with an int
 * enumValue; EquipmentBean alone keeps its value as a String. Six lists use ParameterChoiceBean,
 * and intranet_prop_id reuses AllFloorBean. Nothing here fills in defaults or validates entries.
 */
package com.rentafen.android.framework.http.data;

import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson's reflective decoding also fills fields declared in BaseResult, so those come from the same
 * JSON object as these lists.
 */
public class RentHouseParameterListData extends BaseResult {

    /**
     * Each price entry's enumValue is an int. Gson accepts a JSON number or a numeric string such
     * as "1500" for it, but a non-numeric string makes decoding of the whole response fail.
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
     * These six lists share ParameterChoiceBean, so a change to that type alters how all six keys
     * decode at once.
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
    /**
     * Equipment is the one list whose entries hold a String enumValue, so its values are not
     * limited to whole numbers.
     */
    @SerializedName("equipment")
    private List<EquipmentBean> equipment;
    @SerializedName("pay_type")
    private List<ParameterChoiceBean> payType;
    /**
     * These three keys are matched in camelCase exactly as written, unlike the snake_case keys
     * above; Gson compares names literally, so a differently cased key leaves the field null.
     */
    @SerializedName("roomPic")
    private List<RoomPicBean> roomPic;
    @SerializedName("modelPic")
    private List<ModelPicBean> modelPic;
    @SerializedName("outsidePic")
    private List<OutsidePicBean> outsidePic;
    /**
     * Entries here also hold an int enumValue, so check-in values arrive as whole numbers.
     */
    @SerializedName("check_in_time")
    private List<CheckInTimeBean> checkInTime;
    /**
     * The intranet_prop_id key is decoded with AllFloorBean, so its entries have the same String
     * id and int value as the all_floor list.
     */
    @SerializedName("intranet_prop_id")
    private List<AllFloorBean> intranetPropId;

    public List<PriceBean> getPrice() {
        return price;
    }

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
     * Entry of the price list. enumId is a String, so a JSON number such as 3 is kept as the text
     * "3", while enumValue is a primitive int that stays 0 when its key is missing or null.
     */
    public static class PriceBean {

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

    /**
     * Has the same shape as PriceBean but is a separate class, so changing it leaves price
     * decoding untouched.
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

    /**
     * Because enumValue is primitive, a value of zero cannot be told apart from an absent one once
     * decoded.
     */
    public static class HallBean {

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

    /**
     * Entries keep JSON array order, because Gson adds them to the list in the sequence they
     * appear.
     */
    public static class ToiletBean {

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

    /**
     * enumValue is an int, so a fractional area such as 85.5 in the JSON makes decoding fail
     * rather than being rounded.
     */
    public static class AreaBean {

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

    /**
     * An int enumValue also holds negative numbers, for example -1; nothing here checks the range.
     */
    public static class FloorBean {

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

    /**
     * This type is shared by allFloor and intranetPropId, so editing its fields changes both
     * lists.
     */
    public static class AllFloorBean {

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

    /**
     * Title entries hold an int enumValue, not text. A JSON string there must parse as an integer
     * or the decode fails.
     */
    public static class TitleBean {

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

    /**
     * Has the same layout as TitleBean; getEnumValue returns 0 for an entry whose value was never
     * sent.
     */
    public static class DescriptionBean {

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

    /**
     * Because enumValue is a String here, Gson turns a JSON number such as 2 into "2". An absent
     * value gives null instead of 0, so callers must handle null.
     */
    public static class EquipmentBean {

        @SerializedName("enumId")
        private String enumId;
        @SerializedName("enumValue")
        private String enumValue;

        public String getEnumId() {
            return enumId;
        }

        public void setEnumId(String enumId) {
            this.enumId = enumId;
        }

        public String getEnumValue() {
            return enumValue;
        }

        public void setEnumValue(String enumValue) {
            this.enumValue = enumValue;
        }
    }

    /**
     * Holds only enumId and an int enumValue; any other fields in a "roomPic" element are skipped
     * by Gson during decoding.
     */
    public static class RoomPicBean {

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

    /**
     * Identical in layout to RoomPicBean but a distinct class, so the "modelPic" elements can
     * change shape without touching room pictures.
     */
    public static class ModelPicBean {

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

    /**
     * Decoded from "outsidePic" elements the same way: the id is kept as text and the value as a
     * primitive int.
     */
    public static class OutsidePicBean {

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

    /**
     * enumValue is an int, so a check-in value that is not a whole number, such as a text string,
     * fails the decode of the whole response.
     */
    public static class CheckInTimeBean {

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
