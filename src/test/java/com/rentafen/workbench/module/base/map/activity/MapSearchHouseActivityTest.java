package com.rentafen.workbench.module.base.map.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Point;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.rentafen.android.gatherer.testing.AppDriver;
import com.rentafen.android.gatherer.testing.Session;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.base.map.fragment.MapSearchHouseFragment;
import com.rentafen.workbench.module.secondhandhouse.SaleUser;
import com.rentafen.workbench.module.secondhandhouse.activity.CompanySecondHouseActivity;
import com.rentafen.workbench.module.secondhandhouse.activity.CompanySecondHouseDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** B4: finding the company's houses on the map around the agent. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MapSearchHouseActivityTest {

    /** 春江花园, where the seeded houses' map marker is. */
    private static final LatLng CHUNJIANG = new LatLng(31.2351, 121.5057);

    @Before
    public void signIn() {
        AppDriver.grantPermissions();
        Session.signIn();
    }

    @After
    public void leave() {
        System.clearProperty("stub.location");
    }

    @Test
    public void showsTheHousesOfACommunityMarker() {
        System.setProperty("stub.location", "31.2351,121.5057");
        Activity map = openMap();
        AMap amap = map(map);
        assertTrue(AppDriver.waitUntil(() -> Math.abs(amap.getCameraPosition().target.latitude - CHUNJIANG.latitude) < 1e-4, 5000));
        AppDriver.pass(1000);

        tapOnMap(map, CHUNJIANG);
        AppDriver.pass(1000);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("the community's houses show", popup != null && popup.isShowing());
        View houses = popup.getContentView();
        assertTrue(AppDriver.waitUntil(() -> String.join("|", AppDriver.texts(houses)).contains("620万"), 5000));
        assertTrue(AppDriver.texts(houses).contains("春江花园"));

        SaleUser.tap(houses, "620万");
        Activity detail = AppDriver.settle();
        assertEquals(CompanySecondHouseDetailsActivity.class, detail.getClass());
    }

    @Test
    public void saysSoWhereNoHouseIsInSightAndFindsNoUnknownCommunity() {
        System.setProperty("stub.location", "31.3500,121.6500");
        Activity map = openMap();
        AMap amap = map(map);
        AppDriver.waitUntil(() -> Math.abs(amap.getCameraPosition().target.latitude - 31.35) < 1e-4, 5000);
        AppDriver.pass(1000);
        drag(map, 0, 200);
        AppDriver.pass(1000);
        assertEquals("可视范围内暂无房源哦", ShadowToast.getTextOfLatestToast());

        map.findViewById(R.id.search_iv).performClick();
        Activity search = AppDriver.settle();
        assertEquals(MapAccurateSearchActivity.class, search.getClass());
        ((android.widget.EditText) search.findViewById(R.id.searchEdit)).setText("滨江");
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(search).contains("滨江壹号"), 5000));
        SaleUser.tap(search, "滨江壹号");
        assertEquals(map, AppDriver.settle());
        AppDriver.waitUntil(() -> "没有找到该小区".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals("a community without houses is not found", "没有找到该小区", ShadowToast.getTextOfLatestToast());
    }

    private static Activity openMap() {
        CompanySecondHouseActivity list = AppDriver.launch(CompanySecondHouseActivity.class);
        AppDriver.waitUntil(() -> AppDriver.texts(list).contains("徐汇苑"), 5000);
        shadowOf(list).clickMenuItem(R.id.common_item);
        Activity map = AppDriver.settle();
        assertEquals(MapSearchHouseActivity.class, map.getClass());
        return map;
    }

    private static AMap map(Activity activity) {
        return ((MapSearchHouseFragment) ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentById(R.id.fragment_fl)).getMap();
    }

    /** A finger tap on the marker of the point (its picture stands just above the point). */
    private static void tapOnMap(Activity activity, LatLng point) {
        View mapView = activity.findViewById(R.id.map);
        Point p = map(activity).getProjection().toScreenLocation(point);
        p.y -= 5;
        long now = SystemClock.uptimeMillis();
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, p.x, p.y, 0));
    }

    /** A finger drag across the map. */
    private static void drag(Activity activity, float dx, float dy) {
        View mapView = activity.findViewById(R.id.map);
        float x = mapView.getWidth() / 2f;
        float y = mapView.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            mapView.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 20, MotionEvent.ACTION_MOVE, x + dx * i / 5, y + dy * i / 5, 0));
        }
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now + 120, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }
}
