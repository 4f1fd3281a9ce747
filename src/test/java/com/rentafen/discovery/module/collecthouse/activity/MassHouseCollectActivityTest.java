package com.rentafen.discovery.module.collecthouse.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.rentafen.android.gatherer.testing.AppDriver;
import com.rentafen.android.gatherer.testing.Session;
import com.rentafen.discovery.DiscoveryTab;
import com.rentafen.discovery.R;
import com.rentafen.discovery.module.collecthouse.fragment.CollectSecondHouseFragment;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** C2: 采集 lists the entrusted and the personal houses and the day's remaining contacts. */
@RunWith(RobolectricTestRunner.class)
public class MassHouseCollectActivityTest {

    @Test
    public void listsEntrustedAndPersonalSalesThenEntrustedRents() {
        AppDriver.grantPermissions();
        Session.signIn();
        Activity collect = DiscoveryTab.enter(R.id.gather_LinearLayout, MassHouseCollectActivity.class);

        List<String> entrusted = page(collect, 0);
        assertTrue(entrusted.toString(), entrusted.contains("田林新村"));
        assertTrue(entrusted.contains("仁恒滨江园"));
        assertFalse(entrusted.contains("华鼎小区"));
        List<String> bar = AppDriver.texts(collect.findViewById(R.id.has_got_house_rl));
        assertEquals("今日剩余次数：", bar.get(0));
        assertEquals("3", bar.get(1));

        ViewPager pager = collect.findViewById(R.id.pager);
        pager.setCurrentItem(1);
        AppDriver.pass(300);
        List<String> personal = page(collect, 1);
        assertTrue(personal.toString(), personal.contains("华鼎小区"));
        assertFalse(personal.contains("田林新村"));

        collect.findViewById(R.id.tabRight).performClick();
        AppDriver.pass(500);
        List<String> rents = AppDriver.texts(visibleOuter(collect).getView());
        assertTrue(rents.toString(), rents.contains("东方曼哈顿"));
        assertTrue(rents.contains("9500.0元/月"));
        assertFalse(rents.contains("陆家嘴花园"));
    }

    /** The visible outer page (second-hand or rent). */
    private static CollectSecondHouseFragment visibleOuter(Activity activity) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof CollectSecondHouseFragment && f.isVisible()) {
                return (CollectSecondHouseFragment) f;
            }
        }
        throw new AssertionError("no visible list");
    }

    /** What the list on page i (0 entrusted, 1 personal) of the visible outer page shows. */
    private static List<String> page(Activity activity, int i) {
        List<Fragment> pages = visibleOuter(activity).getChildFragmentManager().getFragments();
        return AppDriver.texts(pages.get(i).getView());
    }
}
