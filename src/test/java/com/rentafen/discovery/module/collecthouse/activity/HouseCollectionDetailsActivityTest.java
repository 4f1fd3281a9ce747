package com.rentafen.discovery.module.collecthouse.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.rentafen.android.gatherer.module.home.activity.MainActivity;
import com.rentafen.android.gatherer.testing.AppDriver;
import com.rentafen.android.gatherer.testing.Session;
import com.rentafen.discovery.AgentAccount;
import com.rentafen.discovery.R;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * C3: a collected house's details; its owner's contact (paying accounts, against the day's
 * allowance), the call through a privacy number, collecting into stock and problem feedback.
 */
@RunWith(RobolectricTestRunner.class)
public class HouseCollectionDetailsActivityTest {

    @Before
    public void allowPermissions() {
        AppDriver.grantPermissions();
    }

    @After
    public void notPaid() {
        AgentAccount.paid(false);
    }

    @Test
    public void aNonPayingAgentIsOfferedMembershipForTheContact() {
        Session.signIn();
        Activity detail = open("20001", 1, 1);
        List<String> texts = AppDriver.texts(detail);
        assertTrue(texts.toString(), texts.contains("田林新村 南北通透两房 满五唯一"));
        assertTrue(texts.contains("420"));
        assertTrue(texts.contains("业主委托"));

        detail.findViewById(R.id.getcontract_tv).performClick();
        Dialog vip = ShadowDialog.getLatestDialog();
        assertTrue(vip.isShowing());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.normal_ll).getVisibility());
        // membership comes with a listing-site port
        vip.findViewById(R.id.bindport_tv).performClick();
        assertEquals("com.rentafen.profile.activity.PortManageActivity", AppDriver.settle().getClass().getName());
    }

    @Test
    public void aPayingAgentGetsTheContactCallsThroughAPrivacyNumberAndCollectsIntoStock() {
        AgentAccount.paid(true);
        Session.signIn();
        Activity detail = open("20001", 1, 1);
        int before = Integer.parseInt(text(detail, R.id.lefttimes_tv));

        detail.findViewById(R.id.getcontract_tv).performClick();
        AppDriver.waitUntil(() -> detail.findViewById(R.id.important_rl).getVisibility() == View.VISIBLE, 3000);
        assertEquals("王先生", text(detail, R.id.name_tv));

        detail.findViewById(R.id.contract_rl).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.call_tv).performClick();
        AppDriver.waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null, 3000);
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // the first free number of the company's small-number pool
        assertEquals("tel:17100001001", dial.getData().toString());

        detail.findViewById(R.id.collect_rl).performClick();
        AppDriver.waitUntil(() -> "已入库".equals(text(detail, R.id.quickcollect_tv)), 3000);
        assertFalse(detail.findViewById(R.id.collect_rl).isEnabled());
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_tv).performClick();
        Activity got = AppDriver.settle();
        assertEquals(ShowGotHouseListActivity.class, got.getClass());
        AppDriver.pass(500);
        assertTrue(AppDriver.texts(got).contains("田林新村"));

        // the contact used one of the day's allowance
        got.finish();
        Activity again = AppDriver.settle();
        assertEquals(before - 1, Integer.parseInt(text(again, R.id.lefttimes_tv)));
    }

    @Test
    public void theHousesInStockStayOneListWhenThePhoneTurns() {
        AgentAccount.paid(true);
        Session.signIn();
        Activity detail = open("20003", 1, 1);
        detail.findViewById(R.id.getcontract_tv).performClick();
        AppDriver.waitUntil(() -> detail.findViewById(R.id.important_rl).getVisibility() == View.VISIBLE, 3000);
        detail.findViewById(R.id.collect_rl).performClick();
        AppDriver.waitUntil(() -> "已入库".equals(text(detail, R.id.quickcollect_tv)), 3000);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_tv).performClick();
        Activity got = AppDriver.settle();
        AppDriver.pass(500);
        List<String> before = AppDriver.texts(got);
        assertTrue(before.toString(), before.contains("汇翠花园"));

        got.recreate();
        Activity turned = AppDriver.settle();
        AppDriver.pass(500);
        assertEquals(before, AppDriver.texts(turned));
    }

    @Test
    public void anOwnerNumberThatIsNotAMobileGetsNoPrivacyNumberAndTheAgentMayChangeHisOwn() {
        AgentAccount.paid(true);
        Session.signIn();
        Activity detail = open("20102", 2, 1);
        detail.findViewById(R.id.getcontract_tv).performClick();
        AppDriver.waitUntil(() -> detail.findViewById(R.id.important_rl).getVisibility() == View.VISIBLE, 3000);

        detail.findViewById(R.id.contract_rl).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.call_tv).performClick();
        AppDriver.waitUntil(() -> "提供的电话无效".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 3000);
        assertEquals("提供的电话无效", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(detail).getNextStartedActivity());

        // the agent's own number is changed from the same dialog
        detail.findViewById(R.id.contract_rl).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.change_tel_tv).performClick();
        assertEquals("com.rentafen.profile.activity.TelphoneChangeActivity", AppDriver.settle().getClass().getName());
    }

    @Test
    public void aProblemIsReportedOnce() {
        Session.signIn();
        Activity detail = open("20003", 1, 1);
        assertEquals(View.GONE, detail.findViewById(R.id.fk_imv).getVisibility());

        detail.findViewById(R.id.menu_show_ibtn).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.fk_rl).performClick();
        AppDriver.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.choices_lv) != null, 3000);
        Dialog reasons = ShadowDialog.getLatestDialog();
        ListView choices = reasons.findViewById(R.id.choices_lv);
        choices.performItemClick(null, 1, 1);
        reasons.findViewById(R.id.ok).performClick();
        AppDriver.waitUntil(() -> AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("问题反馈成功"), 3000);

        detail.findViewById(R.id.menu_show_ibtn).performClick();
        assertEquals("已反馈", ((TextView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.fk_tv)).getText().toString());
        // the details read again show the flag
        detail.finish();
        Activity again = open("20003", 1, 1);
        assertEquals(View.VISIBLE, again.findViewById(R.id.fk_imv).getVisibility());
    }

    /** A house whose owner no agent may get any more keeps its contact button off, lookups left or not. */
    @Test
    public void anOwnerNoAgentMayGetAnyMoreCannotBeAskedFor() {
        Session.signIn();
        Activity detail = open("20002", 1, 1);
        assertTrue(Integer.parseInt(text(detail, R.id.lefttimes_tv)) > 0);
        assertFalse(detail.findViewById(R.id.getcontract_tv).isEnabled());
    }

    /** A house without pictures shows a stand-in one; holding a finger on it (to save it) leaves the details as they are. */
    @Test
    public void holdingTheStandInPictureOfAHouseWithoutPictures() {
        Session.signIn();
        Activity detail = open("20002", 1, 1);
        View picture = detail.findViewById(R.id.photo_view);
        long now = SystemClock.uptimeMillis();
        picture.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        AppDriver.pass(1000);
        picture.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP, 1, 1, 0));
        AppDriver.pass(300);
        assertFalse(detail.isFinishing());
        assertEquals("仁恒滨江园", text(detail, R.id.community_tv));
    }

    /** Opens a collected house as a push notification does. */
    private static Activity open(String id, int type, int houseType) {
        if (AppDriver.settle() == null) {
            AppDriver.launch(MainActivity.class);
        }
        Bundle bundle = new Bundle();
        bundle.putString("QunFaXiangQingIdKey", id);
        bundle.putInt("type", type);
        bundle.putInt("house_type", houseType);
        ARouter.getInstance().build("/discovery/route_house_collection_detail").with(bundle)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
        Activity detail = AppDriver.settle();
        assertEquals(HouseCollectionDetailsActivity.class, detail.getClass());
        AppDriver.waitUntil(() -> !text(detail, R.id.community_tv).isEmpty(), 3000);
        return detail;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
