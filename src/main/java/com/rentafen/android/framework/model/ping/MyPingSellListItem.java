package com.rentafen.android.framework.model.ping;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

/**
 * 我发布的出售资源
 */
public class MyPingSellListItem extends BaseData {
    @SerializedName("sale_resource_id")
    private long saleResourceId;
    @SerializedName("status")
    private int status;
    @SerializedName("community_name")
    private String communityName;
    @SerializedName("district_name")
    private String districtName;
    @SerializedName("block_name")
    private String blockName;
    @SerializedName("address")
    private String address;
    @SerializedName("room")
    private int room;
    @SerializedName("hall")
    private int hall;
    @SerializedName("price")
    private String price;
    @SerializedName("price_unit")
    private String priceUnit;
    @SerializedName("commission_rate")
    private String commissionRate;
    @SerializedName("cooperative_resource_num")
    private int cooperativeResourceNum;
    @SerializedName("new_message_hint")
    private boolean newMessageHint;
    private boolean selected;

    public long getSaleResourceId() {
        return saleResourceId;
    }

    public int getStatus() {
        return status;
    }

    public String getCommunityName() {
        return communityName;
    }

    public String getDistrictName() {
        return districtName;
    }

    public String getBlockName() {
        return blockName;
    }

    public String getAddress() {
        return address;
    }

    public int getRoom() {
        return room;
    }

    public int getHall() {
        return hall;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public String getCommissionRate() {
        return commissionRate;
    }

    public int getCooperativeResourceNum() {
        return cooperativeResourceNum;
    }

    public boolean isNewMessageHint() {
        return newMessageHint;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
