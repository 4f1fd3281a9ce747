/*
 * Handles the upload library's success, progress and failure callbacks for the one operation in
 * the static currentOpration, which submit must set before any callback arrives. Progress goes to
 * the operation's listener, or is broadcast by community id once the weakly held listener is gone.
 * It is also written to the video DAO, keyed by file path. Failures, except for two error codes,
 * mark uploading videos failed, send a broadcast and post a VideoUploadFailEvent on RxBus.
 * refresh, triggered by a mobile connection, broadcasts that change and pauses uploading videos.
 */
package com.rentafen.video.upload;

import com.rentafen.android.framework.helper.GatherHelper;
import com.rentafen.android.framework.video.OpChangedListener;
import com.rentafen.android.framework.video.entity.CommunityVideoBody;
import com.rentafen.video.upload.db.CommVideoDaoHelper;
import com.rentafen.video.upload.model.CommUploadState;
import com.rentafen.video.upload.model.CommunityVideo;
import com.rentafen.video.upload.model.VideoUploadFailEvent;
import com.rentafen.video.upload.util.CommVideoBroadcastUtils;
import com.rentafen.video.upload.util.ULog;
import com.rentafen.video.upload.util.UploadHelper;
import com.hwangjr.rxbus.RxBus;
import com.dortefen.wos.WError;
import com.dortefen.wos.WUploadManager;

/**
 * <p>处理视频上传的进度,成功和失败的逻辑.</p>
 */

public class CommonVideoUploadManager implements CommVUM, WUploadManager.OnUploadListener, WUploadManager.OnUploadProgressListener {
    /**
     * Static, so only one operation is tracked at a time, and each submit replaces it.
     */
    private static UploadOpration currentOpration;

    /**
     * All three start at 0, so the first onProgress call passes both 1000 ms checks.
     */
    private long lastSpeedTime = 0;
    private long lastProgressSaveTime = 0;
    private long lastUploadedBytes = 0;

    /**
     * Makes this the current operation and saves its video in the UPLOADING state.
     */
    public void submit(UploadOpration opration) {
        currentOpration = opration;
        saveUploadingState();
    }

    /**
     * Needs currentOpration set, since the broadcast uses its community id.
     */
    private void handleUploadFailure() {
        CommVideoDaoHelper.getInstance().failUploadingVideos();
        CommVideoBroadcastUtils.sendUploadFailed(currentOpration.getCommunityId());
        RxBus.get().post(new VideoUploadFailEvent());
    }

    private void saveUploadingState() {
        CommunityVideo communityVideo = currentOpration.getVideo();
        communityVideo.setState(CommUploadState.UPLOADING);
        CommVideoDaoHelper.getInstance().saveVideo(communityVideo);
    }

    @Override
    public void onSuccess(String path, WUploadManager.WosUrl wosUrl) {
        // 发送成功消息
        OpCallback callback = currentOpration.getCallback();
        // Success is delivered only while the listener is still reachable; unlike onProgress there
        // is no broadcast fallback.
        OpChangedListener changedListener = callback.getListener();
        if (changedListener != null) {
            ULog.d("CommonVideoUploadManager-submit(OpObject) onUploadSucceed() ");
            callback.onSuccess(changedListener, null);
        }
        CommunityVideoBody body = new CommunityVideoBody();
        body.setBrokerId(String.valueOf(GatherHelper.getAccountId()));
        body.setCommunityId(currentOpration.getCommunityId());
        body.setDimensionType(currentOpration.getDimensionType());
        body.setHostId(currentOpration.getHostId());
        body.setImageId(currentOpration.getImageId());
        body.setVideoUrl(wosUrl.getUrl());
    }

    @Override
    public void onProgress(String key, long write, long count) {

        long now = System.currentTimeMillis();
        long speedInterval = now - lastSpeedTime;
        long progressSaveInterval = now - lastProgressSaveTime;

        int progress = 0;
        // Reports at most about once per second; calls 400 ms and 900 ms after the last report are
        // skipped and leave progress at 0.
        if (speedInterval > 1000) {
            OpCallback callback = currentOpration.getCallback();
            OpChangedListener changedListener = callback.getListener();
            progress = UploadHelper.getProgressPercent(count, write);
            long deltaSize = write - lastUploadedBytes;
            // Clamped so a write count below the last one gives no negative speed, e.g. 500 after
            // 800 gives 0 rather than -300.
            if (deltaSize < 0) {
                deltaSize = 0;
            }
            // On the first report lastUploadedBytes is 0, so it shows "0 kb/s" rather than a rate
            // built from every byte sent so far.
            String speedStr = (lastUploadedBytes == 0 ? 0 : UploadHelper.getUploadSpeed(deltaSize, speedInterval)) + " kb/s";
            // Remaining time is estimated from the bytes sent in this interval against the count -
            // write bytes still left.
            String leftTimeStr = UploadHelper.formatRemainingTime(deltaSize, speedInterval, count - write);
            if (changedListener != null) {
                callback.onProgress(changedListener, progress, speedStr, leftTimeStr);
            } else {
                CommVideoBroadcastUtils.sendUploadProgress(currentOpration.getCommunityId(), progress, speedStr, leftTimeStr);
            }

            // Updated only when a report is sent, so the next interval and delta are measured from
            // that report.
            lastSpeedTime = now;
            lastUploadedBytes = write;
        }

        // progress is non-zero only when the report block ran in this same call. If only this
        // interval has passed, nothing is saved, yet the save time still resets.
        if (progressSaveInterval > 1000) {
            if (progress > 0) {
                CommVideoDaoHelper.getInstance().updateProgress(currentOpration.getFilePath(), progress);
            }
            lastProgressSaveTime = now;
        }

    }

    @Override
    public void onFailure(String path, WError error) {
        // Error -20 submits the same operation again. Otherwise failure is handled unless the
        // error is -1002.
        if (WUploadManager.getInstance().isErrorCodeMinus20(error)) {
            // submit here only re-saves the UPLOADING state for the same operation.
            submit(currentOpration);
        } else {
            if (!WUploadManager.getInstance().isErrorCodeMinus1002(error)) {
               handleUploadFailure();
            }
        }
    }

    @Override
    public void refresh() {
        // currentOpration is null before the first submit, which skips the broadcast; the DAO
        // pause still runs.
        if (currentOpration != null) {
            CommVideoBroadcastUtils.sendNetworkChangeToMobile(currentOpration.getCommunityId());
        }
        CommVideoDaoHelper.getInstance().pauseUploadingVideos();
    }
}
