package com.rentafen.workbench.module.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.rentafen.android.framework.base.activity.WebViewActivity;
import com.rentafen.android.gatherer.module.home.activity.MainActivity;
import com.rentafen.android.gatherer.module.login.activity.AdvWebActivity;
import com.rentafen.android.gatherer.module.login.activity.LoadingActivity;
import com.rentafen.android.gatherer.testing.AppDriver;
import com.rentafen.android.gatherer.testing.Session;
import com.rentafen.workbench.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** B1: the workbench tab (reports, today's tasks, banners, entries) and B1b its web links. */
@RunWith(RobolectricTestRunner.class)
public class WorkSpaceFragmentTest {

    @Before
    public void allowPermissions() {
        AppDriver.grantPermissions();
    }

    @After
    public void restoreBackend() {
        setBackendAccount("jkj_version", "2");
        backend.Backend.get().store.object("workbench_configuration").addProperty("show_report", "1");
    }

    /** The app starts: the splash loads the configuration and leads on (to the first-run guide). */
    private static void startFromSplash() {
        AppDriver.launch(LoadingActivity.class);
        AppDriver.pass(4500);
        AppDriver.settle();
    }

    private static MainActivity openWorkbench() {
        Session.signIn();
        MainActivity main = AppDriver.launch(MainActivity.class);
        AppDriver.pass(2000);
        return main;
    }

    @Test
    public void showsTodaysActionsPromotionAndTaskCount() {
        // the company's workbench configuration, which the splash keeps, asks for reports
        backend.Backend.get().store.object("workbench_configuration").addProperty("show_report", true);
        startFromSplash();
        MainActivity main = openWorkbench();
        shows(main, "电话");
        assertEquals(View.GONE, main.findViewById(R.id.adshow_relativeLayout).getVisibility());
        assertEquals("3", text(main, R.id.newAdd_TextView));
        assertEquals("12", text(main, R.id.reportCall_TextView));
        assertEquals("2", text(main, R.id.check_TextView));
        // the seeded tasks open today (the task area's)
        assertEquals("2", text(main, R.id.tip_tasks_textView));

        main.findViewById(R.id.customerSource_RelativeLayout).performClick();
        assertEquals("带看", text(main, R.id.checkTitle_TextView));
        assertEquals("5", text(main, R.id.newAdd_TextView));
        assertEquals("4", text(main, R.id.check_TextView));

        // the promotion report: the bound sites, the agent's published houses on each
        ((ViewPager) main.findViewById(R.id.report_ViewPager)).setCurrentItem(1);
        shows(main, "二手房推广");
        assertEquals("1", text(main, R.id.secondHandHousePopularizeNum_TextView));
        assertEquals("36", text(main, R.id.secondHandHouseClickNum_TextView));
        assertEquals("0", text(main, R.id.rentHousePopularizeNum_TextView));
        clickText(main, "房源网站二");
        assertEquals("1", text(main, R.id.rentHousePopularizeNum_TextView));
        assertEquals("21", text(main, R.id.rentHouseClickNum_TextView));
    }

    @Test
    public void calculatorOpensTheMortgagePage() {
        MainActivity main = openWorkbench();
        main.findViewById(R.id.calculator_RelativeLayout).performClick();
        AppDriver.pass(1000);
        Activity page = AppDriver.settle();
        assertEquals(WebViewActivity.class, page.getClass());
        assertTrue(page.getIntent().getStringExtra("extra_url").endsWith("/pages/tools/mortgage-calculator?city_id=11"));
    }

    @Test
    public void withoutReportsTheAdAreaShowsTheBannersWhichOpenTheirPage() {
        // the seeded configuration does not ask for reports
        startFromSplash();
        MainActivity main = openWorkbench();
        assertEquals(View.GONE, main.findViewById(R.id.report_linearLayout).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.workBanner).getVisibility());
        for (int i = 0; i < 25 && main.findViewById(R.id.my_image_view) == null; i++) {
            AppDriver.pass(200);
        }
        main.findViewById(R.id.my_image_view).performClick();
        Activity page = AppDriver.settle();
        assertEquals(AdvWebActivity.class, page.getClass());
        assertTrue(page.getIntent().getStringExtra("extra_url").endsWith("/pages/banner/2"));
    }

    /** The workbench's banner, tapped once it has loaded. */
    private AdvWebActivity openBannerPage() {
        startFromSplash();
        MainActivity main = openWorkbench();
        for (int i = 0; i < 25 && main.findViewById(R.id.my_image_view) == null; i++) {
            AppDriver.pass(200);
        }
        main.findViewById(R.id.my_image_view).performClick();
        return (AdvWebActivity) AppDriver.settle();
    }

    @Test
    public void aBannerPageWithoutShareContentsOffersNoSharing() {
        AdvWebActivity page = openBannerPage();
        // the page's share function returns nothing
        WebView web = page.findViewById(com.rentafen.android.framework.R.id.web_view);
        ((AdvWebActivity.JavaScriptHandler) shadowOf(web).getJavascriptInterface("Handler")).setResult("");
        AppDriver.pass(500);
        assertEquals(View.GONE, page.findViewById(com.rentafen.android.gatherer.R.id.menu_iv).getVisibility());
    }

    @Test
    public void aBannerPageIsSharedToQq() {
        AdvWebActivity page = openBannerPage();
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(page.getPackageManager()).installPackage(qq);
        // the page offers its WeChat contents
        WebView web = page.findViewById(com.rentafen.android.framework.R.id.web_view);
        ((AdvWebActivity.JavaScriptHandler) shadowOf(web).getJavascriptInterface("Handler")).setResult(
                "[{\"pm\":\"wxhy\",\"title\":\"春季特惠\",\"url\":\"http://example.com/pages/banner/2\","
                        + "\"image\":\"http://example.com/b.png\",\"description\":\"好房推荐\"}]");
        AppDriver.pass(500);
        page.findViewById(com.rentafen.android.gatherer.R.id.menu_iv).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(com.rentafen.android.framework.R.id.qq_share_iv).performClick();
        assertFalse(share.isShowing());
    }

    @Test
    public void companyEntriesNeedTheProfessionalVersion() {
        setBackendAccount("jkj_version", "1");
        MainActivity main = openWorkbench();
                for (int id : new int[]{R.id.companySaleHouse_RelativeLayout, R.id.companyRentHouse_Relative,
                R.id.companySaleCustomer_RelativeLayout, R.id.companyRentCustomer_RelativeLayout,
                R.id.tasks_RelativeLayout, R.id.communitySquare_RelativeLayout}) {
            assertEquals(View.GONE, main.findViewById(id).getVisibility());
        }
        for (int id : new int[]{R.id.massPublish_RelativeLayout, R.id.publishLogs_RelativeLayout, R.id.portManage_RelativeLayout,
                R.id.checkin_RelativeLayout, R.id.contacts_RelativeLayout, R.id.calculator_RelativeLayout,
                R.id.shop_RelativeLayout, R.id.attendance_RelativeLayout}) {
            assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
        }
    }

    /** Lets the app run (frames are drawn as time passes) until the screen shows the text. */
    private static void shows(Activity activity, String text) {
        for (int i = 0; i < 25 && !AppDriver.texts(activity).contains(text); i++) {
            AppDriver.pass(200);
        }
        assertTrue(text + " in " + AppDriver.texts(activity), AppDriver.texts(activity).contains(text));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void clickText(Activity activity, String text) {
        List<View> found = new java.util.ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText((java.util.ArrayList<View>) found, text, View.FIND_VIEWS_WITH_TEXT);
        View v = found.get(0);
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** The stand-in backend's copy of the signed-in agent (the backend runs in this JVM). */
    private static void setBackendAccount(String field, String value) {
        backend.Backend.get().store.find("accounts", "account_id", "5001").addProperty(field, value);
    }
}
