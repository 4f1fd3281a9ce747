package com.rentafen.workbench.module.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.rentafen.workbench.module.secondhandhouse.SaleUser.choose;
import static com.rentafen.workbench.module.secondhandhouse.SaleUser.tap;
import static com.rentafen.workbench.module.secondhandhouse.SaleUser.touch;
import static com.rentafen.workbench.module.secondhandhouse.SaleUser.type;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.rentafen.android.gatherer.module.home.activity.MainActivity;
import com.rentafen.android.gatherer.testing.AppDriver;
import com.rentafen.android.gatherer.testing.Screen;
import com.rentafen.android.gatherer.testing.Session;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.secondhandhouse.activity.CompanySecondHouseActivity;
import com.rentafen.workbench.module.secondhandhouse.activity.CompanySecondHouseDetailsActivity;
import com.rentafen.workbench.module.secondhandhouse.activity.CompanySecondHouseRegisterBaseInfoActivity;
import com.rentafen.workbench.module.secondhandhouse.activity.RemarksActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** B5: registering a second-hand house, core info then base info. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class CompanyHouseRegisterMainInfoActivityTest {

    @Before
    public void signIn() {
        AppDriver.grantPermissions();
        Session.signIn();
    }

    @Test
    public void registersAHouseThatTheListThenShows() {
        Activity list = openList();
        Activity core = openRegister(list);

        pickCommunity(core, "春江", "春江花园");
        pickBuilding(core, "1", "2", "0801");
        fillOwner(core, "陈静", "13900001111");
        tap(core, "下一步");

        Activity base = AppDriver.settle();
        assertEquals(CompanySecondHouseRegisterBaseInfoActivity.class, base.getClass());
        AppDriver.waitUntil(() -> false, 500);
        type(base, R.id.shi_et, "3");
        type(base, R.id.ting_et, "2");
        type(base, R.id.wei_et, "1");
        type(base, R.id.area_et, "95");
        type(base, R.id.price_et, "700");
        tap(base, "补充信息");
        touch(base.findViewById(R.id.note_et));
        Activity remarks = AppDriver.settle();
        assertEquals(RemarksActivity.class, remarks.getClass());
        ((EditText) remarks.findViewById(R.id.edit_remarks)).setText("钥匙在物业");
        shadowOf(remarks).clickMenuItem(0x123);
        assertEquals(base, AppDriver.settle());
        tap(base, "保存");

        Activity detail = AppDriver.settle();
        assertEquals(CompanySecondHouseDetailsActivity.class, detail.getClass());
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(detail).contains("700"), 5000));
        assertTrue(AppDriver.texts(detail).contains("春江花园"));
        tap(detail, "更多信息");
        assertTrue(AppDriver.texts(detail).contains("钥匙在物业"));

        detail.onBackPressed();
        assertEquals(list, AppDriver.settle());
        assertTrue("the list shows the new house", AppDriver.waitUntil(
                () -> String.join("|", AppDriver.texts(list)).contains("700万 3-2-1"), 5000));
    }

    @Test
    public void spareTelephonesAreAtMostSixAndNoNumberTwice() {
        Activity core = openRegister();
        for (int i = 0; i < 6; i++) {
            core.findViewById(R.id.add_spare_tel_rl).performClick();
        }
        assertEquals(6, ((ViewGroup) core.findViewById(R.id.spare_tel_ll)).getChildCount());
        core.findViewById(R.id.add_spare_tel_rl).performClick();
        assertEquals("最多只能添加6个备用电话哦", ShadowToast.getTextOfLatestToast());
        assertEquals(6, ((ViewGroup) core.findViewById(R.id.spare_tel_ll)).getChildCount());

        pickCommunity(core, "春江", "春江花园");
        pickBuilding(core, "2", "1", "1203");
        fillOwner(core, "陈静", "13900001111");
        View spare = ((ViewGroup) core.findViewById(R.id.spare_tel_ll)).getChildAt(0);
        ((EditText) spare.findViewById(R.id.tel_et)).setText("13900001111");
        tap(core, "下一步");
        assertEquals("电话有重复", ShadowToast.getTextOfLatestToast());
        assertEquals("nothing is sent: the core info stays open", core, AppDriver.settle());
    }

    @Test
    public void aHouseAlreadyRegisteredIsNotRegisteredTwice() {
        Activity core = openRegister();
        pickCommunity(core, "春江", "春江花园");
        pickBuilding(core, "1", "1", "0502");
        fillOwner(core, "李华", "13911112222");
        tap(core, "下一步");
        AppDriver.waitUntil(() -> false, 1000);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(AppDriver.texts(dialog).contains("该房源已存在，请勿重复登记"));
        tap(dialog, "查看房源");
        Activity existing = AppDriver.settle();
        assertEquals(CompanySecondHouseDetailsActivity.class, existing.getClass());
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(existing).contains("620"), 5000));
    }

    @Test
    public void leavingChangedRemarksClosesTheirConfirmDialog() {
        Activity core = openRegister();
        pickCommunity(core, "春江", "春江花园");
        pickBuilding(core, "1", "2", "0802");
        fillOwner(core, "陈静", "13900001111");
        tap(core, "下一步");
        Activity base = AppDriver.settle();
        assertEquals(CompanySecondHouseRegisterBaseInfoActivity.class, base.getClass());
        AppDriver.waitUntil(() -> false, 500);
        tap(base, "补充信息");
        touch(base.findViewById(R.id.note_et));
        Activity remarks = AppDriver.settle();
        ((EditText) remarks.findViewById(R.id.edit_remarks)).setText("钥匙在物业");
        remarks.onBackPressed();
        Dialog confirm = ShadowDialog.getLatestDialog();
        Screen.tapInDialog("确定");
        assertEquals(base, AppDriver.settle());
        assertFalse("the dialog of the closed page is closed too", confirm.isShowing());
    }

    /** The 售房 list as the workbench's tile opens it (the home screen loads the agent's button permissions). */
    private static Activity openList() {
        Activity main = AppDriver.launch(MainActivity.class);
        main.findViewById(R.id.companySaleHouse_RelativeLayout).performClick();
        Activity list = AppDriver.settle();
        assertEquals(CompanySecondHouseActivity.class, list.getClass());
        AppDriver.waitUntil(() -> AppDriver.texts(list).contains("徐汇苑"), 5000);
        return list;
    }

    /** The list's 录入, which the agent may use, opens the core-info form. */
    private static Activity openRegister(Activity list) {
        Screen.tapAction(list, "录入");
        Activity core = AppDriver.settle();
        assertEquals(CompanyHouseRegisterMainInfoActivity.class, core.getClass());
        return core;
    }

    private static Activity openRegister() {
        return openRegister(openList());
    }

    public static void pickCommunity(Activity core, String keyword, String name) {
        touch(core.findViewById(R.id.community_et));
        Activity search = AppDriver.settle();
        ((EditText) search.findViewById(R.id.searchEdit)).setText(keyword);
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(search).contains(name), 5000));
        tap(search, name);
        assertEquals(core, AppDriver.settle());
    }

    public static void pickBuilding(Activity core, String building, String unit, String room) {
        touch(core.findViewById(R.id.wheel_building_info_et));
        Activity wheel = AppDriver.settle();
        assertEquals(WheelBuildingInfoActivity.class, wheel.getClass());
        ((EditText) wheel.findViewById(R.id.zhuang_et)).setText(building);
        AppDriver.waitUntil(() -> listShows(wheel, building), 5000);
        tap(wheel.findViewById(R.id.list_view), building);
        ((EditText) wheel.findViewById(R.id.danyuan_et)).setText(unit);
        AppDriver.waitUntil(() -> listShows(wheel, unit), 5000);
        tap(wheel.findViewById(R.id.list_view), unit);
        ((EditText) wheel.findViewById(R.id.shi_et)).setText(room);
        tap(wheel, "完成");
        assertEquals(core, AppDriver.settle());
    }

    /** The building list is on screen (not loading) and shows the name. */
    private static boolean listShows(Activity wheel, String name) {
        View list = wheel.findViewById(R.id.list_view);
        return list.isShown() && AppDriver.texts(list).contains(name);
    }

    public static void fillOwner(Activity core, String name, String telephone) {
        type(core, R.id.name_et, name);
        type(core, R.id.tel_et, telephone);
        core.findViewById(R.id.name_role_ll).performClick();
        choose("女士");
        core.findViewById(R.id.tel_role_ll).performClick();
        choose("业主");
    }
}
