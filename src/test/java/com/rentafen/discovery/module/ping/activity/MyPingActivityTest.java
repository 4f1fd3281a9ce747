package com.rentafen.discovery.module.ping.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.PopupWindow;

import com.rentafen.android.gatherer.testing.AppDriver;
import com.rentafen.android.gatherer.testing.Session;
import com.rentafen.discovery.DiscoveryTab;
import com.rentafen.discovery.R;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.Store;

/**
 * C12: the agent's own releases: a sale's cooperations (called from there) and matches, closing
 * and publishing again, and the rules for resources the platform or their publisher closed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class MyPingActivityTest {

    private Activity mine;

    @Before
    public void openMyReleases() {
        AppDriver.grantPermissions();
        Session.signIn();
        mine = DiscoveryTab.myReleases();
    }

    @Test
    public void aSalesNewCooperationIsCalledAndItsMatchesListed() {
        List<String> sales = AppDriver.texts(mine);
        assertTrue(sales.toString(), sales.contains("新"));
        AppDriver.tap(mine.getWindow().getDecorView(), "汇金公寓");
        Activity sale = AppDriver.settle();
        assertEquals(MyPingSaleDetailsActivity.class, sale.getClass());
        AppDriver.pass(500);
        List<String> shown = AppDriver.texts(sale);
        assertTrue(shown.toString(), shown.contains("王强") && shown.contains("450-700万  2-3室"));

        AppDriver.tap(sale.getWindow().getDecorView(), "打电话");
        AppDriver.pass(300);
        AppDriver.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                || shadowOf(sale).peekNextStartedActivity() != null, 3000);
        Intent dial = shadowOf(sale).peekNextStartedActivity() != null ? shadowOf(sale).getNextStartedActivity()
                : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("tel:13611110002", dial.getData().toString());

        shadowOf(sale).clickMenuItem(R.id.common_item);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.match_action_relativelayout).performClick();
        Activity matches = AppDriver.settle();
        assertEquals(MyPingMatchActivity.class, matches.getClass());
        AppDriver.pass(800);
        List<String> found = AppDriver.texts(matches);
        assertTrue(found.toString(), found.contains("450-700万 2-3室"));
        assertTrue("the platform's buy", found.contains("500-700万 2-3室"));

        // seen: the list no longer marks the sale new
        matches.finish();
        AppDriver.settle();
        sale.finish();
        AppDriver.settle();
        AppDriver.pass(500);
        assertFalse(AppDriver.texts(mine).contains("新"));
    }

    @Test
    public void closedResourcesCannotBeOpenedAndTakenOffOnesNotPublishedAgain() {
        // the platform took 东方花园 off
        AppDriver.tap(mine.getWindow().getDecorView(), "东方花园");
        Activity off = AppDriver.settle();
        AppDriver.pass(500);
        shadowOf(off).clickMenuItem(R.id.common_item);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.republish_action_relativelayout).performClick();
        assertEquals(off.getString(R.string.ping_second_house_republish_tip1), ShadowToast.getTextOfLatestToast());
        off.finish();
        AppDriver.settle();

        // the other side of a cooperation closed its buy
        Store store = Backend.get().store;
        synchronized (store) {
            store.find("disc_coop_resources", "id", "42001").addProperty("status", 2);
        }
        try {
            AppDriver.tap(mine.getWindow().getDecorView(), "汇金公寓");
            Activity sale = AppDriver.settle();
            AppDriver.pass(500);
            AppDriver.tap(sale.getWindow().getDecorView(), "王强");
            assertEquals("关闭和删除的资源不能查看", ShadowToast.getTextOfLatestToast());
            sale.finish();
            AppDriver.settle();
        } finally {
            synchronized (store) {
                store.find("disc_coop_resources", "id", "42001").addProperty("status", 1);
            }
        }

        // closing the agent's own buy
        mine.findViewById(R.id.mybuy_textview).performClick();
        AppDriver.pass(300);
        AppDriver.tap(mine.getWindow().getDecorView(), "300-450万");
        Activity buy = AppDriver.settle();
        AppDriver.pass(500);
        String published = ((TextView) buy.findViewById(R.id.issue_time_textview)).getText().toString();
        assertTrue(published, published.matches("\\d{4}-\\d{2}-\\d{2}"));
        shadowOf(buy).clickMenuItem(R.id.common_item);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.close_action_relativelayout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rightButton).performClick();
        AppDriver.pass(500);
        shadowOf(buy).clickMenuItem(R.id.common_item);
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.republish_action_relativelayout).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.close_action_relativelayout).getVisibility());
    }
}
