package com.rentafen.workbench.module.secondhandhouse.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.alibaba.android.arouter.launcher.ARouter;
import com.rentafen.android.gatherer.testing.AppDriver;
import com.rentafen.android.gatherer.testing.Session;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.secondhandhouse.SaleUser;
import com.rentafen.workbench.module.base.BaseCompanyResourceRegisterActivity;
import com.rentafen.workbench.module.base.CompanyHouseRegisterMainInfoActivity;
import com.rentafen.workbench.module.base.CompanyHouseRegisterMainInfoActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** B7: editing a second-hand house: its base info, its house number and its owner. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class CompanySecondHouseRegisterBaseInfoActivityTest {

    @Before
    public void signIn() {
        AppDriver.grantPermissions();
        Session.signIn();
    }

    @Test
    public void editsTheBaseInfoFromTheDetail() {
        Activity detail = openDetail("3000002", "徐汇苑");
        detail.findViewById(R.id.menu_show_ibtn).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        SaleUser.tap(menu.getContentView(), "编辑");
        Activity edit = AppDriver.settle();
        assertEquals(CompanySecondHouseRegisterBaseInfoActivity.class, edit.getClass());
        assertTrue(AppDriver.waitUntil(() -> "380".equals(((EditText) edit.findViewById(R.id.price_et)).getText().toString()), 5000));

        SaleUser.type(edit, R.id.price_et, "395");
        SaleUser.tap(edit, "保存");
        AppDriver.waitUntil(edit::isFinishing, 5000);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(detail, AppDriver.settle());
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(detail).contains("395"), 5000));
    }

    @Test
    public void editsTheHouseNumberButNotIntoAnotherHouse() {
        Activity detail = openDetail("3000004", "春江花园");
        detail.findViewById(R.id.address_ll).performClick();
        AppDriver.waitUntil(() -> false, 500);
        SaleUser.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "编辑门牌号");
        Activity edit = AppDriver.settle();
        assertEquals(CompanyHouseRegisterMainInfoActivity.class, edit.getClass());
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(edit).contains("2幢1单元0601室"), 5000));

        CompanyHouseRegisterMainInfoActivityTest.pickBuilding(edit, "1", "1", "0502");
        SaleUser.tap(edit, "保存");
        AppDriver.waitUntil(() -> false, 1000);
        View repeat = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue("another house has that number", AppDriver.texts(repeat).contains("该房源已存在，请勿重复登记"));
        SaleUser.tap(repeat, "我知道了");

        CompanyHouseRegisterMainInfoActivityTest.pickBuilding(edit, "1", "2", "0602");
        SaleUser.tap(edit, "保存");
        AppDriver.waitUntil(edit::isFinishing, 5000);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(detail, AppDriver.settle());
        detail.findViewById(R.id.address_ll).performClick();
        AppDriver.waitUntil(() -> false, 500);
        assertTrue(AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("1幢2单元0602室"));
    }

    @Test
    public void editsTheOwner() {
        Activity detail = openDetail("3000002", "徐汇苑");
        // the owner phone dialog's 编辑 opens the core info in owner mode
        BaseCompanyResourceRegisterActivity.start(detail, "", CompanyHouseRegisterMainInfoActivity.class, 1, 1, 1, "3000002", 2, null);
        Activity edit = AppDriver.settle();
        assertTrue(AppDriver.waitUntil(() -> "王芳".equals(((EditText) edit.findViewById(R.id.name_et)).getText().toString()), 5000));
        assertEquals("13822223333", ((EditText) edit.findViewById(R.id.tel_et)).getText().toString());

        SaleUser.type(edit, R.id.name_et, "王芳芳");
        SaleUser.type(edit, R.id.tel_et, "13822224444");
        SaleUser.tap(edit, "保存");
        AppDriver.waitUntil(edit::isFinishing, 5000);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(detail, AppDriver.settle());
        detail.findViewById(R.id.address_ll).performClick();
        AppDriver.waitUntil(() -> false, 500);
        assertTrue(AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("王芳芳"));
    }

    private static Activity openDetail(String houseId, String community) {
        AppDriver.launch(CompanySecondHouseActivity.class);
        ARouter.getInstance().build("/workbench/second_house_detail").withString("companyHouseId", houseId).navigation();
        Activity detail = AppDriver.settle();
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(detail).contains(community), 5000));
        return detail;
    }
}
