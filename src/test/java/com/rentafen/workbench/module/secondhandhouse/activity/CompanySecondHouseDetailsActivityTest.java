package com.rentafen.workbench.module.secondhandhouse.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.view.View;
import android.widget.PopupWindow;

import java.util.List;

import com.alibaba.android.arouter.launcher.ARouter;
import com.rentafen.android.gatherer.testing.AppDriver;
import com.rentafen.android.gatherer.testing.Session;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.secondhandhouse.SaleUser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.Config;

/** B6: a second-hand house's detail and what the agent does there. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class CompanySecondHouseDetailsActivityTest {

    @Before
    public void signIn() {
        AppDriver.grantPermissions();
        Session.signIn();
    }

    @Test
    public void showsAHouseOfTheListAndCallsItsMaintainer() {
        CompanySecondHouseActivity list = AppDriver.launch(CompanySecondHouseActivity.class);
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(list).contains("人民公寓"), 5000));
        SaleUser.tap(list.getWindow().getDecorView(), "人民公寓");
        Activity detail = AppDriver.settle();
        assertEquals(CompanySecondHouseDetailsActivity.class, detail.getClass());
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(detail).contains("260"), 5000));
        assertTrue(AppDriver.texts(detail).contains("刘洋"));

        detail.findViewById(R.id.call_ll).performClick();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13600005678", dial.getDataString());
    }

    @Test
    public void theMaintainerChangesTheStatusPublishesAndClaimsTheHouse() {
        Activity detail = openDetail("3000001");
        assertTrue(AppDriver.texts(detail).contains("有效"));

        PopupWindow menu = openMenu(detail);
        SaleUser.tap(menu.getContentView(), "修改状态");
        Dialog statuses = ShadowDialog.getLatestDialog();
        SaleUser.tap(statuses.getWindow().getDecorView(), "暂缓");
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(detail).contains("暂缓"), 5000));
        assertFalse(AppDriver.texts(detail).contains("有效"));

        menu = openMenu(detail);
        SaleUser.tap(menu.getContentView(), "发布");
        AppDriver.waitUntil(() -> false, 1000);
        assertTrue(AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(detail.getString(R.string.collect_house_notify_title)));
        ShadowDialog.getLatestDialog().dismiss();
        menu = openMenu(detail);
        assertTrue("a published house is not published again", AppDriver.texts(menu.getContentView()).contains("已发布"));
        assertFalse(AppDriver.texts(menu.getContentView()).contains("发布"));

        SaleUser.tap(menu.getContentView(), "认领");
        AppDriver.waitUntil(() -> false, 1000);
        String claimed = String.join("", AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        assertTrue(claimed, claimed.contains("认领成功，三网房源id: U"));
    }

    @Test
    public void theMaintainerSeesTheDoorNumberAndAnUnknownHouseIsGone() {
        Activity detail = openDetail("3000001");
        detail.findViewById(R.id.address_ll).performClick();
        AppDriver.waitUntil(() -> false, 1000);
        List<String> door = AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(door.toString(), door.contains("1幢1单元0502室"));
        assertTrue(door.contains("李华"));
        ShadowDialog.getLatestDialog().dismiss();

        ARouter.getInstance().build("/workbench/second_house_detail").withString("companyHouseId", "999").navigation();
        AppDriver.settle();
        AppDriver.waitUntil(() -> "房源已不存在".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals("房源已不存在", ShadowToast.getTextOfLatestToast());
        assertEquals("the screen of a house that is gone closes", detail, AppDriver.settle());
    }

    /** Opens a house's detail by the route a notification or message uses. */
    private static Activity openDetail(String houseId) {
        AppDriver.launch(CompanySecondHouseActivity.class);
        ARouter.getInstance().build("/workbench/second_house_detail").withString("companyHouseId", houseId).navigation();
        Activity detail = AppDriver.settle();
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(detail).contains("春江花园"), 5000));
        return detail;
    }

    private static PopupWindow openMenu(Activity detail) {
        detail.findViewById(R.id.menu_show_ibtn).performClick();
        AppDriver.waitUntil(() -> false, 100);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        return menu;
    }
}
