// Stand-in for the video SDK's RecorderPresenter, which drives the camera, segmented recording and
// composing for a recording screen. No camera or encoder is used. "Recording" runs by the clock:
// each clip reports its length every 100 ms and, on stop, is written as a small placeholder file
// (see PlaceholderMedia) in the save folder; composing reports progress and writes one placeholder
// file with the summed length. All callbacks arrive on the main thread.
//
// Record states: 0 idle, 1 recording, 2 composing. Error codes: 0x1001 no clip to compose, 0x1002
// shorter than the minimum time, 0x1003 a file could not be written, 0x1004 the maximum time is
// reached.
package com.zenvelor.recorder.wrapper;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.zenvelor.core.mvp.ABasePresenter;
import com.zenvelor.core.util.PlaceholderMedia;
import com.zenvelor.recorder.RecorderParameters;
import com.zenvelor.recorder.video.Clip;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class RecorderPresenter<VIEW extends IRecorderView> extends ABasePresenter<VIEW> {
    private static final int STATE_IDLE = 0;
    private static final int STATE_RECORDING = 1;
    private static final int STATE_COMPOSING = 2;
    private static final int CLIP_FINISHED = 3;
    private static final long TICK_MS = 100;

    private final int minTime;
    private final int maxTime;
    private final String savePath;
    private boolean frontCamera;
    private boolean flashOn;
    private RecorderParameters parameters;

    private final List<Clip> clips = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int recordState = STATE_IDLE;
    private int recordingIndex = -1;
    private long recordStartTime;

    private final Runnable recordTick = new Runnable() {
        @Override
        public void run() {
            if (recordState != STATE_RECORDING || mView == null) {
                return;
            }
            Clip clip = clips.get(recordingIndex);
            long duration = SystemClock.uptimeMillis() - recordStartTime;
            long left = maxTime - (recordedDuration() - clip.duration);
            boolean full = duration >= left;
            clip.duration = (int) (full ? left : duration);
            mView.onRecording(recordingIndex, clip.duration);
            if (full) {
                stopClick();
            } else {
                handler.postDelayed(this, TICK_MS);
            }
        }
    };

    public RecorderPresenter(int minTime, int maxTime, String savePath, boolean useFrontCamera) {
        this.minTime = minTime;
        this.maxTime = maxTime;
        this.savePath = savePath;
        this.frontCamera = useFrontCamera;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (mView == null) {
            throw new RuntimeException("RecorderPresenter未调用attachView()方法！");
        }
        parameters = mView.getRecorderParameters();
    }

    /**
     * Opens the (stand-in) camera and starts its preview.
     */
    @Override
    public void onResume() {
        if (mView == null) {
            return;
        }
        mView.onCameraOpened(frontCamera);
        mView.onCameraPreviewed(true);
    }

    /**
     * A running take is stopped and kept, then the camera is closed.
     */
    @Override
    public void onPause() {
        if (recordState == STATE_RECORDING) {
            stopClick();
        }
        if (mView != null) {
            mView.onCameraClosed(frontCamera);
        }
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        recordState = STATE_IDLE;
        detachView();
    }

    public int getRecordState() {
        return recordState;
    }

    /**
     * Records a new clip after the last one.
     */
    public void recordClick() {
        recordClick(clips.size());
    }

    /**
     * Records a new clip inserted at index (0 to the number of clips).
     */
    public void recordClick(int index) {
        if (recordState != STATE_IDLE || mView == null) {
            return;
        }
        if (recordedDuration() >= maxTime) {
            mView.onError(0x1004, "已达到最长录制时长");
            return;
        }
        int position = Math.max(0, Math.min(index, clips.size()));
        Clip clip = new Clip();
        clip.state = STATE_RECORDING;
        clips.add(position, clip);
        recordingIndex = position;
        recordStartTime = SystemClock.uptimeMillis();
        recordState = STATE_RECORDING;
        mView.onClipAdded(position);
        mView.onRecordStart(position);
        handler.postDelayed(recordTick, TICK_MS);
    }

    /**
     * Ends the running clip and writes it to the save folder; its final length is reported once
     * more before the stop.
     */
    public void stopClick() {
        if (recordState != STATE_RECORDING) {
            return;
        }
        handler.removeCallbacks(recordTick);
        int index = recordingIndex;
        Clip clip = clips.get(index);
        long duration = Math.min(SystemClock.uptimeMillis() - recordStartTime,
                maxTime - (recordedDuration() - clip.duration));
        clip.duration = (int) duration;
        recordState = STATE_IDLE;
        recordingIndex = -1;
        File file = new File(savePath, "clip_" + System.currentTimeMillis() + "_" + index + ".mp4");
        try {
            PlaceholderMedia.write(file, clip.duration, videoWidth(), videoHeight());
        } catch (IOException e) {
            clips.remove(index);
            if (mView != null) {
                mView.onClipDeleted(index);
                mView.onError(0x1003, "视频片段保存失败：" + file.getAbsolutePath());
            }
            return;
        }
        clip.filePath = file.getAbsolutePath();
        clip.state = CLIP_FINISHED;
        if (mView != null) {
            mView.onRecording(index, clip.duration);
            mView.onClipStateChanged(index, CLIP_FINISHED);
            mView.onRecordStop(index);
        }
    }

    /**
     * Deletes the last clip.
     */
    public void deleteClick() {
        deleteClick(clips.size() - 1);
    }

    public void deleteClick(int index) {
        if (recordState != STATE_IDLE || index < 0 || index >= clips.size()) {
            return;
        }
        Clip clip = clips.remove(index);
        if (clip.filePath != null) {
            new File(clip.filePath).delete();
        }
        if (mView != null) {
            mView.onClipDeleted(index);
        }
    }

    public void deleteAllClipsClick() {
        for (int i = clips.size() - 1; i >= 0; i--) {
            deleteClick(i);
        }
    }

    /**
     * Joins the clips into one video in the save folder. Refused while recording or composing,
     * with no clip, or when the clips are shorter than the minimum time.
     */
    public void composeClick() {
        if (recordState != STATE_IDLE || mView == null) {
            return;
        }
        if (clips.isEmpty()) {
            mView.onError(0x1001, "没有可合成的视频片段");
            return;
        }
        final long total = recordedDuration();
        if (total < minTime) {
            mView.onError(0x1002, "录制时长不能少于" + (minTime / 1000) + "秒");
            return;
        }
        recordState = STATE_COMPOSING;
        mView.onComposeBegin();
        for (int step = 0; step <= 5; step++) {
            final int progress = step * 20;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mView != null) {
                        mView.onComposing(progress);
                    }
                    if (progress == 100) {
                        finishCompose(total);
                    }
                }
            }, step * TICK_MS);
        }
    }

    private void finishCompose(long total) {
        recordState = STATE_IDLE;
        if (mView == null) {
            return;
        }
        File out = new File(savePath, "video_" + System.currentTimeMillis() + ".mp4");
        try {
            PlaceholderMedia.write(out, total, videoWidth(), videoHeight());
        } catch (IOException e) {
            mView.onError(0x1003, "视频合成失败：" + out.getAbsolutePath());
            return;
        }
        JSONObject result = new JSONObject();
        try {
            result.put("out_path", out.getAbsolutePath());
            result.put("duration", total);
            result.put("width", videoWidth());
            result.put("height", videoHeight());
        } catch (JSONException e) {
            // not thrown for these values
        }
        mView.onComposeFinish(result.toString());
    }

    public void flashClick() {
        if (frontCamera || mView == null) {
            return;
        }
        flashOn = !flashOn;
        mView.onFlashChanged(flashOn);
    }

    public void switchCameraClick() {
        if (recordState != STATE_IDLE || mView == null) {
            return;
        }
        frontCamera = !frontCamera;
        flashOn = false;
        mView.onCameraSwitched(frontCamera);
    }

    private long recordedDuration() {
        long total = 0;
        for (Clip clip : clips) {
            total += clip.duration;
        }
        return total;
    }

    private int videoWidth() {
        return parameters != null ? parameters.getWidth() : 0;
    }

    private int videoHeight() {
        return parameters != null ? parameters.getHeight() : 0;
    }
}
