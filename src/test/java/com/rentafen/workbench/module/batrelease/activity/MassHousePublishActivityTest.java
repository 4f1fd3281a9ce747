package com.rentafen.workbench.module.batrelease.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;

import com.rentafen.android.gatherer.module.home.activity.MainActivity;
import com.rentafen.android.gatherer.testing.AppDriver;
import com.rentafen.workbench.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** B19: the batch-publish home (发房): houses published and to publish, delete, republish. */
@RunWith(RobolectricTestRunner.class)
public class MassHousePublishActivityTest {

    @Before
    public void save() {
        Publishing.saveBackend();
    }

    @After
    public void restore() {
        Publishing.restoreBackend();
    }

    @Test
    public void listsTheAgentsHousesAndDeletesOneNotYetPublished() {
        MassHousePublishActivity screen = Publishing.openMassPublish();
        Publishing.shows(screen, "已发布(1)");
        Publishing.row(screen, "徐家汇地铁口 一房 业主急售");

        screen.findViewById(R.id.rightTabText).performClick();
        Publishing.shows(screen, "待发布(2)");
        Publishing.row(screen, "世纪公园旁精装两房 南北通透");
        Publishing.tapInRow(screen, "东方花园", R.id.delete_TextView);
        Publishing.tap(ShadowDialog.getLatestDialog(), "确定");
        AppDriver.pass(1000);
        assertEquals("已提交", ShadowToast.getTextOfLatestToast());
        assertNull(Publishing.house(false, "90002"));
        assertFalse(AppDriver.texts(screen).contains("东方花园"));
    }

    @Test
    public void republishesTheChosenPublishedHouses() {
        MassHousePublishActivity screen = Publishing.openMassPublish();
        Publishing.shows(screen, "已发布(1)");
        shadowOf(screen).clickMenuItem(R.id.massOperate);
        Publishing.row(screen, "徐家汇地铁口 一房 业主急售").findViewById(R.id.check_house_cb).performClick();
        screen.findViewById(R.id.rePublish).performClick();
        AppDriver.pass(1000);
        assertEquals("已提交", ShadowToast.getTextOfLatestToast());
        assertTrue(Publishing.texts(ShadowDialog.getLatestDialog()).contains("已提交1套房源重新发布"));
        // the sites keep the listing only for a paying agent: the log says so
        com.google.gson.JsonObject log = backend.Backend.get().store.list("publish_logs").get(
                backend.Backend.get().store.list("publish_logs").size() - 1).getAsJsonObject();
        assertEquals(3, log.get("operation").getAsInt());
        assertEquals(3, log.get("status").getAsInt());
    }

    @Test
    public void batchActionsNeedChosenAndCompleteHouses() {
        MassHousePublishActivity screen = Publishing.openMassPublish();
        screen.findViewById(R.id.rightTabText).performClick();
        Publishing.shows(screen, "待发布(2)");

        // batch mode with nothing chosen
        shadowOf(screen).clickMenuItem(R.id.massOperate);
        screen.findViewById(R.id.publishLinear).performClick();
        assertEquals("没有选择房源!", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.deleteLinear).performClick();
        assertEquals("没有选择房源!", ShadowToast.getTextOfLatestToast());
        screen.backToList();

        // a house without title and description can't go to the sites yet
        Publishing.tapInRow(screen, "东方花园", R.id.publish_TextView);
        assertTrue(Publishing.texts(ShadowDialog.getLatestDialog()).contains("房源信息不完整，请先完善后再发布"));
        Activity top = AppDriver.settle();
        assertEquals(MassHousePublishActivity.class, top.getClass());
    }

    @Test
    public void aFirstVisitClosedAtOnceLeavesNoGuideBehind() {
        Activity screen = Publishing.tapMassPublish();
        screen.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(MainActivity.class, AppDriver.settle().getClass());
        AppDriver.pass(1000);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }
}
