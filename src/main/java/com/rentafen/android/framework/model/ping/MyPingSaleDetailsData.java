package com.rentafen.android.framework.model.ping;

import com.rentafen.android.framework.http.data.CooperationBuyResourceBean;
import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 我的出售资源详情及其合作列表
 */
public class MyPingSaleDetailsData extends BaseData {
    @SerializedName("sale_resource_id")
    private long sale_resource_id;
    @SerializedName("status")
    private int status;
    @SerializedName("publish_time")
    private long publish_time;
    @SerializedName("community_name")
    private String community_name;
    @SerializedName("address")
    private String address;
    @SerializedName("price")
    private String price;
    @SerializedName("area")
    private String area;
    @SerializedName("room")
    private int room;
    @SerializedName("hall")
    private int hall;
    @SerializedName("toilet")
    private int toilet;
    @SerializedName("commission_rate")
    private String commission_rate;
    @SerializedName("instruction")
    private String instruction;
    @SerializedName("cooperative_resource_num")
    private int cooperative_resource_num;
    @SerializedName("count")
    private int count;
    @SerializedName("cooperations")
    private List<CooperationBuyResourceBean> cooperations;

    public long getSale_resource_id() {
        return sale_resource_id;
    }

    public int getStatus() {
        return status;
    }

    public long getPublish_time() {
        return publish_time;
    }

    public String getCommunity_name() {
        return community_name;
    }

    public String getAddress() {
        return address;
    }

    public String getPrice() {
        return price;
    }

    public String getArea() {
        return area;
    }

    public int getRoom() {
        return room;
    }

    public int getHall() {
        return hall;
    }

    public int getToilet() {
        return toilet;
    }

    public String getCommission_rate() {
        return commission_rate;
    }

    public String getInstruction() {
        return instruction;
    }

    public int getCooperative_resource_num() {
        return cooperative_resource_num;
    }

    public int getCount() {
        return count;
    }

    public List<CooperationBuyResourceBean> getCooperations() {
        return cooperations;
    }
}
