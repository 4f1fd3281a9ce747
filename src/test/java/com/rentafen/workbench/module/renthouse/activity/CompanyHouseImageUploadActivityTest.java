package com.rentafen.workbench.module.renthouse.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonElement;
import com.rentafen.android.gatherer.testing.AppDriver;
import com.rentafen.android.gatherer.testing.Session;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.base.photo.activity.HouseImageUploadActivity;
import com.rentafen.workbench.module.base.photo.activity.UploadScreen;
import com.rentafen.workbench.module.base.photo.pick.GalleryPickActivity;
import com.rentafen.workbench.module.secondhandhouse.SaleUser;
import com.rentafen.workbench.module.secondhandhouse.activity.CompanySecondHouseActivity;
import com.rentafen.workbench.module.secondhandhouse.activity.HouseDataViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** B8: a house's photos, picked from the phone's gallery or taken with its camera, uploaded and saved on the house. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class CompanyHouseImageUploadActivityTest {

    private JsonElement houses;

    @Before
    public void signIn() {
        houses = backend.Backend.get().store.data.get("sale_houses").deepCopy();
        AppDriver.grantPermissions();
        Session.signIn();
        onNetwork(ConnectivityManager.TYPE_WIFI);
        DevicePhotos.install();
        DevicePhotos.add("huge", 900, 700, 11 * 1024);
        DevicePhotos.add("small", 400, 300, 40);
        DevicePhotos.add("room", 800, 600, 60);
    }

    @After
    public void restore() {
        AppDriver.pass(1500);
        backend.Backend.get().store.data.add("sale_houses", houses);
    }

    @Test
    public void uploadsAnIndoorPhotoThatTheHouseThenShows() {
        Activity detail = openDetail();
        menu(detail, "上传图片");
        Activity upload = AppDriver.settle();
        assertEquals(CompanyHouseImageUploadActivity.class, upload.getClass());

        Activity gallery = openGallery(upload, R.id.indoorGridView);
        GridView photos = gallery.findViewById(R.id.gridView);
        photos.performItemClick(photos.getChildAt(1), 1, 1);
        assertEquals(gallery.getString(R.string.image_pixel_no_enough), ShadowToast.getTextOfLatestToast());
        photos.performItemClick(photos.getChildAt(2), 2, 2);
        assertEquals("单张图片不能超过10M哦", ShadowToast.getTextOfLatestToast());
        photos.getChildAt(0).findViewById(R.id.imgQueueMultiSelected).performClick();
        SaleUser.tap(gallery, "完成");
        assertEquals(upload, AppDriver.settle());

        TextView indoorCount = upload.findViewById(R.id.indoorLimit);
        assertTrue(AppDriver.waitUntil(() -> indoorCount.getText().toString().equals("(1/20)"), 5000));
        shadowOf(upload).clickMenuItem(0x3333);
        assertEquals(detail, AppDriver.settle());
        assertTrue("the house now has its photo", AppDriver.waitUntil(() -> AppDriver.texts(detail).contains("1/1"), 5000));
    }

    @Test
    public void aPhotoCanBePickedInItsPreviewAfterThePhoneTurns() {
        Activity detail = openDetail();
        menu(detail, "上传图片");
        Activity gallery = openGallery(AppDriver.settle(), R.id.indoorGridView);
        GridView photos = gallery.findViewById(R.id.gridView);
        photos.performItemClick(photos.getChildAt(0), 0, 0);
        AppDriver.settle().recreate();
        Activity turned = AppDriver.settle();
        turned.findViewById(R.id.titleCheck).performClick();
        assertEquals("1/20", ((TextView) turned.findViewById(R.id.numText)).getText().toString());
    }

    @Test
    public void savesAPhotoTakenWithTheCamera() {
        Activity detail = openDetail();
        menu(detail, "上传图片");
        HouseImageUploadActivity upload = (HouseImageUploadActivity) AppDriver.settle();
        UploadScreen.addIndoorPhoto(upload, 0x44aa66);
        UploadScreen.complete(upload);
        assertEquals(detail, AppDriver.settle());
        assertTrue("the house now has its photo", AppDriver.waitUntil(() -> AppDriver.texts(detail).contains("1/1"), 5000));
    }

    @Test
    public void onMobileDataItAsksFirstAndAnIndoorPhotoIsRequired() {
        onNetwork(ConnectivityManager.TYPE_MOBILE);
        Activity detail = openDetail();
        menu(detail, "上传图片");
        Activity upload = AppDriver.settle();

        Activity gallery = openGallery(upload, R.id.layoutGridView);
        GridView photos = gallery.findViewById(R.id.gridView);
        // 400×300 is too small for an indoor photo but not for a floor plan
        photos.getChildAt(1).findViewById(R.id.imgQueueMultiSelected).performClick();
        SaleUser.tap(gallery, "完成");
        assertEquals(upload, AppDriver.settle());
        View ask = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(AppDriver.texts(ask).contains(upload.getString(R.string.image_upload_current_use_mobile_net)));
        SaleUser.tap(ask, upload.getString(R.string.image_upload_continue_upload));
        TextView layoutCount = upload.findViewById(R.id.layoutLimit);
        assertTrue(AppDriver.waitUntil(() -> layoutCount.getText().toString().equals("(1/10)"), 5000));

        shadowOf(upload).clickMenuItem(0x3333);
        assertEquals("not saved without an indoor photo", upload, AppDriver.settle());
        assertTrue(SaleUser.dialogTexts().contains("室内图至少1张"));
    }

    @Test
    public void backLeavesWithoutAskingToSaveWhenNothingChanged() {
        Activity detail = openDetail();
        menu(detail, "上传图片");
        Activity upload = AppDriver.settle();
        assertEquals(CompanyHouseImageUploadActivity.class, upload.getClass());
        upload.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        upload.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals("back leaves at once, with no save prompt", detail, AppDriver.settle());
    }

    @Test
    public void theCoverChosenAgainInThePreviewStaysTheCover() {
        Activity detail = openDetail();
        menu(detail, "上传图片");
        HouseImageUploadActivity upload = (HouseImageUploadActivity) AppDriver.settle();
        UploadScreen.addIndoorPhoto(upload, 0x44aa66);
        UploadScreen.addIndoorPhoto(upload, 0xaa4466);
        GridView indoor = upload.findViewById(R.id.indoorGridView);
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(indoor).contains("封面"), 3000));

        // the first photo is the cover; in its preview, make the second one the cover, then the first again
        indoor.performItemClick(indoor.getChildAt(0), 0, 0);
        Activity preview = AppDriver.settle();
        ViewPager pages = preview.findViewById(R.id.viewPager);
        pages.setCurrentItem(1);
        SaleUser.tap(preview, preview.getString(R.string.image_upload_set_cover));
        pages.setCurrentItem(0);
        SaleUser.tap(preview, preview.getString(R.string.image_upload_set_cover));
        preview.findViewById(R.id.titleBack).performClick();
        assertEquals(upload, AppDriver.settle());
        assertTrue("a photo is still the cover", AppDriver.waitUntil(() -> AppDriver.texts(indoor).contains("封面"), 3000));
    }

    @Test
    public void uploadsADataPhotoThatTheHouseDataPageShows() {
        Activity detail = openDetail();
        menu(detail, "上传资料图");
        Activity upload = AppDriver.settle();
        assertEquals(CompanyHouseDataImageUploadActivity.class, upload.getClass());

        Activity gallery = openGallery(upload, R.id.indoorGridView);
        ((GridView) gallery.findViewById(R.id.gridView)).getChildAt(0).findViewById(R.id.imgQueueMultiSelected).performClick();
        SaleUser.tap(gallery, "完成");
        assertEquals(upload, AppDriver.settle());
        TextView count = upload.findViewById(R.id.indoorLimit);
        assertTrue(AppDriver.waitUntil(() -> count.getText().toString().startsWith("(1"), 5000));
        shadowOf(upload).clickMenuItem(0x3333);
        assertEquals(detail, AppDriver.settle());
        assertEquals("图片保存成功", ShadowToast.getTextOfLatestToast());

        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(detail).contains("共1张"), 5000));
        detail.findViewById(R.id.housedatalay).performClick();
        Activity data = AppDriver.settle();
        assertEquals(HouseDataViewActivity.class, data.getClass());
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(data).contains("(共1张)"), 5000));
    }

    /** The phone's connection: Wi-Fi or mobile data. */
    private static void onNetwork(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private static Activity openDetail() {
        AppDriver.launch(CompanySecondHouseActivity.class);
        ARouter.getInstance().build("/workbench/second_house_detail").withString("companyHouseId", "3000002").navigation();
        Activity detail = AppDriver.settle();
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(detail).contains("徐汇苑"), 5000));
        return detail;
    }

    private static void menu(Activity detail, String item) {
        detail.findViewById(R.id.menu_show_ibtn).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        SaleUser.tap(menu.getContentView(), item);
    }

    /** The grid's add tile, then 从相册选择: the gallery of the phone's photos. */
    private static Activity openGallery(Activity upload, int grid) {
        GridView gridView = upload.findViewById(grid);
        View add = gridView.getChildAt(gridView.getChildCount() - 1);
        gridView.performItemClick(add, gridView.getChildCount() - 1, gridView.getChildCount() - 1);
        SaleUser.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择");
        Activity gallery = AppDriver.settle();
        assertEquals(GalleryPickActivity.class, gallery.getClass());
        GridView photos = gallery.findViewById(R.id.gridView);
        assertTrue(AppDriver.waitUntil(() -> photos.getChildCount() == 3, 3000));
        return gallery;
    }
}
