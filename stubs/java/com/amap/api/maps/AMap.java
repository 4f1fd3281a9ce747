// Stand-in for the map SDK's AMap controller. It has no renderer: it keeps the markers, polylines,
// circles, camera and settings, tells its listeners when they change (camera changes and the
// "map loaded" signal arrive on the main thread, after the call, as with the SDK), and its MapView
// draws them flat. With "my location" on, it locates once through the location SDK stand-in and
// shows the point (and, for the LOCATE style, moves the camera there).
package com.amap.api.maps;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.OverlayOwner;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class AMap {

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        /** @return true when the click is handled (the info window is then not shown) */
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface InfoWindowAdapter {
        /** The whole info window for the marker, or null for the default frame around getInfoContents. */
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    /** Beijing, the SDK's starting camera. */
    private static final LatLng DEFAULT_TARGET = new LatLng(39.90923, 116.397428);
    private static final double TILE_SIZE_DP = 256.0;

    private final MapView mapView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final Projection projection = new Projection(this);

    final List<Marker> markers = new ArrayList<>();
    final List<Polyline> polylines = new ArrayList<>();
    final List<Circle> circles = new ArrayList<>();

    private CameraPosition camera = CameraPosition.fromLatLngZoom(DEFAULT_TARGET, 10);
    private float minZoom = 3;
    private float maxZoom = 20;

    private OnMapClickListener mapClickListener;
    private OnMapLoadedListener mapLoadedListener;
    private OnMarkerClickListener markerClickListener;
    private OnCameraChangeListener cameraChangeListener;
    private InfoWindowAdapter infoWindowAdapter;

    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private boolean myLocationEnabled;
    private AMapLocationClient myLocationClient;
    LatLng myLocation;

    private Marker infoWindowMarker;
    private boolean loaded;

    final OverlayOwner owner = new OverlayOwner() {
        @Override
        public void removeOverlay(Object overlay) {
            markers.remove(overlay);
            polylines.remove(overlay);
            circles.remove(overlay);
            mapView.invalidate();
        }

        @Override
        public void overlayChanged() {
            mapView.refreshInfoWindow(infoWindowMarker);
            mapView.invalidate();
        }

        @Override
        public void showInfoWindow(Marker marker) {
            View window = null;
            if (infoWindowAdapter != null) {
                window = infoWindowAdapter.getInfoWindow(marker);
                if (window == null) {
                    View contents = infoWindowAdapter.getInfoContents(marker);
                    if (contents != null) {
                        window = mapView.frameInfoContents(contents);
                    }
                }
            }
            if (window == null) {
                window = mapView.defaultInfoWindow(marker);
            }
            infoWindowMarker = marker;
            mapView.showInfoWindow(marker, window);
        }

        @Override
        public void hideInfoWindow(Marker marker) {
            if (marker != null && marker == infoWindowMarker) {
                infoWindowMarker = null;
                mapView.hideInfoWindow();
            }
        }

        @Override
        public boolean isInfoWindowShown(Marker marker) {
            return marker != null && marker == infoWindowMarker;
        }
    };

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    // ---- overlays ----

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(owner, options);
        markers.add(marker);
        mapView.invalidate();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(owner, options);
        polylines.add(polyline);
        mapView.invalidate();
        return polyline;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(owner, options);
        circles.add(circle);
        mapView.invalidate();
        return circle;
    }

    /** Removes every marker, line and circle (the my-location point stays). */
    public void clear() {
        owner.hideInfoWindow(infoWindowMarker);
        markers.clear();
        polylines.clear();
        circles.clear();
        mapView.invalidate();
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }

    // ---- camera ----

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return projection;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMaxZoomLevel(float zoom) {
        maxZoom = zoom;
        setCamera(camera, false);
    }

    public void setMinZoomLevel(float zoom) {
        minZoom = zoom;
        setCamera(camera, false);
    }

    public void moveCamera(CameraUpdate update) {
        setCamera(apply(update), true);
    }

    /** Moves at once (the stand-in does not animate). */
    public void animateCamera(CameraUpdate update) {
        setCamera(apply(update), true);
    }

    private CameraPosition apply(CameraUpdate update) {
        switch (update.kind) {
            case ZOOM_BY:
                return new CameraPosition(camera.target, camera.zoom + update.amount, camera.tilt, camera.bearing);
            case POSITION:
                return update.position;
            case LAT_LNG:
                return new CameraPosition(update.latLng, camera.zoom, camera.tilt, camera.bearing);
            case LAT_LNG_ZOOM:
                return new CameraPosition(update.latLng, update.amount, camera.tilt, camera.bearing);
            case BOUNDS:
            default:
                return fit(update.bounds, update.padding);
        }
    }

    private CameraPosition fit(LatLngBounds bounds, int padding) {
        LatLng center = new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2,
                (bounds.southwest.longitude + bounds.northeast.longitude) / 2);
        double[] sw = worldPoint(bounds.southwest, 0);
        double[] ne = worldPoint(bounds.northeast, 0);
        double width = Math.max(1e-9, Math.abs(ne[0] - sw[0]));
        double height = Math.max(1e-9, Math.abs(sw[1] - ne[1]));
        double availableWidth = Math.max(1, viewWidth() - 2 * padding);
        double availableHeight = Math.max(1, viewHeight() - 2 * padding);
        double zoom = Math.log(Math.min(availableWidth / width, availableHeight / height)) / Math.log(2);
        return new CameraPosition(center, (float) zoom, camera.tilt, camera.bearing);
    }

    private void setCamera(CameraPosition position, boolean notify) {
        float zoom = Math.max(minZoom, Math.min(maxZoom, position.zoom));
        camera = new CameraPosition(position.target, zoom, position.tilt, position.bearing);
        mapView.refreshInfoWindow(infoWindowMarker);
        mapView.invalidate();
        if (notify) {
            final CameraPosition moved = camera;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (cameraChangeListener != null) {
                        cameraChangeListener.onCameraChange(moved);
                        cameraChangeListener.onCameraChangeFinish(moved);
                    }
                }
            });
        }
    }

    /** A drag on the map view: move the centre by the dragged pixels. */
    void scrollBy(float dx, float dy, boolean finished) {
        double[] center = worldPoint(camera.target);
        camera = new CameraPosition(fromWorldPoint(center[0] + dx, center[1] + dy), camera.zoom, camera.tilt, camera.bearing);
        mapView.refreshInfoWindow(infoWindowMarker);
        mapView.invalidate();
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
            if (finished) {
                cameraChangeListener.onCameraChangeFinish(camera);
            }
        }
    }

    // ---- listeners ----

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mapLoadedListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    /** Called by the map view once it has its first size. */
    void dispatchMapLoaded() {
        if (loaded) {
            return;
        }
        loaded = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mapLoadedListener != null) {
                    mapLoadedListener.onMapLoaded();
                }
            }
        });
    }

    /** A tap on the map view at (x, y): the topmost marker there, else the map. */
    void dispatchClick(float x, float y) {
        Marker hit = mapView.markerAt(x, y);
        if (hit != null) {
            boolean handled = markerClickListener != null && markerClickListener.onMarkerClick(hit);
            if (!handled) {
                hit.showInfoWindow();
            }
            return;
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(projection.fromScreenLocation(new android.graphics.Point((int) x, (int) y)));
        }
    }

    // ---- my location ----

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
        mapView.invalidate();
    }

    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled) {
            return;
        }
        myLocationEnabled = enabled;
        if (!enabled) {
            stopMyLocation();
            myLocation = null;
            mapView.invalidate();
            return;
        }
        Context context = mapView.getContext();
        myLocationClient = new AMapLocationClient(context);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setOnceLocation(true);
        option.setNeedAddress(false);
        myLocationClient.setLocationOption(option);
        myLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                if (!myLocationEnabled || location == null || location.getErrorCode() != 0) {
                    return;
                }
                myLocation = new LatLng(location.getLatitude(), location.getLongitude());
                if (myLocationStyle.getMyLocationType() != MyLocationStyle.LOCATION_TYPE_SHOW) {
                    moveCamera(CameraUpdateFactory.newLatLng(myLocation));
                } else {
                    mapView.invalidate();
                }
            }
        });
        myLocationClient.startLocation();
    }

    void stopMyLocation() {
        if (myLocationClient != null) {
            myLocationClient.onDestroy();
            myLocationClient = null;
        }
    }

    // ---- Web Mercator ----

    int viewWidth() {
        return mapView.getWidth() > 0 ? mapView.getWidth() : mapView.getResources().getDisplayMetrics().widthPixels;
    }

    int viewHeight() {
        return mapView.getHeight() > 0 ? mapView.getHeight() : mapView.getResources().getDisplayMetrics().heightPixels;
    }

    private double worldSize(double zoom) {
        return TILE_SIZE_DP * mapView.getResources().getDisplayMetrics().density * Math.pow(2, zoom);
    }

    /** Pixel position of the point on the whole world at the camera's zoom. */
    double[] worldPoint(LatLng latLng) {
        return worldPoint(latLng, camera.zoom);
    }

    private double[] worldPoint(LatLng latLng, double zoom) {
        double size = worldSize(zoom);
        double sin = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, latLng.latitude))));
        double x = (latLng.longitude + 180.0) / 360.0 * size;
        double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size;
        return new double[]{x, y};
    }

    LatLng fromWorldPoint(double x, double y) {
        double size = worldSize(camera.zoom);
        double longitude = x / size * 360.0 - 180.0;
        double n = Math.PI - 2 * Math.PI * y / size;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(latitude, longitude);
    }

    /** Metres shown by one pixel at the latitude, at the camera's zoom. */
    double metersPerPixel(double latitude) {
        return 2 * Math.PI * 6378137.0 * Math.cos(Math.toRadians(latitude)) / worldSize(camera.zoom);
    }
}
