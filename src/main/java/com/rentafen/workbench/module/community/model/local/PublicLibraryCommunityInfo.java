/*
 * Maps a BaseResult response whose community key holds a list of community records. Each record
 * gives an address, a building area and an alias as strings.
 */
package com.rentafen.workbench.module.community.model.local;

import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PublicLibraryCommunityInfo extends BaseResult {
    /**
     * Has no default, so it stays null when the response has no community key. An empty JSON array
     * gives an empty list instead, so callers must handle both cases.
     */
    @SerializedName("community")
    private List<CommunityDataBean> community;

    public List<CommunityDataBean> getCommunity() {
        return community;
    }

    public void setCommunity(List<CommunityDataBean> community) {
        this.community = community;
    }

    /**
     * Carries only three community fields, and each is null when its key is absent from the
     * record.
     */
    public static class CommunityDataBean {
        @SerializedName("address")
        private String address;
        @SerializedName("building_area")
        private String buildingArea;
        @SerializedName("alias")
        private String alias;

        public String getAlias() {
            return alias;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public String getBuildingArea() {
            return buildingArea;
        }

        public void setBuildingArea(String buildingArea) {
            this.buildingArea = buildingArea;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
