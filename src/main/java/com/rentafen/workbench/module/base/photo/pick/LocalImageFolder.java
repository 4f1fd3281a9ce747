package com.rentafen.workbench.module.base.photo.pick;

/**
 * One album (media-store bucket) in the picker's folder list: its id and name, the path of one of
 * its images (shown as the cover) and how many images it holds.
 */
public class LocalImageFolder {

    private String bucketId;

    private String bucketName;

    /** Path of the first image found in the bucket. */
    private String data;

    private int count;

    public String getBucketId() {
        return bucketId;
    }

    public void setBucketId(String bucketId) {
        this.bucketId = bucketId;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
