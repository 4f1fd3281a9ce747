package com.rentafen.discovery.module.ping.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.rentafen.android.gatherer.testing.AppDriver;
import com.rentafen.android.gatherer.testing.Session;
import com.rentafen.discovery.AgentAccount;
import com.rentafen.discovery.DiscoveryTab;
import com.rentafen.discovery.R;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** C13: publishing a buy for cooperation; it then shows among the agent's releases. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class PFPKPublishBuyCollaborationActivityTest {

    @After
    public void leaveCompany() {
        AgentAccount.joinedCompany(false);
    }

    @Test
    public void aPublishedBuyShowsAmongTheAgentsReleases() {
        AgentAccount.joinedCompany(true);
        AppDriver.grantPermissions();
        Session.signIn();
        Activity match = DiscoveryTab.enter(R.id.pinfangpinke_LinearLayout, MassHouseMatchActivity.class);
        match.findViewById(R.id.release_cooperation_ll).performClick();
        AppDriver.pass(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.buy_tv).performClick();
        Activity buy = AppDriver.settle();
        assertEquals(PFPKPublishBuyCollaborationActivity.class, buy.getClass());
        AppDriver.pass(500);

        AppDriver.press(buy.findViewById(R.id.communityHint_EditText));
        Activity search = AppDriver.settle();
        ((EditText) search.findViewById(R.id.searchEdit)).setText("汇金");
        AppDriver.pass(500);
        AppDriver.tap(search.getWindow().getDecorView(), "汇金公寓");
        assertEquals(buy, AppDriver.settle());

        AppDriver.press(buy.findViewById(R.id.region_EditText));
        Activity region = AppDriver.settle();
        AppDriver.pass(500);
        AppDriver.tap(region.getWindow().getDecorView(), "徐汇");
        AppDriver.pass(200);
        AppDriver.tap(region.getWindow().getDecorView(), "徐家汇");
        region.findViewById(R.id.submit_Button).performClick();
        assertEquals(buy, AppDriver.settle());

        // the wheels' first choices: 200-300万, 50-70㎡, 1-1室
        AppDriver.press(buy.findViewById(R.id.price_EditText));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_TextView).performClick();
        AppDriver.press(buy.findViewById(R.id.area_EditText));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_TextView).performClick();
        AppDriver.press(buy.findViewById(R.id.layout_EditText));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_TextView).performClick();
        ((EditText) buy.findViewById(R.id.commission_EditText)).setText("40");
        AppDriver.tap(buy.getWindow().getDecorView(), "保存");

        Activity mine = AppDriver.settle();
        assertEquals(MyPingActivity.class, mine.getClass());
        AppDriver.pass(500);
        List<String> buys = AppDriver.texts(mine);
        assertTrue(buys.toString(), buys.contains("200-300万  1-1室"));
        assertTrue(buys.contains("徐家汇"));
    }

    /** A commission left as a bare decimal point is refused as out of range; the form stays. */
    @Test
    public void aBareDecimalPointAsCommissionIsRefused() {
        AgentAccount.joinedCompany(true);
        AppDriver.grantPermissions();
        Session.signIn();
        Activity match = DiscoveryTab.enter(R.id.pinfangpinke_LinearLayout, MassHouseMatchActivity.class);
        match.findViewById(R.id.release_cooperation_ll).performClick();
        AppDriver.pass(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.buy_tv).performClick();
        Activity buy = AppDriver.settle();
        AppDriver.pass(500);

        // typed "5." and then the 5 deleted
        EditText commission = buy.findViewById(R.id.commission_EditText);
        commission.setText("5.");
        commission.getText().delete(0, 1);
        assertEquals(".", commission.getText().toString());
        AppDriver.tap(buy.getWindow().getDecorView(), "保存");

        assertEquals(buy, AppDriver.settle());
        assertTrue(commission.getError() != null);
    }

}
