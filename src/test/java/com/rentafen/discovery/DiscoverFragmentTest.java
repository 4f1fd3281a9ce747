package com.rentafen.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.rentafen.android.gatherer.module.home.activity.MainActivity;
import com.rentafen.android.gatherer.testing.AppDriver;
import com.rentafen.android.gatherer.testing.Session;
import com.rentafen.discovery.module.collecthouse.activity.HouseCollectionDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** C1: the discovery tab shows the newest personal houses and the cooperation entry. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverFragmentTest {

    @Test
    public void showsNewestPersonalHousesAndOpensOne() {
        AppDriver.grantPermissions();
        Session.signIn();
        MainActivity main = AppDriver.launch(MainActivity.class);
        View tab = main.findViewById(com.rentafen.android.gatherer.R.id.tabWidget).findViewWithTag("发现");
        tab.performClick();
        AppDriver.settle();
        ListView list = main.findViewById(R.id.house_ListView);
        assertTrue(AppDriver.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, 5000));
        System.out.println(AppDriver.texts(main));
        assertEquals(View.VISIBLE, main.findViewById(R.id.pinfangpinke_LinearLayout).getVisibility());

        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity detail = AppDriver.settle();
        assertEquals(HouseCollectionDetailsActivity.class, detail.getClass());
        AppDriver.waitUntil(() -> false, 1000);
        System.out.println(AppDriver.texts(detail));
    }
}
