/*
 * Singleton adapter over the AMap SDK client that makes single-fix requests and feeds the results
 * into the AbsLocationClient registry. configure stores the option, creates the SDK client with a
 * listener, then applies the option. If configure was never called or destroy cleared state,
 * requestLocation creates the client and option lazily. Each request writes once-only mode and the
 * timeout into the shared option, registers the callback wrapped as one-shot, and starts the SDK.
 * The listener wraps each SDK result in AMapLocationImpl and passes it, or null, to onLocation.
 */
package com.rentafen.android.framework.utils.location.amap;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.rentafen.android.framework.helper.GatherHelper;
import com.rentafen.android.framework.utils.DevUtil;
import com.rentafen.android.framework.utils.location.AbsLocationClient;
import com.rentafen.android.framework.utils.location.Location;
import com.rentafen.android.framework.utils.location.LocationCallback;
import com.rentafen.android.framework.utils.location.LocationConfig;
import com.rentafen.android.framework.utils.location.OneShotLocationCallback;

public class AMapLocationClient extends AbsLocationClient {

    private final String TAG = "AMapLocationClient";

    private AMapLocationClient() {
    }

    public static void configure(Context context, AMapLocationClientOption option) {
        AMapLocationClient locationClient = AMapLocationClient.getInstance();
        locationClient.option = option; // 先保存option
        locationClient.init(context);   // 然后进行创建client并初始化
        // AMapLocationConfig captures the client when it is built, so it must come after init;
        // before init the client is null.
        locationClient.applyConfig(new AMapLocationConfig(locationClient.client, option));
    }

    public void init(Context context) {
        // Rejects a second init while a client exists. destroy clears the client, so configure can
        // run again after it.
        if (client != null) {
            throw new IllegalStateException(getLogPrefix() + "already initialized !");
        }
        client = new com.amap.api.location.AMapLocationClient(context);
        client.setLocationListener(createListener());
    }


    private com.amap.api.location.AMapLocationClient client;
    private AMapLocationClientOption option;

    private AMapLocationListener createListener() {
        return new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    DevUtil.debug(TAG, "定位成功: (" + aMapLocation.getLatitude() + ","
                            + aMapLocation.getLongitude() + ") " + "errorcode="
                            + aMapLocation.getErrorCode() + ", " + aMapLocation.getErrorInfo());
                    // A non-null result that carries an error code also goes to onLocation, which
                    // sends it to notifyError through isSuccess.
                    Location location = new AMapLocationImpl(aMapLocation);
                    AMapLocationClient.this.onLocation(location);
                } else {
                    DevUtil.debug(TAG, "定位失败, location为空");
                    AMapLocationClient.this.onLocation(null);
                }
            }
        };
    }

    public void applyConfig(LocationConfig config) {
        config.apply();
    }

    @Override
    public void requestLocation(LocationCallback callback) {
        if (option == null) {
            option = defaultOption();
        }
        // The timeout read from the option is written back into it by the overload. On the default
        // option this keeps 5000 ms.
        requestLocation(callback, option.getHttpTimeOut());
    }

    public void requestLocation(LocationCallback callback, long timeoutInMillis) {
        if (client == null) {
            client = createNativeClient();
        }
        if (option == null) {
            option = defaultOption();
        }
        // 增加超时
        option.setHttpTimeOut(timeoutInMillis);
        // 设置单次定位
        option.setOnceLocation(true);
        // The option is shared, so a timeout passed to the two-argument form stays set for later
        // requests.
        client.setLocationOption(option);
        // Registered before startLocation so the callback is in the map before results arrive.
        // Wrapping makes it one-shot whatever the callback reports. Reusing a pending id replaces
        // the earlier entry.
        addCallback(callback.getId(), new OneShotLocationCallback(callback));
        client.startLocation();
    }

    @Override
    public void stop() {
        if (client == null) {
            return;
        }
        // Stops only when the SDK reports that it has started.
        if (client.isStarted()) {
            client.stopLocation();
        }
    }

    @Override
    public void destroy() {
        if (client != null) {
            client.onDestroy();
        }
        // Clearing both lets a later requestLocation rebuild them lazily and lets configure call
        // init again.
        client = null;
        option = null;
    }

    private com.amap.api.location.AMapLocationClient createNativeClient() {
        // Uses the context from GatherHelper rather than one from the caller, and sets the field
        // as well as returning it.
        client = new com.amap.api.location.AMapLocationClient(GatherHelper.getContext());
        client.setLocationListener(createListener());
        return client;
    }

    private AMapLocationClientOption defaultOption() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setHttpTimeOut(5000L);
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        option.setGpsFirst(true);
        option.setMockEnable(false);
        option.setOnceLocation(true);
        return option;
    }

    private String getLogPrefix() {
        return TAG + ": ";
    }

    private static class InstanceHolder {
        /**
         * The holder class defers construction until the first getInstance call, and JVM class
         * initialization creates it exactly once.
         */
        static final AMapLocationClient INSTANCE = new AMapLocationClient();
    }

    public static AMapLocationClient getInstance() {
        return InstanceHolder.INSTANCE;
    }

}
