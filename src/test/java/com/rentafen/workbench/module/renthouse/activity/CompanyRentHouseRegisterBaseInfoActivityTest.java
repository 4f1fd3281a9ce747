package com.rentafen.workbench.module.renthouse.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.rentafen.android.framework.http.data.CompanyRegisterCommunityData;
import com.rentafen.android.gatherer.module.home.activity.MainActivity;
import com.rentafen.android.gatherer.testing.AppDriver;
import com.rentafen.android.gatherer.testing.Screen;
import com.rentafen.android.gatherer.testing.Session;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.base.CompanyHouseRegisterMainInfoActivity;
import com.rentafen.workbench.module.base.CompanyHouseRegisterMainInfoActivityTest;
import com.rentafen.workbench.module.secondhandhouse.SaleUser;
import com.rentafen.workbench.module.secondhandhouse.activity.CompanyCommunitySearchActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * B12: registering a rent house — core info (community, door, owner) then base info — after which
 * its detail opens and the list has it; a door already registered is refused. B14: editing one.
 */
@RunWith(RobolectricTestRunner.class)
public class CompanyRentHouseRegisterBaseInfoActivityTest {

    private static final String SPRING_RIVER_GARDEN = "{\"community_id\":\"7001\",\"community_name\":\"春江花园\",\"community_type\":\"1\","
            + "\"district_id\":\"1\",\"district_name\":\"浦东\",\"block_id\":\"101\",\"block_name\":\"陆家嘴\",\"address\":\"浦东南路1000弄\","
            + "\"room_number_rule\":\"2\",\"building_rule\":\"1\"}";

    @Before
    public void signIn() {
        AppDriver.grantPermissions();
        Session.signIn();
    }

