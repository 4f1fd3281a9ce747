package com.rentafen.workbench.module.secondhandhouse.activity;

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

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** B15: the company's second-hand clients, filtered by budget, searched by name and opened. */
@RunWith(RobolectricTestRunner.class)
public class CompanySecondClientActivityTest {

    @Before
    public void signIn() {
        AppDriver.grantPermissions();
        Session.signIn();
    }

    @Test
    public void listsFiltersSearchesAndOpensTheCompanysBuyers() {
        Activity list = openClients();
        assertEquals(List.of("周强", "陈静", "刘洋"), names(list));

        PopupWindow price = openTab(list, "价格");
        SaleUser.typePrice(list, price, R.id.lowerprice_tv, "100");
        SaleUser.typePrice(list, price, R.id.upperprice_tv, "250");
        price.getContentView().findViewById(R.id.confirm_TextView).performClick();
        AppDriver.waitUntil(() -> names(list).size() == 1, 5000);
        assertEquals(List.of("陈静"), names(list));
        assertTrue(AppDriver.texts(list).contains("100-250"));

        list.findViewById(R.id.search_linearLayout).performClick();
        Activity search = AppDriver.settle();
        EditText box = search.findViewById(R.id.searchEdit);
        box.setText("刘");
        AppDriver.waitUntil(() -> find(search.getWindow().getDecorView(), "刘洋") != null, 5000);
        click(find(search.getWindow().getDecorView(), "刘洋"));
        AppDriver.waitUntil(() -> names(search).contains("刘洋"), 5000);
        assertEquals(List.of("刘洋"), names(search));

        ListView rows = findList(search.getWindow().getDecorView());
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 0);
        Activity detail = AppDriver.settle();
        assertEquals(CompanySecondHouseCustomerDetailsActivity.class, detail.getClass());
        AppDriver.waitUntil(() -> AppDriver.texts(detail).contains("30250001"), 5000);
        assertTrue(AppDriver.texts(detail).containsAll(List.of("30250001", "自住", "浦东-陆家嘴", "春江花园", "张明")));
    }

    @Test
    public void aBudgetOfNothingIsRefused() {
        Activity list = openClients();
        PopupWindow price = openTab(list, "价格");
        SaleUser.typePrice(list, price, R.id.lowerprice_tv, "0");
        SaleUser.typePrice(list, price, R.id.upperprice_tv, "0");
        price.getContentView().findViewById(R.id.confirm_TextView).performClick();
        AppDriver.waitUntil(() -> false, 300);
        assertTrue(ShadowToast.showedToast(list.getString(R.string.company_filterbar_price_input_error)));
        assertTrue(price.isShowing());
    }

    /** Opens the list as the workbench tile 二手客源 does. */
    private static Activity openClients() {
        Activity list = AppDriver.launch(CompanySecondClientActivity.class);
        AppDriver.waitUntil(() -> !names(list).isEmpty(), 8000);
        return list;
    }

    /** The client name of each row of the list, top to bottom. */
    private static List<String> names(Activity activity) {
        List<String> out = new ArrayList<>();
        ListView listView = findList(activity.getWindow().getDecorView());
        for (int i = 0; listView != null && listView.getAdapter() != null && i < listView.getAdapter().getCount(); i++) {
            View row = listView.getAdapter().getView(i, null, listView);
            if (row != null && row.findViewById(R.id.clientName_textView) != null) {
                out.add(((TextView) row.findViewById(R.id.clientName_textView)).getText().toString());
            }
        }
        return out;
    }

    private static ListView findList(View view) {
        if (view instanceof ListView && view.isShown() && ((ListView) view).getAdapter() != null
                && ((ListView) view).getAdapter().getCount() > 0) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static PopupWindow openTab(Activity list, String title) {
        click(find(list.getWindow().getDecorView(), title));
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(window.isShowing());
        return window;
    }

    private static View find(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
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
            if (v.getParent() instanceof ListView) {
                ListView lv = (ListView) v.getParent();
                int pos = lv.getPositionForView(v);
                lv.performItemClick(v, pos, lv.getItemIdAtPosition(pos));
                AppDriver.waitUntil(() -> false, 200);
                return;
            }
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        (v == null ? view : v).performClick();
        AppDriver.waitUntil(() -> false, 200);
    }
}
