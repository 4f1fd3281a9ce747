/*
 * Carries lists of id/value options for house parameters such as price, rooms, floors, titles and
 * pictures, filled by Gson from the JSON keys named in each @SerializedName. Every top-level field
 * is a List, and every nested bean holds just a String enumId and an enumValue whose Java type
 * (float, int or String) decides which JSON values parse. Nothing is computed here: callers read
 * each list through its getter, which returns the stored reference, and a key missing from the
 * JSON leaves its list null.
 */
package com.rentafen.android.framework.http.data;

import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson maps fields by the annotation strings, not the Java names, and those keys mix snake_case
 * such as all_floor with camelCase such as usableArea, so renaming a Java field is harmless but
 * the annotation text must match the server key exactly.
 */
public class SecondHouseParameterListData extends BaseResult {

    /**
     * PriceBean keeps enumValue as a float, so fractional amounts such as 85.5 parse here, while
     * most other lists use int values.
     */
    @SerializedName("price")
    private List<PriceBean> price;
    /**
     * RoomBean is also the element type of the three lists after outsidePic, so changing its
     * fields changes how all four lists are read.
     */
    @SerializedName("room")
    private List<RoomBean> room;
    @SerializedName("hall")
    private List<HallBean> hall;
    /**
     * room, hall and toilet each have their own bean class, though all three hold the same
     * int-valued shape.
     */
    @SerializedName("toilet")
    private List<ToiletBean> toilet;
    @SerializedName("area")
    private List<AreaBean> area;
    /**
     * floor and all_floor use separate but identical int-valued beans, so the two lists are read
     * independently of each other.
     */
    @SerializedName("floor")
    private List<FloorBean> floor;
    @SerializedName("all_floor")
    private List<AllFloorBean> allFloor;
    /**
     * ParameterChoiceBean is shared by nine lists here: house_type, fitment, orientation,
     * property_type, building_structure, facilities58, feature58, featureAjk and featureGj; a
     * change to that type affects all of them.
     */
    @SerializedName("house_type")
    private List<ParameterChoiceBean> houseType;
    @SerializedName("fitment")
    private List<ParameterChoiceBean> fitment;
    @SerializedName("orientation")
    private List<ParameterChoiceBean> orientation;
    /**
     * BuildTimeBean holds an int, so a whole number such as 15 parses while a fractional one fails
     * the whole response.
     */
    @SerializedName("build_time")
    private List<BuildTimeBean> buildTime;
    @SerializedName("property_type")
    private List<ParameterChoiceBean> propertyType;
    /**
     * UseLimitBean keeps enumValue as a String, so a value that is not a number is kept as text
     * instead of failing the parse.
     */
    @SerializedName("use_limit")
    private List<UseLimitBean> useLimit;
    /**
     * title and description carry int values rather than text, each in its own bean class.
     */
    @SerializedName("title")
    private List<TitleBean> title;
    @SerializedName("description")
    private List<DescriptionBean> description;
    /**
     * This key is camelCase while neighbouring keys use underscores; UsableAreaBean stores a
     * float, like AreaBean.
     */
    @SerializedName("usableArea")
    private List<UsableAreaBean> usableArea;
    @SerializedName("building_structure")
    private List<ParameterChoiceBean> buildingStructure;
    /**
     * MonthlyBean's enumValue is an int, so a number like 3 reads as 3 and a value like 3.5 stops
     * the whole response from parsing.
     */
    @SerializedName("monthly")
    private List<MonthlyBean> monthly;
    @SerializedName("facilities58")
    private List<ParameterChoiceBean> facilities58;
    @SerializedName("feature58")
    private List<ParameterChoiceBean> feature58;
    @SerializedName("featureAjk")
    private List<ParameterChoiceBean> featureAjk;
    @SerializedName("featureGj")
    private List<ParameterChoiceBean> featureGj;
    /**
     * roomPic, modelPic and outsidePic each get their own bean class, all three holding an int
     * enumValue.
     */
    @SerializedName("roomPic")
    private List<RoomPicBean> roomPic;
    @SerializedName("modelPic")
    private List<ModelPicBean> modelPic;

