package com.rentafen.workbench.module.renthouse.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.rentafen.android.gatherer.testing.AppDriver;
import com.rentafen.android.gatherer.testing.Session;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.base.CompanyHouseRegisterMainInfoActivity;
import com.rentafen.workbench.module.base.CompanyHouseRegisterMainInfoActivityTest;
import com.rentafen.workbench.module.secondhandhouse.SaleUser;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** B13, B14: a rent house's detail, its door address, publishing it, changing its status, calling its maintainer. */
@RunWith(RobolectricTestRunner.class)
public class CompanyRentHouseDetailsActivityTest {

    @Before
    public void signIn() {
        AppDriver.grantPermissions();
        Session.signIn();
    }

    @Test
    public void showsTheHouseItsDoorAndPublishesAndParksIt() {
        Activity detail = fromList("春江花园");
        List<String> texts = AppDriver.texts(detail);
        assertTrue(texts.containsAll(List.of("春江花园", "6500", "元/月", "89", "浦东-陆家嘴-浦东南路1000弄", "王建国")));

        detail.findViewById(R.id.address_ll).performClick();
        AppDriver.waitUntil(() -> false, 500);
        assertTrue(AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("浦东南路1000弄 3幢2单元0502室"));
        ShadowDialog.getLatestDialog().dismiss();

        View publish = menuRow(detail, "发布");
        publish.performClick();
        AppDriver.waitUntil(() -> false, 500);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals("已发布", ((TextView) menuRow(detail, "已发布").findViewById(R.id.collect_tv)).getText().toString());

        menuRow(detail, "修改状态").performClick();
        AppDriver.waitUntil(() -> false, 300);
        tap(ShadowDialog.getLatestDialog(), "暂缓");
        AppDriver.waitUntil(() -> AppDriver.texts(detail).stream().anyMatch(t -> t.startsWith("[暂缓]")), 5000);

        // opened again later, the house is still published by this agent
        Activity again = fromList("春江花园");
        assertEquals("已发布", ((TextView) menuRow(again, "已发布").findViewById(R.id.collect_tv)).getText().toString());
    }

    /** B14: the door address dialog's 编辑门牌号 edits the rent house's number, which the dialog then shows. */
    @Test
    public void editsTheDoorNumber() {
        Activity detail = fromList("春江花园");
        detail.findViewById(R.id.address_ll).performClick();
        AppDriver.waitUntil(() -> false, 500);
        // the door number comes before the input setting that puts it in the wheel
        backend.Router.answerLate("/company/buildingdata/configuration");
        tap(ShadowDialog.getLatestDialog(), "编辑门牌号");
        Activity edit = AppDriver.settle();
        assertEquals(CompanyHouseRegisterMainInfoActivity.class, edit.getClass());
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(edit).contains("3幢2单元0502室"), 5000));

        CompanyHouseRegisterMainInfoActivityTest.pickBuilding(edit, "3", "2", "0601");
        SaleUser.tap(edit, "保存");
        assertTrue(AppDriver.waitUntil(edit::isFinishing, 5000));
        assertEquals(detail, AppDriver.settle());
        detail.findViewById(R.id.address_ll).performClick();
        AppDriver.waitUntil(() -> false, 500);
        assertTrue(AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("浦东南路1000弄 3幢2单元0601室"));
    }

    /** Another agent's house shows its maintainer, whom 拨打电话 dials. */
    @Test
    public void callsTheMaintainerOfAnotherAgentsHouse() {
        Activity detail = fromList("徐汇苑");
        assertTrue(AppDriver.texts(detail).containsAll(List.of("李娜", "浦东一部", "拨打电话")));
        assertEquals(View.GONE, detail.findViewById(R.id.phone_ll).getRootView().findViewById(R.id.info_ll).getVisibility());
        detail.findViewById(R.id.call_ll).performClick();
        android.content.Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(android.content.Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800005678", dial.getDataString());
    }

    /** A house without data photos: the server's house info flag is not "1", so no data panel is offered. */
    @Test
    public void aHouseWithoutDataPhotosShowsNoDataPanel() {
        Activity detail = fromList("春江花园");
        assertEquals(View.GONE, detail.findViewById(R.id.housedatalay).getVisibility());
    }

    /** Opened as a push about the house (flag 23) does, for a house deleted since. */
    @Test
    public void aHouseThatIsGoneSaysSoAndCloses() {
        AppDriver.launch(CompanyRentHouseActivity.class);
        ARouter.getInstance().build("/workbench/rent_house_detail").withString("companyRentHouseId", "20259999").navigation();
        AppDriver.settle();
        AppDriver.waitUntil(() -> "房源已不存在".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals("房源已不存在", ShadowToast.getTextOfLatestToast());
        assertEquals("the detail closed itself", CompanyRentHouseActivity.class, AppDriver.settle().getClass());
    }

    /** Opens the rent house list as its workbench tile does and taps the row of the community. */
    private static Activity fromList(String community) {
        Activity list = AppDriver.launch(CompanyRentHouseActivity.class);
        ListView rows = list.findViewById(R.id.houses_framelayout).findViewById(android.R.id.list);
        AppDriver.waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 2, 8000);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            TextView name = row == null ? null : row.findViewById(R.id.houseName_textView);
            if (name != null && name.getText().toString().equals(community)) {
                rows.performItemClick(row, i, rows.getAdapter().getItemId(i));
                break;
            }
        }
        return settleDetail();
    }

    private static Activity settleDetail() {
        Activity detail = AppDriver.settle();
        assertEquals(CompanyRentHouseDetailsActivity.class, detail.getClass());
        AppDriver.waitUntil(() -> AppDriver.texts(detail).contains("基本信息") && !((TextView) detail.findViewById(R.id.community_tv)).getText().toString().isEmpty()
                || detail.isFinishing(), 5000);
        return detail;
    }

    /** Opens the "more" menu and returns its row showing the text. */
    private static View menuRow(Activity detail, String text) {
        detail.findViewById(R.id.menu_show_ibtn).performClick();
        AppDriver.waitUntil(() -> false, 200);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View label = find(menu.getContentView(), text);
        return (View) label.getParent();
    }

    private static void tap(Dialog dialog, String text) {
        View v = find(dialog.getWindow().getDecorView(), text);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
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

}
