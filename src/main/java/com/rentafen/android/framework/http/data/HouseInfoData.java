package com.rentafen.android.framework.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 采集房源详情
 */
public class HouseInfoData extends BaseData {
    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;
    @SerializedName("community_name")
    private String communityName;
    @SerializedName("address")
    private String address;
    @SerializedName("price")
    private String price;
    @SerializedName("unit_price")
    private String unitPrice;
    @SerializedName("area")
    private String area;
    @SerializedName("room")
    private String room;
    @SerializedName("hall")
    private String hall;
    @SerializedName("floor")
    private String floor;
    @SerializedName("all_floor")
    private String allFloor;
    @SerializedName("orientation")
    private String orientation;
    @SerializedName("fitment")
    private String fitment;
    @SerializedName("description")
    private String description;
    @SerializedName("source")
    private String source;
    @SerializedName("publish_time")
    private long publishTime;
    @SerializedName("feedback_flag")
    private String feedbackFlag;
    @SerializedName("pics")
    private List<PictureData> pics;
    @SerializedName("owner")
    private OwnerData owner;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCommunityName() {
        return communityName;
    }

    public String getAddress() {
        return address;
    }

    public String getPrice() {
        return price;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public String getArea() {
        return area;
    }

    public String getRoom() {
        return room;
    }

    public String getHall() {
        return hall;
    }

    public String getFloor() {
        return floor;
    }

    public String getAllFloor() {
        return allFloor;
    }

    public String getOrientation() {
        return orientation;
    }

    public String getFitment() {
        return fitment;
    }

    public String getDescription() {
        return description;
    }

    public String getSource() {
        return source;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public String getFeedbackFlag() {
        return feedbackFlag;
    }

    public List<PictureData> getPics() {
        return pics;
    }

    public OwnerData getOwner() {
        return owner;
    }
}
