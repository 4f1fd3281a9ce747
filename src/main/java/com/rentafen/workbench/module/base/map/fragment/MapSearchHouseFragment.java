/*
 * Drives a map-based house search. Each camera change sorts the move into a query mode and
 * requests markers for the visible area. One shared callback then redraws the markers according to
 * that mode and the map level the server returns. Level 1 is drawn as community markers with a
 * house count, and higher levels as block markers, where a tap zooms one level closer. Tapping a
 * community, or picking one in the search activity, centres the map near it and opens a bottom
 * popup with its house list. zoom, mapLevel, queryMode, markerSelected and selectedCommunityId are
 * state shared between the map listener callbacks and the response handlers.
 */
package com.rentafen.workbench.module.base.map.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.rentafen.android.framework.base.AppUserUtil;
import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.android.framework.http.data.CompanyHouseCommunityData;
import com.rentafen.android.framework.http.data.MapSearchMarkerData;
import com.rentafen.android.framework.http.result.MapSearchMarkerResult;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestCallback;
import com.rentafen.android.framework.utils.AMapUtil;
import com.rentafen.android.framework.utils.NetErrorTip;
import com.rentafen.android.framework.utils.NetworkUtil;
import com.rentafen.android.framework.utils.TipUtil;
import com.rentafen.workbench.R;
import com.rentafen.workbench.http.api.WorkbenchApi;
import com.rentafen.workbench.module.base.map.activity.MapAccurateSearchActivity;
import com.rentafen.workbench.module.secondhandhouse.fragment.MapSearchCommunityHouseListFragment;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图找房
 */
public class MapSearchHouseFragment extends BaseMapFragment {
    /**
     * Zoom thresholds read by getLevelForZoom and getZoomForLevel; ZOOM_COMMUNITY (14) is also the
     * zoom sent and used by searchCommunity and the reference zoom for latitudeOffset.
     */
    private static int ZOOM_COMMUNITY = 14;//小区
    private static int ZOOM_BLOCK = 13;//板块
    private static int ZOOM_AREA = 11;//商圈
    private static int ZOOM_DISTRICT = 8;//行政区
    private static int ZOOM_CITY = 5;//城市
    /**
     * Level codes as the code uses them: level 1 is the closest view and is drawn with community
     * markers, and any level above 1 is drawn with block markers.
     */
    private static int MAP_LEVEL_CITY = 1;
    private static int MAP_LEVEL_DISTRICT = 2;
    private static int MAP_LEVEL_AREA = 3;
    private static int MAP_LEVEL_BLOCK = 4;
    private static int MAP_LEVEL_COMMUNITY = 5;
    /**
     * Last camera zoom seen by onCameraChange; it starts at 14 and is sent with every marker
     * request.
     */
    private float zoom = ZOOM_COMMUNITY;
    /**
     * Overwritten both from the local zoom mapping and by the level in each marker response, so it
     * may hold the server's level when the next camera change compares against it.
     */
    private int mapLevel = MAP_LEVEL_CITY;
    /**
     * House type read from the arguments; it selects the tracking codes and is sent with every
     * request and to the search activity.
     */
    private int type = 1;
    private List<Marker> communityMarkers;
    private List<Marker> blockMarkers;
    private LayoutInflater layoutInflater;
    private AppBarActivity appBarActivity;
    /**
     * Shared by every requestMarkers call; its onSuccess branches on queryMode as it stands when
     * the response arrives.
     */
    private RequestCallback markerCallback;
    /**
     * Set by a marker tap and reset by every successful marker response, so it only affects the
     * camera change that the tap causes.
     */
    private boolean markerSelected = false;//是否选中了Marker
    /**
     * A value of 0 means no community is selected; camera changes that do not follow a marker tap
     * reset it to 0.
     */
    private long selectedCommunityId;//被选中的Community Id
    private PopupWindow communityPopup;
    private TextView communityNameView;
    private MapSearchCommunityHouseListFragment communityListFragment;
    /**
     * Set by searchCommunity just before it moves the camera, so that the next camera change uses
     * modeCommunity instead of comparing levels.
     */
    private boolean skipNextLevelCheck = false;//跳过下一次级别检测
    /**
     * Latitude span of the screen rescaled to zoom 14; searchCommunity uses it to offset the
     * target, because the camera has not reached zoom 14 when the offset is computed.
     */
    private double latitudeOffset;

