/*
 * Provides a draggable map with one marker placed by the caller, plus helpers that move the camera
 * and compute view coordinates. Setup turns off the my-location layer, hides the zoom and locate
 * buttons, registers empty camera-change callbacks and starts the camera at (0,0) at zoom 16. The
 * marker is created on the first setMarkLocation call and only moved on later calls.
 */
package com.rentafen.android.gatherer.module.base.map.fragment;

import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.rentafen.android.gatherer.R;

/**
 * 建立一个简单的可滑动的地图界面。
 * 中间带有一个可定制图像的Maker。
 */
public class SimpleBaseMapFragment extends BaseMapFragment implements AMap.OnCameraChangeListener {
    /**
     * Read only when the marker is first created, so changing it afterwards does not change an
     * existing marker's icon.
     */
    private int markerDrawable = R.drawable.icon_page_map_qd;
    private boolean markerShow = true; //图标是否显示。
    /**
     * Null until setMarkLocation, or moveToLoc with updateMarker true, is called.
     */
    private LatLng markLocation; //Marker的位置

    @Override
    public void addCustomerOption(AMapLocationClientOption option) {
        super.addCustomerOption(option);
        getaMap().setMyLocationEnabled(false);
        // 设置地图左下角的缩放按钮不显示
        hideZoomChangeButton();
        // 隐藏定位按钮
        hideLocateButton();

        getaMap().setOnCameraChangeListener(this);

        // Gives the map a defined starting camera before any caller moves it.
        moveToLocReset(new LatLng(0,0));

    }

    /**
     * 用来设置缩放按钮是否可用
     * @param enable 是否可用
     */
    public void setAllGuesture(boolean enable){
        // Changes only the zoom controls, and does nothing while the map is null.
        if(null!=getaMap())
            getaMap().getUiSettings().setZoomControlsEnabled(enable);
    }


    /**
     * 获取Marker当前坐标。
     *  @return 当前Marker的坐标。
     */
    public  LatLng getMarkLocation(){
        return markLocation;
    }



    /**
     * 用来设置Marker的位置。
     */
    public void setMarkLocation(LatLng target){
        markLocation = target;
        updateMarker();
    }

    private void updateMarker(){
        // The first call creates the marker with anchor (0.5, 0.5), so its icon is centred on the
        // point; later calls only change its position. Visibility is applied again from markerShow
        // on every update.
        if(null == getMarker()){
            setMarker(getaMap().addMarker(new MarkerOptions()
                    .position(markLocation).anchor(0.5F,0.5F)
                    .icon(BitmapDescriptorFactory.fromResource(markerDrawable))));
        }else{
            getMarker().setPosition(markLocation);
        }


        getMarker().setVisible(markerShow);
    }


    /**
     * 以给定坐标为基准，纬度向下偏移半个可视区域高度
     * @param target 基准坐标
     */
    public LatLng getCenterLatLng(LatLng target){
        // With a top latitude of 30.20 and a bottom of 30.10, half the height is 0.05, so a target
        // at 30.15 returns latitude 30.10 with its longitude unchanged.
        LatLng tmpRb = getLeftTopLatLng();
        LatLng tmpLt = getRightBottom();
        double lat = target.latitude - 0.5*(tmpRb.latitude- tmpLt.latitude);
        double lng = target.longitude;
        return new LatLng(lat,lng);
    }

    /**
     * 获取可视区域中心点的经纬度
     */
    public LatLng getCenterLatLng(){
        LatLng tmpRb = getLeftTopLatLng();
        LatLng tmpLt = getRightBottom();
        // Midpoint of the two corners: latitudes 30.20 and 30.10 give 30.15, and longitudes 120.00
        // and 120.10 give 120.05.
        double lat = tmpRb.latitude - 0.5*(tmpRb.latitude- tmpLt.latitude);
        double lng = tmpRb.longitude -0.5*(tmpRb.longitude - tmpLt.longitude);
        return new LatLng(lat,lng);
    }


    /**
     * 这个方法用来设置地图的中心和缩放级别
     * @param target 坐标
     */
    public void moveToLocReset(LatLng target){
        moveToLocReset(target,16);
    }
    /**
     * 这个方法用来设置地图的中心和缩放级别
     * @param target 坐标
     * @param zoomLevel 缩放级别
     */
    public void moveToLocReset(LatLng target, float zoomLevel){
        // Moves at once with no animation; the one-argument overload passes zoom 16.
        getaMap().moveCamera(CameraUpdateFactory.newLatLngZoom(target,zoomLevel));
    }

    /**
     * 移动地图中心点坐标
     * @param target 坐标
     * @param updateMarker 是否同时更新Marker位置
     */
    public void moveToLoc(LatLng target, boolean updateMarker){
        // Keeps the current zoom; the marker follows only when updateMarker is true.
        getaMap().moveCamera(CameraUpdateFactory.newLatLng(target));
        if(updateMarker)
            setMarkLocation(target);
    }

    /**
     * 移动地图中心点坐标
     * @param target 坐标
     */
    public void moveToLoc(LatLng target){
        moveToLoc(target,true);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false leaves the click unconsumed, so the map's default marker handling still
        // runs.
        return false;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
    }

    public int getMarkerDrawable() {
        return markerDrawable;
    }

    /**
     * 设置Marker图标。
     * @param markerDrawable 图标。
     */
    public void setMarkerDrawable(int markerDrawable) {
        this.markerDrawable = markerDrawable;
    }

}
