package com.rentafen.workbench.module.community.model.http;

import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 公司私有小区按关键字搜索的一页结果。
 */
public class PrivateCommunityListResult extends BaseResult {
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
        private List<PrivateCommunityListItem> communityList;

        public List<PrivateCommunityListItem> getCommunityList() {
            return communityList;
        }

        public void setCommunityList(List<PrivateCommunityListItem> communityList) {
            this.communityList = communityList;
        }
    }
}
