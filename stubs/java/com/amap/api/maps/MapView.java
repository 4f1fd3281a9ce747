// Stand-in for the map SDK's MapView. It draws a flat placeholder instead of map tiles: a plain
// background with a grid that moves with the camera, and the AMap's circles, polylines, markers,
// my-location point and info window. Drags pan the camera; taps go to the markers or the map.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
    private static final String STATE_LAT = "amap.camera.lat";
    private static final String STATE_LNG = "amap.camera.lng";
    private static final String STATE_ZOOM = "amap.camera.zoom";

    private final AMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float density;
    private final int touchSlop;

    private View infoWindow;
    private Marker infoWindowMarker;

    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        density = getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        map = new AMap(this);
    }

    public AMap getMap() {
        return map;
    }

    // ---- lifecycle ----

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_ZOOM)) {
            map.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(
                    new LatLng(savedInstanceState.getDouble(STATE_LAT), savedInstanceState.getDouble(STATE_LNG)),
                    savedInstanceState.getFloat(STATE_ZOOM))));
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.stopMyLocation();
        map.clear();
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition camera = map.getCameraPosition();
        outState.putDouble(STATE_LAT, camera.target.latitude);
        outState.putDouble(STATE_LNG, camera.target.longitude);
        outState.putFloat(STATE_ZOOM, camera.zoom);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        placeInfoWindow();
        if (right - left > 0 && bottom - top > 0) {
            map.dispatchMapLoaded();
        }
    }

    // ---- drawing ----

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        canvas.drawColor(Color.rgb(0xF2, 0xEF, 0xE9));

        // a grid fixed to the ground, so moves of the camera show
        double[] center = map.worldPoint(map.getCameraPosition().target);
        float step = 128 * density;
        float offsetX = (float) (((width / 2.0 - center[0]) % step + step) % step);
        float offsetY = (float) (((height / 2.0 - center[1]) % step + step) % step);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(Color.rgb(0xE0, 0xDB, 0xD0));
        for (float x = offsetX; x < width; x += step) {
            canvas.drawLine(x, 0, x, height, paint);
        }
        for (float y = offsetY; y < height; y += step) {
            canvas.drawLine(0, y, width, y, paint);
        }

        Projection projection = map.getProjection();
        for (Circle circle : new ArrayList<>(map.circles)) {
            if (circle.getCenter() == null) {
                continue;
            }
            Point p = projection.toScreenLocation(circle.getCenter());
            float radius = (float) (circle.getRadius() / map.metersPerPixel(circle.getCenter().latitude));
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(circle.getFillColor());
            canvas.drawCircle(p.x, p.y, radius, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(circle.getStrokeWidth());
            paint.setColor(circle.getStrokeColor());
            canvas.drawCircle(p.x, p.y, radius, paint);
        }

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        for (Polyline line : new ArrayList<>(map.polylines)) {
            if (line.getPoints().size() < 2) {
                continue;
            }
            path.reset();
            boolean first = true;
            for (LatLng point : line.getPoints()) {
                Point p = projection.toScreenLocation(point);
                if (first) {
                    path.moveTo(p.x, p.y);
                    first = false;
                } else {
                    path.lineTo(p.x, p.y);
                }
            }
            paint.setStrokeWidth(line.getWidth());
            paint.setColor(line.getColor());
            canvas.drawPath(path, paint);
        }

        if (map.myLocation != null) {
            Point p = projection.toScreenLocation(map.myLocation);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0x403A8CFF);
            canvas.drawCircle(p.x, p.y, 24 * density, paint);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(p.x, p.y, 8 * density, paint);
            paint.setColor(0xFF3A8CFF);
            canvas.drawCircle(p.x, p.y, 6 * density, paint);
        }

        for (Marker marker : sortedMarkers()) {
            RectF bounds = markerBounds(marker);
            Bitmap bitmap = marker.getIcon() == null ? null : marker.getIcon().getBitmap(getContext());
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, null, bounds, null);
            } else {
                drawDefaultPin(canvas, bounds);
            }
        }
    }

    private void drawDefaultPin(Canvas canvas, RectF bounds) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.rgb(0xE8, 0x4A, 0x3C));
        float radius = bounds.width() / 2;
        canvas.drawCircle(bounds.centerX(), bounds.top + radius, radius, paint);
        path.reset();
        path.moveTo(bounds.left + radius * 0.3f, bounds.top + radius * 1.5f);
        path.lineTo(bounds.right - radius * 0.3f, bounds.top + radius * 1.5f);
        path.lineTo(bounds.centerX(), bounds.bottom);
        path.close();
        canvas.drawPath(path, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(bounds.centerX(), bounds.top + radius, radius * 0.4f, paint);
    }

    /** Visible markers, in the order they were added (later ones on top). */
    private List<Marker> sortedMarkers() {
        List<Marker> sorted = new ArrayList<>();
        for (Marker marker : map.markers) {
            if (marker.isVisible() && marker.getPosition() != null) {
                sorted.add(marker);
            }
        }
        return sorted;
    }

    private RectF markerBounds(Marker marker) {
        Point p = map.getProjection().toScreenLocation(marker.getPosition());
        Bitmap bitmap = marker.getIcon() == null ? null : marker.getIcon().getBitmap(getContext());
        float width = bitmap != null ? bitmap.getWidth() : 24 * density;
        float height = bitmap != null ? bitmap.getHeight() : 34 * density;
        float left = p.x - width * marker.getAnchorU();
        float top = p.y - height * marker.getAnchorV();
        return new RectF(left, top, left + width, top + height);
    }

    Marker markerAt(float x, float y) {
        List<Marker> sorted = sortedMarkers();
        for (int i = sorted.size() - 1; i >= 0; i--) {
            if (markerBounds(sorted.get(i)).contains(x, y)) {
                return sorted.get(i);
            }
        }
        return null;
    }

    // ---- info window ----

    View frameInfoContents(View contents) {
        LinearLayout frame = new LinearLayout(getContext());
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(4 * density);
        background.setStroke(1, Color.rgb(0xCC, 0xCC, 0xCC));
        frame.setBackground(background);
        int padding = (int) (8 * density);
        frame.setPadding(padding, padding, padding, padding);
        detach(contents);
        frame.addView(contents);
        return frame;
    }

    View defaultInfoWindow(Marker marker) {
        LinearLayout contents = new LinearLayout(getContext());
        contents.setOrientation(LinearLayout.VERTICAL);
        if (marker.getTitle() != null) {
            TextView title = new TextView(getContext());
            title.setText(marker.getTitle());
            title.setTextColor(Color.BLACK);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            contents.addView(title);
        }
        if (marker.getSnippet() != null) {
            TextView snippet = new TextView(getContext());
            snippet.setText(marker.getSnippet());
            snippet.setTextColor(Color.DKGRAY);
            snippet.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            contents.addView(snippet);
        }
        return frameInfoContents(contents);
    }

    void showInfoWindow(Marker marker, View window) {
        if (infoWindow != null && infoWindow != window) {
            removeView(infoWindow);
        }
        if (window.getParent() != this) {
            detach(window);
            addView(window, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        infoWindow = window;
        infoWindowMarker = marker;
        placeInfoWindow();
    }

    void hideInfoWindow() {
        if (infoWindow != null) {
            removeView(infoWindow);
        }
        infoWindow = null;
        infoWindowMarker = null;
    }

    /** The marker or camera moved: keep the info window above its marker. */
    void refreshInfoWindow(Marker marker) {
        if (marker != null && marker == infoWindowMarker) {
            placeInfoWindow();
        }
    }

    private void placeInfoWindow() {
        if (infoWindow == null || infoWindowMarker == null || infoWindowMarker.getPosition() == null) {
            return;
        }
        RectF bounds = markerBounds(infoWindowMarker);
        int width = infoWindow.getWidth();
        int height = infoWindow.getHeight();
        if (width == 0 || height == 0) {
            int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            infoWindow.measure(unspecified, unspecified);
            width = infoWindow.getMeasuredWidth();
            height = infoWindow.getMeasuredHeight();
        }
        infoWindow.setTranslationX(bounds.centerX() - width / 2f);
        infoWindow.setTranslationY(bounds.top - height);
    }

    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    // ---- gestures ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    map.scrollBy(lastX - event.getX(), lastY - event.getY(), false);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    map.scrollBy(lastX - event.getX(), lastY - event.getY(), true);
                } else {
                    map.dispatchClick(event.getX(), event.getY());
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    map.scrollBy(0, 0, true);
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }
}
