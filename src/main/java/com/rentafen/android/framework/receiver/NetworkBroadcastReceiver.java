/*
 * Passes connectivity-change broadcasts to a NetEvent callback, along with the current network
 * type read from NetworkUtil. Other actions are ignored, and so are calls with a null context.
 */
package com.rentafen.android.framework.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.rentafen.android.framework.utils.NetworkUtil;

/**
 * @Description:代码描述：网络状态改变广播接收者
 */

public class NetworkBroadcastReceiver extends BroadcastReceiver {

    /**
     * Lets the receiver be created without arguments, for example by the system when the receiver
     * is declared in the manifest. An instance made this way has no callback, so onReceive does
     * nothing.
     */
    public NetworkBroadcastReceiver() {
        super();
    }

    public NetworkBroadcastReceiver(NetEvent event) {
        super();
        this.netEvent = event;
    }

    /**
     * 网络类型改变时的监听，用于更新界面上网络类型展示
     */
    public interface NetEvent {
        void onNetworkTypeChanged(Context context, int netWorkType);
    }

    private NetEvent netEvent;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            if(context == null) {
                return;
            }
            if (netEvent != null) {
                netEvent.onNetworkTypeChanged(context, NetworkUtil.getNetworkType(context));
            }
        }
    }

}
