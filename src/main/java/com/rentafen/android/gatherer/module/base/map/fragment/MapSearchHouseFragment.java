/*
 * Drives a house-search map that shows clustered listing markers whose kind follows the camera
 * zoom: block-style bubbles above community zoom and community bubbles with a listing count at
 * community zoom. Each camera change first classifies what happened into an operate type, then
 * requests markers for the visible bounds. The shared callback uses that operate type to decide
 * whether to add, diff-reload or clear the two marker lists. Clicking a community marker, or
 * returning from the accurate-search screen with a community, moves the camera so the community
 * sits above a bottom popup that hosts a house-list fragment. The fields communityId,
 * isMarkerClick, isJustBack, operateType, mapLevel and zoomLevel carry state between the click
 * handlers, the camera listener and the response callback.
 */
package com.rentafen.android.gatherer.module.base.map.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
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
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.rentafen.android.framework.network.callback.RequestCallback;
import com.rentafen.android.framework.network.callback.RequestError;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.utils.NetworkUtil;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.AppBarActivity;
import com.rentafen.android.gatherer.statistics.LogActions;
import com.rentafen.android.gatherer.statistics.LogParams;
import com.rentafen.android.gatherer.statistics.UserActionLog;
import com.rentafen.android.gatherer.http.HttpApi;
import com.rentafen.android.gatherer.http.data.CompanyHouseCommunityData;
import com.rentafen.android.gatherer.http.data.MapSearchMarkerData;
import com.rentafen.android.gatherer.http.result.MapSearchMarkerResult;
import com.rentafen.android.gatherer.module.base.map.activity.MapAccurateSearchActivity;
import com.rentafen.android.gatherer.module.secondhandhouse.fragment.MapSearchCommunityHouseListFragment;
import com.rentafen.android.gatherer.utils.MapUtil;
import com.rentafen.android.gatherer.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MapSearchHouseFragment extends BaseMapFragment {

    /**
     * 地图房源类型参数Name
     */
    public static final String MAP_HOUSE_TYPE = "mapHouseType";
    /**
     * Request code for the accurate-search activity; onActivityResult only reacts to results
     * carrying this code.
     */
    private static final int REQUEST_CODE = 1;
    //楼盘级别  最小zoomLeve
    private static int COMMUNITY_MIN = 14;
    /**
     * Minimum zoom for each coarser level; together with COMMUNITY_MIN they set the zoom bands
     * used by zoomLevelToMapLevel and MapLevelToZoomLevel.
     */
    private static int BLOCK_MIN = 13;
    private static int DISTRICT_MIN = 11;
    private static int CITY_MIN = 8;
    private static int PROVINCE_MIN = 5;
    //地图级别 1是小区级别 2街道  3行政区  4市  5省
    private static int COMMUNITY_LEVEL = 1;
    private static int BLOCK_LEVEL = 2;
    private static int DISTRICT_LEVEL = 3;
    private static int CITY_LEVEL = 4;
    private static int PROVINCE_LEVEL = 5;
    /**
     * Host activity, set in onAttach only when it is an AppBarActivity; initTitleView dereferences
     * it, so the host must be of that type.
     */
    private AppBarActivity activity;
    /**
     * House-list fragment looked up from the activity on the first pullWindow call; null until
     * then, which firstLoadList checks.
     */
    private MapSearchCommunityHouseListFragment fragment;
    private LayoutInflater layoutInflater;
    private PopupWindow popupWindow;

    /**
     * 类型
     */
    private int type = 1;

    /**
     * 当前地图级别
     */
    private int mapLevel = COMMUNITY_LEVEL;
    /**
     * 缩放等级
     */
    private float zoomLevel = COMMUNITY_MIN;

    /**
     * 离开还原，传入的id
     */
    private long communityId;

    /**
     * 替换覆盖物请求回调
     */
    private RequestCallback mapSearchMarkerCallback;

    /**
     * True from a marker click until the next marker response (or until a click that needs no
     * camera move), so the camera listener can tell a click-driven move from a user pan or zoom.
     */
    private boolean isMarkerClick = false;

    /**
     * Markers currently on the map for each level, each carrying its InfoBean as the marker
     * object; both stay null until the first add at that level, and the remove and reload helpers
     * check for that.
     */
    private List<Marker> communityMarker;
    private List<Marker> blockMarker;

    private AMap.OnCameraChangeListener listener;

    /**
     * Set just before the camera moves back to a community chosen in accurate search, so the next
     * camera change is treated as OPERATE_TYPE_BACK_RELOAD_COMMUNITY and then cleared.
     */
    private boolean isJustBack = false;
    /**
     * Operate types chosen in onMapStatusChange and read by the marker response callback to pick
     * how the result is applied.
     */
    private final int OPERATE_TYPE_LOAD = 1;
    private final int OPERATE_TYPE_MOVE = 2;
    private final int OPERATE_TYPE_CHANGE_MARKER = 3;
    private final int OPERATE_TYPE_CHOOSE_COMMUNITY = 4;
    private final int OPERATE_TYPE_BACK_RELOAD_COMMUNITY = 5;

    /**
     * Starts as LOAD, and onLocated resets it, so the first camera change measures the map height
     * and the first non-empty response adds markers from scratch.
     */
    private int operateType = OPERATE_TYPE_LOAD;

    /**
     * Visible latitude span (top minus bottom) captured while operateType is LOAD; onResultLoadMap
     * uses it to offset the camera the same way getCenterLatLng does, because no live bounds are
     * used for that request.
     */
    private double communityLevelMapHeight;

    /**
     * Order matters: type must be read from arguments before recordLog uses it, and the marker
     * callback must exist before the map listener can trigger a request.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        layoutInflater = LayoutInflater.from(getContext());

        setMarkerAutoCenter(false);

        getPreviousData();

        recordLog();

        initCallback();

        iniMapListener();

        initTitleView();

        return view;
    }

    /**
     * Logs entry with the type-specific action and the parameters from the host intent; any type
     * other than 1 or 2 logs nothing.
     */
    private void recordLog() {
        switch (type) {
            case 1:
                UserActionLog.logWithParams(LogActions.MAP_SEARCH_ENTER_TYPE_1, LogParams.fromIntent(getActivity().getIntent()));
                break;
            case 2:
                UserActionLog.logWithParams(LogActions.MAP_SEARCH_ENTER_TYPE_2, LogParams.fromIntent(getActivity().getIntent()));
                break;
        }
    }

    /**
     * Requires arguments to be set, since containsKey is called on the returned bundle; when the
     * key is absent type keeps its default of 1.
     */
    private void getPreviousData() {
        Bundle bundle = getArguments();

        if (bundle.containsKey(MAP_HOUSE_TYPE)) {
            type = bundle.getInt(MAP_HOUSE_TYPE);
        }
    }

    /**
     * Keeps a typed reference to the host only when it is an AppBarActivity; otherwise activity
     * stays null.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof AppBarActivity) {
            activity = (AppBarActivity) context;
        }
    }

    /**
     * Replaces the action bar title with a centered, full-width custom view whose search icon
     * opens the accurate-search screen; the chosen community comes back through onActivityResult.
     */
    private void initTitleView() {
        View titleView = layoutInflater.inflate(R.layout.title_map_search, null, false);

        ImageView searchView = (ImageView) titleView.findViewById(R.id.search_iv);

        ActionBar.LayoutParams titleLp = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        titleLp.gravity = Gravity.CENTER;

        activity.setCustomTitleView(titleView, titleLp);

        // startActivityForResult is the fragment's own method, so the result is delivered to this
        // fragment's onActivityResult with REQUEST_CODE.
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, MapAccurateSearchActivity.class);
                startActivityForResult(intent, REQUEST_CODE);
            }
        });
    }

    /**
     * Runs the base location options first, then turns off the map's own location layer so only
     * this fragment's markers are drawn.
     */
    @Override
    public void addCustomerOption(AMapLocationClientOption mOption) {
        super.addCustomerOption(mOption);
        //去掉系统定位的蓝点
        getaMap().setMyLocationEnabled(false);
    }

    /**
     * Registers the map callbacks; onMapStatusChange is the single place that issues marker
     * requests for ordinary camera changes.
     */
    private void iniMapListener() {
        setOnMapBaseOperation(new OnMapBaseOperation() {
            @Override
            public void onMapClick(LatLng latLng) {
            }

            // Centers on the located position at the current zoomLevel (COMMUNITY_MIN on first
            // load) and resets operateType so the resulting camera change is handled as a fresh
            // load.
            @Override
            public void onLocated(AMapLocation aMapLocation) {
                setZoomLevelAndFocusCenterPoint(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()), zoomLevel);

                operateType = OPERATE_TYPE_LOAD;
            }

            @Override
            public void onLocatedCustom() {
                startLocate();
            }

            @Override
            public void onMapLoaded() {

            }

            // Zooms one level down for block-style markers; at community level it either re-shows
            // the popup for the already selected community or moves the camera so the next camera
            // change selects the clicked one.
            @Override
            public void onMarkerClick(Marker marker) {
                isMarkerClick = true;
                // Every marker added here carries its InfoBean as the marker object, so this cast
                // holds for all markers created in this class.
                MapSearchMarkerData.InfoBean infoBean = (MapSearchMarkerData.InfoBean) (marker.getObject());

                double latitude = marker.getPosition().latitude;
                double longitude = marker.getPosition().longitude;

                // Prefers the lower-level coordinates from the InfoBean; any parse failure or
                // missing value leaves the marker's own position in place.
                try {
                    latitude = Double.parseDouble(infoBean.getLowerLevelInfo().getLatitude());
                    longitude = Double.parseDouble(infoBean.getLowerLevelInfo().getLongitude());
                } catch (Exception e) {
                }

                if (NetworkUtil.isNetworkAvailable()) {
                    // Drilling down: mapLevel 3 gives MapLevelToZoomLevel(2) = 13, and mapLevel 2
                    // gives MapLevelToZoomLevel(1) = 14; the camera move then reaches
                    // onMapStatusChange with isMarkerClick still true.
                    if (mapLevel > COMMUNITY_LEVEL) {

                        zoomLevel = MapLevelToZoomLevel(mapLevel - 1);

                        setZoomLevelAndFocusCenterPoint(new LatLng(latitude, longitude), zoomLevel);
                    } else {
                        if (type == 1) {
                            UserActionLog.log(LogActions.MAP_SEARCH_COMMUNITY_CLICK_TYPE_1);
                        } else if (type == 2) {
                            UserActionLog.log(LogActions.MAP_SEARCH_COMMUNITY_CLICK_TYPE_2);
                        }
                        // Clicking the community that is already selected moves nothing, so no
                        // camera callback will clear isMarkerClick; it is reset here directly.
                        if (communityId == infoBean.getId()) {
                            if (popupWindow != null && !popupWindow.isShowing()) {
                                popupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                            }
                            isMarkerClick = false;
                        } else {
                            // Keeps the current zoom and shifts the center south so the marker
                            // lands above the bottom popup; communityId is then read by
                            // communityMarkerSelectOne when the response arrives.
                            setZoomLevelAndFocusCenterPoint(getCenterLatLng(new LatLng(latitude, longitude)), zoomLevel);

                            communityId = infoBean.getId();
                        }
                    }
                } else {
                    // Without network the click is abandoned and the selection cleared, so a later
                    // camera change does not try to select a stale community.
                    ToastUtil.show("请检查网络，移动地图刷新数据");
                    communityId = 0;
                    isMarkerClick = false;
                }
            }

            // Classifies the camera change, then updates zoomLevel and mapLevel from the new
            // camera and requests markers with no specific community (id 0).
            @Override
            public void onMapStatusChange(CameraPosition cameraPosition) {
                // Only in the LOAD state is the current visible latitude span recorded; later
                // changes keep the first measurement.
                if (operateType == OPERATE_TYPE_LOAD) {
                    LatLng latLng = getLeftTopLatLng();
                    LatLng latLng2 = getRightBottom();
                    communityLevelMapHeight = latLng.latitude - latLng2.latitude;
                }

                // isJustBack wins over every other case and is consumed here, so only the first
                // camera change after returning from accurate search reloads and selects the
                // community.
                if (isJustBack) {
                    operateType = OPERATE_TYPE_BACK_RELOAD_COMMUNITY;
                    isJustBack = false;
                } else {
                    // zoomLevel still holds the previous camera zoom (or the target zoom set by a
                    // marker click), because it is overwritten only further down; for example a
                    // click from mapLevel 3 sets zoomLevel to 13, so z = 2 differs from mapLevel
                    // and the change becomes CHANGE_MARKER.
                    int z = zoomLevelToMapLevel(zoomLevel);
                    if (isMarkerClick) {
                        if (mapLevel != z) {
                            operateType = OPERATE_TYPE_CHANGE_MARKER;
                        } else {
                            operateType = OPERATE_TYPE_CHOOSE_COMMUNITY;
                        }
                    } else {
                        if (mapLevel == z) {
                            operateType = OPERATE_TYPE_MOVE;

                            communityId = 0;
                        } else {
                            operateType = OPERATE_TYPE_CHANGE_MARKER;

                            communityId = 0;
                        }
                    }
                }
                // Must come after the classification above, which depends on the old zoomLevel;
                // mapLevel is then derived from the new zoom, e.g. 13.5 gives BLOCK_LEVEL (2) and
                // 15 gives COMMUNITY_LEVEL (1).
                zoomLevel = cameraPosition.zoom;

                mapLevel = zoomLevelToMapLevel(zoomLevel);

                requestMarkerList(0);
            }

            @Override
            public void onMapChange(CameraPosition cameraPosition) {
            }
        });
    }

    /**
     * Moves the target south by 35% of the visible latitude span; with top 31.30, bottom 31.20 and
     * a community at 31.25 the new center is 31.25 − 0.10 × 0.35 = 31.215, leaving the community
     * in the upper part of the screen.
     */
    private LatLng getCenterLatLng(LatLng mapRealCenter) {
        LatLng mapLeftTopLatLng = getLeftTopLatLng();
        LatLng mapRightBottomLatLng = getRightBottom();

        double realCommunityMapMiddleLat = mapRealCenter.latitude - ((mapLeftTopLatLng.latitude - mapRightBottomLatLng.latitude) * 0.35);
        return new LatLng(realCommunityMapMiddleLat, mapRealCenter.longitude);
    }

    /**
     * Shared callback for every camera-driven marker request; its behavior depends on operateType
     * as it stands when the response arrives.
     */
    private void initCallback() {
        mapSearchMarkerCallback = new RequestCallback() {
            @Override
            public void onResponse(BaseResult response) {
                handleResult((MapSearchMarkerResult) response);
            }

            @Override
            public void onErrorResponse(RequestError error) {
                super.onErrorResponse(error);
            }

            // Any response clears isMarkerClick; mapLevel is then replaced by the level the server
            // reports, and that value decides which marker list is rebuilt.
            public void handleResult(MapSearchMarkerResult result) {
                super.onResponse(result);

                isMarkerClick = false;

                if (result.isSuccess()) {
                    MapSearchMarkerData data = result.getData();

                    mapLevel = data.getMapLevel();

                    // With results, MOVE and CHANGE_MARKER behave the same: the list for the other
                    // level is removed and the current level is diff-reloaded, while LOAD only
                    // adds markers and does nothing when lists already exist.
                    if (data.getInfo().size() > 0) {
                        switch (operateType) {
                            case OPERATE_TYPE_LOAD:
                                addMarkers(data);
                                break;
                            case OPERATE_TYPE_MOVE:
                                if (mapLevel > COMMUNITY_LEVEL) {
                                    removeAllCommunityMarker();
                                    reloadBlockMarker(data);
                                } else {
                                    removeAllBlockMarker();
                                    reloadCommunityMarker(data);
                                }
                                break;
                            case OPERATE_TYPE_CHANGE_MARKER:
                                if (mapLevel > COMMUNITY_LEVEL) {
                                    removeAllCommunityMarker();
                                    reloadBlockMarker(data);
                                } else {
                                    removeAllBlockMarker();
                                    reloadCommunityMarker(data);
                                }
                                break;
                            // The click already moved the camera without a level change, so
                            // existing markers are kept and only icons and the popup are updated
                            // for communityId.
                            case OPERATE_TYPE_CHOOSE_COMMUNITY:
                                communityMarkerSelectOne();
                                break;
                            // Returning from accurate search: block markers are cleared, community
                            // markers reloaded, and then the community stored in onResultLoadMap
                            // is highlighted and its popup opened.
                            case OPERATE_TYPE_BACK_RELOAD_COMMUNITY:
                                removeAllBlockMarker();
                                reloadCommunityMarker(data);
                                communityMarkerSelectOne();
                                break;
                        }
                    } else {
                        // With an empty result, LOAD leaves the map unchanged; MOVE above
                        // community level clears both lists, while CHANGE_MARKER above community
                        // level clears only the community markers; at community level both clear
                        // block markers and show a no-listings toast.
                        switch (operateType) {
                            case OPERATE_TYPE_MOVE:
                                if (mapLevel > COMMUNITY_LEVEL) {
                                    removeAllCommunityMarker();
                                    removeAllBlockMarker();
                                } else {
                                    removeAllBlockMarker();
                                    ToastUtil.show("可视范围内暂无房源哦");
                                }
                                break;
                            case OPERATE_TYPE_CHANGE_MARKER:
                                if (mapLevel > COMMUNITY_LEVEL) {
                                    removeAllCommunityMarker();
                                } else {
                                    removeAllBlockMarker();
                                    ToastUtil.show("可视范围内暂无房源哦");
                                }
                                break;
                            case OPERATE_TYPE_CHOOSE_COMMUNITY:
                                ToastUtil.show("可视范围内暂无房源哦");
                                break;
                            case OPERATE_TYPE_BACK_RELOAD_COMMUNITY:
                                ToastUtil.show("可视范围内暂无房源哦");
                                removeAllBlockMarker();
                                break;
                        }
                    }

                }
            }
        };
    }

    /**
     * Walks the community markers and redraws every icon: the one whose InfoBean id equals
     * communityId gets the selected bubble and opens the house-list popup, all others get the
     * normal bubble; with communityId 0 nothing is selected unless an InfoBean has id 0.
     */
    private void communityMarkerSelectOne() {

        for (Marker marker : communityMarker) {
            MapSearchMarkerData.InfoBean infoBean = (MapSearchMarkerData.InfoBean) marker.getObject();

            if (communityId == infoBean.getId()) {
                setSelectedCommunityMarkerIcon(marker, infoBean.getName() + "(" + infoBean.getCount() + "套)");

                requestCommunityDetailsList(infoBean.getName());
            } else {
                setNormalCommunityMarkerIcon(marker, infoBean.getName() + "(" + infoBean.getCount() + "套)");
            }
        }
    }

    /**
     * Removes each marker from the map before clearing the list, so the list and the map stay in
     * step; a null list is left null.
     */
    private void removeAllBlockMarker() {
        if (blockMarker != null) {
            for (Marker marker : blockMarker) {
                marker.remove();
            }
            blockMarker.clear();
        }
    }

    private void removeAllCommunityMarker() {
        if (communityMarker != null) {
            for (Marker marker : communityMarker) {
                marker.remove();
            }
            communityMarker.clear();
        }
    }

    //覆盖响应的Marker
    private void reloadCommunityMarker(final MapSearchMarkerData data) {
        // Diffs the visible community markers against the new data by InfoBean id: with existing
        // ids {1,2,3} and new ids {2,3,4}, markers 2 and 3 are kept, a marker for 4 is created and
        // marker 1 is removed from the map. Kept markers keep their old InfoBean and icon. If the
        // list is still null it is first filled from the same data, so every entry is then found
        // as kept.
        if (communityMarker == null) {
            addCommunityMarkers(data);
        }

        // The kept list becomes the new communityMarker, which is why it is built as a separate
        // list rather than edited in place.
        final List<Marker> markerHold4Use = new ArrayList<>();
        List<Marker> markerNeedAdd = new ArrayList<>();

        for (MapSearchMarkerData.InfoBean infoBean : data.getInfo()) {
            boolean notHave = true;
            for (Marker marker : communityMarker) {
                MapSearchMarkerData.InfoBean originInfoBean = (MapSearchMarkerData.InfoBean) marker.getObject();

                if (infoBean.getId() == originInfoBean.getId()) {
                    markerHold4Use.add(marker);
                    notHave = false;
                    break;
                }
            }
            if (notHave) {
                markerNeedAdd.add(addCommunityMarker(infoBean));
            }
        }

        // After removing the kept markers the old list holds only markers absent from the new
        // data; those are taken off the map.
        communityMarker.removeAll(markerHold4Use);
        for (Marker marker : communityMarker) {
            marker.remove();
        }

        communityMarker = markerHold4Use;

        for (Marker marker : communityMarker) {
            marker.setVisible(true);
        }
        // Newly created markers are appended after the kept ones, so the list again matches
        // exactly the ids in the latest data.
        communityMarker.addAll(markerNeedAdd);
    }

    /**
     * Same id-based diff as reloadCommunityMarker, applied to the block-style markers and creating
     * new ones with addBlockMarker.
     */
    private void reloadBlockMarker(final MapSearchMarkerData data) {
        if (blockMarker == null) {
            addBlockMarkers(data);
        }

        final List<Marker> markerHold4Use = new ArrayList<>();
        List<Marker> markerNeedAdd = new ArrayList<>();

        for (MapSearchMarkerData.InfoBean infoBean : data.getInfo()) {
            boolean notHave = true;
            for (Marker marker : blockMarker) {
                MapSearchMarkerData.InfoBean originInfoBean = (MapSearchMarkerData.InfoBean) marker.getObject();

                if (infoBean.getId() == originInfoBean.getId()) {
                    markerHold4Use.add(marker);
                    notHave = false;
                    break;
                }
            }
            if (notHave) {
                markerNeedAdd.add(addBlockMarker(infoBean));
            }
        }

        blockMarker.removeAll(markerHold4Use);
        for (Marker marker : blockMarker) {
            marker.remove();
        }

        blockMarker = markerHold4Use;

        for (Marker marker : blockMarker) {
            marker.setVisible(true);
        }
        blockMarker.addAll(markerNeedAdd);
    }

    /**
     * The first call builds a focusable, full-width popup at the bottom and looks up the list
     * fragment; later calls reuse both, pushing the current communityId to the fragment and
     * updating the title before showing again.
     */
    private void pullWindow(final String communityName) {
        // Both must be null for a rebuild; the first branch does not push communityId to the
        // fragment, which firstLoadList does when called.
        if (popupWindow == null && fragment == null) {
            View popView = layoutInflater.inflate(R.layout.pop_window_community_house_list, null, false);

            TextView communityNameTextView = (TextView) popView.findViewById(R.id.community_tv);
            communityNameTextView.setText(communityName);

            ImageView cancelTextView = (ImageView) popView.findViewById(R.id.cancel_iv);
            cancelTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });

            // The list fragment is found in the host activity's fragment manager under R.id.fl,
            // not in this fragment's child manager.
            fragment = (MapSearchCommunityHouseListFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fl);

            popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

            popupWindow.setContentView(popView);
            // A background drawable plus outside-touchable lets taps outside the window dismiss
            // it, in addition to the cancel icon.
            popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
            popupWindow.setOutsideTouchable(true);

            popupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        } else {
            // Reuses the existing popup and fragment, so both must have been created by an earlier
            // call.
            fragment.setCommunityId(communityId);
            ((TextView) popupWindow.getContentView().findViewById(R.id.community_tv)).setText(communityName);
            popupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Sends the visible rectangle as strings in the order left-top longitude, left-top latitude,
     * right-bottom longitude, right-bottom latitude, with the current zoom, house type and the
     * given community id; the response goes to the shared mapSearchMarkerCallback.
     */
    private void requestMarkerList(long communityId) {
        LatLng leftTopLatLng = getLeftTopLatLng();
        LatLng rightBottomLatLng = getRightBottom();

        HttpApi.getMapSearchMarkers(com.rentafen.android.gatherer.base.UserSession.getCityId(), com.rentafen.android.gatherer.base.UserSession.getAccountId(),
                com.rentafen.android.gatherer.base.UserSession.getCompanyId(), com.rentafen.android.gatherer.base.UserSession.getStoreId(),
                com.rentafen.android.gatherer.base.UserSession.getToken(),
                leftTopLatLng.longitude + "",
                leftTopLatLng.latitude + "",
                rightBottomLatLng.longitude + "",
                rightBottomLatLng.latitude + "",
                zoomLevel + "", type, communityId, mapSearchMarkerCallback);
    }

    /**
     * Maps zoom to map level: 5 ≤ z < 8 gives PROVINCE_LEVEL, 11 ≤ z < 13 gives DISTRICT_LEVEL, 13
     * ≤ z < 14 gives BLOCK_LEVEL, and zoom of 14 or more falls to COMMUNITY_LEVEL; for example
     * 12.5 yields 3 and 14.2 yields 1.
     */
    private int zoomLevelToMapLevel(float z) {
        if (z >= PROVINCE_MIN && z < CITY_MIN) {
            return PROVINCE_LEVEL;
        } else if (z < DISTRICT_MIN && z >= CITY_LEVEL) {
            return CITY_LEVEL;
        } else if (z < BLOCK_MIN && z >= DISTRICT_MIN) {
            return DISTRICT_LEVEL;
        } else if (z < COMMUNITY_MIN && z >= BLOCK_MIN) {
            return BLOCK_LEVEL;
        } else
            return COMMUNITY_LEVEL;
    }

    /**
     * Opening a community's house list is done entirely through the popup, which shows the given
     * name.
     */
    private void requestCommunityDetailsList(String name) {
        pullWindow(name);
    }

    /**
     * Inverse mapping used when drilling down: each level returns its band's minimum zoom, and any
     * unknown level returns COMMUNITY_MIN (14).
     */
    private int MapLevelToZoomLevel(int l) {
        if (l == PROVINCE_LEVEL) {
            return PROVINCE_MIN;
        } else if (l == CITY_LEVEL) {
            return CITY_MIN;
        } else if (l == DISTRICT_LEVEL) {
            return DISTRICT_MIN;
        } else if (l == BLOCK_LEVEL) {
            return BLOCK_MIN;
        } else
            return COMMUNITY_MIN;
    }

    /**
     * Initial population for the LOAD case; each helper fills its list only when that list is
     * still null, so repeated calls add nothing.
     */
    public void addMarkers(MapSearchMarkerData data) {
        if (mapLevel > COMMUNITY_LEVEL) {
            addBlockMarkers(data);
        } else if (mapLevel == COMMUNITY_LEVEL) {
            addCommunityMarkers(data);
        }
    }

    /**
     * Creates the block-level list and one marker per InfoBean only on first use; afterwards
     * changes go through reloadBlockMarker.
     */
    private void addBlockMarkers(MapSearchMarkerData data) {
        if (blockMarker == null) {
            blockMarker = new ArrayList<>();
            for (MapSearchMarkerData.InfoBean infoBean : data.getInfo()) {
                blockMarker.add(addBlockMarker(infoBean));
            }
        }
    }

    /**
     * Creates the community-level list on first use; reloadCommunityMarker calls it too when no
     * list exists yet.
     */
    private void addCommunityMarkers(MapSearchMarkerData data) {
        if (communityMarker == null) {
            communityMarker = new ArrayList<>();
            for (MapSearchMarkerData.InfoBean infoBean : data.getInfo()) {
                communityMarker.add(addCommunityMarker(infoBean));
            }
        }
    }

    /**
     * Rebuilds the icon from a freshly inflated normal bubble with the given title; a null marker
     * is ignored.
     */
    private void setNormalCommunityMarkerIcon(Marker marker, String title) {
        if (marker != null) {
            RelativeLayout bubbleView = initCommunityMarkerIcon();

            TextView titleTextView = (TextView) bubbleView.findViewById(R.id.text);

            titleTextView.setText(title);

            marker.setIcon(BitmapDescriptorFactory.fromView(bubbleView));
        }
    }

    /**
     * Same as the normal icon but inflated from the selected-bubble layout; callers pass the same
     * "name(count套)" title so only the style changes.
     */
    private void setSelectedCommunityMarkerIcon(Marker marker, String title) {
        if (marker != null) {
            RelativeLayout bubbleView = initCommunityMarkerSelectedIcon();

            TextView titleTextView = (TextView) bubbleView.findViewById(R.id.text);

            titleTextView.setText(title);

            marker.setIcon(BitmapDescriptorFactory.fromView(bubbleView));

        }
    }

    /**
     * Builds a block-level bubble showing the name and count on two lines, attaches the InfoBean
     * so clicks and diffs can read its id, and disables the default info window.
     */
    private Marker addBlockMarker(MapSearchMarkerData.InfoBean infoBean) {
        String markerTitle = infoBean.getName();
        int markerCount = infoBean.getCount();
        // The position comes from MapUtil.parseLatLng on the InfoBean's own coordinates, while
        // clicks may instead use its lower-level coordinates.
        LatLng markerPosition = MapUtil.parseLatLng(infoBean.getLatitude(), infoBean.getLongitude());

        TextView bubbleView = initBlockMarkerIcon();

        bubbleView.setText(markerTitle + "\n" + markerCount);

        MarkerOptions markerOption = new MarkerOptions().position(markerPosition).icon(BitmapDescriptorFactory.fromView(bubbleView));

        Marker marker = getaMap().addMarker(markerOption);
        marker.setObject(infoBean);

        marker.setInfoWindowEnable(false);
        return marker;
    }

    /**
     * Builds a community bubble titled "name(count套)", the same format communityMarkerSelectOne
     * uses when redrawing, and attaches the InfoBean for later lookups.
     */
    private Marker addCommunityMarker(MapSearchMarkerData.InfoBean infoBean) {
        String markerTitle = infoBean.getName();
        int markerCount = infoBean.getCount();
        LatLng markerPosition = MapUtil.parseLatLng(infoBean.getLatitude(), infoBean.getLongitude());

        RelativeLayout bubbleView = initCommunityMarkerIcon();

        TextView titleTextView = (TextView) bubbleView.findViewById(R.id.text);

        titleTextView.setText(markerTitle + "(" + markerCount + "套)");

        MarkerOptions markerOption = new MarkerOptions().position(markerPosition).icon(BitmapDescriptorFactory.fromView(bubbleView));

        Marker marker = getaMap().addMarker(markerOption);
        marker.setObject(infoBean);

        marker.setInfoWindowEnable(false);
        return marker;
    }

    /**
     * Each call inflates a new view, because BitmapDescriptorFactory.fromView renders the view to
     * a bitmap for every icon.
     */
    private RelativeLayout initCommunityMarkerIcon() {
        return ((RelativeLayout) layoutInflater.inflate(R.layout.marker_community, null, false));
    }

    private RelativeLayout initCommunityMarkerSelectedIcon() {
        return ((RelativeLayout) layoutInflater.inflate(R.layout.marker_community_selected, null, false));
    }

    private TextView initBlockMarkerIcon() {
        TextView bubbleView = (TextView) layoutInflater.inflate(R.layout.marker_block, null, false);

        // TextView.setWidth and setHeight take pixels, so the block bubble is a fixed 80 × 80
        // pixels regardless of screen density.
        bubbleView.setWidth(80);
        bubbleView.setHeight(80);

        return bubbleView;
    }

    /**
     * Handles a community picked in accurate search: requires REQUEST_CODE, RESULT_OK and the
     * community extra, then loads that community by id.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //精确搜索回来
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK && data.hasExtra(MapAccurateSearchActivity.TIP_COMMUNITY_BEAN)) {
            //压回来的小区的经纬度 重新加载
            CompanyHouseCommunityData.ListBean ListBean = (CompanyHouseCommunityData.ListBean) data.getExtras().get(MapAccurateSearchActivity.TIP_COMMUNITY_BEAN);

            // The list item's id is a string, parsed here into the long id used for requests and
            // comparisons.
            long communityId = Long.parseLong(ListBean.getId());

            onResultLoadMap(communityId);

        }
    }

    /**
     * Fetches markers for one community with empty bounds and zoom COMMUNITY_MIN, and uses the
     * first returned entry either to open its popup directly or to move the camera there.
     */
    private void onResultLoadMap(final long communityId) {
        // Uses its own callback rather than mapSearchMarkerCallback, so this response never goes
        // through the operateType dispatch.
        HttpApi.getMapSearchMarkers(com.rentafen.android.gatherer.base.UserSession.getCityId(), com.rentafen.android.gatherer.base.UserSession.getAccountId(),
                com.rentafen.android.gatherer.base.UserSession.getCompanyId(), com.rentafen.android.gatherer.base.UserSession.getStoreId(),
                com.rentafen.android.gatherer.base.UserSession.getToken(),
                "",
                "",
                "",
                "",
                COMMUNITY_MIN + "", type, communityId, new RequestCallback() {

                    @Override
                    public void onResponse(BaseResult response) {
                        handleResult((MapSearchMarkerResult) response);
                    }

                    @Override
                    public void onErrorResponse(RequestError error) {
                        super.onErrorResponse(error);
                    }

                    public void handleResult(MapSearchMarkerResult result) {
                        super.onResponse(result);

                        if (result.isSuccess()) {
                            MapSearchMarkerData data = result.getData();

                            if (data != null) {
                                if (data.getInfo().size() > 0) {
                                    try {
                                        double latitude = Double
                                                .parseDouble(data.getInfo().get(0).getLatitude());

                                        double longitude = Double
                                                .parseDouble(data.getInfo().get(0).getLongitude());

                                        // Applies the same 35% southward offset as
                                        // getCenterLatLng, but with the latitude span measured at
                                        // load time, because no live bounds are part of this
                                        // request.
                                        LatLng latLng = new LatLng(
                                                latitude - communityLevelMapHeight * 0.35,
                                                longitude);
                                        // If the map is already at community level with this
                                        // community selected, only the popup is opened; the method
                                        // parameter shadows the field, hence the qualified field
                                        // access.
                                        if (mapLevel == COMMUNITY_LEVEL
                                                && MapSearchHouseFragment.this.communityId == communityId) {
                                            requestCommunityDetailsList(data.getInfo().get(0).getName());
                                        } else {
                                            // Flag and id are set around the camera move so the
                                            // following onMapStatusChange reloads community
                                            // markers and communityMarkerSelectOne highlights this
                                            // community.
                                            isJustBack = true;
                                            setZoomLevelAndFocusCenterPoint(latLng, COMMUNITY_MIN);

                                            MapSearchHouseFragment.this.communityId = communityId;
                                        }
                                    } catch (Exception e) {
                                        ToastUtil.show("该小区暂无定位信息");
                                    }

                                } else {
                                    ToastUtil.show("没有找到该小区");
                                }

                            } else {
                                ToastUtil.show("数据格式有误");
                            }
                        }
                    }
                });
    }

    /**
     * Passes the current type and selected community id to the house-list fragment; it does
     * nothing until pullWindow has looked the fragment up.
     */
    public void firstLoadList() {
        if (fragment != null) {
            fragment.setType(type);
            fragment.setCommunityId(communityId);
        }
    }

}
