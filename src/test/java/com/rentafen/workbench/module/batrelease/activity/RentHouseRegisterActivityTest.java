package com.rentafen.workbench.module.batrelease.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rentafen.android.framework.base.Preference;
import com.rentafen.android.framework.view.numberpicker.CustomNumberPicker;

import com.rentafen.android.gatherer.testing.AppDriver;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.base.photo.activity.HouseImageUploadActivity;
import com.rentafen.workbench.module.base.photo.activity.UploadScreen;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** B21: registering a rent house for publishing. */
@RunWith(RobolectricTestRunner.class)
public class RentHouseRegisterActivityTest {

    @Before
    public void save() {
        Publishing.saveBackend();
    }

    @After
    public void restore() {
        Publishing.restoreBackend();
    }

    /** 发房 → 更多 → 录入租房. */
    private static RentHouseRegisterActivity openRegister() {
        MassHousePublishActivity screen = Publishing.openMassPublish();
        shadowOf(screen).clickMenuItem(R.id.more);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.regRentRelative).performClick();
        Activity register = AppDriver.settle();
        AppDriver.pass(500);
        return (RentHouseRegisterActivity) register;
    }

    /** Everything the form asks for but the pictures. */
    private static void fillForm(Activity register) {
        Publishing.chooseCommunity(register, R.id.reg_rent_community_tv, "东方花园", "张江路88弄");
        Publishing.type(register, R.id.reg_rent_room_et, "1");
        Publishing.type(register, R.id.reg_rent_hall_et, "1");
        Publishing.type(register, R.id.reg_rent_bath_et, "1");
        Publishing.type(register, R.id.reg_rent_area_et, "48");
        Publishing.type(register, R.id.reg_rent_price_et, "4800");
        Publishing.type(register, R.id.reg_rent_floorth_et, "6");
        Publishing.type(register, R.id.reg_rent_floorall_et, "18");

        Publishing.touch(register.findViewById(R.id.reg_rent_title_tv));
        Activity editor = AppDriver.settle();
        Publishing.type(editor, R.id.extra_title_et, "东方花园精装一室 近张江地铁");
        editor.findViewById(R.id.save_tv).performClick();
        AppDriver.settle();

        Publishing.touch(register.findViewById(R.id.reg_rent_desc_tv));
        editor = AppDriver.settle();
        Publishing.type(editor, R.id.desc_content_et, "家电齐全，拎包入住，房东直租，押一付三。");
        editor.findViewById(R.id.save_tv).performClick();
        AppDriver.settle();
    }

    @Test
    public void aRegisteredRentHouseIsPublishedRightAway() {
        Publishing.setPaid(true);
        RentHouseRegisterActivity register = openRegister();
        fillForm(register);
        Publishing.touch(register.findViewById(R.id.regBanner_mask_ll));
        HouseImageUploadActivity upload = (HouseImageUploadActivity) AppDriver.settle();
        UploadScreen.addIndoorPhoto(upload, 0x884422);
        UploadScreen.complete(upload);
        AppDriver.settle();

        Publishing.touch(register.findViewById(R.id.save_tv));
        AppDriver.pass(1000);
        Publishing.tap(ShadowDialog.getLatestDialog(), "立即发布");
        Activity sites = AppDriver.settle();
        assertEquals(BatReleaseSelectWebActivity.class, sites.getClass());
        Publishing.shows(sites, "zhangming58");
        Publishing.siteRow(sites, "zhangming58").performClick();
        AppDriver.pass(500);
        sites.findViewById(R.id.release_tv).performClick();
        AppDriver.pass(1000);
        assertTrue(Publishing.texts(ShadowDialog.getLatestDialog()).contains("您选择了1条房源，发布至1个端口"));

        JsonObject house = null;
        for (JsonElement e : backend.Backend.get().store.list("publish_rent_houses")) {
            if (e.getAsJsonObject().get("title").getAsString().equals("东方花园精装一室 近张江地铁")) {
                house = e.getAsJsonObject();
            }
        }
        assertEquals("4800", house.get("price").getAsString());
        assertEquals(2, house.getAsJsonArray("published").get(0).getAsJsonObject().get("site_id").getAsInt());
    }

    @Test
    public void theFormOpensBeforeTheRentParametersAreCached() {
        MassHousePublishActivity screen = Publishing.openMassPublish();
        // as on a first use: the rent house parameters are not cached yet
        Preference.putString("PreferenceForRentHouseParamterList", "");
        shadowOf(screen).clickMenuItem(R.id.more);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.regRentRelative).performClick();
        Activity register = AppDriver.settle();
        AppDriver.pass(500);
        assertEquals(RentHouseRegisterActivity.class, register.getClass());
        Publishing.touch(register.findViewById(R.id.save_tv));
        assertEquals("有信息未填写或填写有误，请检查", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSavedDescriptionSavesAgainUnchanged() {
        RentHouseRegisterActivity register = openRegister();
        fillForm(register);
        Publishing.touch(register.findViewById(R.id.reg_rent_desc_tv));
        Activity editor = AppDriver.settle();
        editor.findViewById(R.id.save_tv).performClick();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void theFormNeedsItsFieldsAndAMoveInDayNotPast() {
        RentHouseRegisterActivity register = openRegister();
        Publishing.touch(register.findViewById(R.id.save_tv));
        assertEquals("有信息未填写或填写有误，请检查", ShadowToast.getTextOfLatestToast());

        Calendar today = Calendar.getInstance();
        Assume.assumeTrue("a day before today in this year", today.get(Calendar.DAY_OF_YEAR) > 1);
        Publishing.touch(register.findViewById(R.id.reg_rent_renttime_tv));
        Dialog wheels = ShadowDialog.getLatestDialog();
        CustomNumberPicker month = wheels.findViewById(R.id.number_picker2);
        CustomNumberPicker day = wheels.findViewById(R.id.number_picker3);
        if (today.get(Calendar.DAY_OF_MONTH) > 1) {
            day.setValue(today.get(Calendar.DAY_OF_MONTH) - 2);
        } else {
            month.setValue(today.get(Calendar.MONTH) - 1);
        }
        wheels.findViewById(R.id.select_booking_confirm_btn).performClick();
        assertEquals("结束时间不能早于开始时间", ShadowToast.getTextOfLatestToast());
        assertTrue(wheels.isShowing());
        assertEquals("随时入住", ((TextView) register.findViewById(R.id.reg_rent_renttime_tv)).getText().toString());
    }
}
