/*
 * Adapts an AMap SDK location result to the Location interface. It translates SDK error codes into
 * the unified codes. In debug builds, while LocationManager reports running, it returns the mock
 * coordinates from LocationMockUtil in place of the real ones.
 */
package com.rentafen.android.framework.utils.location.amap;

import com.amap.api.location.AMapLocation;
import com.rentafen.android.framework.utils.DevUtil;
import com.rentafen.android.framework.utils.location.Location;
import com.rentafen.android.framework.utils.location.LocationMockUtil;
import com.rentafen.android.framework.utils.location.manager.LocationManager;

class AMapLocationImpl implements Location {

    private AMapLocation location;

    public AMapLocationImpl(AMapLocation aMapLocation) {
        this.location = aMapLocation;
    }

    @Override
    public boolean isSuccess() {
        // Success is judged on the raw SDK code, not the translated one.
        return location.getErrorCode() == AMapLocation.LOCATION_SUCCESS;
    }

    @Override
    public String getErrorInfo() {
        return location.getErrorInfo();
    }

    @Override
    public int getErrorCode() {
        // 将高德错误码转换为统一错误码
        switch (location.getErrorCode()) {
            case AMapLocation.LOCATION_SUCCESS:
                return 200;
            case 1:
            case 2:
            case 3:
            case 5:
            case 6:
            case 10:
            case 11:
                return 205;
            case 4:
                return 202;
            case 7:
                return 204;
            case 8:
                return 206;
            case 9:
                return 201;
            case AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION:
                return 203;
        }
        // Any code not matched above ends at 206, the same value that case 8 returns.
        return 206;
    }

    @Override
    public double getLatitude() {
        // Both conditions must hold; outside debug builds the real SDK coordinates are returned.
        if (DevUtil.isDebug() && LocationManager.isRunning()) {
            return LocationMockUtil.getLat();
        } else {
            return location.getLatitude();
        }
    }

    @Override
    public double getLongitude() {
        if (DevUtil.isDebug() && LocationManager.isRunning()) {
            return LocationMockUtil.getLng();
        } else {
            return location.getLongitude();
        }
    }

    @Override
    public String getCity() {
        return location.getCity();
    }
}
