package com.rentafen.workbench.module.batrelease.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;

import com.google.gson.JsonObject;
import com.rentafen.android.gatherer.testing.AppDriver;
import com.rentafen.profile.activity.PortManageActivity;
import com.rentafen.workbench.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** B22: publishing a house to the agent's site accounts (a paid feature of the sites). */
@RunWith(RobolectricTestRunner.class)
public class BatReleaseSelectWebActivityTest {

    @Before
    public void save() {
        Publishing.saveBackend();
    }

    @After
    public void restore() {
        Publishing.restoreBackend();
    }

    /** 发房 → 待发布 → the house's 发布. */
    private static BatReleaseSelectWebActivity choosePublishing(String rowText) {
        MassHousePublishActivity screen = Publishing.openMassPublish();
        screen.findViewById(R.id.rightTabText).performClick();
        Publishing.shows(screen, "待发布(2)");
        Publishing.tapInRow(screen, rowText, R.id.publish_TextView);
        Activity sites = AppDriver.settle();
        AppDriver.pass(1000);
        return (BatReleaseSelectWebActivity) sites;
    }

    @Test
    public void aPayingAgentPublishesToAChosenSiteAndSeesItInTheLog() {
        Publishing.setPaid(true);
        BatReleaseSelectWebActivity sites = choosePublishing("世纪公园旁精装两房 南北通透");
        Publishing.shows(sites, "张明(房源网站一)");
        Publishing.siteRow(sites, "张明(房源网站一)").performClick();
        AppDriver.pass(500);
        assertTrue(((CheckBox) Publishing.siteRow(sites, "张明(房源网站一)").findViewById(R.id.select_item_cb)).isChecked());
        sites.findViewById(R.id.release_tv).performClick();
        AppDriver.pass(1000);
        assertTrue(Publishing.texts(ShadowDialog.getLatestDialog()).contains("您选择了1条房源，发布至1个端口"));
        JsonObject house = Publishing.house(false, "90001");
        assertEquals(1, house.getAsJsonArray("published").get(0).getAsJsonObject().get("site_id").getAsInt());

        // the operation names come before the log's rows (rows shown earlier read "[成功]")
        backend.Router.answerLate("/log/broker/list");
        ShadowDialog.getLatestDialog().findViewById(R.id.go_log_btn).performClick();
        Activity log = AppDriver.settle();
        assertEquals(BatReleaseNewLogActivity.class, log.getClass());
        Publishing.shows(log, "[发布成功]");
        Publishing.row(log, "世纪公园旁精装两房 南北通透");
    }

    @Test
    public void sitesThatCantTakeTheHouseCantBeChosen() {
        // not paying: every site account is shown but can't be ticked
        BatReleaseSelectWebActivity sites = choosePublishing("世纪公园旁精装两房 南北通透");
        Publishing.shows(sites, "该端口未开通付费发布，暂不能发布房源");
        Publishing.siteRow(sites, "张明(房源网站一)").performClick();
        assertFalse(((CheckBox) Publishing.siteRow(sites, "张明(房源网站一)").findViewById(R.id.select_item_cb)).isChecked());
        sites.findViewById(R.id.release_tv).performClick();
        assertEquals("请选择要发布的网站", ShadowToast.getTextOfLatestToast());
        assertTrue(Publishing.house(false, "90001").getAsJsonArray("published").isEmpty());

        // paying, but the 58 account has no listings left
        Publishing.setPaid(true);
        backend.Backend.get().store.find("site_accounts", "site_id", "2").addProperty("stock", 0);
        sites = choosePublishing("世纪公园旁精装两房 南北通透");
        Publishing.shows(sites, "zhangming58");
        Publishing.siteRow(sites, "zhangming58").performClick();
        AppDriver.pass(500);
        Publishing.shows(sites, "端口库存不足，剩余0条");
        assertFalse(((CheckBox) Publishing.siteRow(sites, "zhangming58").findViewById(R.id.select_item_cb)).isChecked());
    }

    @Test
    public void withoutSiteAccountsTheAgentIsSentToPortManagement() {
        backend.Backend.get().store.list("site_accounts").remove(1);
        backend.Backend.get().store.list("site_accounts").remove(0);
        BatReleaseSelectWebActivity sites = choosePublishing("世纪公园旁精装两房 南北通透");
        assertEquals(View.VISIBLE, sites.findViewById(R.id.none_website_rl).getVisibility());
        sites.findViewById(R.id.release_tv).performClick();
        assertEquals("还没有请求到可发布网站", ShadowToast.getTextOfLatestToast());

        sites.findViewById(R.id.add_port_btn).performClick();
        Activity next = AppDriver.settle();
        assertEquals(PortManageActivity.class, next.getClass());
    }
}