    @SerializedName("outsidePic")
    private List<OutsidePicBean> outsidePic;

    //业主心里话
    @SerializedName("ownerMind")
    private List<RoomBean> ownerMind;

    //小区配套推荐
    @SerializedName("commSupporting")
    private List<RoomBean> commSupporting;

    //经纪人服务推荐
    @SerializedName("serviceIntroduce")
    private List<RoomBean> serviceIntroduce;




    /**
     * Returns the stored list itself, not a copy, so a caller that adds or removes items changes
     * this object; it is null when the JSON had no price key and setPrice was never called.
     */
    public List<PriceBean> getPrice() {
        return price;
    }

    /**
     * Keeps the caller's list reference; later changes to that list show through getPrice, and
     * null is accepted.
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

    /**
     * AreaBean values are floats, so an area such as 89.6 keeps its fraction rather than being
     * truncated.
     */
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

    /**
     * Like the other getters, returns null rather than an empty list when the key was absent, so
     * callers must check before iterating.
     */
    public List<AllFloorBean> getAllFloor() {
        return allFloor;
    }

    public void setAllFloor(List<AllFloorBean> allFloor) {
        this.allFloor = allFloor;
    }

    public List<ParameterChoiceBean> getHouseType() {
        return houseType;
    }

    public void setHouseType(List<ParameterChoiceBean> houseType) {
        this.houseType = houseType;
    }

    public List<ParameterChoiceBean> getFitment() {
        return fitment;
    }

    public void setFitment(List<ParameterChoiceBean> fitment) {
        this.fitment = fitment;
    }

    public List<ParameterChoiceBean> getOrientation() {
        return orientation;
    }

    public void setOrientation(List<ParameterChoiceBean> orientation) {
        this.orientation = orientation;
    }

    public List<BuildTimeBean> getBuildTime() {
        return buildTime;
    }

    public void setBuildTime(List<BuildTimeBean> buildTime) {
        this.buildTime = buildTime;
    }

    public List<ParameterChoiceBean> getPropertyType() {
        return propertyType;
    }

    public void setPropertyType(List<ParameterChoiceBean> propertyType) {
        this.propertyType = propertyType;
    }

    public List<UseLimitBean> getUseLimit() {
        return useLimit;
    }

