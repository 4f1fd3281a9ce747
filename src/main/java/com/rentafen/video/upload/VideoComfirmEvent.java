/*
 * Event carrying a video path and a videoTime string; only path has a getter.
 */
package com.rentafen.video.upload;

public class VideoComfirmEvent {
    private String path;
    private String videoTime;

    public VideoComfirmEvent(String path, String videoTime) {
        this.path = path;
        this.videoTime = videoTime;
    }

    public String getPath() {
        return path;
    }
}
