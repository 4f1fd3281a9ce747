package com.rentafen.workbench.module.community.model.http;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

//公司私有小区搜索结果的一行
public class PrivateCommunityListItem extends BaseData {
    @SerializedName("community_id")
    private String communityId;
    @SerializedName("community_name")
    private String communityName;
    @SerializedName("address")
    private String address;

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
