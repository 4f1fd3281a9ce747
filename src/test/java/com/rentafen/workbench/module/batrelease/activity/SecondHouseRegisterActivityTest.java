package com.rentafen.workbench.module.batrelease.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.rentafen.android.framework.base.PreferenceHelper;
import com.rentafen.android.gatherer.testing.AppDriver;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.base.photo.activity.HouseImageUploadActivity;
import com.rentafen.workbench.module.base.photo.activity.UploadScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** B20: registering (and editing) a second-hand house for publishing. */
@RunWith(RobolectricTestRunner.class)
public class SecondHouseRegisterActivityTest {

    @Before
    public void save() {
        Publishing.saveBackend();
    }

    @After
    public void restore() {
        Publishing.restoreBackend();
    }

    /** 发房 → 更多 → 录入二手房. */
    private static SecondHouseRegisterActivity openRegister() {
        return openRegister(Publishing.openMassPublish());
    }

    private static SecondHouseRegisterActivity openRegister(MassHousePublishActivity screen) {
        shadowOf(screen).clickMenuItem(R.id.more);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.regSecondRelative).performClick();
        Activity register = AppDriver.settle();
        AppDriver.pass(500);
        return (SecondHouseRegisterActivity) register;
    }

    /** Everything the form asks for but the pictures. */
    private static void fillForm(Activity register) {
        Publishing.chooseCommunity(register, R.id.reg_community_tv, "锦绣苑", "锦绣路1001弄");
        Publishing.type(register, R.id.reg_area_et, "95");
        Publishing.type(register, R.id.reg_price_et, "600");
        Publishing.type(register, R.id.reg_room_et, "2");
        Publishing.type(register, R.id.reg_hall_et, "1");
        Publishing.type(register, R.id.reg_bath_et, "1");
        Publishing.type(register, R.id.reg_floorth_et, "8");
        Publishing.type(register, R.id.reg_floorall_et, "18");
        Publishing.type(register, R.id.reg_buildingyear_et, "2008");

        Publishing.touch(register.findViewById(R.id.reg_title_tv));
        Activity editor = AppDriver.settle();
        Publishing.type(editor, R.id.extra_title_et, "锦绣苑南北通透两房 近地铁");
        editor.findViewById(R.id.save_tv).performClick();
        AppDriver.settle();

        Publishing.touch(register.findViewById(R.id.reg_desc_tv));
        editor = AppDriver.settle();
        Publishing.type(editor, R.id.desc_content_et, "满五唯一，业主诚心出售，随时可以看房。");
        Publishing.type(editor, R.id.desc_mind_content_et, "业主换房，价格可谈");
        Publishing.type(editor, R.id.desc_service_content_et, "专业经纪人全程陪同看房");
        editor.findViewById(R.id.save_tv).performClick();
        AppDriver.settle();
    }

    private static HouseImageUploadActivity openPictures(Activity register) {
        Publishing.touch(register.findViewById(R.id.regBanner_mask_ll));
        return (HouseImageUploadActivity) AppDriver.settle();
    }

    @Test
    public void aRegisteredHouseIsAmongThoseToPublish() {
        SecondHouseRegisterActivity register = openRegister();
        fillForm(register);
        HouseImageUploadActivity upload = openPictures(register);
        UploadScreen.addIndoorPhoto(upload, 0x44aa66);
        UploadScreen.complete(upload);
        AppDriver.settle();

        Publishing.touch(register.findViewById(R.id.save_tv));
        AppDriver.pass(1000);
        assertTrue(Publishing.texts(ShadowDialog.getLatestDialog()).contains("房源已保存至待发布列表"));
        Publishing.tap(ShadowDialog.getLatestDialog(), "暂不发布");
        Activity list = AppDriver.settle();
        assertEquals(MassHousePublishActivity.class, list.getClass());
        list.findViewById(R.id.rightTabText).performClick();
        Publishing.shows(list, "待发布(3)");
        Publishing.row(list, "锦绣苑南北通透两房 近地铁");
    }

    @Test
    public void theFormOpensWhenItsOptionsAreNotKeptYet() {
        MassHousePublishActivity screen = Publishing.openMassPublish();
        PreferenceHelper.remove("PreferenceForSecondHouseParamterList"); // as on a first use
        SecondHouseRegisterActivity register = openRegister(screen);
        assertFalse(register.isFinishing());
        fillForm(register);
        Publishing.type(register, R.id.reg_price_et, "20000");
        Publishing.touch(register.findViewById(R.id.save_tv));
        assertEquals("价格应在1万到1亿之间", String.valueOf(((EditText) register.findViewById(R.id.reg_price_et)).getError()));
    }

    @Test
    public void aPriceOutsideItsRangeIsRefusedWithTheRange() {
        SecondHouseRegisterActivity register = openRegister();
        fillForm(register);
        Publishing.type(register, R.id.reg_price_et, "20000");
        Publishing.touch(register.findViewById(R.id.save_tv));
        assertEquals("价格应在1万到1亿之间", String.valueOf(((EditText) register.findViewById(R.id.reg_price_et)).getError()));
        assertEquals(register, AppDriver.settle());
    }

    @Test
    public void editingAHouseSavesTheNewPrice() {
        MassHousePublishActivity screen = Publishing.openMassPublish();
        screen.findViewById(R.id.rightTabText).performClick();
        Publishing.shows(screen, "待发布(2)");
        Publishing.tapInRow(screen, "世纪公园旁精装两房 南北通透", R.id.edit_TextView);
        Activity register = AppDriver.settle();
        Publishing.shows(register, "世纪公园旁精装两房 南北通透");
        Publishing.type(register, R.id.reg_price_et, "550");
        Publishing.touch(register.findViewById(R.id.save_tv));
        AppDriver.pass(1500);
        assertEquals("550", Publishing.house(false, "90001").get("price").getAsString());
        assertEquals(MassHousePublishActivity.class, AppDriver.settle().getClass());
    }

    @Test
    public void aHouseNeedsOneIndoorPictureAndNoPictureTwice() {
        SecondHouseRegisterActivity register = openRegister();
        fillForm(register);
        Publishing.touch(register.findViewById(R.id.save_tv));
        assertEquals("请至少上传一张室内图", ShadowToast.getTextOfLatestToast());

        HouseImageUploadActivity upload = openPictures(register);
        UploadScreen.addIndoorPhoto(upload, 0x44aa66);
        UploadScreen.addIndoorPhoto(upload, 0x44aa66);
        UploadScreen.complete(upload);
        assertEquals("存在重复图片，请删除后再保存", ShadowToast.getTextOfLatestToast());
        assertEquals(upload, AppDriver.settle());
        assertEquals(3, backend.Backend.get().store.list("publish_houses").size());
    }
}
