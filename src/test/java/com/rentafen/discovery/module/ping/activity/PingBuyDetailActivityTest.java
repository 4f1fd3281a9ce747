package com.rentafen.discovery.module.ping.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.rentafen.android.gatherer.testing.AppDriver;
import com.rentafen.android.gatherer.testing.Session;
import com.rentafen.discovery.DiscoveryTab;
import com.rentafen.discovery.R;
import com.rentafen.discovery.module.ping.fragment.MatchSecondHouseFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * C11: another agent's buy in detail: a cooperation with one of the agent's own sales, then the
 * call to its publisher; a cooperation with the platform's buy tells the calls left.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class PingBuyDetailActivityTest {

    @Test
    public void cooperatingWithAnOwnSaleGivesThePublishersNumber() {
        AppDriver.grantPermissions();
        Session.signIn();
        Activity match = DiscoveryTab.enter(R.id.pinfangpinke_LinearLayout, MassHouseMatchActivity.class);
        for (Fragment f : ((FragmentActivity) match).getSupportFragmentManager().getFragments()) {
            if (f instanceof MatchSecondHouseFragment) {
                ((ViewPager) f.getView().findViewById(R.id.viewpager)).setCurrentItem(1);
            }
        }
        AppDriver.pass(300);
        AppDriver.tap(match.getWindow().getDecorView(), "700-1500万");
        Activity buy = AppDriver.settle();
        assertEquals(PingBuyDetailActivity.class, buy.getClass());
        AppDriver.pass(500);

        buy.findViewById(R.id.corp_textview).performClick();
        AppDriver.pass(500);
        Dialog mine = ShadowDialog.getLatestDialog();
        AppDriver.tap(mine.getWindow().getDecorView(), "汇金公寓");
        mine.findViewById(R.id.send_corpreq_linearlayout).performClick();
        AppDriver.pass(500);
        Dialog call = ShadowDialog.getLatestDialog();
        AppDriver.tap(call.getWindow().getDecorView(), "联系他");
        AppDriver.pass(500);
        Intent dial = shadowOf(buy).getNextStartedActivity();
        assertEquals("tel:13611110001", dial.getData().toString());
    }

    @Test
    public void aCooperationWithThePlatformsBuyTellsTheCallsLeftInColour() {
        AppDriver.grantPermissions();
        Session.signIn();
        Activity mine = DiscoveryTab.myReleases();
        AppDriver.tap(mine.getWindow().getDecorView(), "汇金公寓");
        Activity sale = AppDriver.settle();
        AppDriver.pass(500);
        shadowOf(sale).clickMenuItem(R.id.common_item);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.match_action_relativelayout).performClick();
        Activity matches = AppDriver.settle();
        AppDriver.pass(800);
        AppDriver.tap(matches.getWindow().getDecorView(), "500-700万 2-3室");
        Activity buy = AppDriver.settle();
        assertEquals(PingSystemBuyDetailActivity.class, buy.getClass());
        AppDriver.pass(500);

        buy.findViewById(R.id.corp_textview).performClick();
        AppDriver.pass(500);
        Spanned title = (Spanned) ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.titleText)).getText();
        String tip = buy.getString(R.string.ping_system_res_call_times_tip2);
        assertTrue(title.toString(), title.toString().matches(tip + "\\d+"));
        ForegroundColorSpan count = title.getSpans(0, title.length(), ForegroundColorSpan.class)[0];
        assertEquals(tip.length(), title.getSpanStart(count));
    }
}
