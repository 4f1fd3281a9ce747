package com.rentafen.workbench.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.rentafen.android.framework.view.LoadingDialog;
import com.rentafen.android.gatherer.testing.AppDriver;
import com.rentafen.android.gatherer.testing.Session;
import com.rentafen.profile.activity.TelphoneChangeActivity;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.renthouse.activity.CompanyRentClientActivity;
import com.rentafen.workbench.module.renthouse.activity.CompanyRentHouseActivity;
import com.rentafen.workbench.module.renthouse.activity.CompanyRentHouseDetailsActivity;
import com.rentafen.workbench.module.secondhandhouse.SaleUser;
import com.rentafen.workbench.module.secondhandhouse.activity.CompanySecondHouseActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.Store;

/**
 * B18: calling an owner or client. The company protects numbers, so the agent calls through a
 * small number bound to the number called; the pool of small numbers runs out; numbers that
 * cannot be called; changing the agent's own number.
 */
@RunWith(RobolectricTestRunner.class)
public class TelephoneUtilTest {

    @Before
    public void signIn() {
        AppDriver.grantPermissions();
        Session.signIn();
    }

    @Test
    public void callsAnOwnerThroughSmallNumbersUntilTheyRunOut() {
        Activity detail = houseDetail("春江花园");
        Dialog phones = openPhones(detail);
        assertEquals(List.of("电话", "备用"), column(phones, R.id.user_tv));
        assertEquals("numbers stay hidden", List.of("", ""), column(phones, R.id.phone_tv));

        assertEquals("tel:17100001001", call(detail, phones, 0));
        assertEquals("the same owner again: the same small number", "tel:17100001001", call(detail, phones, 0));
        assertEquals("tel:17100001002", call(detail, phones, 1));

        // a second-hand house's spare number: the house the 售房 list shows first
        Activity sales = AppDriver.launch(CompanySecondHouseActivity.class);
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(sales).contains("春江花园"), 5000));
        SaleUser.tap(sales.getWindow().getDecorView(), "春江花园");
        Activity sale = AppDriver.settle();
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(sale).contains("620"), 5000));
        assertEquals("tel:17100001003", call(sale, openPhones(sale), 1));

        Activity other = houseDetail("人民公寓");
        assertEquals(null, call(other, openPhones(other), 0));
        assertEquals("当前操作人数过多，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void numbersThatCannotBeCalledAndChangingOnesOwn() {
        Activity landline = houseDetail("滨江壹号");
        Dialog phones = openPhones(landline);
        assertEquals(null, call(landline, phones, 0));
        assertEquals("提供的电话无效", ShadowToast.getTextOfLatestToast());

        // the confirmation offers to change the agent's own number first
        ListView list = phones.findViewById(R.id.phone_list_view);
        list.getAdapter().getView(0, null, list).findViewById(R.id.icon_iv).performClick();
        AppDriver.waitUntil(() -> false, 200);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) confirm.findViewById(R.id.tel_tv)).getText().toString().equals("138  0000  1234"));
        tap(confirm, R.id.change_tel_tv);
        assertEquals(TelphoneChangeActivity.class, AppDriver.settle().getClass());

        // the company stops protecting numbers: they are shown and dialled as they are
        companyProtectsNumbers(false);
        Activity renters = AppDriver.launch(CompanyRentClientActivity.class);
        ListView rows = renters.findViewById(R.id.houses_framelayout).findViewById(android.R.id.list);
        AppDriver.waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 2, 8000);
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 0);
        Activity client = AppDriver.settle();
        AppDriver.waitUntil(() -> AppDriver.texts(client).contains("郑浩"), 5000);
        Dialog earlier = ShadowDialog.getLatestDialog();
        find(client.getWindow().getDecorView(), "联系客户").performClick();
        // the client's own contact dialog, not one left over from the house above
        assertTrue(AppDriver.waitUntil(() -> ShadowDialog.getLatestDialog() != earlier
                && ShadowDialog.getLatestDialog().findViewById(R.id.call_tv) != null, 5000));
        Dialog contact = ShadowDialog.getLatestDialog();
        // the dialog asks whether numbers are protected as it opens; the user taps once it has its answer
        assertTrue(AppDriver.waitUntil(() -> ShadowDialog.getShownDialogs().stream()
                .noneMatch(d -> d instanceof LoadingDialog && d.isShowing()), 5000));
        tap(contact, R.id.call_tv);
        assertTrue(AppDriver.waitUntil(() -> ShadowDialog.getLatestDialog() != contact, 5000));
        tap(ShadowDialog.getLatestDialog(), R.id.call_tv);
        assertEquals("电话号码无效", ShadowToast.getTextOfLatestToast());
        companyProtectsNumbers(true);
    }

    /** The rent house list as its tile opens it; the row of the community tapped. */
    private static Activity houseDetail(String community) {
        Activity list = AppDriver.launch(CompanyRentHouseActivity.class);
        ListView rows = list.findViewById(R.id.houses_framelayout).findViewById(android.R.id.list);
        AppDriver.waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 2, 8000);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            TextView name = row == null ? null : row.findViewById(R.id.houseName_textView);
            if (name != null && name.getText().toString().equals(community)) {
                rows.performItemClick(row, i, 0);
            }
        }
        Activity detail = AppDriver.settle();
        assertEquals(CompanyRentHouseDetailsActivity.class, detail.getClass());
        AppDriver.waitUntil(() -> AppDriver.texts(detail).contains(community), 5000);
        return detail;
    }

    /** The detail's 电话: the owner's numbers, once the protection answer is in. */
    private static Dialog openPhones(Activity detail) {
        detail.findViewById(R.id.phone_ll).performClick();
        AppDriver.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.phone_list_view) != null
                && ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.phone_list_view)).getAdapter().getCount() > 0, 5000);
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the row's call icon and 拨打 in the confirmation; the number the dialer got, if any. */
    private static String call(Activity detail, Dialog phones, int row) {
        ListView list = phones.findViewById(R.id.phone_list_view);
        list.getAdapter().getView(row, null, list).findViewById(R.id.icon_iv).performClick();
        AppDriver.waitUntil(() -> false, 200);
        tap(ShadowDialog.getLatestDialog(), R.id.call_tv);
        AppDriver.waitUntil(() -> false, 1000);
        Intent dial = shadowOf(detail).getNextStartedActivity();
        return dial == null ? null : dial.getDataString();
    }

    private static void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        AppDriver.waitUntil(() -> false, 500);
    }

    private static List<String> column(Dialog dialog, int id) {
        ListView list = dialog.findViewById(R.id.phone_list_view);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString());
        }
        return out;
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
     * The company's number-protection setting (its administrators change it on the desktop), set
     * in the stand-in backend's store.
     */
    private static void companyProtectsNumbers(boolean on) {
        Store store = Backend.get().store;
        synchronized (store) {
            JsonArray companies = store.object("privacy").getAsJsonArray("protected_companies");
            while (companies.size() > 0) {
                companies.remove(0);
            }
            if (on) {
                companies.add(Session.COMPANY_ID);
            }
        }
    }
}
