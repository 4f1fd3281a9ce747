package com.rentafen.workbench.module.video.manage.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.rentafen.android.framework.utils.NetworkUtil;
import com.rentafen.workbench.module.video.manage.listener.NetChangeListener;

/**
 * 网络变化广播，把当前网络类型（NetworkUtil：0 无网络，1 WiFi，2 移动网络）交给监听者
 */
public class NetWorkChangReceiver extends BroadcastReceiver {

    private NetChangeListener listener;

    public void setListener(NetChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener != null) {
            listener.onNetChanged(NetworkUtil.getNetworkType(context));
        }
    }
}
