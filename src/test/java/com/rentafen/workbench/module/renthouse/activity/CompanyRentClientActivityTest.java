package com.rentafen.workbench.module.renthouse.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.rentafen.android.gatherer.testing.AppDriver;
import com.rentafen.workbench.module.secondhandhouse.SaleUser;
import com.rentafen.android.gatherer.testing.Session;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.base.CompanyCustomerRegisterMainInfoActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** B17: the company's renters — listed, registered, opened and their demand edited. */
@RunWith(RobolectricTestRunner.class)
public class CompanyRentClientActivityTest {

    @Before
    public void signIn() {
        AppDriver.grantPermissions();
        Session.signIn();
    }

    @Test
    public void registersARenterWhoIsThenListedAndOpens() {
        Activity list = openRenters();
        assertEquals(List.of("郑浩", "吴敏"), names(list));

        shadowOf(list).clickMenuItem(R.id.common_item);
        Activity mainInfo = AppDriver.settle();
        assertEquals(CompanyCustomerRegisterMainInfoActivity.class, mainInfo.getClass());
        AppDriver.waitUntil(() -> false, 800);
        SaleUser.type(mainInfo, R.id.name_et, "林晨");
        SaleUser.type(mainInfo, R.id.tel_et, "13600008888");
        SaleUser.save(mainInfo);
        Activity base = AppDriver.settle();
        assertEquals(CompanyRentCustomerRegisterBaseInfoActivity.class, base.getClass());
        AppDriver.waitUntil(() -> false, 800);
        SaleUser.type(base, R.id.low_price_et, "2000");
        SaleUser.type(base, R.id.high_price_et, "3000");
        SaleUser.type(base, R.id.low_room_et, "1");
        SaleUser.type(base, R.id.high_room_et, "2");
        SaleUser.save(base);
        AppDriver.waitUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()), 5000);

        Activity back = AppDriver.settle();
        assertEquals(CompanyRentClientActivity.class, back.getClass());
        AppDriver.waitUntil(() -> names(back).contains("林晨"), 5000);
        assertEquals("林晨", names(back).get(0));

        ListView rows = back.findViewById(R.id.houses_framelayout).findViewById(android.R.id.list);
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 0);
        Activity detail = AppDriver.settle();
        assertEquals(CompanyRentHouseCustomerDetailsActivity.class, detail.getClass());
        AppDriver.waitUntil(() -> AppDriver.texts(detail).contains("2000-3000"), 5000);
        assertTrue(AppDriver.texts(detail).containsAll(List.of("2000-3000", "元/月", "1-2", "林晨")));
    }

    @Test
    public void editsARentersDemand() {
        Activity list = openRenters();
        ListView rows = list.findViewById(R.id.houses_framelayout).findViewById(android.R.id.list);
        // the renter's details come before the form's options: the form is filled once they come
        backend.Router.answerLate("/rentCustomer/getParameterConfiguration");
        rows.getAdapter().getView(1 + names(list).indexOf("吴敏"), null, rows).findViewById(R.id.edit_textView).performClick();
        Activity edit = AppDriver.settle();
        assertEquals(CompanyRentCustomerRegisterBaseInfoActivity.class, edit.getClass());
        assertTrue(AppDriver.waitUntil(() -> "5000".equals(((EditText) edit.findViewById(R.id.high_price_et)).getText().toString()), 5000));
        SaleUser.type(edit, R.id.high_price_et, "4500");
        SaleUser.save(edit);
        AppDriver.waitUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()), 5000);

        Activity again = AppDriver.launch(CompanyRentClientActivity.class);
        AppDriver.waitUntil(() -> demand(again, "吴敏").contains("3000-4500"), 8000);
        assertEquals("1-2室  40-70平米  3000-4500元/月  ", demand(again, "吴敏"));
    }

    @Test
    public void aRentOfNothingIsRefused() {
        Activity list = openRenters();
        click(find(list.getWindow().getDecorView(), "价格"));
        PopupWindow price = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        SaleUser.typePrice(list, price, R.id.lowerprice_tv, "0");
        SaleUser.typePrice(list, price, R.id.upperprice_tv, "0");
        price.getContentView().findViewById(R.id.confirm_TextView).performClick();
        AppDriver.waitUntil(() -> false, 300);
        assertTrue(ShadowToast.showedToast(list.getString(R.string.company_filterbar_price_input_error)));
        assertTrue(price.isShowing());
    }

    @Test
    public void theUntouchedMoreFilterKeepsEveryRenter() {
        Activity list = openRenters();
        String more = list.getString(R.string.company_secondhouse_filterbar_tab_more_title);
        click(find(list.getWindow().getDecorView(), more));
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        window.getContentView().findViewById(R.id.confirm_textView).performClick();
        AppDriver.waitUntil(() -> false, 1000);
        assertEquals(List.of("郑浩", "吴敏"), names(list));
        assertTrue(find(list.getWindow().getDecorView(), more) != null);
    }

    /** Opens the list as the workbench tile 租房客源 does. */
    private static Activity openRenters() {
        Activity list = AppDriver.launch(CompanyRentClientActivity.class);
        AppDriver.waitUntil(() -> !names(list).isEmpty(), 8000);
        return list;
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

    private static String demand(Activity list, String name) {
        ListView rows = list.findViewById(R.id.houses_framelayout).findViewById(android.R.id.list);
        int n = names(list).indexOf(name);
        return n < 0 ? "" : ((TextView) rows.getAdapter().getView(n + 1, null, rows).findViewById(R.id.houseAttr_textView)).getText().toString();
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
