package com.rentafen.video.upload.util;

import android.util.Log;

import com.rentafen.video.upload.model.CommunityUploadConst;

/**
 * 小区视频上传日志，统一使用 CommunityUploadConst.TAG
 */
public class ULog {

    public static void d(String msg) {
        Log.d(CommunityUploadConst.TAG, msg);
    }

    public static void e(String msg) {
        Log.e(CommunityUploadConst.TAG, msg);
    }
}
