package com.rentafen.android.framework.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

/**
 * 按小区搜到的采集二手房
 */
public class SearchHouseSecondModel extends BaseData {
    @SerializedName("community_name")
    private String community_name;
    @SerializedName("room")
    private int room;
    @SerializedName("hall")
    private int hall;
    @SerializedName("area")
    private float area;
    @SerializedName("price")
    private float price;
    @SerializedName("cover")
    private String cover;
    @SerializedName("source")
    private String source;
    @SerializedName("publish_time")
    private String publish_time;
    @SerializedName("remain")
    private int remain;

    public String getCommunity_name() {
        return community_name;
    }

    public int getRoom() {
        return room;
    }

    public int getHall() {
        return hall;
    }

    public float getArea() {
        return area;
    }

    public float getPrice() {
        return price;
    }

    public String getCover() {
        return cover;
    }

    public String getSource() {
        return source;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public int getRemain() {
        return remain;
    }
}
