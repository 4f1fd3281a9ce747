/*
 * Holds one upload record: the local video file, its community and dimension labels, the upload
 * state and progress, and ids and paths tied to the upload. greenDAO fills it through the
 * fifteen-argument constructor and the setters, and it can be written to and rebuilt from a
 * Parcel. Two field orders matter and differ: the constructor follows the table's column order,
 * while writeToParcel and the Parcel constructor share the field declaration order.
 */
package com.rentafen.video.upload.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * entity
 */

public class CommunityVideo implements Parcelable {

    /**
     * Null until the row is inserted; the DAO then sets it to the SQLite row id, stored in the _id
     * column.
     */
    private Long id;
    /**
     * Used as the lookup key by CommVideoDaoHelper and mapped to a NOT NULL column, so it must be
     * set before saving.
     */
    private String filePath;

    private String communityId;
    private String communityName;

    private int dimensionTypeId;
    private String dimensionType;

    /**
     * Boxed, so it can hold null in memory, but the column is NOT NULL and bindValues unboxes it,
     * so a null state fails on insert or update; values come from CommUploadState.
     */
    private Integer state;
    private String discoverPath;
    private String hostId;
    private String imageId;
    private String videoTime;
    /**
     * Written directly by CommVideoDaoHelper.updateProgress with no range check.
     */
    private int progress;
    private String brokerId;

    /**
     * Set to System.currentTimeMillis by saveVideo, on first insert only.
     */
    private long createTime;

    private String videoUrl;

    /**
     * Argument order follows the table columns rather than the fields: videoTime, brokerId and
     * createTime come before hostId and imageId, which is the order readEntity passes them.
     */
    public CommunityVideo(Long id, String filePath, String communityId,
            String communityName, int dimensionTypeId, String dimensionType, Integer state,
            String discoverPath, String videoTime, String brokerId, long createTime,
            String hostId, String imageId, int progress, String videoUrl) {
        this.id = id;
        this.filePath = filePath;
        this.communityId = communityId;
        this.communityName = communityName;
        this.dimensionTypeId = dimensionTypeId;
        this.dimensionType = dimensionType;
        this.state = state;
        this.discoverPath = discoverPath;
        this.videoTime = videoTime;
        this.brokerId = brokerId;
        this.createTime = createTime;
        this.hostId = hostId;
        this.imageId = imageId;
        this.progress = progress;
        this.videoUrl = videoUrl;
    }

    /**
     * Leaves id and state null and the numeric fields zero.
     */
    public CommunityVideo() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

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

    public int getDimensionTypeId() {
        return dimensionTypeId;
    }

    public void setDimensionTypeId(int dimensionTypeId) {
        this.dimensionTypeId = dimensionTypeId;
    }

    public String getDimensionType() {
        return dimensionType;
    }

    public void setDimensionType(String dimensionType) {
        this.dimensionType = dimensionType;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * Shows only file path, community name, dimension type, state, video time, progress and broker
     * id; ids and the URL are left out.
     */
    @Override
    public String toString() {
        return "CommunityVideo{" +
                ", filePath='" + filePath + '\'' +
                ", communityName='" + communityName + '\'' +
                ", dimensionType='" + dimensionType + '\'' +
                ", state=" + state +
                ", videoTime='" + videoTime + '\'' +
                ", progress=" + progress +
                ", brokerId='" + brokerId + '\'' +
                '}';
    }

    public String getDiscoverPath() {
        return discoverPath;
    }

    public void setDiscoverPath(String discoverPath) {
        this.discoverPath = discoverPath;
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

    public String getVideoTime() {
        return videoTime;
    }

    public void setVideoTime(String videoTime) {
        this.videoTime = videoTime;
    }

    public String getBrokerId() {
        return brokerId;
    }

    public void setBrokerId(String brokerId) {
        this.brokerId = brokerId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * No file descriptors are written, so 0 is returned.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeValue for id and state keeps null distinct from a number; the order here must stay
     * identical to the Parcel constructor, since reads are positional.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeString(this.filePath);
        dest.writeString(this.communityId);
        dest.writeString(this.communityName);
        dest.writeInt(this.dimensionTypeId);
        dest.writeString(this.dimensionType);
        dest.writeValue(this.state);
        dest.writeString(this.discoverPath);
        dest.writeString(this.hostId);
        dest.writeString(this.imageId);
        dest.writeString(this.videoTime);
        dest.writeInt(this.progress);
        dest.writeString(this.brokerId);
        dest.writeLong(this.createTime);
        dest.writeString(this.videoUrl);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; a mismatch would shift every
     * later value.
     */
    protected CommunityVideo(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.filePath = in.readString();
        this.communityId = in.readString();
        this.communityName = in.readString();
        this.dimensionTypeId = in.readInt();
        this.dimensionType = in.readString();
        this.state = (Integer) in.readValue(Integer.class.getClassLoader());
        this.discoverPath = in.readString();
        this.hostId = in.readString();
        this.imageId = in.readString();
        this.videoTime = in.readString();
        this.progress = in.readInt();
        this.brokerId = in.readString();
        this.createTime = in.readLong();
        this.videoUrl = in.readString();
    }

    /**
     * Required by the Parcelable contract to rebuild single instances and arrays.
     */
    public static final Creator<CommunityVideo> CREATOR = new Creator<CommunityVideo>() {
        @Override
        public CommunityVideo createFromParcel(Parcel source) {
            return new CommunityVideo(source);
        }

        @Override
        public CommunityVideo[] newArray(int size) {
            return new CommunityVideo[size];
        }
    };
}
