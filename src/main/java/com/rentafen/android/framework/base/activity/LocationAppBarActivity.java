/*
 * Base activity that gets one device location from the AMap location client and asks for the
 * fine-location runtime permission first. Subclasses call requestLocation or
 * refreshWhenLocationChange. If the permission is held, the client starts. Otherwise the system
 * request or an explanatory dialog follows, and a granted result loops back into requestLocation.
 * A successful fix (error code 0) is cached as lastLocation and passed to the onLocationGet hook,
 * while a failed fix shows the same alert dialog.
 */
package com.rentafen.android.framework.base.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.rentafen.android.framework.R;
import com.rentafen.android.framework.base.BaseApplication;
import com.rentafen.android.framework.log.LogUtil;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.view.CommonSingleButtonDialog;

/**
 * 定位Activity基类
 *
 */
public abstract class LocationAppBarActivity extends AppBarActivity implements AMapLocationListener {

    /**
     * Request code used by requestPermission and matched in onRequestPermissionsResult and
     * getPermissionString; all three read this constant, so they stay in step.
     */
    public static final int LOCATION_PERMISSION_CODE = 100;

    /** 高德定位服务 */
    public AMapLocationClient mLocationClient = new AMapLocationClient(BaseApplication.getContext());

    /** 最后一次获取的位置 */
    private AMapLocation lastLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The option and listener are set only here, so a client swapped in later through
        // setmLocationClient has neither.
        mLocationClient.setLocationOption(getOption());
        mLocationClient.setLocationListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the client; the null check covers a client cleared through
        // setmLocationClient(null).
        if (mLocationClient != null)
            mLocationClient.onDestroy();
    }

    @Override
    public void onLocationChanged(AMapLocation bdLocation) {
        if (bdLocation != null) {
            // Error code 0 means success, and only then is the fix cached, so lastLocation keeps
            // the last good fix after a failure.
            if (bdLocation.getErrorCode() == 0){
                lastLocation = bdLocation;
                onLocationGet(bdLocation);
            } else {
                // A failed fix, even with the permission granted, reuses the permission alert
                // dialog and logs the error text followed by the code.
                showLocationAlertDlg();
                LogUtil.log("tester", HouseConstantUtil.formatLogInfo("定位：" + bdLocation.getErrorInfo() + bdLocation.getErrorCode()));
            }
        }
    }

    public AMapLocation getLastLocation() {
        return lastLocation;
    }

    public void setLastLocation(AMapLocation lastLocation) {
        this.lastLocation = lastLocation;
    }

    public AMapLocationClient getmLocationClient() {
        return mLocationClient;
    }

    public void setmLocationClient(AMapLocationClient mLocationClient) {
        this.mLocationClient = mLocationClient;
    }

    /**
     * 获取定位选项
     */
    private AMapLocationClientOption getOption() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        // One-shot mode makes each startLocation deliver a single result, which is why a refresh
        // goes back through requestLocation instead of waiting for more callbacks.
        option.setOnceLocation(true);
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setNeedAddress(true);
        return option;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case LOCATION_PERMISSION_CODE:
                // An empty grantResults array, as when the request is interrupted, counts as
                // denied and shows the dialog.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Re-enters the permission check, which now passes and starts the client.
                    requestLocation();
                } else {
                    showLocationAlertDlg();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 开始获取定位
     */
    public void requestLocation() {
        checkLocationPermission();
    }

    /**
     * Hook for subclasses, called only with a successful fix; it does nothing by default.
     */
    public void onLocationGet(AMapLocation bdLocation) {
    }

    /**
     * 位置条件变化时重新定位
     */
    public void refreshWhenLocationChange() {
        requestLocation();
    }

    private void checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(this, getPermissionString(LOCATION_PERMISSION_CODE)) == PackageManager.PERMISSION_GRANTED) {
            mLocationClient.startLocation();
        } else {
            requestPermission(LOCATION_PERMISSION_CODE);
        }
    }

    private void requestPermission(int requestCode) {
        String permission = getPermissionString(requestCode);
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            // When a rationale should be shown because the user has denied before, the dialog
            // replaces a new system request, and this path starts no request.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                switch (requestCode) {
                    case LOCATION_PERMISSION_CODE:
                        showLocationAlertDlg();
                        break;
                }
            } else {
                ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
            }
        }
    }

    private String getPermissionString(int requestCode) {
        // Only LOCATION_PERMISSION_CODE maps to a permission; any other code returns this initial
        // string unchanged.
        String permission = "";
        switch (requestCode) {
            case LOCATION_PERMISSION_CODE:
                permission = Manifest.permission.ACCESS_FINE_LOCATION;
                break;
        }
        return permission;
    }

    public void showLocationAlertDlg() {
        // Single-button dialog whose button only dismisses it; it starts no new permission or
        // location request.
        final CommonSingleButtonDialog dialog = new CommonSingleButtonDialog(this);
        dialog.setTitle(getString(R.string.location_tip_1));
        dialog.setContent(getString(R.string.location_tip_2));
        dialog.setLeftButton(getString(R.string.btn_i_knew_title), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
