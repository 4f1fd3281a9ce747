/*
 * Serves as the base for route overlays, holding the start and end markers and points, the target
 * map, and the polylines and extra markers drawn on it. Subclasses set mAMap and the points, then
 * call addPolyline, which records each created line in polylines so the clear methods can remove
 * it. clearOverlay removes both markers and lines, while clearPolylines removes only lines and
 * keeps the markers. zoomToSpan frames the camera on the two endpoints.
 */
package com.rentafen.workbench.module.base.map.overlay;

import android.content.Context;
import android.graphics.Bitmap;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.rentafen.workbench.R;

import java.util.ArrayList;
import java.util.List;

public class RouteOverlay {
    protected Marker startMarker;
    protected Marker endMarker;
    protected LatLng startPoint;
    protected LatLng endPoint;
    protected AMap mAMap;
    private Context mContext;
    private Bitmap bitmap1;
    private Bitmap bitmap2;
    private Bitmap bitmap3;
    private Bitmap bitmap4;
    private Bitmap bitmap5;

    /**
     * Subclasses and addPolyline fill these lists. The clear methods call remove on each entry but
     * do not empty the lists.
     */
    protected List<Marker> markers = new ArrayList<Marker>();
    protected List<Polyline> polylines = new ArrayList<Polyline>();
    protected boolean enabled = true;

    public RouteOverlay(Context context, Marker startMarker, Marker endMarker) {
        mContext = context;
        this.startMarker = startMarker;
        this.endMarker = endMarker;
    }

    public Marker getStartMarker() {
        return startMarker;
    }

    public Marker getEndMarker() {
        return endMarker;
    }

    /**
     * This also removes the start and end markers, so a caller that only wants to redraw the path
     * should use clearPolylines instead.
     */
    public void clearOverlay() {
        if (null != startMarker) {
            startMarker.remove();
        }
        if (null != endMarker) {
            endMarker.remove();
        }
        for (Marker marker : markers) {
            marker.remove();
        }

        for (Polyline line : polylines) {
            line.remove();
        }

        recycleAllBitmaps();
    }

    public void clearPolylines() {
        for (Polyline line : polylines) {
            line.remove();
        }

        recycleExtraBitmaps();
    }

    private void recycleExtraBitmaps() {
        if (bitmap3 != null) {
            bitmap3.recycle();
            bitmap3 = null;
        }
        if (bitmap4 != null) {
            bitmap4.recycle();
            bitmap4 = null;
        }
        if (bitmap5 != null) {
            bitmap5.recycle();
            bitmap5 = null;
        }
    }

    private void recycleAllBitmaps() {
        if (bitmap1 != null) {
            bitmap1.recycle();
            bitmap1 = null;
        }
        if (bitmap2 != null) {
            bitmap2.recycle();
            bitmap2 = null;
        }
        if (bitmap3 != null) {
            bitmap3.recycle();
            bitmap3 = null;
        }

        if (bitmap4 != null) {
            bitmap4.recycle();
            bitmap4 = null;
        }

        if (bitmap5 != null) {
            bitmap5.recycle();
            bitmap5 = null;
        }
    }

    protected BitmapDescriptor getStartIcon() {
        return BitmapDescriptorFactory
                .fromResource(R.drawable.amap_man);
    }

    /**
     * Needs startPoint and mAMap to be set. A null endPoint or any other error inside
     * getSpanBounds or the camera call is caught and only logged.
     */
    public void zoomToSpan() {
        if (startPoint != null) {
            if (mAMap == null) return;
            try {
                LatLngBounds bounds = getSpanBounds();
                // The 50 is padding in pixels between the bounds and the edges of the map view.
                mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The bounds cover only the two endpoints, so route points that lie outside that rectangle can
     * be off-screen after zoomToSpan.
     */
    protected LatLngBounds getSpanBounds() {
        LatLngBounds.Builder b = LatLngBounds.builder();
        b.include(new LatLng(startPoint.latitude, startPoint.longitude));
        b.include(new LatLng(endPoint.latitude, endPoint.longitude));
        return b.build();
    }

    protected void addPolyline(PolylineOptions options) {
        // A null options is ignored, and a line is tracked only when the map returns one, so
        // polylines never holds null.
        if (options == null) return;
        Polyline polyline = mAMap.addPolyline(options);
        if (polyline != null) {
            polylines.add(polyline);
        }
    }

    /**
     * Both color getters resolve the same resource, but subclasses can override each one
     * separately: the ride overlay uses getPolylineColor and the walk overlay uses getRouteColor.
     */
    protected int getRouteColor() {
        return mContext.getResources().getColor(R.color.map_blue);
    }

    protected int getPolylineColor() {
        return mContext.getResources().getColor(R.color.map_blue);
    }

    protected float getPolylineWidth() {
        return 18.0f;
    }
}
