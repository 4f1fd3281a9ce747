/*
 * Describes the option table for the second-hand house edit page as Gson reads it from a response.
 * Each field is a list bound to one JSON key through @SerializedName. Every bean nested here pairs
 * a String enumId with an enumValue whose Java type (float, int or String) decides which JSON
 * values the parser accepts. Gson fills the fields by reflection, so the setters only matter to
 * code that builds or edits an instance by hand. A key absent from the JSON leaves its list null,
 * and an absent enumValue reads as 0 or null.
 */
package com.rentafen.android.gatherer.http.data;

import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 以下是二手房编辑页字段，其中数组元素都为 { enumId, enumValue } 格式
 */
public class SecondHouseParameterListData extends BaseResult {
    /**
     * 价格
     */
    @SerializedName("price")
    private List<PriceBean> price;
    /**
     * 卧室
     */
    @SerializedName("room")
    private List<RoomBean> room;
    /**
     * 客厅
     */
    @SerializedName("hall")
    private List<HallBean> hall;
    /**
     * 卫生间
     */
    @SerializedName("toilet")
    private List<ToiletBean> toilet;
    /**
     * 面积
     */
    @SerializedName("area")
    private List<AreaBean> area;

    /**
     * 楼层（如 8 ）
     */
    @SerializedName("floor")
    private List<FloorBean> floor;
    /**
     * 总楼层数 ( 如 20 ）
     */
    @SerializedName("all_floor")
    private List<AllFloorBean> allFloor;
    /**
     * 房屋类型
     */
    @SerializedName("house_type")
    private List<ParameterChoiceBean> houseType;
    /**
     * 房屋装修
     */
    @SerializedName("fitment")
    private List<ParameterChoiceBean> fitment;
    /**
     * 房屋朝向
     */
    @SerializedName("orientation")
    private List<ParameterChoiceBean> orientation;
    /**
     * 房屋年代 (如 2012)
     */
    @SerializedName("build_time")
    private List<BuildTimeBean> buildTime;
    /**
     * 房屋权利
     */
    @SerializedName("property_type")
    private List<ParameterChoiceBean> propertyType;
    /**
     * 使用年限
     */
    @SerializedName("use_limit")
    private List<UseLimitBean> useLimit;
    /**
     * 标题
     */
    @SerializedName("title")
    private List<TitleBean> title;
    /**
     * 描述
     */
    @SerializedName("description")
    private List<DescriptionBean> description;
    /**
     * 使用面积
     */
    @SerializedName("usableArea")
    private List<UsableAreaBean> usableArea;
    /**
     * 建筑结构
     */
    @SerializedName("building_structure")
    private List<ParameterChoiceBean> buildingStructure;
    /**
     * 月供
     */
    @SerializedName("monthly")
    private List<MonthlyBean> monthly;
    /**
     * 58周边
     */
    @SerializedName("facilities58")
    private List<ParameterChoiceBean> facilities58;
    /**
     * 58推荐亮点
     */
    @SerializedName("feature58")
    private List<ParameterChoiceBean> feature58;
    /**
     * 房源亮点
     */
    @SerializedName("featureAjk")
    private List<ParameterChoiceBean> featureAjk;
    /**
     * 赶集推荐亮点
     */
    @SerializedName("featureGj")
    private List<ParameterChoiceBean> featureGj;
    /**
     * 户型参数
     */
    @SerializedName("roomPic")
    private List<RoomPicBean> roomPic;
    /**
     * 样板间参数
     */
    @SerializedName("modelPic")
    private List<ModelPicBean> modelPic;
    /**
     * 屋外参数
     */
    @SerializedName("outsidePic")
    private List<OutsidePicBean> outsidePic;
    /**
     * 业主心得
     */
    @SerializedName("ownerMind")
    private List<RoomBean> ownerMind;
    /**
     * 小区配套
     */
    @SerializedName("commSupporting")
    private List<RoomBean> commSupporting;
    /**
     * 服务介绍
     */
    @SerializedName("serviceIntroduce")
    private List<RoomBean> serviceIntroduce;

    /**
     * Returns the stored list itself, not a copy, and it is null when the response had no price
     * key. Callers must check for null before iterating, and the same holds for every getter
     * below.
     */
    public List<PriceBean> getPrice() {
        return price;
    }

    /**
     * Stores the passed reference without copying, so later changes to the caller's list show
     * through this object; every setter in this class works the same way.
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
     * houseType, fitment, orientation, propertyType and buildingStructure hold ParameterChoiceBean
     * elements, a type declared outside this class, while the numeric fields use the beans nested
     * below.
     */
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

    /**
     * This list comes from the camelCase key usableArea, unlike snake_case keys such as all_floor
     * and build_time. Take each JSON name from its annotation, not from the field name.
     */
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

    public List<MonthlyBean> getMonthly() {
        return monthly;
    }

    public void setMonthly(List<MonthlyBean> monthly) {
        this.monthly = monthly;
    }

    /**
     * facilities58, feature58, featureAjk and featureGj are read from separate keys into separate
     * lists; nothing in this class merges them or removes duplicates across them.
     */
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
     * ownerMind, commSupporting and serviceIntroduce reuse RoomBean, so their enumValue must also
     * be a whole number in the JSON. A value such as 2.5 makes Gson fail the whole parse with a
     * JsonSyntaxException instead of rounding.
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

    public void setServiceIntroduce(List<RoomBean> serviceIntroduce) {
        this.serviceIntroduce = serviceIntroduce;
    }

    /**
     * Price option with a float enumValue, so fractional prices parse. A float keeps only about
     * seven significant digits, so a price sent as 1234567.89 is stored as 1234567.875.
     */
    public static class PriceBean {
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
     * Option bean with an int enumValue. A quoted number such as "3" is still accepted because
     * Gson's number reader parses quoted digits, but "3a" fails the parse.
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
     * Identical in shape to RoomBean but a distinct type, so a List<HallBean> cannot be passed
     * where a List<RoomBean> is expected; ToiletBean below works the same way.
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
     * Area option with a float enumValue, like PriceBean and UsableAreaBean; a JSON integer such
     * as 90 reads as 90.0f.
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
     * Floor option with an int enumValue. A missing value and an explicit 0 both read as 0, so the
     * two cannot be told apart after parsing.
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
     * Year option with an int enumValue, so a year sent as text that is not a number fails the
     * parse.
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
     * UseLimitBean keeps enumValue as a String, so the server may send text or a number. Gson
     * reads a JSON number here as its text form, so 70 becomes "70" and 70.0 becomes "70.0".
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
     * Title and description options carry an int enumValue, not text, so a non-numeric string in
     * that position fails the whole parse.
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

    public static class UsableAreaBean {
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

    /**
     * Monthly option with an int enumValue, so a fractional amount in the JSON is rejected by the
     * parser rather than truncated.
     */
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
     * RoomPicBean, ModelPicBean and OutsidePicBean share this int-valued shape; each differs only
     * as the element type of its own list.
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
