package com.rentafen.video.util;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.rentafen.video.upload.NetworkStateChangedReceiver;

/**
 * 注册/注销视频上传用的网络变化广播
 */
public class VideoBroadcastUtils {

    public static NetworkStateChangedReceiver registerNetworkStateReceiver(Context context) {
        NetworkStateChangedReceiver receiver = new NetworkStateChangedReceiver();
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        return receiver;
    }

    public static void unregisterNetworkStateReceiver(Context context, NetworkStateChangedReceiver receiver) {
        if (context != null && receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }
}
