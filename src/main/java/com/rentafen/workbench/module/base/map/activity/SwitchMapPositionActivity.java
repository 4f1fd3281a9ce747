/*
 * Lets the user choose a map point to serve as a mock location. The device's own fix and every map
 * tap write their coordinates to Preference under "mockLatlngLatitude" and "mockLatlngLongtitude".
 * A tap also starts an asynchronous reverse geocode, whose callback stores the address as
 * "addressInfo", and sets the tapped LatLng as the activity result under "mockPosition".
 * BaseMapFragment.onLocationChanged reads these keys back and swaps them into real fixes when
 * "mockOff" is true.
 */
package com.rentafen.workbench.module.base.map.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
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
import com.rentafen.android.framework.base.Preference;
import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.android.framework.model.MapAddress;
import com.rentafen.android.framework.utils.TipUtil;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.base.map.fragment.BaseMapFragment;

@Route(path = "/workbench/switch_map_position")
public class SwitchMapPositionActivity extends AppBarActivity implements GeocodeSearch.OnGeocodeSearchListener {

    private BaseMapFragment mapFragment;

    private GeocodeSearch geocodeSearch;

    private static String MOCK_POSITION = "mockPosition";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_map_position);
        // The geocoder and its listener are set up before the map fragment is added, so the first
        // tap can already query it.
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
        addMapFragment();
    }

    private void addMapFragment() {
        mapFragment = new BaseMapFragment();
        BaseMapFragment.OnMapBaseOperation listener = new BaseMapFragment.OnMapBaseOperation() {
            @Override
            public void onMyLocationChanged(AMapLocation aMapLocation) {
                // 定位的坐标
                Preference.putString("mockLatlngLatitude", aMapLocation.getLatitude() + "");
                Preference.putString("mockLatlngLongtitude", aMapLocation.getLongitude() + "");
                // Marks the fix without clearing the map first.
                mapFragment.addMarker(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()));
            }

            @Override
            public void onMarkerClick(Marker marker) {

            }

            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {

            }

            @Override
            public void onMapClick(LatLng latLng) {
                // 点击的坐标
                Preference.putString("mockLatlngLatitude", latLng.latitude + "");
                Preference.putString("mockLatlngLongtitude", latLng.longitude + "");
                // The query searches within 200 metres of the tapped point, in AMap coordinates.
                RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(latLng.latitude, latLng.longitude), 200, GeocodeSearch.AMAP);
                // The address arrives later in onRegeocodeSearched, so until then the stored
                // coordinates are newer than the stored "addressInfo".
                geocodeSearch.getFromLocationAsyn(query);
                TipUtil.showToast("已选择坐标：(" + latLng.latitude + "," + latLng.longitude + ")");
                // Clearing before adding leaves only one marker, on the chosen point.
                mapFragment.clearMap();
                mapFragment.addMarker(latLng);
                Intent intent = new Intent();
                intent.putExtra(MOCK_POSITION, latLng);
                // The result is set without finishing, so the user can keep tapping and the caller
                // gets the last tapped point when the screen closes.
                setResult(RESULT_OK, intent);
            }

            @Override
            public void onMapLoaded() {

            }

            @Override
            public void onLocateClick() {

            }
        };
        mapFragment.setOperationListener(listener);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_fl, mapFragment);
        transaction.commit();
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        // Only a result code of 1000 stores the address; any other code leaves the previous
        // "addressInfo" in place.
        if (i == 1000) {
            RegeocodeAddress addressDetail = regeocodeResult.getRegeocodeAddress();
            MapAddress mapAddress = new MapAddress();
            mapAddress.setAddress(addressDetail.getFormatAddress());
            // The district is stored as the location, which BaseMapFragment later uses as the
            // fix's POI name.
            mapAddress.setLocation(addressDetail.getDistrict());
            Preference.putObject("addressInfo", mapAddress);
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }
}
