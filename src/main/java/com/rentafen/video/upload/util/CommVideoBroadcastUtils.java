package com.rentafen.video.upload.util;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.rentafen.android.framework.helper.GatherHelper;
import com.rentafen.video.upload.model.CommunityUploadConst;

/**
 * 小区视频上传状态的本地广播，extra 中带小区 id
 */
public class CommVideoBroadcastUtils {

    public static final String EXTRA_COMMUNITY_ID = "community_id";
    public static final String EXTRA_PROGRESS = "progress";
    public static final String EXTRA_SPEED = "speed";
    public static final String EXTRA_LEFT_TIME = "left_time";

    /**
     * 上传进度
     */
    public static void sendUploadProgress(String communityId, int progress, String speed, String leftTime) {
        Intent intent = new Intent(CommunityUploadConst.ACTION_UPLOAD_PROGRESS);
        intent.putExtra(EXTRA_COMMUNITY_ID, communityId);
        intent.putExtra(EXTRA_PROGRESS, progress);
        intent.putExtra(EXTRA_SPEED, speed);
        intent.putExtra(EXTRA_LEFT_TIME, leftTime);
        send(intent);
    }

    /**
     * 上传失败
     */
    public static void sendUploadFailed(String communityId) {
        Intent intent = new Intent(CommunityUploadConst.ACTION_UPLOAD_FAILED);
        intent.putExtra(EXTRA_COMMUNITY_ID, communityId);
        send(intent);
    }

    /**
     * 网络切换到了移动网络
     */
    public static void sendNetworkChangeToMobile(String communityId) {
        Intent intent = new Intent(CommunityUploadConst.ACTION_NETWORK_CHANGE_TO_MOBILE);
        intent.putExtra(EXTRA_COMMUNITY_ID, communityId);
        send(intent);
    }

    private static void send(Intent intent) {
        LocalBroadcastManager.getInstance(GatherHelper.getContext()).sendBroadcast(intent);
    }
}
