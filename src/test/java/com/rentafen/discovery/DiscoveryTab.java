package com.rentafen.discovery;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.rentafen.android.gatherer.module.home.activity.MainActivity;
import com.rentafen.android.gatherer.testing.AppDriver;
import com.rentafen.discovery.module.ping.activity.MassHouseMatchActivity;
import com.rentafen.discovery.module.ping.activity.MyPingActivity;

/** The home screen's 发现 tab, reached and used as a user does. */
public final class DiscoveryTab {

    private DiscoveryTab() {
    }

    /** Starts the home screen and taps 发现. */
    public static MainActivity open() {
        MainActivity main = AppDriver.launch(MainActivity.class);
        main.findViewById(com.rentafen.android.gatherer.R.id.tabWidget).findViewWithTag("发现").performClick();
        AppDriver.settle();
        return main;
    }

    /**
     * Starts the home screen, taps 发现 and then one of its entries (采集房源, 新房分销, 合作 once
     * shown); returns the screen it opens, its first answers in.
     */
    public static Activity enter(int entry, Class<? extends Activity> expected) {
        MainActivity main = open();
        AppDriver.waitUntil(() -> main.findViewById(entry).getVisibility() == View.VISIBLE, 3000);
        main.findViewById(entry).performClick();
        Activity opened = AppDriver.settle();
        assertEquals(expected, opened.getClass());
        AppDriver.pass(500);
        return opened;
    }

    /** 发现 → 合作 → 我的合作: the agent's own releases. */
    public static Activity myReleases() {
        Activity match = enter(R.id.pinfangpinke_LinearLayout, MassHouseMatchActivity.class);
        match.findViewById(R.id.my_cooperation_ll).performClick();
        Activity mine = AppDriver.settle();
        assertEquals(MyPingActivity.class, mine.getClass());
        AppDriver.pass(500);
        return mine;
    }
}
