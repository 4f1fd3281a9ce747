package com.rentafen.android.framework.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 一个小区在各发布网站上对应的小区
 */
public class SecondHouseSiteCommunityInThreeNetData extends BaseData {
    @SerializedName("communities")
    private List<CommunitiesBean> communities;

    public List<CommunitiesBean> getCommunities() {
        return communities;
    }

    public static class CommunitiesBean extends BaseData {
        @SerializedName("site_id")
        private int siteId;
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

        public int getSiteId() {
            return siteId;
        }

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
