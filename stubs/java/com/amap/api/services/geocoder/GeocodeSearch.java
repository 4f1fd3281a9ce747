// Stand-in for the search SDK's GeocodeSearch: describes a point (reverse geocoding) by asking the
// stand-in backend (GET /amap/regeocode) and answers on the main thread.
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.BackendRequest;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class GeocodeSearch {
    /** Coordinates in the map's own system. */
    public static final String AMAP = "autonavi";
    public static final String GPS = "gps";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        BackendRequest.getAsync("/amap/regeocode", params(query), RegeocodeAddress.class,
                new BackendRequest.Callback<RegeocodeAddress>() {
                    @Override
                    public void onResult(RegeocodeAddress address, int code) {
                        if (listener != null) {
                            listener.onRegeocodeSearched(address == null ? null : new RegeocodeResult(address), code);
                        }
                    }
                });
    }

    /** Asks at once, on the calling thread (not the main thread). */
    public RegeocodeAddress getFromLocation(RegeocodeQuery query) throws IOException {
        return BackendRequest.get("/amap/regeocode", params(query), RegeocodeAddress.class);
    }

    /** The query parameters of GET /amap/regeocode. */
    private static Map<String, String> params(RegeocodeQuery query) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("location", query.getPoint().toString());
        params.put("radius", String.valueOf(Math.round(query.getRadius())));
        params.put("coord_type", query.getLatLonType());
        return params;
    }
}
