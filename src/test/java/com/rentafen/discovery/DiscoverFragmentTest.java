package com.rentafen.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.rentafen.android.gatherer.module.home.activity.MainActivity;
import com.rentafen.android.gatherer.testing.AppDriver;
import com.rentafen.android.gatherer.testing.Session;
import com.rentafen.discovery.http.result.NewestPersonalHouseResult;
import com.rentafen.discovery.module.collecthouse.activity.HouseCollectionDetailsActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * C1: the discovery tab shows the newest personal houses of the city (a tap opens one), a badge
 * for new entrusted houses and the cooperation entry.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class DiscoverFragmentTest {

    @Test
    public void showsTheNewestPersonalHousesAndOpensOne() {
        AppDriver.grantPermissions();
        Session.signIn();
        MainActivity main = DiscoveryTab.open();
        ListView list = main.findViewById(R.id.house_ListView);
        assertTrue(AppDriver.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, 5000));
        AppDriver.pass(200);

        // personal sales of the city, newest first; no entrusted house, no rent
        List<String> first = AppDriver.texts(list.getChildAt(0));
        assertEquals("华鼎小区", first.get(0));
        assertEquals("298万", first.get(3));
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("张江汤臣豪园", ((NewestPersonalHouseResult.DataBean.HousesBean) list.getAdapter().getItem(1)).getCommunityName());
        assertEquals(View.VISIBLE, main.findViewById(R.id.newHouseNumber_TextView).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.pinfangpinke_LinearLayout).getVisibility());

        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity detail = AppDriver.settle();
        assertEquals(HouseCollectionDetailsActivity.class, detail.getClass());
        AppDriver.waitUntil(() -> ((TextView) detail.findViewById(R.id.community_tv)).length() > 0, 3000);
        assertEquals("华鼎小区", ((TextView) detail.findViewById(R.id.community_tv)).getText().toString());
        assertEquals("互联网", ((TextView) detail.findViewById(R.id.source_tv)).getText().toString());
    }
}
