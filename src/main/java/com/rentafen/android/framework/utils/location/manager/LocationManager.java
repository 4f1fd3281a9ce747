/*
 * Keeps one process-wide location client in static state and routes every location request through
 * it. The client is built with AMap options for a single fix and a 5 s HTTP timeout.
 * requestLocation creates it on demand when init was never called, then registers the caller's
 * callback wrapped in InterceptLocationCallback, which records each successful fix in lastLocation
 * and writes debug logs before forwarding. stop, removeCallback and destroy do nothing while no
 * client exists, and destroy clears the field so the next request builds a fresh client.
 */
package com.rentafen.android.framework.utils.location.manager;

import android.content.Context;

import com.amap.api.location.AMapLocationClientOption;
import com.rentafen.android.framework.helper.GatherHelper;
import com.rentafen.android.framework.utils.DevUtil;
import com.rentafen.android.framework.utils.location.ClientFactory;
import com.rentafen.android.framework.utils.location.Location;
import com.rentafen.android.framework.utils.location.LocationCallback;
import com.rentafen.android.framework.utils.location.LocationClient;
import com.rentafen.android.framework.utils.location.LocationError;

public final class LocationManager {
    /**
     * Null until init or the first requestLocation runs, and null again after destroy.
     */
    private static LocationClient<LocationCallback> client;
    /**
     * Overwritten by each successful fix passed through the wrapper and by setLastLocation; starts
     * as Location.KNOWN_LOCATION.
     */
    private static Location lastLocation = Location.KNOWN_LOCATION;
    private static boolean running = false;

    /**
     * 声明定位客户端
     * <p>
     * 通过级联调用，此方法会在{@link #requestLocation(LocationCallback)}第一次被调用时自动执行。
     *
     * @param context 上下文
     */
    public static void init(Context context) {

        // Releasing the old client first means a second init does not drop a live client when the
        // field is overwritten below.
        destroy();

        final AMapLocationClientOption option = new AMapLocationClientOption();
        option.setHttpTimeOut(5 * 1000); // 设置超时时间
        option.setOnceLocation(true); // 单次定位

        client = ClientFactory.createClient(context, option);
    }

    /**
     * 启动定位
     * <pre>
     * LocationManager.init(...);
     * LocationManager.requestLocation(...);
     * </pre>
     *
     * @param callback see {@link LocationCallback}
     */
    public static void requestLocation(LocationCallback callback) {

        // Builds the client lazily, so callers may skip init.
        ensureClient();

        // A new wrapper is made per call; it forwards getId and isOneShot, so the client sees the
        // caller's identity and one-shot flag.
        client.requestLocation(new InterceptLocationCallback(callback));
    }

    /**
     * 停止执行定位。此方法执行后，需要使用{@link #requestLocation(LocationCallback)}重新开始定位。
     */
    public static void stop() {

        if (client != null) {
            client.stop();
        }
    }

    /**
     * 销毁定位客户端
     */
    public static void destroy() {

        if (client != null) {
            client.destroy();
            // Clearing the field lets ensureClient build a new client on the next request.
            client = null;
        }
    }

    /**
     * 移除注册的回调
     *
     * @param callback 待移除的回调
     */
    public static void removeCallback(LocationCallback callback) {

        if (client != null) {
            client.unregister(callback);
        }
    }

    /**
     * 移除注册的回调，同时停止执行定位。此方法执行后，需要使用{@link #requestLocation(LocationCallback)}重新开始定位。
     */
    public static void stopWithCallback(LocationCallback callback) {

        // A null callback only skips the removal; stop still runs.
        if (callback != null) {
            removeCallback(callback);
        }

        stop();
    }

    public static void setLastLocation(Location lastLocation) {
        LocationManager.lastLocation = lastLocation;
    }

    public static boolean isRunning() {
        return running;
    }

    /**
     * 确保定位客户端实例可用
     */
    private static void ensureClient() {

        if (client == null) {
            init(GatherHelper.getContext());
        }
    }

    static class InterceptLocationCallback implements LocationCallback {
        private LocationCallback callback;

        @Override
        public String getId() {
            return callback.getId();
        }

        public InterceptLocationCallback(LocationCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onError(LocationError error) {

            DevUtil.debug("LocationManager", "定位粗错啦: " + error.getMessage());

            callback.onError(error);
        }

        @Override
        public boolean isOneShot() {
            return callback.isOneShot();
        }

        @Override
        public void onSuccess(Location location) {

            // Stored before forwarding, so the fix is kept even if the wrapped callback throws.
            lastLocation = location;

            callback.onSuccess(location);

            DevUtil.debug("LocationManager",
                    "定位成功: (" + location.getLatitude() + "," + location.getLongitude() + ") - " + location.getCity());
        }
    }
}
