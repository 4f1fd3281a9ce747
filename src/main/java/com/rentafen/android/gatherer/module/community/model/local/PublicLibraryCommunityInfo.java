/*
 * Gson target for a result whose "community" key holds an array of community objects, each
 * carrying alias, building area and address as strings. The list is added to what BaseResult
 * already carries.
 */
package com.rentafen.android.gatherer.module.community.model.local;

import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PublicLibraryCommunityInfo extends BaseResult {

    /**
     * Null when the key is absent and an empty list when the JSON holds [], so callers must check
     * both.
     */
    @SerializedName("community")
    private List<CommunityDataBean> community;

    /**
     * Returns the stored list itself, so changes made through it alter this result.
     */
    public List<CommunityDataBean> getCommunity() {
        return community;
    }

    public void setCommunity(List<CommunityDataBean> community) {
        this.community = community;
    }

    /**
     * Only these three keys are mapped, and any other key in each JSON object is skipped by Gson.
     */
    public static class CommunityDataBean {

        @SerializedName("alias")
        private String alias;
        @SerializedName("building_area")
        private String buildingArea;
        @SerializedName("address")
        private String address;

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
