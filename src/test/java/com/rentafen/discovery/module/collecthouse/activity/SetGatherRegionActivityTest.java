package com.rentafen.discovery.module.collecthouse.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.rentafen.android.gatherer.module.home.activity.MainActivity;
import com.rentafen.android.gatherer.testing.AppDriver;
import com.rentafen.android.gatherer.testing.Session;
import com.rentafen.discovery.DiscoveryTab;
import com.rentafen.discovery.R;
import com.rentafen.discovery.module.collecthouse.fragment.CollectSecondHouseFragment;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * C4: the collection's push region: the blocks ticked are sent, shown as tags and filter the
 * collected lists and the discovery tab's newest houses.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class SetGatherRegionActivityTest {

    @Test
    public void tickedBlocksFilterTheCollectedHouses() {
        AppDriver.grantPermissions();
        Session.signIn();
        MainActivity main = DiscoveryTab.open();
        main.findViewById(R.id.gather_LinearLayout).performClick();
        Activity collect = AppDriver.settle();
        AppDriver.pass(300);
        assertTrue(entrusted(collect).contains("仁恒滨江园"));

        collect.findViewById(R.id.block_rl).performClick();
        Activity region = AppDriver.settle();
        assertEquals(SetGatherRegionActivity.class, region.getClass());
        AppDriver.pass(200);
        ListView districts = region.findViewById(R.id.list);
        AppDriver.tap(districts, "浦东");
        AppDriver.pass(200);
        AppDriver.tap(districts, "陆家嘴");
        AppDriver.tap(districts, "张江");
        region.findViewById(R.id.submit_btn).performClick();
        Activity back = AppDriver.settle();
        assertEquals(MassHouseCollectActivity.class, back.getClass());
        AppDriver.pass(500);

        assertTrue(AppDriver.texts(back.findViewById(R.id.block_wwv)).containsAll(List.of("陆家嘴", "张江")));
        List<String> houses = entrusted(back);
        assertTrue(houses.toString(), houses.contains("仁恒滨江园"));
        assertFalse(houses.contains("田林新村"));
        assertFalse(houses.contains("汇翠花园"));

        // the discovery tab's newest houses follow the region too
        back.finish();
        AppDriver.settle();
        main.findViewById(com.rentafen.android.gatherer.R.id.tabWidget).findViewWithTag("消息").performClick();
        main.findViewById(com.rentafen.android.gatherer.R.id.tabWidget).findViewWithTag("发现").performClick();
        AppDriver.pass(500);
        ListView ticker = main.findViewById(R.id.house_ListView);
        assertEquals(1, ticker.getAdapter().getCount());
        assertEquals("张江汤臣豪园", AppDriver.texts(ticker.getChildAt(0)).get(0));
    }

    private static List<String> entrusted(Activity activity) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof CollectSecondHouseFragment && f.isVisible()) {
                return AppDriver.texts(f.getChildFragmentManager().getFragments().get(0).getView());
            }
        }
        throw new AssertionError("no visible list");
    }
}
