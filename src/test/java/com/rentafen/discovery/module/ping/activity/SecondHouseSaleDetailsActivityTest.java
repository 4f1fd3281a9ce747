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
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.rentafen.android.gatherer.testing.AppDriver;
import com.rentafen.android.gatherer.testing.Session;
import com.rentafen.discovery.AgentAccount;
import com.rentafen.discovery.DiscoveryTab;
import com.rentafen.discovery.R;
import com.rentafen.discovery.module.ping.fragment.MatchSecondHouseFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.Store;

/**
 * C11: another agent's sale in detail: a cooperation with one of the agent's own buys, the call
 * to its publisher and, once called, the comment.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class SecondHouseSaleDetailsActivityTest {

    @Before
    public void signIn() {
        AppDriver.grantPermissions();
        Session.signIn();
    }

    @After
    public void leaveCompany() {
        AgentAccount.joinedCompany(false);
    }

    @Test
    public void cooperatingWithAnOwnBuyGivesThePublishersNumber() {
        AgentAccount.joinedCompany(true);
        Activity detail = openSale("田林新苑");
        assertEquals("李娜", text(detail, R.id.broker_tv));
        assertEquals("田林路200弄", text(detail, R.id.address_tv));

        detail.findViewById(R.id.cooperation_ll).performClick();
        AppDriver.pass(300);
        Dialog mine = ShadowDialog.getLatestDialog();
        ListView own = mine.findViewById(R.id.list);
        own.performItemClick(own.getChildAt(0), 0, 0);
        mine.findViewById(R.id.send_cooperation_ll).performClick();
        AppDriver.pass(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.rightButton).performClick();
        AppDriver.waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null, 3000);
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13611110001", dial.getData().toString());

        detail.findViewById(R.id.comment_ll).performClick();
        assertEquals(PFPKCommentActivity.class, AppDriver.settle().getClass());
    }

    @Test
    public void cooperatingNeedsACompanyAndAChosenBuyAndCommentingACall() {
        Activity detail = openSale("锦绣苑");
        detail.findViewById(R.id.cooperation_ll).performClick();
        AppDriver.pass(300);
        assertEquals("尚未加入企业", dialogText(ShadowDialog.getLatestDialog(), R.id.titleText));
        ShadowDialog.getLatestDialog().dismiss();

        AgentAccount.joinedCompany(true);
        detail.findViewById(R.id.cooperation_ll).performClick();
        AppDriver.pass(300);
        Dialog mine = ShadowDialog.getLatestDialog();
        mine.findViewById(R.id.send_cooperation_ll).performClick();
        assertEquals("还没选择你的合作资源噢", ShadowToast.getTextOfLatestToast());

        ListView own = mine.findViewById(R.id.list);
        own.performItemClick(own.getChildAt(0), 0, 0);
        mine.findViewById(R.id.send_cooperation_ll).performClick();
        AppDriver.pass(300);
        // cooperating, not called yet
        ShadowDialog.getLatestDialog().findViewById(R.id.leftButton).performClick();
        detail.findViewById(R.id.comment_ll).performClick();
        assertEquals("尚未联系过，不能评价", ShadowToast.getTextOfLatestToast());
        assertEquals(detail, AppDriver.settle());
    }

    @Test
    public void aResourceClosedSinceTheListWasShownIsGone() {
        Activity match = DiscoveryTab.enter(R.id.pinfangpinke_LinearLayout, MassHouseMatchActivity.class);
        AppDriver.pass(300);
        for (Fragment f : ((FragmentActivity) match).getSupportFragmentManager().getFragments()) {
            if (f instanceof MatchSecondHouseFragment) {
                ((ViewPager) f.getView().findViewById(R.id.viewpager)).setCurrentItem(1);
            }
        }
        AppDriver.pass(300);
        // its publisher closes the buy meanwhile
        Store store = Backend.get().store;
        synchronized (store) {
            store.find("disc_coop_resources", "id", "42002").addProperty("status", 2);
        }
        AppDriver.tap(match.getWindow().getDecorView(), "700-1500万");
        AppDriver.settle();
        AppDriver.pass(500);
        assertEquals("资源不存在,逛逛其他的吧", ShadowToast.getTextOfLatestToast());
        // the detail closed itself
        assertEquals(match, AppDriver.settle());
    }

    @Test
    public void thePlatformsResourcesAreCalledWithinTheDaysAllowance() {
        AgentAccount.joinedCompany(true);
        Activity mine = openMyReleases();
        // the platform's sale matching the agent's buy: the day's one call of the platform's
        mine.findViewById(R.id.mybuy_textview).performClick();
        AppDriver.pass(300);
        AppDriver.tap(releases(mine, 2), "查看匹配");
        Activity buyMatches = AppDriver.settle();
        AppDriver.pass(800);
        AppDriver.tap(buyMatches.getWindow().getDecorView(), "田林路188弄");
        Activity sale = AppDriver.settle();
        assertEquals(SecondHouseSaleDetailsActivity.class, sale.getClass());
        AppDriver.pass(500);
        sale.findViewById(R.id.cooperation_ll).performClick();
        AppDriver.pass(500);
        Dialog call = ShadowDialog.getLatestDialog();
        assertTrue(dialogText(call, R.id.contentText).endsWith("今日剩余系统资源联系次数 1"));
        call.findViewById(R.id.rightButton).performClick();
        AppDriver.waitUntil(() -> shadowOf(sale).peekNextStartedActivity() != null, 3000);
        assertEquals("tel:13911119000", shadowOf(sale).getNextStartedActivity().getData().toString());
        sale.finish();
        buyMatches.finish();
        AppDriver.settle();

        // the platform's buy matching the agent's sale: none left today
        mine.findViewById(R.id.mysell_textview).performClick();
        AppDriver.pass(300);
        AppDriver.tap(releases(mine, 1), "查看匹配");
        Activity saleMatches = AppDriver.settle();
        AppDriver.pass(800);
        AppDriver.tap(saleMatches.getWindow().getDecorView(), "500-700万");
        Activity buy = AppDriver.settle();
        assertEquals(PingSystemBuyDetailActivity.class, buy.getClass());
        AppDriver.pass(500);
        buy.findViewById(R.id.corp_textview).performClick();
        AppDriver.pass(500);
        assertEquals("今日剩余系统资源联系次数不足", ShadowToast.getTextOfLatestToast());
    }

    /** The list of the agent's sales (1) or buys (2). */
    private static View releases(Activity mine, int type) {
        for (Fragment f : ((FragmentActivity) mine).getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getInt("my_ping_type_key") == type) {
                return f.getView();
            }
        }
        throw new AssertionError("no list of releases");
    }

    private static Activity openMyReleases() {
        return DiscoveryTab.myReleases();
    }

    private static String dialogText(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static Activity openSale(String community) {
        Activity match = DiscoveryTab.enter(R.id.pinfangpinke_LinearLayout, MassHouseMatchActivity.class);
        AppDriver.pass(300);
        AppDriver.tap(match.getWindow().getDecorView(), community);
        Activity detail = AppDriver.settle();
        assertEquals(SecondHouseSaleDetailsActivity.class, detail.getClass());
        AppDriver.pass(500);
        return detail;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