    /**
     * Query modes that tell the marker callback how to redraw: after a location fix, a zoom within
     * the same level, a zoom across levels, a move after a marker tap, or a jump to a searched
     * community.
     */
    private final int modeLocation = 1;
    private final int modeZoomSame = 2;
    private final int modeZoomChanged = 3;
    private final int modeMoveSame = 4;
    private final int modeCommunity = 5;

    private int queryMode = modeLocation;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Setup order matters: type must be read before trackEntry, markerCallback must exist
        // before the map listener can fire requestMarkers, and layoutInflater must be set before
        // initTitleBar inflates the title view.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        layoutInflater = LayoutInflater.from(getContext());

        setShowInfoWindow(false);
        getPreviousData();
        trackEntry();
        initCallback();
        initMapListener();
        initTitleBar();

        return view;
    }

    private void trackEntry() {
        // Only types 1 and 2 have page-entry tracking codes; any other type records nothing.
        switch (type) {
            case 1:
                UserUtil.trackPageWithBp(LogAction.logCode8170001, LogUtils.getPageId(getActivity().getIntent()));
                break;
            case 2:
                UserUtil.trackPageWithBp(LogAction.logCode10170001, LogUtils.getPageId(getActivity().getIntent()));
                break;
        }
    }

    private void getPreviousData() {
        // Requires the fragment to have been created with an arguments bundle; without the
        // "mapHouseType" key, type stays 1.
        Bundle arguments = getArguments();
        if (arguments.containsKey("mapHouseType")) {
            type = arguments.getInt("mapHouseType");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // appBarActivity stays null unless the host is an AppBarActivity, and initTitleBar calls
        // it without a check, so the host must be one. onAttach runs before onCreateView, so the
        // field is set in time.
        if (context instanceof AppBarActivity) {
            appBarActivity = (AppBarActivity) context;
        }
    }

    private void initTitleBar() {
        View titleMap = layoutInflater.inflate(R.layout.title_map_search, null, false);
        ImageView imageView = (ImageView) titleMap.findViewById(R.id.search_iv);
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        appBarActivity.setCustomTitleView(titleMap, layoutParams);

        // Request code 1 is the one onActivityResult checks to receive the community picked in the
        // search activity.
        imageView.setOnClickListener(view -> {
            Intent intent = new Intent(appBarActivity, MapAccurateSearchActivity.class);
            intent.putExtra("mapHouseType", type);
            startActivityForResult(intent, 1);
        });
    }

    @Override
    public void setLocationOption(AMapLocationClientOption locationOption) {
        super.setLocationOption(locationOption);
        // Runs after the base setup so that the map's own my-location layer is switched off;
        // moving to the fix is done in onMyLocationChanged instead.
        getMap().setMyLocationEnabled(false);
    }

    private void initMapListener() {
        setOperationListener(new BaseMapFragment.OnMapBaseOperation() {
            @Override
            public void onMapLoaded() {

            }

            @Override
            public void onMapClick(LatLng latLng) {

            }

            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                // The visible latitude span is only recorded in modeLocation, scaled to zoom 14.
                // searchCommunity reuses it when it moves to zoom 14.
                if (queryMode == modeLocation) {
                    LatLng topLeftLatLng = getTopLeftLatLng();
                    LatLng bottomRightLatLng = getBottomRightLatLng();
                    // Each zoom step halves the visible span. A span of 0.02° seen at zoom 15
                    // becomes 0.02 × 2^(15−14) = 0.04°, which is the span the same screen shows at
                    // zoom 14.
                    latitudeOffset = (topLeftLatLng.latitude - bottomRightLatLng.latitude)
                            * Math.pow(2, cameraPosition.zoom - ZOOM_COMMUNITY);
                }

                if (skipNextLevelCheck) {
                    queryMode = modeCommunity;
                    skipNextLevelCheck = false;
                } else {
                    // newLevel comes from the zoom stored by the previous camera change, because
                    // the field is only updated below. It is compared with mapLevel, which the
                    // last response may have set.
                    int newLevel = getLevelForZoom(zoom);

                    if (markerSelected) {//可能选中了Marker,但是可能出现上一级或下一级Marker

                        // After a marker tap, a level change means the tap zoomed in, which is
                        // redrawn as a zoom change. The same level means the tap only recentred a
                        // community, which modeMoveSame handles by re-highlighting.
                        if (mapLevel != newLevel) {
                            queryMode = modeZoomChanged;
                        } else {
                            queryMode = modeMoveSame;
                        }
                    } else {

                        if (mapLevel == newLevel) {
                            queryMode = modeZoomSame;
                            selectedCommunityId = 0;
                        } else {
                            queryMode = modeZoomChanged;
                            selectedCommunityId = 0;
                        }
                    }
                }

                // Camera state is saved before the request, so the zoom sent and the level used
                // for the next comparison both match this position.
                zoom = cameraPosition.zoom;
                mapLevel = getLevelForZoom(zoom);

                // Passes 0 as the community id, so the request covers the whole visible area.
                requestMarkers(0);
            }

            @Override
            public void onMyLocationChanged(AMapLocation location) {
                // Keeps the current zoom and only recentres. Setting modeLocation lets the next
                // camera change record latitudeOffset.
                moveCameraTo(new LatLng(location.getLatitude(), location.getLongitude()), zoom);
                queryMode = modeLocation;
            }

            // Not part of OnMapBaseOperation: the base fragment shows its own toast when locating
            // fails, so nothing calls this.
            public void onLocationFailed() {
                moveToDefaultLocation();
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {

            }

            @Override
            public void onLocateClick() {
                // The base fragment starts locating; onMyLocationChanged moves the camera.
            }

            @Override
            public void onMarkerClick(Marker clickMarker) {
                markerSelected = true;

                MapSearchMarkerData.InfoBean infoBean = (MapSearchMarkerData.InfoBean) clickMarker.getObject();
                // Defaults to the marker's own position; the lower-level coordinates replace it
                // only if both parse. Any exception, such as missing lower-level info or an
                // unparsable string, leaves the marker position in place.
                double lat = clickMarker.getPosition().latitude;
                double lng = clickMarker.getPosition().longitude;

                try {
                    String latitude = infoBean.getLowerLevelInfo().getLatitude();
                    String longitude = infoBean.getLowerLevelInfo().getLongitude();
                    lat = Double.parseDouble(latitude);
                    lng = Double.parseDouble(longitude);
                } catch (Exception ignored) {
                }

                if (NetworkUtil.isNetworkAvailable(getContext())) {
                    // Above level 1, a tap zooms one level closer onto the target. For example,
                    // mapLevel 3 gives getZoomForLevel(2) = 13. The resulting camera change then
                    // redraws the markers.
                    if (mapLevel > MAP_LEVEL_CITY) {
                        zoom = getZoomForLevel(mapLevel - 1);
                        moveCameraTo(new LatLng(lat, lng), zoom);
                    } else {//小区
                        //小区列表日志
                        if (type == 1) {
                            UserUtil.trackPageView(LogAction.logCode8170002);
                        } else if (type == 2) {
                            UserUtil.trackPageView(LogAction.logCode10170002);
                        }

                        // A second tap on the selected community reopens its popup without moving
                        // the map. It clears markerSelected because no camera change will follow
                        // to reset it.
                        if (selectedCommunityId == infoBean.getId()) {//弹出关于该小区的List PopupWindow
                            if (communityPopup != null && !communityPopup.isShowing()) {
                                communityPopup.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                            }
                            markerSelected = false;
                        } else {//移动地图视野来定位小区
                            LatLng latLng = new LatLng(lat, lng);
                            // The first tap on a community recentres it with the current zoom
                            // unchanged. The camera change that follows stays on the same level,
                            // so modeMoveSame highlights this id and opens its popup.
                            moveCameraTo(offsetLatLng(latLng), zoom);
                            selectedCommunityId = infoBean.getId();
                        }
                    }
                } else {
                    // Without a network no request would follow the move, so the selection is
                    // dropped rather than left pending.
                    TipUtil.showToast("请检查网络，移动地图刷新数据");
                    //没有网络就不要记录选中小区位置了
                    selectedCommunityId = 0;
                    markerSelected = false;
                }
            }

        });
    }

    private LatLng offsetLatLng(LatLng latLng) {
        LatLng topLeftLatLng = getTopLeftLatLng();
        LatLng bottomRightLatLng = getBottomRightLatLng();
        // Uses the current screen's latitude span. Moving the centre 35% of the span south puts
        // the point 35% of the height above centre, 15% below the top edge, clear of the popup
        // shown at the bottom.
        double latDiff = topLeftLatLng.latitude - bottomRightLatLng.latitude;
        return new LatLng(latLng.latitude - latDiff * 0.35, latLng.longitude);
    }

    private void initCallback() {
        markerCallback = new RequestCallback<MapSearchMarkerResult>() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
                NetErrorTip.showError(errorInfo.getErrorMsg());
            }

            @Override
            public void onSuccess(MapSearchMarkerResult result) {
                super.onSuccess(result);

                // Clears the tap flag whatever the mode, so the next camera change is classified
                // as a plain zoom or move.
                markerSelected = false;

                MapSearchMarkerData data = result.getData();
                // The server's level decides which marker set is drawn, not the level derived
                // locally from the zoom.
                mapLevel = data.getMapLevel();

                // The response data and its info list are read without a null check.
                if (data.getInfo().size() > 0) {
                    switch (queryMode) {
                        case modeLocation:
                            updateMarkers(data);
                            break;
                        case modeZoomSame://缩放到相同级别
                            if (mapLevel > MAP_LEVEL_CITY) {
                                //清除小区Marker
                                clearCommunityMarkers();
                                //画地理板块marker
                                updateBlockMarkers(data);
                            } else {
                                //TODO 小区地理位置如果重叠没有进行处理
                                clearBlockMarkers();
                                // Reconciles by id, so community markers that are still in view
                                // stay on the map instead of being rebuilt.
                                updateCommunityMarkers(data);
                            }
                            break;
                        case modeZoomChanged://缩放到不同级别
                            if (mapLevel > MAP_LEVEL_CITY) {//超过小区级别
                                //清除小区Marker
                                clearCommunityMarkers();
                                //画地理板块marker
                                updateBlockMarkers(data);
                            } else {
                                clearBlockMarkers();
                                //TODO 小区位置如果重叠的问题, 小区地理位置如果重叠没有进行处理
                                updateCommunityMarkers(data);
                            }
                            break;
                        case modeMoveSame://移动
                            // Draws no new markers; it only re-renders the existing community
                            // markers so that the selected id is highlighted and its popup opened.
                            // It expects communityMarkers to have been created already.
                            refreshCommunityMarkers();
                            break;
                        case modeCommunity://搜索定位小区
                            clearBlockMarkers();
                            // Rebuilds the community set for the searched area, then highlights
                            // the searched id, which searchCommunity stored as
                            // selectedCommunityId, and opens its popup.
                            updateCommunityMarkers(data);
                            refreshCommunityMarkers();
                            break;
                    }

                } else {//没有获取到Markers  超出视野,没有代码(说明该区域没有符合的小区)
                    switch (queryMode) {
                        case modeZoomSame://缩放到相同级别
                            if (mapLevel > MAP_LEVEL_CITY) {
                                //清除小区Marker
                                clearCommunityMarkers();
                                // An empty response at a block level removes both marker sets. In
                                // modeZoomChanged only the community markers are removed.
                                clearBlockMarkers();
                            } else {
                                clearBlockMarkers();
                                TipUtil.showToast("可视范围内暂无房源哦");
                            }
                            break;
                        case modeZoomChanged://缩放到不同级别
                            if (mapLevel > MAP_LEVEL_CITY) {//超过小区级别
                                //清除小区Marker
                                clearCommunityMarkers();
                            } else {
                                clearBlockMarkers();
                                TipUtil.showToast("可视范围内暂无房源哦");
                            }
                            break;
                        case modeMoveSame://移动
                            // An empty response after a tap or a search leaves the markers as they
                            // are and only shows the toast; an empty response in modeLocation does
                            // nothing at all.
                            TipUtil.showToast("可视范围内暂无房源哦");
                            break;
                        case modeCommunity://搜索定位小区
                            TipUtil.showToast("可视范围内暂无房源哦");
                            clearBlockMarkers();
                            break;
                    }
                }
            }
        };
    }

    private void refreshCommunityMarkers() {
        // Each marker's icon is rebuilt from its stored info: the selected layout for the matching
        // id, the normal layout for all others.
        for (Marker marker : communityMarkers) {
            MapSearchMarkerData.InfoBean infoBean = (MapSearchMarkerData.InfoBean) marker.getObject();
            if (selectedCommunityId == infoBean.getId()) {
                setSelectedMarkerText(marker, infoBean.getName() + "(" + infoBean.getCount() + "套)");
                showCommunityName(infoBean.getName());
            } else {
                setMarkerText(marker, infoBean.getName() + "(" + infoBean.getCount() + "套)");
            }
        }
    }

    private void clearBlockMarkers() {
        // Both lists are created lazily on the first update, so a clear can come first. After a
        // clear the list stays non-null and empty, and a later update fills it by reconciling
        // instead of recreating it.
        if (blockMarkers == null) {
            return;
        }

        for (Marker blockMarker : blockMarkers) {
            blockMarker.remove();
        }
        blockMarkers.clear();
    }

    private void clearCommunityMarkers() {
        if (communityMarkers == null) {
            return;
        }

        for (Marker communityMarker : communityMarkers) {
            communityMarker.remove();
        }
        communityMarkers.clear();
    }

    private void updateCommunityMarkers(MapSearchMarkerData data) {
        // On the first call every marker is created here. The loop below then matches them all, so
        // complementList stays empty.
        if (communityMarkers == null) {
            createCommunityMarkers(data);
        }

        List<Marker> intersectList = new ArrayList<>();
        List<Marker> complementList = new ArrayList<>();

        // Matches response entries to existing markers by id, in O(entries × markers) comparisons.
        // If two entries share an id, the same marker is added to intersectList twice.
        for (MapSearchMarkerData.InfoBean info : data.getInfo()) {
            boolean isNew = true;

            for (Marker marker : communityMarkers) {
                MapSearchMarkerData.InfoBean infoBean = (MapSearchMarkerData.InfoBean) marker.getObject();
                if (info.getId() == infoBean.getId()) {
                    intersectList.add(marker);
                    isNew = false;
                    break;
                }
            }

            if (isNew) {
                Marker mark = createCommunityMarker(info);
                complementList.add(mark);
            }
        }

        // What remains are markers whose id is absent from the response; they are removed from the
        // map below. Example: markers {A, B} and response {B, C} keep B, create C, remove A, and
        // the list becomes [B, C].
        communityMarkers.removeAll(intersectList);

        for (Marker communityMarker : communityMarkers) {
            communityMarker.remove();
        }

        // Matched markers come first and newly created ones are appended after them.
        communityMarkers = intersectList;
        for (Marker communityMarker : communityMarkers) {
            communityMarker.setVisible(true);
        }
        communityMarkers.addAll(complementList);
    }

    private void updateBlockMarkers(MapSearchMarkerData data) {
        if (blockMarkers == null) {
            createBlockMarkers(data);
        }

        List<Marker> intersectList = new ArrayList<>();
        List<Marker> complementList = new ArrayList<>();

        // Same id reconciliation as updateCommunityMarkers, applied to block markers.
        for (MapSearchMarkerData.InfoBean info : data.getInfo()) {
            boolean isNew = true;

            for (Marker marker : blockMarkers) {
                MapSearchMarkerData.InfoBean infoBean = (MapSearchMarkerData.InfoBean) marker.getObject();
                if (info.getId() == infoBean.getId()) {
                    intersectList.add(marker);
                    isNew = false;
                    break;
                }
            }

            if (isNew) {
                Marker mark = createBlockMarker(info);
                complementList.add(mark);
            }
        }

        blockMarkers.removeAll(intersectList);

        for (Marker blockMarker : blockMarkers) {
            blockMarker.remove();
        }

        blockMarkers = intersectList;
        for (Marker blockMarker : blockMarkers) {
            blockMarker.setVisible(true);
        }
        blockMarkers.addAll(complementList);
    }

    private void showCommunityPopup(String name) {
        // The popup and the list fragment are built only on the first call, when both are still
        // null. If exactly one were set, the else branch would run instead.
        if (communityPopup == null && communityListFragment == null) {
            View popup = layoutInflater.inflate(R.layout.pop_window_community_house_list, null, false);
            communityNameView = (TextView) popup.findViewById(R.id.community_tv);
            communityNameView.setText(name);
            ImageView mImageView = (ImageView) popup.findViewById(R.id.cancel_iv);
            mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    WmdaAgent.onViewClick(view);
                    communityPopup.dismiss();
                }
            });

            // The house list fragment must already sit in the activity's container R.id.fl; the
            // popup only shows and hides it.
            communityListFragment = (MapSearchCommunityHouseListFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fl);

            communityPopup = new PopupWindow(popup, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            communityPopup.setContentView(popup);
            // A background drawable together with setOutsideTouchable lets a tap outside the
            // focusable popup dismiss it; the drawable wraps a null bitmap, so nothing is drawn.
            communityPopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
            communityPopup.setOutsideTouchable(true);
            communityPopup.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        } else {

            //修改社区信息
            if (communityNameView != null && !TextUtils.isEmpty(name)) {
                // An empty name keeps the previous title.
                communityNameView.setText(name);
            }

            //更改ID重新获取房源列表信息
            communityListFragment.setCommunityId(selectedCommunityId);
            // The else branch does not check isShowing before showAtLocation.
            communityPopup.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    private void requestMarkers(long communityId) {
        // The search radius is the straight-line distance in metres from the top-left corner to
        // the centre, so the circle sent covers the visible rectangle.
        LatLng topLeftLatLng = getTopLeftLatLng();
        LatLng centerLatLng = getCenterLatLng();

        //测距 米
        DPoint sourceLatLng = new DPoint(topLeftLatLng.latitude, topLeftLatLng.longitude);
        DPoint targetLatLng = new DPoint(centerLatLng.latitude, centerLatLng.longitude);
        float distance = CoordinateConverter.calculateLineDistance(sourceLatLng, targetLatLng);

        WorkbenchApi.getMapSearchMarkers(AppUserUtil.getCityId(), AppUserUtil.getAccountId(),
                AppUserUtil.getCompanyId(), AppUserUtil.getDepartmentId(), AppUserUtil.getRoleId(), String.valueOf(centerLatLng.latitude), String.valueOf(centerLatLng.longitude), String.valueOf(distance), String.valueOf(zoom), type, communityId, markerCallback);
    }

    private int getLevelForZoom(float zoom) {
        int level;
        // Mapping as the code does it: [5,8) gives 5; [4,5) and [8,11) give 4; [11,13) gives 3;
        // [13,14) gives 2; 14 and above, or below 4, gives 1. For example, zoom 12.5 gives level 3
        // and zoom 15 gives level 1.
        if (zoom >= ZOOM_CITY && zoom < ZOOM_DISTRICT) {
            level = MAP_LEVEL_COMMUNITY;
        } else if (zoom >= MAP_LEVEL_BLOCK && zoom < ZOOM_AREA) {
            level = MAP_LEVEL_BLOCK;
        } else if (zoom >= ZOOM_AREA && zoom < ZOOM_BLOCK) {
            level = MAP_LEVEL_AREA;
        } else if (zoom >= ZOOM_BLOCK && zoom < ZOOM_COMMUNITY) {
            level = MAP_LEVEL_DISTRICT;
        } else {
            level = MAP_LEVEL_CITY;
        }
        return level;
    }

    private void showCommunityName(String name) {
        showCommunityPopup(name);
    }

    private int getZoomForLevel(int level) {
        int zoom;
        // Inverse of getLevelForZoom at each band's lower edge: 5→5, 4→8, 3→11, 2→13, and any
        // other level gives 14. For example, getLevelForZoom(getZoomForLevel(3)) =
        // getLevelForZoom(11) = 3.
        if (level == MAP_LEVEL_COMMUNITY) {
            zoom = ZOOM_CITY;
        } else if (level == MAP_LEVEL_BLOCK) {
            zoom = ZOOM_DISTRICT;
        } else if (level == MAP_LEVEL_AREA) {
            zoom = ZOOM_AREA;
        } else if (level == MAP_LEVEL_DISTRICT) {
            zoom = ZOOM_BLOCK;
        } else {
            zoom = ZOOM_COMMUNITY;
        }
        return zoom;
    }

    /**
     * Builds or reconciles the marker list for the level, clearing the other list. mapLevel here
     * is the level sent by the server.
     */
    public void updateMarkers(MapSearchMarkerData data) {
        // A level below 1 leaves both marker sets untouched.
        if (mapLevel > MAP_LEVEL_CITY) {
            clearCommunityMarkers();
            updateBlockMarkers(data);
        } else if (mapLevel == MAP_LEVEL_CITY) {
            clearBlockMarkers();
            updateCommunityMarkers(data);
        }
    }

    private void createBlockMarkers(MapSearchMarkerData data) {
        // Does nothing if the list already exists; the update methods call it only while the list
        // is null.
        if (blockMarkers == null) {
            blockMarkers = new ArrayList<>();
            for (MapSearchMarkerData.InfoBean info : data.getInfo()) {
                Marker marker = createBlockMarker(info);
                blockMarkers.add(marker);
            }
        }
    }

    private void createCommunityMarkers(MapSearchMarkerData data) {
        if (communityMarkers == null) {
            communityMarkers = new ArrayList<>();
            for (MapSearchMarkerData.InfoBean info : data.getInfo()) {
                Marker marker = createCommunityMarker(info);
                communityMarkers.add(marker);
            }
        }
    }

    private void setMarkerText(Marker marker, String text) {
        // Inflates a fresh layout and renders it to a bitmap on each call, so changing the text
        // replaces the marker's whole icon.
        if (marker != null) {
            RelativeLayout layout = inflateMarkerLayout();
            TextView textView = (TextView) layout.findViewById(R.id.text);
            textView.setText(text);
            marker.setIcon(BitmapDescriptorFactory.fromView(layout));
        }
    }

    private void setSelectedMarkerText(Marker marker, String text) {
        if (marker != null) {
            RelativeLayout layout = inflateSelectedMarkerLayout();
            TextView textView = (TextView) layout.findViewById(R.id.text);
            textView.setText(text);
            marker.setIcon(BitmapDescriptorFactory.fromView(layout));
        }
    }

    private Marker createBlockMarker(MapSearchMarkerData.InfoBean info) {
        String name = info.getName();
        int count = info.getCount();
        LatLng latLng = AMapUtil.parseLatLng(info.getLatitude(), info.getLongitude());

        TextView textView = inflateBlockMarkerView();
        // The name and the count go on separate lines; setWidth and setHeight in
        // inflateBlockMarkerView size the view in pixels before it is rendered.
        textView.setText(name + "\n" + count);
        Marker marker = getMap().addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromView(textView)));
        // The info bean stored on the marker is what reconciliation, highlighting and tap handling
        // read back by id.
        marker.setObject(info);
        marker.setInfoWindowEnable(false);
        return marker;
    }

    private Marker createCommunityMarker(MapSearchMarkerData.InfoBean info) {
        String name = info.getName();
        int count = info.getCount();
        LatLng latLng = AMapUtil.parseLatLng(info.getLatitude(), info.getLongitude());
        RelativeLayout layout = inflateMarkerLayout();
        TextView textView = (TextView) layout.findViewById(R.id.text);
        textView.setText(name + "(" + count + "套)");
        Marker marker = getMap().addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromView(layout)));
        marker.setObject(info);
        marker.setInfoWindowEnable(false);
        return marker;
    }

    private RelativeLayout inflateMarkerLayout() {
        return (RelativeLayout) layoutInflater.inflate(R.layout.marker_community, null, false);
    }

    private RelativeLayout inflateSelectedMarkerLayout() {
        return (RelativeLayout) layoutInflater.inflate(R.layout.marker_community_selected, null, false);
    }

    private TextView inflateBlockMarkerView() {
        TextView textView = (TextView) layoutInflater.inflate(R.layout.marker_block, null, false);
        textView.setWidth(80);
        textView.setHeight(80);
        return textView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // Only a result carrying a community bean starts a search. The bean's string id is
            // parsed as a long.
            if (data.hasExtra(MapAccurateSearchActivity.TIP_COMMUNITY_BEAN_KEY)) {
                CompanyHouseCommunityData.ListBean bean = (CompanyHouseCommunityData.ListBean) data.getExtras().get(MapAccurateSearchActivity.TIP_COMMUNITY_BEAN_KEY);
                searchCommunity(Long.parseLong(bean.getId()));
            }
        }
    }

    private void searchCommunity(long id) {
        // Empty centre, radius and position strings plus the community id request that single
        // community at zoom 14; only the first returned entry is used.
        WorkbenchApi.getMapSearchMarkers(AppUserUtil.getCityId(), AppUserUtil.getAccountId(), AppUserUtil.getCompanyId(), AppUserUtil.getDepartmentId(),
                AppUserUtil.getRoleId(), "", "", "", "" + ZOOM_COMMUNITY, type, id, new RequestCallback<MapSearchMarkerResult>() {
                    @Override
                    public void onSuccess(MapSearchMarkerResult result) {
                        super.onSuccess(result);

                        MapSearchMarkerData data = result.getData();
                        if (data != null) {
                            if (data.getInfo().size() > 0) {
                                try {
                                    double latitude = Double.parseDouble(data.getInfo().get(0).getLatitude());
                                    double longitude = Double.parseDouble(data.getInfo().get(0).getLongitude());

                                    // Uses latitudeOffset rather than the current span because the
                                    // camera has not reached zoom 14 yet; the 35% shift places the
                                    // community in the upper part of the screen, as offsetLatLng
                                    // does.
                                    LatLng latLng = new LatLng(latitude - latitudeOffset * 0.35, longitude);


                                    // If the map is already at level 1 with this community
                                    // selected, no camera change would follow, so the popup is
                                    // opened directly.
                                    if (mapLevel == MAP_LEVEL_CITY && selectedCommunityId == id) {
                                        showCommunityName(data.getInfo().get(0).getName());
                                    } else {
                                        // The flag must be set before the move, so that the camera
                                        // change it causes is classified as modeCommunity and
                                        // redrawn through refreshCommunityMarkers.
                                        skipNextLevelCheck = true;
                                        moveCameraTo(latLng, ZOOM_COMMUNITY);
                                        selectedCommunityId = id;
                                    }
                                } catch (Exception e) {
                                    // Catches an unparsable latitude or longitude from the first
                                    // entry.
                                    TipUtil.showToast("该小区暂无定位信息");
                                }
                            } else {
                                TipUtil.showToast("没有找到该小区");
                            }
                        } else {
                            TipUtil.showToast("数据格式有误");
                        }
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        super.onError(errorInfo);
                        NetErrorTip.showError(errorInfo.getErrorMsg());
                    }
                });
    }

    /**
     * Used when no location fix arrives: the map stays on its current centre at the current zoom,
     * and the next marker response is drawn as after a fix.
     */
    private void moveToDefaultLocation() {
        // Requests a move to where the camera already is at the current zoom.
        moveCameraTo(getCenterLatLng(), zoom);
        queryMode = modeLocation;
    }

    public void refreshCommunityList() {
        // Does nothing until the popup has been built once, because the list fragment is only
        // looked up there.
        if (communityListFragment != null) {
            communityListFragment.setType(type);
            communityListFragment.setCommunityId(selectedCommunityId);
        }
    }
}
