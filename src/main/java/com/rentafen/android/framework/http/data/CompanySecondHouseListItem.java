package com.rentafen.android.framework.http.data;

import com.rentafen.android.framework.R;
import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

/**
 * 公司二手房房源列表的一项
 */
public class CompanySecondHouseListItem extends BaseData {
    @SerializedName("house_id")
    private String houseId;
    @SerializedName("community_name")
    private String communityName;
    @SerializedName("image_url")
    private String imageUrl;
    @SerializedName("room")
    private String room;
    @SerializedName("hall")
    private String hall;
    @SerializedName("toilet")
    private String toilet;
    @SerializedName("current_floor")
    private String currentFloor;
    @SerializedName("total_floor")
    private String totalFloor;
    @SerializedName("area")
    private String area;
    @SerializedName("area_unit")
    private String areaUnit;
    @SerializedName("price")
    private String price;
    @SerializedName("price_unit")
    private String priceUnit;
    @SerializedName("level")
    private String level;
    @SerializedName("real_promise")
    private String realPromise;
    @SerializedName("urgent_sale")
    private int urgentSale;
    @SerializedName("panorama")
    private String panorama;
    @SerializedName("has_video")
    private String hasVideo;
    @SerializedName("has_deposit")
    private int hasDeposit;
    @SerializedName("survey")
    private int survey;
    @SerializedName("key")
    private int key;
    @SerializedName("new")
    private int newX;
    @SerializedName("private_house")
    private int privateHouse;
    @SerializedName("blocked")
    private String blocked;
    @SerializedName("vindicator")
    private String vindicator;
    @SerializedName("follow_time")
    private long followTime;
    @SerializedName("follow_operation")
    private String followOperation;
    @SerializedName("claim_able")
    private String claim_able;
    @SerializedName("claim_status")
    private String claimStatus;
    @SerializedName("storage_status")
    private int storageStatus;

    public String getHouseId() {
        return houseId;
    }

    public String getCommunityName() {
        return communityName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getRoom() {
        return room;
    }

    public String getHall() {
        return hall;
    }

    public String getToilet() {
        return toilet;
    }

    public String getCurrentFloor() {
        return currentFloor;
    }

    public String getTotalFloor() {
        return totalFloor;
    }

    public String getArea() {
        return area;
    }

    public String getAreaUnit() {
        return areaUnit;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public String getRealPromise() {
        return realPromise;
    }

    public int getUrgentSale() {
        return urgentSale;
    }

    public String getPanorama() {
        return panorama;
    }

    public String getHasVideo() {
        return hasVideo;
    }

    public int getHasDeposit() {
        return hasDeposit;
    }

    public int getSurvey() {
        return survey;
    }

    public int getKey() {
        return key;
    }

    public int getNewX() {
        return newX;
    }

    public int getPrivateHouse() {
        return privateHouse;
    }

    public String getBlocked() {
        return blocked;
    }

    public String getVindicator() {
        return vindicator;
    }

    public long getFollowTime() {
        return followTime;
    }

    public String getFollowOperation() {
        return followOperation;
    }

    public String getClaim_able() {
        return claim_able;
    }

    public String getClaimStatus() {
        return claimStatus;
    }

    public void setClaimStatus(String claimStatus) {
        this.claimStatus = claimStatus;
    }

    public int getStorageStatus() {
        return storageStatus;
    }

    public void setStorageStatus(int storageStatus) {
        this.storageStatus = storageStatus;
    }

    /**
     * 等级不分大小写："A"、"B"、"D" 各有图标，"C"、空或其他值都用 C 的图标。
     */
    public int getLevelResource() {
        if ("A".equalsIgnoreCase(level)) {
            return R.drawable.customer_level_a;
        } else if ("B".equalsIgnoreCase(level)) {
            return R.drawable.customer_level_b;
        } else if ("D".equalsIgnoreCase(level)) {
            return R.drawable.customer_level_d;
        } else {
            return R.drawable.customer_level_c;
        }
    }
}
