package com.rentafen.android.framework.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 公司房源小区搜索结果
 */
public class CompanyHouseCommunityData extends BaseData {
    @SerializedName("list")
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean extends BaseData {
        @SerializedName("id")
        private String id;
        @SerializedName("community_name")
        private String communityName;
        @SerializedName("address")
        private String address;

        public String getId() {
            return id;
        }

        public String getCommunityName() {
            return communityName;
        }

        public String getAddress() {
            return address;
        }
    }
}
