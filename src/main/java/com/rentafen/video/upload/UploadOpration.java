/*
 * Pairs a CommunityVideo with its OpCallback and hands the upload manager the video's fields, each
 * getter reading straight from the video.
 */
package com.rentafen.video.upload;

import com.rentafen.video.upload.model.CommunityVideo;

public class UploadOpration {
    private CommunityVideo video;
    private OpCallback callback;

    public UploadOpration(CommunityVideo video, OpCallback callback) {
        this.video = video;
        this.callback = callback;
    }

    public CommunityVideo getVideo() {
        return video;
    }

    public OpCallback getCallback() {
        return callback;
    }

    public String getFilePath() {
        return video.getFilePath();
    }

    public String getCommunityId() {
        return video.getCommunityId();
    }

    public String getDimensionType() {
        // Builds the string by concatenation, so an id of 3 gives "3".
        return video.getDimensionTypeId() + "";
    }

    public String getHostId() {
        return video.getHostId();
    }

    public String getImageId() {
        return video.getImageId();
    }
}
