package com.rentafen.workbench.module.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rentafen.android.gatherer.module.home.activity.MainActivity;
import com.rentafen.android.gatherer.testing.AppDriver;
import com.rentafen.android.gatherer.testing.Session;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.base.photo.activity.HouseImageUploadActivity;
import com.rentafen.workbench.module.base.photo.activity.UploadScreen;
import com.rentafen.workbench.module.home.jsinteraction.TransImageInteraction;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * B2: the workbench's scan button reads the code the PC shows (the scanner stand-in takes it from
 * "stub.scan.code"); its page asks for house pictures, which the phone takes and sends.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {

    @Before
    public void signIn() {
        AppDriver.grantPermissions();
        Session.signIn();
    }

    @After
    public void noCode() {
        System.clearProperty(ScanActivity.SCAN_CODE_PROPERTY);
    }

    /** Scans the PC's code and lands on the page it leads to. */
    private static ScanHandleActivity scan(String codeId) {
        System.setProperty(ScanActivity.SCAN_CODE_PROPERTY, System.getProperty("stub.backend.url") + "/pages/pc-upload?id=" + codeId);
        MainActivity main = AppDriver.launch(MainActivity.class);
        AppDriver.pass(1000);
        shadowOf(main).clickMenuItem(android.R.id.home);
        AppDriver.pass(500);
        Activity page = AppDriver.settle();
        assertEquals(ScanHandleActivity.class, page.getClass());
        WebView web = page.findViewById(R.id.webView);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/pages/pc-upload?id=" + codeId));
        return (ScanHandleActivity) page;
    }

    /** What the PC's page hands to the app once loaded: upload room pictures for its house. */
    private static void pageAsksForPictures(ScanHandleActivity page, String codeId) {
        WebView web = page.findViewById(R.id.webView);
        ((TransImageInteraction) shadowOf(web).getJavascriptInterface("TransImage")).config(picturesRequest(codeId));
        AppDriver.pass(500);
    }

    private static String picturesRequest(String codeId) {
        JsonObject config = new JsonObject();
        config.addProperty("category", "roomPic");
        config.addProperty("limit", 5);
        JsonArray configs = new JsonArray();
        configs.add(config);
        JsonObject para = new JsonObject();
        para.addProperty("id", codeId);
        para.addProperty("type", 1);
        para.addProperty("accountId", "5001");
        para.addProperty("propId", "90001");
        para.add("config", configs);
        JsonObject json = new JsonObject();
        json.addProperty("action", "uploadImage");
        json.add("para", para);
        return json.toString();
    }

    @Test
    public void picturesTakenOnThePhoneGoToThePcsHouse() {
        ScanHandleActivity page = scan("PC20251001");
        pageAsksForPictures(page, "PC20251001");
        HouseImageUploadActivity upload = (HouseImageUploadActivity) AppDriver.settle();
        UploadScreen.addIndoorPhoto(upload, 0x3366cc);
        UploadScreen.complete(upload);
        AppDriver.pass(500);
        AppDriver.settle();
        AppDriver.pass(500);
        assertEquals("图片上传成功", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());

        // the code is used up: scanning it again is refused
        ScanHandleActivity again = scan("PC20251001");
        pageAsksForPictures(again, "PC20251001");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(AppDriver.texts(again).toString(), textsOf(ShadowDialog.getLatestDialog()).contains("二维码已过期"));
    }

    @Test
    public void thePageAsksOnTheWebViewsOwnThreadAndKeepsItsLinksOnItsHost() throws InterruptedException {
        ScanHandleActivity page = scan("PC20251001");
        WebView web = page.findViewById(R.id.webView);
        // a link to another site is not opened in the web view that holds the bridge
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://elsewhere.example/news");
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/pages/pc-upload?id=PC20251001"));

        // on a device the page's call reaches the app on the web view's own thread
        TransImageInteraction bridge = (TransImageInteraction) shadowOf(web).getJavascriptInterface("TransImage");
        Thread webViewThread = new Thread(() -> bridge.config(picturesRequest("PC20251001")));
        webViewThread.start();
        webViewThread.join();
        AppDriver.pass(500);
        assertEquals(HouseImageUploadActivity.class, AppDriver.settle().getClass());
    }

    @Test
    public void anUnknownCodeIsANetworkError() {
        ScanHandleActivity page = scan("PC00000000");
        pageAsksForPictures(page, "PC00000000");
        assertTrue(textsOf(ShadowDialog.getLatestDialog()).contains("网络错误"));
    }

    private static java.util.List<String> textsOf(android.app.Dialog dialog) {
        return AppDriver.texts(dialog.getWindow().getDecorView());
    }
}
