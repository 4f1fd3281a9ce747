package com.rentafen.android.framework.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.module.home.activity.MainActivity;
import com.rentafen.android.gatherer.testing.AppDriver;
import com.rentafen.android.gatherer.testing.Browser;
import com.rentafen.android.gatherer.testing.Session;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The web-view screen (/framework/webview) as the modules open it: a page with a title, links inside. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    private MainActivity home;

    @Before
    public void openHome() {
        AppDriver.grantPermissions();
        Session.signIn();
        home = AppDriver.launch(MainActivity.class);
    }

    @Test
    public void aGivenTitleStaysAndLinksOpenInTheScreenThenBackGoesBack() {
        WebView web = open("使用规则");
        Browser.finishLoading(web);

        Browser.tapLink(web, "常见问题");
        assertTrue(Browser.address(web).endsWith("/pages/help/2"));
        assertTrue(Browser.text(web).contains("忘记密码可在登录页找回"));
        Activity screen = AppDriver.settle();
        assertTrue("the caller's title is kept", AppDriver.texts(screen).contains("使用规则"));
        assertEquals(View.GONE, screen.findViewById(R.id.web_progress).getVisibility());

        screen.onBackPressed();
        assertTrue("back goes to the page before", web.getUrl().endsWith("/pages/help/1"));
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        assertEquals(home, AppDriver.settle());
    }

    @Test
    public void withoutATitleThePagesOwnIsShown() {
        WebView web = open(null);
        Browser.finishLoading(web);
        Activity screen = AppDriver.settle();
        assertTrue(AppDriver.texts(screen).contains("使用帮助"));
        assertFalse(screen.isFinishing());
    }

    /** A module opens a help page through the route, as its menus do. */
    private WebView open(String title) {
        ARouter.getInstance().build("/framework/webview")
                .withString("extra_url", System.getProperty("stub.backend.url") + "/pages/help/1")
                .withString("extra_title", title)
                .withString("pageId", "5-220000")
                .navigation();
        Activity screen = AppDriver.settle();
        assertEquals(WebViewActivity.class, screen.getClass());
        return screen.findViewById(R.id.web_view);
    }
}