    public void setUseLimit(List<UseLimitBean> useLimit) {
        this.useLimit = useLimit;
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

    public List<UsableAreaBean> getUsableArea() {
        return usableArea;
    }

    public void setUsableArea(List<UsableAreaBean> usableArea) {
        this.usableArea = usableArea;
    }

    public List<ParameterChoiceBean> getBuildingStructure() {
        return buildingStructure;
    }

    public void setBuildingStructure(List<ParameterChoiceBean> buildingStructure) {
        this.buildingStructure = buildingStructure;
    }

    /**
     * Each MonthlyBean enumValue is already an int, so callers need no conversion.
     */
    public List<MonthlyBean> getMonthly() {
        return monthly;
    }

    public void setMonthly(List<MonthlyBean> monthly) {
        this.monthly = monthly;
    }

    public List<ParameterChoiceBean> getFacilities58() {
        return facilities58;
    }

    public void setFacilities58(List<ParameterChoiceBean> facilities58) {
        this.facilities58 = facilities58;
    }

    public List<ParameterChoiceBean> getFeature58() {
        return feature58;
    }

    public void setFeature58(List<ParameterChoiceBean> feature58) {
        this.feature58 = feature58;
    }

    public List<ParameterChoiceBean> getFeatureAjk() {
        return featureAjk;
    }

    public void setFeatureAjk(List<ParameterChoiceBean> featureAjk) {
        this.featureAjk = featureAjk;
    }

    public List<ParameterChoiceBean> getFeatureGj() {
        return featureGj;
    }

    public void setFeatureGj(List<ParameterChoiceBean> featureGj) {
        this.featureGj = featureGj;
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

    /**
     * Entries are RoomBean objects, the same type getRoom returns, each with an enumId and an int
     * enumValue.
     */
    public List<RoomBean> getOwnerMind() {
        return ownerMind;
    }

    public void setOwnerMind(List<RoomBean> ownerMind) {
        this.ownerMind = ownerMind;
    }

    public List<RoomBean> getCommSupporting() {
        return commSupporting;
    }

    public void setCommSupporting(List<RoomBean> commSupporting) {
        this.commSupporting = commSupporting;
    }

    public List<RoomBean> getServiceIntroduce() {
        return serviceIntroduce;
    }

    /**
     * Replaces the whole list; no merge with earlier entries takes place.
     */
    public void setServiceIntroduce(List<RoomBean> serviceIntroduce) {
        this.serviceIntroduce = serviceIntroduce;
    }

    /**
     * Example: {"enumId":"1","enumValue":85.5} gives enumId "1" and enumValue 85.5f; without an
     * enumValue key the field stays 0.0f, so zero cannot be told apart from missing.
     */
    public static class PriceBean {
        /**
         * enumId is a String; Gson also accepts a JSON number here and stores its text, so 7
         * becomes "7".
         */
        @SerializedName("enumId")
        private String enumId;
        @SerializedName("enumValue")
        private float enumValue;

        public String getEnumId() {
            return enumId;
        }

        public void setEnumId(String enumId) {
            this.enumId = enumId;
        }

        public float getEnumValue() {
            return enumValue;
        }

        public void setEnumValue(float enumValue) {
            this.enumValue = enumValue;
        }
    }

    /**
     * enumValue is an int: {"enumValue":2} reads as 2, while 2.5 makes Gson throw a
     * JsonSyntaxException for the whole response.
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
     * Same shape as RoomBean but a separate type, so a List<HallBean> cannot be passed where a
     * List<RoomBean> is expected.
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
     * Holds an id and an int value; an absent enumValue reads as 0 and an absent enumId as null.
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
     * Float-valued like PriceBean; a float keeps about seven significant digits, so very large or
     * very precise areas lose precision.
     */
    public static class AreaBean {
        @SerializedName("enumId")
        private String enumId;
        @SerializedName("enumValue")
        private float enumValue;

        public String getEnumId() {
            return enumId;
        }

        public void setEnumId(String enumId) {
            this.enumId = enumId;
        }

        public float getEnumValue() {
            return enumValue;
        }

        public void setEnumValue(float enumValue) {
            this.enumValue = enumValue;
        }
    }

    /**
     * int-valued; negative numbers parse as well, since nothing here restricts the range.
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
     * Identical fields to FloorBean, kept as its own type for the all_floor list.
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
     * int-valued; the value is stored exactly as sent, with no range or format check.
     */
    public static class BuildTimeBean {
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
     * A JSON number in enumValue is kept as its text, so 70 becomes "70"; a missing value is null
     * rather than 0.
     */
    public static class UseLimitBean {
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
     * enumValue is an int; Gson accepts 5 or "5" but throws on text that is not a number.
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
     * Same int-valued shape as TitleBean, read from the description key.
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
     * Float-valued, read from the camelCase usableArea key.
     */
    public static class UsableAreaBean {
        @SerializedName("enumId")
        private String enumId;
        /**
         * The blank line below does not detach this annotation; it still applies to enumValue.
         */
        @SerializedName("enumValue")

        private float enumValue;

        public String getEnumId() {
            return enumId;
        }

        public void setEnumId(String enumId) {
            this.enumId = enumId;
        }

        public float getEnumValue() {
            return enumValue;
        }

        public void setEnumValue(float enumValue) {
            this.enumValue = enumValue;
        }
    }

    public static class BuildingStructureBean {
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

    public static class MonthlyBean {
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
     * Holds only an id and an int; Gson skips JSON keys with no matching field, so any other keys
     * of an entry are dropped.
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
     * Same fields as RoomPicBean, used for the modelPic list.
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
     * Same fields as RoomPicBean, used for the outsidePic list.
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
}
