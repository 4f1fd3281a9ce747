package com.rentafen.workbench.module.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.webkit.WebView;

import com.rentafen.android.gatherer.module.home.activity.MainActivity;
import com.rentafen.android.gatherer.testing.AppDriver;
import com.rentafen.android.gatherer.testing.Session;
import com.rentafen.workbench.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** B35: the agent's shop, opened from the workbench's 店铺 entry. */
@RunWith(RobolectricTestRunner.class)
public class MyShopActivityTest {

    @Before
    public void signIn() {
        AppDriver.grantPermissions();
        Session.signIn();
    }

    @After
    public void notPaid() {
        setPaid(false);
    }

    private static MyShopActivity openShop() {
        MainActivity main = AppDriver.launch(MainActivity.class);
        AppDriver.pass(1000);
        main.findViewById(R.id.shop_RelativeLayout).performClick();
        Activity shop = AppDriver.settle();
        AppDriver.pass(1000);
        return (MyShopActivity) shop;
    }

    @Test
    public void anAccountWithoutTheShopFeatureSeesTheOpeningPage() {
        MyShopActivity shop = openShop();
        WebView page = shop.findViewById(R.id.main_webview);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/pages/store/not-open"));
        assertFalse(shareItem(shop).isVisible());
    }

    @Test
    public void anOpenShopIsShownAndCanBeSharedOnceItsPageHasLoaded() {
        setPaid(true);
        MyShopActivity shop = openShop();
        WebView page = shop.findViewById(R.id.main_webview);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/pages/store/5001"));
        assertTrue(shareItem(shop).isVisible());

        // the page has not yet handed over what to share
        shadowOf(shop).clickMenuItem(R.id.common_item);
        assertEquals("页面还没加载完成！", ShadowToast.getTextOfLatestToast());
    }

    private static MenuItem shareItem(Activity activity) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.common_item);
    }

    /** Whether the agent pays for the site's paid features (kept by the stand-in backend, in this JVM). */
    private static void setPaid(boolean paid) {
        backend.Backend.get().store.find("accounts", "account_id", "5001").addProperty("is_vip", paid ? "1" : "0");
    }
}
