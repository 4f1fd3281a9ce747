package com.rentafen.profile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.rentafen.android.framework.http.data.CombineUserData;
import com.rentafen.android.gatherer.testing.AppDriver;
import com.rentafen.android.gatherer.testing.Browser;
import com.rentafen.android.gatherer.testing.Session;
import com.rentafen.profile.R;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** E4: the agent's listing-site accounts: one is added by signing in on the site's own page and then unbound. */
@RunWith(RobolectricTestRunner.class)
public class PortManageActivityTest {

    private CombineUserData user;

    @Before
    public void signIn() {
        AppDriver.grantPermissions();
        user = Session.signIn();
    }

    private static PortManageActivity openPorts() {
        ARouter.getInstance().build("/profile/port_manager").navigation();
        PortManageActivity ports = (PortManageActivity) AppDriver.settle();
        ListView list = ports.findViewById(R.id.port_lv);
        assertTrue(AppDriver.waitUntil(() -> list.getAdapter() != null, 5000));
        return ports;
    }

    /** Taps the unbind action of the row that shows this account. */
    private static void tapUnbind(PortManageActivity ports, String account) {
        ListView list = ports.findViewById(R.id.port_lv);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (account.contentEquals(((TextView) row.findViewById(R.id.accountText)).getText())) {
                row.findViewById(R.id.unbindText).performClick();
                return;
            }
        }
        throw new AssertionError("no row for " + account);
    }

    @Test
    public void anAccountIsBoundThroughTheSitesSignInAndUnbound() {
        PortManageActivity ports = openPorts();
        shadowOf(ports).clickMenuItem(0x123);
        PopupWindow sites = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(AppDriver.tapText(sites.getContentView(), "房源网站二"));
        Activity signIn = AppDriver.settle();
        assertEquals(ThirdBindActivity.class, signIn.getClass());

        // the agent signs in on the site's page as its account there
        WebView page = signIn.findViewById(R.id.webView);
        Browser.finishLoading(page);
        Browser.submitForm(page, Map.of("username", "zhangming_fy2", "password", "fy2pass"));

        assertEquals(ports, AppDriver.settle());
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(ports).contains("zhangming_fy2"), 5000));

        tapUnbind(ports, "zhangming_fy2");
        assertTrue(AppDriver.tapInDialog("确定", 5000));
        assertTrue(AppDriver.waitUntil(() -> !AppDriver.texts(ports).contains("zhangming_fy2"), 5000));
    }

    @Test
    public void anAccountUnboundElsewhereIsNotUnboundAgain() {
        PortManageActivity ports = openPorts();
        assertTrue(AppDriver.texts(ports).contains("张明(房源网站一)"));
        JsonObject unbind = new JsonObject();
        unbind.addProperty("site", 1);
        unbind.addProperty("outer_account_id", "ajk-880021");
        Session.call("POST", "/site/unbind", unbind, user.getAccessToken());

        tapUnbind(ports, "张明(房源网站一)");
        // refused: a single "got it" instead of the confirmation
        assertTrue(AppDriver.tapInDialog("知道了", 5000));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theSouFangFormNeedsAnAccountAndAPassword() {
        PortBindSouFangActivity form = AppDriver.launch(PortBindSouFangActivity.class);
        form.findViewById(R.id.submitButton).performClick();
        assertEquals("请输入搜房账号", ShadowToast.getTextOfLatestToast());
        ((TextView) form.findViewById(R.id.accountEdit)).setText("zm_soufang");
        ((TextView) form.findViewById(R.id.passwordEdit)).setText("   ");
        form.findViewById(R.id.submitButton).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
    }
}
