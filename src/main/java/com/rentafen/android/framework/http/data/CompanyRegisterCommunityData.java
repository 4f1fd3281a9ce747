package com.rentafen.android.framework.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 登记房源/客源时搜索到的小区
 */
public class CompanyRegisterCommunityData extends BaseData {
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
        @SerializedName("community_type")
        private String communityType;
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
        @SerializedName("room_number_rule")
        private String roomNumberRule;
        @SerializedName("building_rule")
        private String buildingRule;
        @SerializedName("building_rule_array")
        private String[] buildingRuleArray;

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

        public String getCommunityType() {
            return communityType;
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

        public String getRoomNumberRule() {
            return roomNumberRule;
        }

        public String getBuildingRule() {
            return buildingRule;
        }

        public String[] getBuildingRuleArray() {
            return buildingRuleArray;
        }
    }
}
