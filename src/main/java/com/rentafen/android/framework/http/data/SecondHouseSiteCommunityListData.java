package com.rentafen.android.framework.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 发布网站的小区搜索结果
 */
public class SecondHouseSiteCommunityListData extends BaseData {
    @SerializedName("community")
    private List<CommunityBean> community;

    public List<CommunityBean> getCommunity() {
        return community;
    }

    public static class CommunityBean extends BaseData {
        @SerializedName("community_id")
        private String communityId;
        @SerializedName("community_name")
        private String communityName;
        @SerializedName("district_id")
        private String districtId;
        @SerializedName("district_name")
        private String districtName;
        @SerializedName("block_id")
        private String blockId;
        @SerializedName("block_name")
        private String blockName;
        @SerializedName("address")
        private String address;

        public String getCommunityId() {
            return communityId;
        }

        public String getCommunityName() {
            return communityName;
        }

        public String getDistrictId() {
            return districtId;
        }

        public String getDistrictName() {
            return districtName;
        }

        public String getBlockId() {
            return blockId;
        }

        public String getBlockName() {
            return blockName;
        }

        public String getAddress() {
            return address;
        }
    }
}
