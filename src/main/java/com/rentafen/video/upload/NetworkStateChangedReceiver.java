/*
 * Filters connectivity broadcasts and, on a newly connected mobile network, asks the shared upload
 * manager to refresh. The last handled type, connection state and time live in static fields, so
 * every instance shares them. onReceive reads the active network, drops quick repeats, calls
 * handleNetworkState and only then records the new state.
 */
package com.rentafen.video.upload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.rentafen.video.upload.util.ULog;

public class NetworkStateChangedReceiver extends BroadcastReceiver {

    private final String TAG = "NetwokStateReceiver";
    /**
     * -1 means no active network; it matches no real type, so the first broadcast after losing the
     * network is handled.
     */
    private static int lastNetworkType = -1;
    private static long lastChangeTime;
    private static boolean lastConnected;

    private final static long threshold = 1000;

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();

        ULog.d(TAG+"-onReceive: 网络状态发生变化=> info="+networkInfo);


        if (networkInfo == null ) {
            // Resetting the type lets the next connected broadcast through even inside the 1000 ms
            // window; lastChangeTime is kept.
            lastNetworkType = -1;
            return ;
        }

        int networkType = networkInfo.getType();
        boolean connected = networkInfo.isConnected();

        long now = System.currentTimeMillis();
        long timeOffset = now - lastChangeTime;
        ULog.d(TAG+"-onReceive: timeOffset = " +  timeOffset+", this="+this);
        // Drops a repeat of the same type and connection state within 1000 ms. For example, two
        // connected mobile broadcasts 300 ms apart handle only the first. A change of type or of
        // connection state is always handled.
        if (timeOffset < threshold && networkType == lastNetworkType
                && connected == lastConnected) {
            return;
        }

        handleNetworkState(connected, networkType);

        // Stored only after handling, so dropped repeats do not extend the window: repeats 300 ms
        // and 1200 ms after a handled broadcast give one drop, then one handled.
        lastChangeTime = now;
        lastNetworkType = networkType;
        lastConnected = connected;
    }


    /**
     * Only a mobile connection triggers action, and the rest only log.
     */
    protected void handleNetworkState(boolean connected, int type ) {
        if (connected) {
            if (type == ConnectivityManager.TYPE_MOBILE) {
                ULog.d(TAG+"-onReceive() : 连上移动网络 !!!!!!!!!!!!!!!!!!!!!!");

                ThreadLocal<Long> threadLocal = new ThreadLocal<>();
                long now = System.currentTimeMillis();
                threadLocal.set(now);

                ULog.d(TAG + "-onReceive() : 连上移动网络, current time = " + now);

                onMobileNetworkConnected();

            } else if (type == ConnectivityManager.TYPE_WIFI) {
                ULog.d(TAG+"-onReceive() : 连上WIFI网络 !!!!!!!!!!!!!!!!!!!!!!");
            }
        } else {
            ULog.d(TAG+"-onReceive: 网络断开啦 !!!!!!!!!!!!!!!!!!!!!!");
        }
    }


    /**
     * Overridable hook run for each handled mobile connection.
     */
    protected void onMobileNetworkConnected() {
        CommVUM.instance.refresh();
    }

}
