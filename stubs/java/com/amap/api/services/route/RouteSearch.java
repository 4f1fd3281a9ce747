// Stand-in for the search SDK's RouteSearch: asks the stand-in backend (GET /amap/route) for walk
// or ride routes between two points and answers on the main thread.
package com.amap.api.services.route;

import android.content.Context;

import com.amap.api.services.core.BackendRequest;
import com.amap.api.services.core.LatLonPoint;

import java.util.LinkedHashMap;
import java.util.Map;

public class RouteSearch {

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int rCode);

        void onDriveRouteSearched(DriveRouteResult result, int rCode);

        void onWalkRouteSearched(WalkRouteResult result, int rCode);

        void onRideRouteSearched(RideRouteResult result, int rCode);
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() {
            return from;
        }

        public LatLonPoint getTo() {
            return to;
        }
    }

    public static class WalkRouteQuery {
        private final FromAndTo fromAndTo;

        public WalkRouteQuery(FromAndTo fromAndTo) {
            this.fromAndTo = fromAndTo;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }
    }

    public static class RideRouteQuery {
        private final FromAndTo fromAndTo;

        public RideRouteQuery(FromAndTo fromAndTo) {
            this.fromAndTo = fromAndTo;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }
    }

    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateWalkRouteAsyn(WalkRouteQuery query) {
        final FromAndTo fromAndTo = query.getFromAndTo();
        BackendRequest.getAsync("/amap/route", params("walk", fromAndTo), WalkRouteResult.class,
                new BackendRequest.Callback<WalkRouteResult>() {
                    @Override
                    public void onResult(WalkRouteResult result, int code) {
                        if (result != null) {
                            result.setEnds(fromAndTo);
                        }
                        if (listener != null) {
                            listener.onWalkRouteSearched(result, code);
                        }
                    }
                });
    }

    public void calculateRideRouteAsyn(RideRouteQuery query) {
        final FromAndTo fromAndTo = query.getFromAndTo();
        BackendRequest.getAsync("/amap/route", params("ride", fromAndTo), RideRouteResult.class,
                new BackendRequest.Callback<RideRouteResult>() {
                    @Override
                    public void onResult(RideRouteResult result, int code) {
                        if (result != null) {
                            result.setEnds(fromAndTo);
                        }
                        if (listener != null) {
                            listener.onRideRouteSearched(result, code);
                        }
                    }
                });
    }

    private static Map<String, String> params(String mode, FromAndTo fromAndTo) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("mode", mode);
        params.put("from", fromAndTo.getFrom().toString());
        params.put("to", fromAndTo.getTo().toString());
        return params;
    }
}
