package com.rentafen.video.entity;

/**
 * 录制合成完成后 SDK 返回的视频信息（onComposeFinish 的 json）
 */
public class VideoInfo {

    /**
     * 合成后的视频文件路径
     */
    private String out_path;

    public String getOut_path() {
        return out_path;
    }

    public void setOut_path(String out_path) {
        this.out_path = out_path;
    }
}
