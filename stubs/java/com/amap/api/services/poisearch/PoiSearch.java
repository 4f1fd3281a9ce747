// Stand-in for the search SDK's PoiSearch: asks the stand-in backend (GET /amap/poi) for places
// matching a keyword and type, in a city or around a centre, and answers on the main thread.
package com.amap.api.services.poisearch;

import android.content.Context;

import com.amap.api.services.core.BackendRequest;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.LinkedHashMap;
import java.util.Map;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String query;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum;

        public Query(String query, String ctgr) {
            this(query, ctgr, null);
        }

        /** @param city a city name or code; empty or null for the whole country */
        public Query(String query, String ctgr, String city) {
            this.query = query;
            this.category = ctgr;
            this.city = city;
        }

        public void setPageSize(int size) {
            pageSize = size;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public String getQueryString() {
            return query;
        }

        public String getCategory() {
            return category;
        }

        public String getCity() {
            return city;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getPageNum() {
            return pageNum;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radiusInMeters;
        private final boolean isDistanceSort;

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
            this.isDistanceSort = isDistanceSort;
        }

        public LatLonPoint getCenter() {
            return center;
        }

        public int getRange() {
            return radiusInMeters;
        }

        public boolean isDistanceSort() {
            return isDistanceSort;
        }
    }

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        final Query searchQuery = query;
        final SearchBound searchBound = bound;
        Map<String, String> params = new LinkedHashMap<>();
        params.put("keywords", searchQuery.getQueryString());
        params.put("types", searchQuery.getCategory());
        params.put("city", searchQuery.getCity());
        params.put("page_num", String.valueOf(searchQuery.getPageNum()));
        params.put("page_size", String.valueOf(searchQuery.getPageSize()));
        if (searchBound != null && searchBound.getCenter() != null) {
            params.put("location", searchBound.getCenter().toString());
            params.put("radius", String.valueOf(searchBound.getRange()));
            params.put("sort_by_distance", String.valueOf(searchBound.isDistanceSort()));
        }
        BackendRequest.getAsync("/amap/poi", params, PoiResult.class, new BackendRequest.Callback<PoiResult>() {
            @Override
            public void onResult(PoiResult result, int code) {
                if (listener != null) {
                    listener.onPoiSearched(result, code);
                }
            }
        });
    }
}
