package com.zenvelor.recorder.video;

import com.zenvelor.core.recorder.BaseFrame;

/***
 * 录制相关API回调
 */
public interface RecorderListener {
    /**
     * 合成开始
     */
    void onComposeBegin();

    /**
     * 合成进度
     */
    void onComposing(final int progress);

    /**
     * 合成完成
     */
    void onComposeFinished(String composePath);

    /**
     * 当前片段的时长
     *
     * @param index    片段索引
     * @param duration 时长
     */
    void onRecording(int index, long duration);

    /**
     * 当前帧数据
     *
     * @param frame 帧数据
     */
    void onRecordingFrame(BaseFrame frame);

    /**
     * 录制开始
     *
     * @param index 对应的片段索引
     */
    void onRecordStarted(int index);

    /**
     * Counterpart of onRecordStarted; both carry the clip index.
     */
    void onRecordStopped(int index);

    /**
     * 对应的clip数据改变
     */
    void onClipDataChanged(int index, String path);

    void onClipAdded(int index);

    void onClipDeleted(int index);

    /**
     * The index pair has the same order as the parameters of VideoRecorder.moveClip.
     */
    void onClipMoved(int index1, int index2);

    void onClipStateChanged(int index);

    void onError(int errorCode, String errorMessage);
}
