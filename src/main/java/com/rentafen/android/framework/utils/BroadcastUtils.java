/*
 * Sends an in-process broadcast with the given action and puts the parcelable under the extra key
 * "data", so receivers must read that same key.
 */
package com.rentafen.android.framework.utils;

import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.content.LocalBroadcastManager;

import com.rentafen.android.framework.helper.GatherHelper;

/**
 * 本地广播助手方法
 */
public final class BroadcastUtils {
    public static void sendLocalBroadcast(String action, Parcelable parcelable) {
        Intent intent = new Intent(action);
        intent.putExtra("data", parcelable);
        LocalBroadcastManager.getInstance(GatherHelper.getContext()).sendBroadcast(intent);
    }
}
