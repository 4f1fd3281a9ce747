package com.rentafen.workbench.module.secondhandhouse.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rentafen.android.gatherer.testing.AppDriver;
import com.rentafen.workbench.module.secondhandhouse.SaleUser;
import com.rentafen.android.gatherer.testing.Session;
import com.rentafen.discovery.module.ping.activity.CommonRegionSelectActivity;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.base.CompanyCustomerRegisterMainInfoActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * B16: registering a buyer — core info, then the demand with its regions (picked on the region
 * screen, capped), viewing points (capped) — and editing one; a number already registered is
 * refused.
 */
@RunWith(RobolectricTestRunner.class)
public class CompanySecondCustomerRegisterBaseInfoActivityTest {

    @Before
    public void signIn() {
        AppDriver.grantPermissions();
        Session.signIn();
    }

    @Test
    public void registersABuyerWithRegionsAndViewingPoints() {
        Activity base = coreInfo("何欣", "13788889999");
        assertEquals(CompanySecondCustomerRegisterBaseInfoActivity.class, base.getClass());
        SaleUser.type(base, R.id.low_price_et, "200");
        SaleUser.type(base, R.id.high_price_et, "300");
        SaleUser.type(base, R.id.low_area_et, "70");
        SaleUser.type(base, R.id.high_area_et, "90");

        base.findViewById(R.id.region_EditText).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        Activity regions = AppDriver.settle();
        assertEquals(CommonRegionSelectActivity.class, regions.getClass());
        AppDriver.waitUntil(() -> find(regions, "浦东") != null, 5000);
        for (String block : new String[]{"陆家嘴", "张江", "徐家汇", "田林"}) {
            openDistrictOf(regions, block);
            click(find(regions, block));
        }
        assertEquals("the fourth block is over the company's cap", "最多只能选择3个板块", ShadowToast.getTextOfLatestToast());
        regions.findViewById(R.id.submit_Button).performClick();
        Activity back = AppDriver.settle();
        assertEquals(base, back);
        assertTrue(AppDriver.texts(base.getWindow().getDecorView()).containsAll(List.of("陆家嘴", "张江", "徐家汇")));

        View viewingPoints = base.findViewById(R.id.like_ww);
        click(find(viewingPoints, "近地铁"));
        click(find(viewingPoints, "学区"));
        click(find(viewingPoints, "安静"));
        assertEquals("最多选择2个", ShadowToast.getTextOfLatestToast());

        SaleUser.save(base);
        AppDriver.waitUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()), 5000);
        Activity list = AppDriver.settle();
        assertEquals(CompanySecondClientActivity.class, list.getClass());
        AppDriver.waitUntil(() -> names(list).contains("何欣"), 5000);
        assertEquals("何欣", names(list).get(0));
        assertEquals("70-90平米  200-300万  ", demand(list, "何欣"));
    }

    @Test
    public void aDistrictsBlocksFillTheRowsOfItsPaddedGrid() {
        JsonArray blocks = backend.Backend.get().store.data.getAsJsonObject("districts").getAsJsonArray("11")
                .get(0).getAsJsonObject().getAsJsonArray("blocks");
        for (String name : new String[]{"金桥", "花木"}) {
            JsonObject block = new JsonObject();
            block.addProperty("name", name);
            block.addProperty("value", "10" + (blocks.size() + 1));
            blocks.add(block);
        }
        try {
            Activity base = coreInfo("孙悦", "13766665555");
            base.findViewById(R.id.region_EditText).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
            Activity regions = AppDriver.settle();
            AppDriver.waitUntil(() -> find(regions, "浦东") != null, 5000);
            click(find(regions, "浦东"));
            View first = find(regions, "陆家嘴");
            View third = find(regions, "金桥");
            View fourth = find(regions, "花木");
            ViewGroup grid = (ViewGroup) third.getParent();
            assertEquals("three blocks make a row", first.getTop(), third.getTop());
            assertTrue(third.getRight() <= grid.getWidth() - grid.getPaddingRight());
            assertEquals("the fourth starts the next row", first.getLeft(), fourth.getLeft());
            assertTrue(fourth.getTop() > first.getTop());
            assertEquals(fourth.getBottom() + grid.getPaddingBottom(), grid.getHeight());
        } finally {
            blocks.remove(blocks.size() - 1);
            blocks.remove(blocks.size() - 1);
        }
    }

    @Test
    public void aNumberAlreadyRegisteredIsRefused() {
        Activity mainInfo = openRegister();
        SaleUser.type(mainInfo, R.id.name_et, "刘先生");
        SaleUser.type(mainInfo, R.id.tel_et, "13700000002");
        SaleUser.save(mainInfo);
        // the repeat notice, not the loading dialog shown while the check runs
        assertTrue(AppDriver.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("该客源已存在，请勿重复登记"), 5000));
        assertEquals(CompanyCustomerRegisterMainInfoActivity.class, AppDriver.settle().getClass());
    }

    @Test
    public void editsABuyersDemand() {
        Activity list = AppDriver.launch(CompanySecondClientActivity.class);
        AppDriver.waitUntil(() -> names(list).contains("陈静"), 8000);
        ListView rows = list.findViewById(R.id.houses_framelayout).findViewById(android.R.id.list);
        View row = rows.getAdapter().getView(1 + names(list).indexOf("陈静"), null, rows);
        // the client's details come before the form's options: the form is filled once they come
        backend.Router.answerLate("/customer/getParameterConfiguration");
        row.findViewById(R.id.edit_textView).performClick();
        Activity edit = AppDriver.settle();
        assertEquals(CompanySecondCustomerRegisterBaseInfoActivity.class, edit.getClass());
        assertTrue(AppDriver.waitUntil(() -> "150".equals(((EditText) edit.findViewById(R.id.low_price_et)).getText().toString()), 5000));

        // a top budget under the lowest is put in order when the field is left
        SaleUser.type(edit, R.id.high_price_et, "100");
        edit.findViewById(R.id.low_area_et).requestFocus();
        assertEquals("100", ((EditText) edit.findViewById(R.id.low_price_et)).getText().toString());
        assertEquals("150", ((EditText) edit.findViewById(R.id.high_price_et)).getText().toString());

        SaleUser.save(edit);
        AppDriver.waitUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals(CompanySecondClientActivity.class, AppDriver.settle().getClass());
        // the list opened again shows the new budget
        Activity back = AppDriver.launch(CompanySecondClientActivity.class);
        AppDriver.waitUntil(() -> demand(back, "陈静").contains("100-150万"), 8000);
        assertEquals("1-2室 50-70平米  100-150万  ", demand(back, "陈静"));
    }

    @Test
    public void aBuyersSavedViewingPointCountsTowardTheCap() {
        Activity list = AppDriver.launch(CompanySecondClientActivity.class);
        AppDriver.waitUntil(() -> names(list).contains("陈静"), 8000);
        ListView rows = list.findViewById(R.id.houses_framelayout).findViewById(android.R.id.list);
        View row = rows.getAdapter().getView(1 + names(list).indexOf("陈静"), null, rows);
        row.findViewById(R.id.edit_textView).performClick();
        Activity edit = AppDriver.settle();
        assertEquals(CompanySecondCustomerRegisterBaseInfoActivity.class, edit.getClass());
        assertTrue(AppDriver.waitUntil(() -> !((EditText) edit.findViewById(R.id.low_price_et)).getText().toString().isEmpty(), 5000));

        // 近地铁 is already chosen, so the second new point is one over the cap of 2
        View viewingPoints = edit.findViewById(R.id.like_ww);
        click(find(viewingPoints, "学区"));
        click(find(viewingPoints, "安静"));
        assertEquals("最多选择2个", ShadowToast.getTextOfLatestToast());
    }

    /** From the buyer list, the register action opens the core-info form. */
    private static Activity openRegister() {
        Activity list = AppDriver.launch(CompanySecondClientActivity.class);
        shadowOf(list).clickMenuItem(R.id.common_item);
        Activity mainInfo = AppDriver.settle();
        assertEquals(CompanyCustomerRegisterMainInfoActivity.class, mainInfo.getClass());
        AppDriver.waitUntil(() -> false, 800);
        return mainInfo;
    }

    private static Activity coreInfo(String name, String phone) {
        Activity mainInfo = openRegister();
        SaleUser.type(mainInfo, R.id.name_et, name);
        SaleUser.type(mainInfo, R.id.tel_et, phone);
        SaleUser.save(mainInfo);
        Activity base = AppDriver.settle();
        AppDriver.waitUntil(() -> false, 800);
        return base;
    }

    /** Opens the district whose grid holds the block, if its blocks are not shown yet. */
    private static void openDistrictOf(Activity regions, String block) {
        if (find(regions, block) == null) {
            String district = block.equals("徐家汇") || block.equals("田林") ? "徐汇" : "浦东";
            click(find(regions, district));
        }
    }

    private static List<String> names(Activity list) {
        List<String> out = new ArrayList<>();
        ListView rows = list.findViewById(R.id.houses_framelayout).findViewById(android.R.id.list);
        for (int i = 0; rows.getAdapter() != null && i < rows.getAdapter().getCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            if (row != null && row.findViewById(R.id.clientName_textView) != null) {
                out.add(((TextView) row.findViewById(R.id.clientName_textView)).getText().toString());
            }
        }
        return out;
    }

    /** The demand line (rooms, area, budget) of the client's row. */
    private static String demand(Activity list, String name) {
        ListView rows = list.findViewById(R.id.houses_framelayout).findViewById(android.R.id.list);
        int n = names(list).indexOf(name);
        return n < 0 ? "" : ((TextView) rows.getAdapter().getView(n + 1, null, rows).findViewById(R.id.houseAttr_textView)).getText().toString();
    }

    private static View find(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    private static View find(View root, String text) {
        if (root instanceof TextView && root.getVisibility() == View.VISIBLE && text.equals(((TextView) root).getText().toString())) {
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

    private static void click(View view) {
        View v = view;
        while (v != null && !v.hasOnClickListeners()) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        (v == null ? view : v).performClick();
        AppDriver.waitUntil(() -> false, 200);
    }

}
