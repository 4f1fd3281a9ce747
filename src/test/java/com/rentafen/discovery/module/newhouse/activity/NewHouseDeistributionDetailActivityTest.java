package com.rentafen.discovery.module.newhouse.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.rentafen.android.gatherer.testing.AppDriver;
import com.rentafen.android.gatherer.testing.Session;
import com.rentafen.discovery.AgentAccount;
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

/**
 * C7: a project's details and house types, its listings and a listing's details, whose link is
 * shared; booking asks an agent without a real name to complete it first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class NewHouseDeistributionDetailActivityTest {

    @Before
    public void allowPermissions() {
        AppDriver.grantPermissions();
    }

    @Test
    public void aProjectLeadsToItsListingsAndAListingsLinkIsCopied() {
        Session.signIn();
        Activity project = openProject("前滩—滨江悦府");
        assertEquals("滨江悦府", text(project, R.id.house_loupan_tv));
        assertEquals("85000元/㎡", text(project, R.id.house_price_tv));
        assertEquals("网签后结佣，总价1.5%", text(project, R.id.commission_tv));
        assertEquals("30天", text(project, R.id.statement_days_tv));
        List<String> types = AppDriver.texts(project.findViewById(R.id.new_house_hx_rlv));
        assertTrue(types.toString(), types.contains("A户型") && types.contains("980万起"));
        project.findViewById(R.id.new_house_hx_rlv).findViewById(R.id.hx_img_iv).performClick();
        Activity huxing = AppDriver.settle();
        assertEquals(NewHouseHxDetailActivity.class, huxing.getClass());
        assertEquals("A户型", text(huxing, R.id.title_indicator_tv));
        huxing.finish();
        AppDriver.settle();

        project.findViewById(R.id.onsale_num_rl).performClick();
        Activity listings = AppDriver.settle();
        assertEquals(NewHouseListActivity.class, listings.getClass());
        AppDriver.pass(500);
        List<String> shown = AppDriver.texts(listings);
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.contains("1050")));

        AppDriver.tap(listings.getWindow().getDecorView(), shown.stream().filter(t -> t.contains("1050")).findFirst().get());
        Activity listing = AppDriver.settle();
        assertEquals(NewHouseDetailActivity.class, listing.getClass());
        AppDriver.pass(500);
        assertTrue(AppDriver.texts(listing).toString(), text(listing, R.id.house_hx_tv).contains("3室2厅2卫"));
        assertEquals("3号楼-1单元-12层-1201室", text(listing, R.id.house_name_tv));

        listing.findViewById(R.id.share_link_tv).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.copy_link_ll).performClick();
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText()).endsWith("/pages/fenxiao/prop/9901"));
    }

    @Test
    public void anAgentWithoutARealNameIsSentToCompleteItBeforeBooking() {
        AgentAccount.trueName("");
        try {
            Session.signIn();
            Activity project = openProject("滨江—徐汇云庭");
            project.findViewById(R.id.booking_look_btn).performClick();
            Dialog complete = ShadowDialog.getLatestDialog();
            assertTrue(complete.isShowing());
            complete.findViewById(R.id.complete_name_btn).performClick();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals("com.rentafen.profile.activity.RealNameActivity", next.getComponent().getClassName());
        } finally {
            AgentAccount.trueName("张明");
        }
    }

    @Test
    public void aHouseTypeImageIsLongPressedAfterItsScreenIsRecreated() {
        Session.signIn();
        Activity project = openProject("前滩—滨江悦府");
        project.findViewById(R.id.new_house_hx_rlv).findViewById(R.id.hx_img_iv).performClick();
        Activity huxing = AppDriver.settle();
        assertEquals(NewHouseHxDetailActivity.class, huxing.getClass());
        huxing.recreate();
        Activity turned = AppDriver.settle();
        AppDriver.pass(300);
        assertEquals("A户型", text(turned, R.id.title_indicator_tv));

        View image = turned.findViewById(R.id.hx_detail_img_iv);
        long now = SystemClock.uptimeMillis();
        image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        AppDriver.pass(1000);
        image.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals(turned, AppDriver.settle());
    }

    /** 发现 → 新房分销 → the project shown under the given title. */
    private static Activity openProject(String title) {
        Activity projects = DiscoveryTab.enter(R.id.newHouseDistribute_LinearLayout, NewHouseDistributionActivity.class);
        AppDriver.tap(projects.findViewById(R.id.new_house_list_fl), title);
        Activity project = AppDriver.settle();
        assertEquals(NewHouseDeistributionDetailActivity.class, project.getClass());
        AppDriver.pass(500);
        return project;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
