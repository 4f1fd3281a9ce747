package com.rentafen.workbench.module.batrelease.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.rentafen.android.gatherer.testing.AppDriver;
import com.rentafen.workbench.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** B24: the details of a house for publishing, second-hand and rent, and the sites it is on. */
@RunWith(RobolectricTestRunner.class)
public class BatReleaseHouseReleasedDetailActivityTest {

    @Before
    public void save() {
        Publishing.saveBackend();
    }

    @After
    public void restore() {
        Publishing.restoreBackend();
    }

    @Test
    public void aPublishedHouseShowsItsDetailsAndTheSitesItIsOn() {
        MassHousePublishActivity screen = Publishing.openMassPublish();
        Publishing.shows(screen, "已发布(1)");
        Publishing.openRow(screen, "徐家汇地铁口 一房 业主急售");
        Activity detail = AppDriver.settle();
        assertEquals(BatReleaseHouseReleasedDetailActivity.class, detail.getClass());
        Publishing.shows(detail, "1室1厅");
        Publishing.shows(detail, "52平米");
        AppDriver.tap(detail.getWindow().getDecorView(), "查看更多信息");
        Publishing.shows(detail, "43.5㎡");

        detail.findViewById(R.id.show_release_site_rl).performClick();
        Activity sites = AppDriver.settle();
        assertEquals(BatReleaseSelectedWebActivity.class, sites.getClass());
        Publishing.shows(sites, "(张明(房源网站一))");
        Publishing.shows(sites, "剩余30天");
    }

    @Test
    public void aPublishedRentHouseShowsItsDetails() {
        MassHousePublishActivity screen = Publishing.openMassPublish();
        Publishing.toRent(screen);
        Publishing.shows(screen, "徐家汇 两室一厅 南北通透");
        Publishing.openRow(screen, "徐家汇 两室一厅 南北通透");
        Activity detail = AppDriver.settle();
        assertEquals(BatReleaseHouseRentDetailsActivity.class, detail.getClass());
        Publishing.shows(detail, "8200");
        Publishing.shows(detail, "整租");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.released_ll).getVisibility());
    }

    @Test
    public void anIncompleteRentHouseCantBePublished() {
        MassHousePublishActivity screen = Publishing.openMassPublish();
        Publishing.toRent(screen);
        screen.findViewById(R.id.rightTabText).performClick();
        Publishing.shows(screen, "田林新苑 朝南一室");
        Publishing.openRow(screen, "田林新苑 朝南一室");
        Activity detail = AppDriver.settle();
        Publishing.shows(detail, "田林新苑 朝南一室");
        detail.findViewById(R.id.releasing_ll).performClick();
        assertEquals("房源信息不完整，请先完善房源信息", ShadowToast.getTextOfLatestToast());
        assertEquals(detail, AppDriver.settle());
    }
}
