/*
 * Declares the controls of a multi-clip video recorder: selecting, moving, deleting, seeking and
 * ranging clips, pausing, and feeding texture frames, camera data and audio samples. It also
 * covers setting the output path, speed, camera and preview size, and reading clips and the record
 * state. Most clip and lifecycle calls may throw Exception.
 */
package com.zenvelor.recorder.video;

import android.hardware.Camera;

import com.zenvelor.core.other.ReadOnlyList;
import com.zenvelor.core.struct.TextureBundle;

public interface VideoRecorder {

    /**
     * 选中视频片段
     *
     * @param index 第几段视频
     */
    void selectClip(int index) throws Exception;

    /**
     * 交换视频位置。
     *
     * @param index1 swap视频index
     * @param index2 swap视频index
     */
    void moveClip(int index1, int index2) throws Exception;

    /**
     * Unlike selectClip and moveClip it takes no index, so the clip it removes follows from the
     * implementation's own state.
     */
    void deleteClip() throws Exception;

    /**
     * 暂停录制
     *
     * @param paused 是否暂停
     */
    void setPaused(boolean paused) throws Exception;

    /**
     * 绘制画面到当前视频文件
     */
    void drawTexture(int id, TextureBundle data);

    /**
     * 添加声音数据到当前片段音频buffer
     */
    void addAudioSample(int id, short[] shortSamples);

    /**
     * 添加声音数据到当前片段音频buffer
     */
    void addAudioSample(int id, byte[] byteSamples);

    void setOutputPath(String tag) throws Exception;

    /**
     * 释放
     */
    void release() throws Exception;

    /**
     * 返回录制片段
     */
    Clip getClip(int index);

    /**
     * 获取所有片段
     */
    ReadOnlyList getClips();

    /**
     * 设置录制速度
     */
    boolean setRecordSpeed(float speed);

    float getRecordSpeed();

    void setCamera(Camera camera, int previewOrientation, boolean needFix);

    void setPreviewSize(int width, int height);

    void pushVideoFrame(byte[] data, int texture, int tag, int textureWidth, boolean mirror);

    void setClipRange(int begin, int end) throws Exception;

    void seekClip(int index) throws Exception;

    /**
     * 获取录制状态
     */
    int getRecordState();
}
