package com.rentafen.workbench.module.batrelease.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.rentafen.android.gatherer.testing.AppDriver;
import com.rentafen.workbench.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** B23: taking a published house off the sites it is on. */
@RunWith(RobolectricTestRunner.class)
public class BatReleaseUnPublishSelectWebActivityTest {

    @Before
    public void save() {
        Publishing.saveBackend();
    }

    @After
    public void restore() {
        Publishing.restoreBackend();
    }

    /** 发房 → 已发布 → the house's 下架. */
    private static BatReleaseUnPublishSelectWebActivity chooseUnpublishing() {
        MassHousePublishActivity screen = Publishing.openMassPublish();
        Publishing.shows(screen, "已发布(1)");
        Publishing.tapInRow(screen, "徐家汇地铁口 一房 业主急售", R.id.offline_TextView);
        Activity sites = AppDriver.settle();
        Publishing.shows(sites, "张明(房源网站一)");
        return (BatReleaseUnPublishSelectWebActivity) sites;
    }

    @Test
    public void theHouseLeavesTheChosenSiteAndIsToPublishAgain() {
        BatReleaseUnPublishSelectWebActivity sites = chooseUnpublishing();
        Publishing.siteRow(sites, "张明(房源网站一)").performClick();
        sites.findViewById(R.id.release_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.down_confirm_btn).performClick();
        AppDriver.pass(1000);
        assertTrue(Publishing.texts(ShadowDialog.getLatestDialog()).contains("您选择了1条房源，下架了1个端口"));
        assertTrue(Publishing.house(false, "90003").getAsJsonArray("published").isEmpty());

        // back on 发房 the house is among those to publish
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_btn).performClick();
        Activity list = AppDriver.settle();
        AppDriver.pass(1000);
        Publishing.shows(list, "待发布(3)");
        Publishing.shows(list, "已发布(0)");
    }

    @Test
    public void aSiteMustBeChosen() {
        BatReleaseUnPublishSelectWebActivity sites = chooseUnpublishing();
        sites.findViewById(R.id.release_tv).performClick();
        assertEquals("请选择要下架的网站", ShadowToast.getTextOfLatestToast());
        assertEquals(1, Publishing.house(false, "90003").getAsJsonArray("published").size());
    }
}
