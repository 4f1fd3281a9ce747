// Stand-in for the location SDK's AMapLocationClient. There is no positioning here: once started
// it reports, on the main thread, the location given by the system property "stub.location"
// ("lat,lng"; default 31.230416,121.473701, People's Square in Shanghai, whose address it knows).
// The address of any other point is asked from the stand-in backend (GET /amap/regeocode) when
// the option wants an address. Without a location permission it reports error 12, as the SDK
// does. A once-location reports one fix; otherwise one every interval until stopped.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;

public class AMapLocationClient {
    static final double DEFAULT_LATITUDE = 31.230416;
    static final double DEFAULT_LONGITUDE = 121.473701;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private volatile boolean started;

    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            if (started) {
                locateOnce();
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        started = true;
        mainHandler.removeCallbacks(locate);
        mainHandler.post(locate);
    }

    public void stopLocation() {
        started = false;
        mainHandler.removeCallbacks(locate);
    }

    public boolean isStarted() {
        return started;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void locateOnce() {
        final AMapLocation location = new AMapLocation("lbs");
        location.setTime(System.currentTimeMillis());
        if (!hasPermission()) {
            location.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
            location.setErrorInfo("缺少定位权限");
            deliver(location);
            return;
        }
        double[] point = configuredPoint();
        location.setLatitude(point[0]);
        location.setLongitude(point[1]);
        location.setAccuracy(30f);
        if (!option.isNeedAddress()) {
            deliver(location);
        } else if (point[0] == DEFAULT_LATITUDE && point[1] == DEFAULT_LONGITUDE) {
            location.setCity("上海市");
            location.setDistrict("黄浦区");
            location.setPoiName("人民广场");
            location.setAddress("上海市黄浦区人民大道200号");
            deliver(location);
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    fillAddress(location);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            deliver(location);
                        }
                    });
                }
            }, "AMapLocation").start();
        }
    }

    /** The address from the backend's reverse geocoding; left empty when it cannot be had. */
    private void fillAddress(AMapLocation location) {
        try {
            RegeocodeAddress address = new GeocodeSearch(context).getFromLocation(new RegeocodeQuery(
                    new LatLonPoint(location.getLatitude(), location.getLongitude()), 200, GeocodeSearch.AMAP));
            if (address != null) {
                location.setCity(address.getCity());
                location.setDistrict(address.getDistrict());
                location.setPoiName(address.getPoiName());
                location.setAddress(address.getFormatAddress());
            }
        } catch (Exception e) {
            location.setErrorInfo("success, address unavailable: " + e.getMessage());
        }
    }

    private void deliver(AMapLocation location) {
        if (!started) {
            return;
        }
        if (option.isOnceLocation()) {
            started = false;
        } else {
            mainHandler.postDelayed(locate, option.getInterval());
        }
        if (listener != null) {
            listener.onLocationChanged(location);
        }
    }

    private boolean hasPermission() {
        return context.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, Process.myPid(), Process.myUid())
                == PackageManager.PERMISSION_GRANTED
                || context.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, Process.myPid(), Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }

    /** "lat,lng" from the system property stub.location, else the default point. */
    static double[] configuredPoint() {
        String value = System.getProperty("stub.location");
        if (!TextUtils.isEmpty(value)) {
            String[] parts = value.split(",");
            if (parts.length == 2) {
                try {
                    return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
                } catch (NumberFormatException ignored) {
                    // fall back to the default point
                }
            }
        }
        return new double[]{DEFAULT_LATITUDE, DEFAULT_LONGITUDE};
    }
}
