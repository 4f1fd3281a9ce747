package com.rentafen.workbench.module.community.model.http;

import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 小区广场列表的一页。
 */
public class CommunitySquareListResult extends BaseResult {
    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        @SerializedName("community_list")
        private List<CommunitySquareListItem> communityList;

        public List<CommunitySquareListItem> getCommunityList() {
            return communityList;
        }

        public void setCommunityList(List<CommunitySquareListItem> communityList) {
            this.communityList = communityList;
        }
    }
}
