/*
 * Plain mutable bean holding six string fields for a community video request body: broker,
 * community, video URL, dimension type, host id and image id. It is filled either through the
 * six-argument constructor or through setters; nothing is validated, so any field may be null.
 */
package com.rentafen.android.framework.video.entity;

/**
 * 小区视频的body部分
 */

public class CommunityVideoBody {
    // 经纪人id
    private String brokerId;
    // 小区id
    private String communityId;
    private String videoUrl;
    // 视频比例
    private String dimensionType;
    private String hostId;
    private String imageId;


    /**
     * Leaves every field null until the setters run.
     */
    public CommunityVideoBody() {

    }

    /**
     * All six parameters are Strings, so passing two in the wrong order still compiles and just
     * stores swapped values.
     */
    public CommunityVideoBody(String brokerId, String communityId, String videoUrl, String dimensionType, String hostId, String imageId) {
        this.brokerId = brokerId;
        this.communityId = communityId;
        this.videoUrl = videoUrl;
        this.dimensionType = dimensionType;
        this.hostId = hostId;
        this.imageId = imageId;
    }

    public String getBrokerId() {
        return brokerId;
    }

    public void setBrokerId(String brokerId) {
        this.brokerId = brokerId;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getDimensionType() {
        return dimensionType;
    }

    public void setDimensionType(String dimensionType) {
        this.dimensionType = dimensionType;
    }

    public String getHostId() {
        return hostId;
    }

    public void setHostId(String hostId) {
        this.hostId = hostId;
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }
}