    @Test
    public void registersARentHouseThatThenOpensAndIsListed() {
        Activity mainInfo = openRegister();
        fillCoreInfo(mainInfo, "1", "2", "0801", "孙丽", "13912345678");
        SaleUser.save(mainInfo);
        Activity baseInfo = AppDriver.settle();
        assertEquals(CompanyRentHouseRegisterBaseInfoActivity.class, baseInfo.getClass());
        AppDriver.waitUntil(() -> false, 500);
        SaleUser.type(baseInfo, R.id.shi_et, "2");
        SaleUser.type(baseInfo, R.id.ting_et, "1");
        SaleUser.type(baseInfo, R.id.wei_et, "1");
        SaleUser.type(baseInfo, R.id.area_et, "66");
        SaleUser.type(baseInfo, R.id.price_et, "4500");
        SaleUser.save(baseInfo);
        assertTrue(AppDriver.waitUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()), 15000));

        Activity detail = AppDriver.settle();
        assertEquals(CompanyRentHouseDetailsActivity.class, detail.getClass());
        AppDriver.waitUntil(() -> AppDriver.texts(detail).contains("4500"), 5000);
        assertTrue(AppDriver.texts(detail).containsAll(List.of("春江花园", "4500", "元/月", "66", "孙丽")));
        assertTrue("the upload offer", AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("保存成功，是否继续上传图片"));

        Activity list = AppDriver.launch(CompanyRentHouseActivity.class);
        AppDriver.waitUntil(() -> communities(list).stream().filter("春江花园"::equals).count() == 2, 8000);
        assertEquals("the new house comes first", "春江花园", communities(list).get(0));
    }

    @Test
    public void aDoorAlreadyRegisteredIsRefused() {
        Activity mainInfo = openRegister();
        fillCoreInfo(mainInfo, "3", "2", "0502", "王建国", "13911110001");
        SaleUser.save(mainInfo);
        // the repeat notice, not the loading dialog shown while the check runs
        assertTrue(AppDriver.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("该房源已存在，请勿重复登记"), 5000));
        assertEquals(CompanyHouseRegisterMainInfoActivity.class, AppDriver.settle().getClass());
    }

    @Test
    public void theCoreInfoChecksTheOwnerAndRoomBeforeGoingOn() {
        Activity mainInfo = openRegister();
        pickCommunity(mainInfo);
        // the company's doors are picked from its building data: the room typed on the wheel
        SaleUser.touch(mainInfo.findViewById(R.id.wheel_building_info_et));
        Activity wheel = AppDriver.settle();
        pickOnWheel(wheel, R.id.zhuang_et, "1");
        pickOnWheel(wheel, R.id.danyuan_et, "2");
        ((EditText) wheel.findViewById(R.id.shi_et)).setText("81");
        SaleUser.tap(wheel, "完成");
        assertEquals("请输入楼层（2位数字）+房间号（2位数字）", String.valueOf(((EditText) wheel.findViewById(R.id.shi_et)).getError()));
        assertEquals(wheel, AppDriver.settle());
        wheel.onBackPressed();
        assertEquals(mainInfo, AppDriver.settle());

        CompanyHouseRegisterMainInfoActivityTest.pickBuilding(mainInfo, "1", "2", "0801");
        SaleUser.type(mainInfo, R.id.name_et, "孙丽");
        SaleUser.type(mainInfo, R.id.tel_et, "139123");
        SaleUser.save(mainInfo);
        EditText telephone = mainInfo.findViewById(R.id.tel_et);
        assertEquals("电话格式不正确", String.valueOf(telephone.getError()));
        assertEquals("nothing was sent on", CompanyHouseRegisterMainInfoActivity.class, AppDriver.settle().getClass());
    }

    /** B14: the detail's 编辑 opens the base info filled in; a rent out of range stays unsaved. */
    @Test
    public void editsARentHousesBaseInfo() {
        Activity detail = detailFromList("人民公寓");
        menu(detail, "编辑");
        Activity edit = AppDriver.settle();
        assertEquals(CompanyRentHouseRegisterBaseInfoActivity.class, edit.getClass());
        AppDriver.waitUntil(() -> "3200".equals(((EditText) edit.findViewById(R.id.price_et)).getText().toString()), 5000);
        assertEquals("45", ((EditText) edit.findViewById(R.id.area_et)).getText().toString());

        SaleUser.type(edit, R.id.price_et, "50");
        SaleUser.save(edit);
        assertEquals("租金为100-400000的整数", String.valueOf(((EditText) edit.findViewById(R.id.price_et)).getError()));
        assertEquals(CompanyRentHouseRegisterBaseInfoActivity.class, AppDriver.settle().getClass());

        SaleUser.type(edit, R.id.price_et, "3500");
        SaleUser.type(edit, R.id.area_et, "48.5");
        SaleUser.save(edit);
        assertTrue(AppDriver.waitUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()), 15000));
        Activity back = AppDriver.settle();
        assertEquals(CompanyRentHouseDetailsActivity.class, back.getClass());
        AppDriver.waitUntil(() -> AppDriver.texts(back).contains("3500"), 5000);
        assertTrue(AppDriver.texts(back).containsAll(List.of("3500", "48.5")));
    }

    private static Activity detailFromList(String community) {
        Activity list = AppDriver.launch(CompanyRentHouseActivity.class);
        ListView rows = list.findViewById(R.id.houses_framelayout).findViewById(android.R.id.list);
        AppDriver.waitUntil(() -> communities(list).contains(community), 8000);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            TextView name = row == null ? null : row.findViewById(R.id.houseName_textView);
            if (name != null && name.getText().toString().equals(community)) {
                rows.performItemClick(row, i, rows.getAdapter().getItemId(i));
            }
        }
        Activity detail = AppDriver.settle();
        AppDriver.waitUntil(() -> AppDriver.texts(detail).contains(community), 5000);
        return detail;
    }

    /** Taps a row of the detail's "more" menu. */
    private static void menu(Activity detail, String row) {
        detail.findViewById(R.id.menu_show_ibtn).performClick();
        AppDriver.waitUntil(() -> false, 200);
        View root = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        View label = find(root, row);
        ((View) label.getParent()).performClick();
    }

    private static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * From the rent house list (as the workbench's tile opens it, the home screen having loaded the
     * agent's button permissions), the register action (录入) opens the core-info form.
     */
    private static Activity openRegister() {
        Activity main = AppDriver.launch(MainActivity.class);
        main.findViewById(R.id.companyRentHouse_Relative).performClick();
        Activity list = AppDriver.settle();
        Screen.tapAction(list, "录入");
        Activity mainInfo = AppDriver.settle();
        assertEquals(CompanyHouseRegisterMainInfoActivity.class, mainInfo.getClass());
        AppDriver.waitUntil(() -> false, 800);
        return mainInfo;
    }

    /**
     * Picks the community on its search screen (that screen's own search is the second-hand
     * area's; its answer is played here as the screen returns it), the door on the building wheel
     * (the company's doors are picked from its building data), then types the owner.
     */
    private static void fillCoreInfo(Activity mainInfo, String building, String unit, String room, String owner, String phone) {
        pickCommunity(mainInfo);
        CompanyHouseRegisterMainInfoActivityTest.pickBuilding(mainInfo, building, unit, room);
        SaleUser.type(mainInfo, R.id.name_et, owner);
        SaleUser.type(mainInfo, R.id.tel_et, phone);
    }

    /** Types a building or unit on the wheel and taps it in the list of the company's ones. */
    private static void pickOnWheel(Activity wheel, int field, String name) {
        ((EditText) wheel.findViewById(field)).setText(name);
        View list = wheel.findViewById(R.id.list_view);
        AppDriver.waitUntil(() -> list.isShown() && AppDriver.texts(list).contains(name), 5000);
        SaleUser.tap(list, name);
    }

    private static void pickCommunity(Activity mainInfo) {
        View community = mainInfo.findViewById(R.id.community_et);
        community.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        org.robolectric.shadows.ShadowActivity.IntentForResult search = shadowOf(mainInfo).getNextStartedActivityForResult();
        assertEquals(CompanyCommunitySearchActivity.class.getName(), search.intent.getComponent().getClassName());
        Intent picked = new Intent().putExtra("result", new Gson().fromJson(SPRING_RIVER_GARDEN, CompanyRegisterCommunityData.CommunityBean.class));
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        shadowOf(mainInfo).receiveResult(search.intent, Activity.RESULT_OK, picked);
    }

    private static List<String> communities(Activity list) {
        List<String> out = new ArrayList<>();
        ListView rows = list.findViewById(R.id.houses_framelayout).findViewById(android.R.id.list);
        for (int i = 0; rows.getAdapter() != null && i < rows.getAdapter().getCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            TextView name = row == null ? null : row.findViewById(R.id.houseName_textView);
            if (name != null) {
                out.add(name.getText().toString());
            }
        }
        return out;
    }

}
