package com.rentafen.android.framework.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 群发租房列表的一项
 */
public class MassPublishRentHouseData extends BaseData {
    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;
    @SerializedName("community_name")
    private String communityName;
    @SerializedName("cover")
    private String cover;
    @SerializedName("room")
    private int room;
    @SerializedName("hall")
    private int hall;
    @SerializedName("area")
    private String area;
    @SerializedName("price")
    private String price;
    @SerializedName("update_time")
    private long updateTime;
    @SerializedName("need_improve")
    private boolean needImprove;
    @SerializedName("sites")
    private List<Integer> sites;
    private boolean selected;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCommunityName() {
        return communityName;
    }

    public String getCover() {
        return cover;
    }

    public int getRoom() {
        return room;
    }

    public int getHall() {
        return hall;
    }

    public String getArea() {
        return area;
    }

    public String getPrice() {
        return price;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public boolean isNeedImprove() {
        return needImprove;
    }

    public List<Integer> getSites() {
        return sites;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
