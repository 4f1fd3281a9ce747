/*
 * Holds button permission values for building management, rent houses and second houses, which
 * Gson reads from the keys shown. Each section getter returns a fresh empty bean when that section
 * is missing, so callers can chain into it without a null check. The permission values stay as
 * strings, and their meaning is not decided here.
 */
package com.rentafen.android.framework.model.home.data;

import com.google.gson.annotations.SerializedName;

public class BtnPermission {

    @SerializedName("building_management")
    private BuildingManagementBean buildingManagement;
    @SerializedName("rent_house")
    private HouseBean rentHouse;
    @SerializedName("second_house")
    private HouseBean secondHouse;

    public HouseBean getSecondHouse() {
        // The empty bean is not stored, so each call on a missing section builds a new one, and
        // setting fields on it changes nothing in this object.
        if (secondHouse == null) {
            return new HouseBean();
        }
        return secondHouse;
    }

    public void setSecondHouse(HouseBean secondHouse) {
        this.secondHouse = secondHouse;
    }

    public HouseBean getRentHouse() {
        if (rentHouse == null) {
            return new HouseBean();
        }
        return rentHouse;
    }

    public void setRentHouse(HouseBean rentHouse) {
        this.rentHouse = rentHouse;
    }

    public BuildingManagementBean getBuildingManagement() {
        if (buildingManagement == null) {
            return new BuildingManagementBean();
        }
        return buildingManagement;
    }

    public void setBuildingManagement(BuildingManagementBean buildingManagement) {
        this.buildingManagement = buildingManagement;
    }

    public static class BuildingManagementBean {
        @SerializedName("add_community")
        private String addCommunity;

        public String getAddCommunity() {
            return addCommunity;
        }

        public void setAddCommunity(String addCommunity) {
            this.addCommunity = addCommunity;
        }
    }

    /**
     * Shared by the rent and second house sections, which carry the same two keys.
     */
    public static class HouseBean {
        @SerializedName("add_house")
        private String addHouse;
        @SerializedName("upload_video")
        private String uploadVideo;

        public String getAddHouse() {
            return addHouse;
        }

        public void setAddHouse(String addHouse) {
            this.addHouse = addHouse;
        }

        public String getUploadVideo() {
            return uploadVideo;
        }

        public void setUploadVideo(String uploadVideo) {
            this.uploadVideo = uploadVideo;
        }
    }
}
