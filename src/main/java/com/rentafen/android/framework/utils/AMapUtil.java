/*
 * Converts between the AMap SDK coordinate types, turns a count of seconds into hour, minute or
 * second text, opens route planning in an external map app, and parses coordinate strings.
 * openAmapNavigation first asks the package manager whether the app's package is installed. If it
 * is not, the user sees a toast and nothing is launched. Otherwise startAmapRoute launches the app
 * from the shared GatherHelper context.
 */
package com.rentafen.android.framework.utils;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.rentafen.android.framework.helper.GatherHelper;

import java.util.ArrayList;
import java.util.List;

public class AMapUtil {

    /**
     * A null argument throws NullPointerException; only the AMapLocation variants below return
     * null for null input.
     */
    public static LatLonPoint toLatLonPoint(LatLng latLng){
        return new LatLonPoint(latLng.latitude, latLng.longitude);
    }

    public static LatLng toLatLng(LatLonPoint point){
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    public static LatLonPoint locationToLatLonPoint(AMapLocation location){
        if (location == null) {
            return null;
        }
        return new LatLonPoint(location.getLatitude(), location.getLongitude());
    }

    public static LatLng locationToLatLng(AMapLocation location){
        if (location == null) {
            return null;
        }
        return toLatLng(locationToLatLonPoint(location));
    }

    /**
     * Builds a new list in the input's order; a null list throws.
     */
    public static ArrayList<LatLng> toLatLngList(List<LatLonPoint> list){
        ArrayList<LatLng> result = new ArrayList<>();
        for (LatLonPoint latLonPoint : list) {
            result.add(toLatLng(latLonPoint));
        }
        return result;
    }

    /**
     * Leftover seconds are dropped once minutes are shown: 3661 gives 1小时1分钟, 125 gives 2分钟 and 59
     * gives 59秒. Exactly 3600 is not above 3600, so it yields 60分钟.
     */
    public static String formatDuration(int duration) {
        if (duration > 3600) {
            return (duration / 3600) + "小时" + ((duration % 3600) / 60) + "分钟";
        }
        if (duration >= 60) {
            return (duration / 60) + "分钟";
        } else {
            return duration + "秒";
        }
    }

    public static void openAmapNavigation(LatLng toLatLng,String toName) {
        if (!isAppInstalled("com.autonavi.minimap")) {
            TipUtil.showToast("很抱歉，您手机尚未未安装高德地图，暂不支持导航");
            return;
        }
        startAmapRoute(toLatLng,toName);
    }
    /**
     * Asks the package manager whether the package is installed.
     */
    private static boolean isAppInstalled(String packageNmae) {
        try {
            // Flags 0 asks for no extra package details; only whether NameNotFoundException is
            // thrown matters.
            GatherHelper.getContext().getPackageManager().getPackageInfo(packageNmae, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
    private static void startAmapRoute(LatLng toLatLng,String toName) {
        // The place name is URI-encoded so that spaces or symbols in it cannot break the query,
        // while the coordinates go in as plain double text.
        Uri uri = Uri.parse("amapuri://route/plan/?did=BGVIS2&dlat="+toLatLng.latitude+"&dlon="+toLatLng.longitude+"&dname="+Uri.encode(toName)+"&dev=0&t=2");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage("com.autonavi.minimap");
        // Required because the activity is started from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        GatherHelper.getContext().startActivity(intent);
    }
    public static LatLng parseLatLng(String endLatitude, String endLongitude){
        // A null string makes parseDouble throw NullPointerException, which this catch does not
        // handle.
        try {
            double latitude = Double.parseDouble(endLatitude);
            double longitude = Double.parseDouble(endLongitude);
            return new LatLng(latitude, longitude);
        } catch (NumberFormatException e) {
            Log.e("ClassCastException", "endLatitude or endLongitude value type is not Double");
            PopupUtils.showShortToast("数据加载有误");
            return null;
        }
    }
}
