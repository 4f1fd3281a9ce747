/*
 * Lets the user pick a mock position on a map. A tap stores the coordinates in SharedPrefs, marks
 * the point, sets it as this activity's result under EnvironmentSwitchActivity.MOCK_POSITION and
 * starts an asynchronous reverse geocode. When the geocode succeeds, the formatted address and
 * district are saved as a MapAddress under addressInfo. A location fix also writes the coordinates
 * and places a marker, but sets no result.
 */
package com.rentafen.android.gatherer.module.base.map.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.AppBarActivity;
import com.rentafen.android.gatherer.base.SharedPrefs;
import com.rentafen.android.gatherer.module.attendance.http.data.MapAddress;
import com.rentafen.android.gatherer.module.base.map.fragment.BaseMapFragment;
import com.rentafen.android.gatherer.module.welcome.activity.EnvironmentSwitchActivity;
import com.rentafen.android.gatherer.utils.ToastUtil;

public class SwitchMapPositionActivity extends AppBarActivity implements GeocodeSearch.OnGeocodeSearchListener{

    private BaseMapFragment fragment;

    /**
     * Created in onCreate with this activity as its listener, so onRegeocodeSearched receives the
     * answers to queries made in onMapClick.
     */
    private GeocodeSearch geocoderSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_map_position);
        // Set up before the fragment is added, so map taps can already use it.
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
        addFragment();
    }

    private void addFragment() {
        fragment = new BaseMapFragment();
        BaseMapFragment.OnMapBaseOperation listener = new BaseMapFragment.OnMapBaseOperation() {
            @Override
            public void onMapLoaded() {

            }

            @Override
            public void onMapClick(LatLng latLng) {
                // Coordinates are saved as strings, for example latitude 31.2 becomes "31.2",
                // under the same keys that onLocated writes.
                SharedPrefs.put("mockLatlngLatitude", "" + latLng.latitude);
                SharedPrefs.put("mockLatlngLongtitude", "" + latLng.longitude);
                // The second argument is the query radius; the answer arrives later in
                // onRegeocodeSearched, so addressInfo can lag behind the stored coordinates.
                RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(latLng.latitude , latLng.longitude), 200,
                        "autonavi");
                geocoderSearch.getFromLocationAsyn(query);
                ToastUtil.show("已选择坐标：("+ latLng.latitude + "," + latLng.longitude + ")");
                // Clearing before adding leaves a single marker after each tap.
                fragment.clearAllOverlay(); //清除所有自定义覆盖物
                fragment.addBaseMarker(latLng);
                Intent intent = new Intent();
                intent.putExtra(EnvironmentSwitchActivity.MOCK_POSITION, latLng);
                // The result is replaced on every tap, so the caller receives the last point
                // tapped before leaving.
                setResult(RESULT_OK,intent);
            }

            @Override
            public void onMapStatusChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onMapChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onLocated(AMapLocation location) {
                // Uses the same keys as onMapClick, so a later location fix overwrites a tapped
                // point; no result or address is set here and existing overlays are not cleared.
                SharedPrefs.put("mockLatlngLatitude", "" + location.getLatitude());
                SharedPrefs.put("mockLatlngLongtitude", "" + location.getLongitude());
                fragment.addBaseMarker(new LatLng(location.getLatitude(), location.getLongitude()));
            }

            @Override
            public void onLocatedCustom() {

            }

            @Override
            public void onMarkerClick(Marker marker) {

            }
        };
        fragment.setOnMapBaseOperation(listener);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_fl, fragment);
        transaction.commit();
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // 1000: reverse geocoding succeeded
        if (rCode == 1000) {
            // For any other code nothing is stored and the previous addressInfo stays.
            RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();
            MapAddress mapAddress = new MapAddress();
            mapAddress.setAddress(regeocodeAddress.getFormatAddress());
            mapAddress.setLocation(regeocodeAddress.getDistrict());
            SharedPrefs.put("addressInfo", mapAddress);
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {

    }
}
