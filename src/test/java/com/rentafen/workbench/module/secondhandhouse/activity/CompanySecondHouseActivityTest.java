package com.rentafen.workbench.module.secondhandhouse.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.rentafen.android.gatherer.testing.AppDriver;
import com.rentafen.android.gatherer.testing.Session;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.secondhandhouse.SaleUser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** B3: the company's second-hand houses, filtered and searched. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class CompanySecondHouseActivityTest {

    @Before
    public void signIn() {
        AppDriver.grantPermissions();
        Session.signIn();
    }

    @Test
    public void searchesTheCompanyHousesByKeyword() {
        CompanySecondHouseActivity list = AppDriver.launch(CompanySecondHouseActivity.class);
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(list).contains("徐汇苑"), 5000));
        assertTrue(AppDriver.texts(list).contains("春江花园"));

        list.findViewById(R.id.search_linearLayout).performClick();
        Activity search = AppDriver.settle();
        assertEquals(CompanySecondHouseSearchActivity.class, search.getClass());
        EditText edit = search.findViewById(R.id.searchEdit);
        edit.setText("春江");
        assertTrue("the company's community is suggested", AppDriver.waitUntil(() -> AppDriver.texts(search).contains("春江花园"), 5000));
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        Activity found = AppDriver.settle();
        assertEquals(CompanySecondHouseActivity.class, found.getClass());
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(found).contains("春江花园"), 5000));
        assertFalse(AppDriver.texts(found).contains("徐汇苑"));
    }

    @Test
    public void findsAHouseByItsExactAddress() {
        CompanySecondHouseActivity list = AppDriver.launch(CompanySecondHouseActivity.class);
        AppDriver.waitUntil(() -> AppDriver.texts(list).contains("徐汇苑"), 5000);
        list.findViewById(R.id.search_linearLayout).performClick();
        Activity search = AppDriver.settle();
        SaleUser.tap(search.getWindow().getDecorView(), search.getString(R.string.search_by_exact_address));
        Activity accurate = AppDriver.settle();
        assertEquals(AccurateSearchActivity.class, accurate.getClass());

        accurate.findViewById(R.id.tv_community).performClick();
        Activity communities = AppDriver.settle();
        ((EditText) communities.findViewById(R.id.searchEdit)).setText("春江");
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(communities).contains("春江花园"), 5000));
        SaleUser.tap(communities.getWindow().getDecorView(), "春江花园");
        assertEquals(accurate, AppDriver.settle());
        assertEquals("春江花园", ((TextView) accurate.findViewById(R.id.tv_community)).getText().toString());

        ((EditText) accurate.findViewById(R.id.et_building_unit)).setText("1-1");
        ((EditText) accurate.findViewById(R.id.et_room_num)).setText("0502");
        SaleUser.tap(accurate.getWindow().getDecorView(), "搜索");
        Activity found = AppDriver.settle();
        assertEquals(CompanySecondHouseActivity.class, found.getClass());
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(found).contains("共1套房源"), 5000));
        assertTrue(AppDriver.texts(found).contains("春江花园-1-1-0502"));
    }

    @Test
    public void aCustomPriceRangeMustNotBeZeroAndIsTakenEitherWayRound() {
        CompanySecondHouseActivity list = AppDriver.launch(CompanySecondHouseActivity.class);
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(list).contains("徐汇苑"), 5000));
        SaleUser.tap(list.getWindow().getDecorView(), "价格");
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(window.isShowing());

        typePrice(window.getContentView(), "0", "0");
        window.getContentView().findViewById(R.id.confirm_TextView).performClick();
        assertEquals(list.getString(R.string.company_filterbar_price_input_error), ShadowToast.getTextOfLatestToast());
        assertTrue("the window stays open for another range", window.isShowing());

        typePrice(window.getContentView(), "500", "300");
        window.getContentView().findViewById(R.id.confirm_TextView).performClick();
        assertFalse(window.isShowing());
        assertTrue(AppDriver.waitUntil(() -> !AppDriver.texts(list).contains("春江花园")
                && AppDriver.texts(list).contains("徐汇苑"), 5000));
        assertFalse(AppDriver.texts(list).contains("人民公寓"));
        assertTrue("the tab shows the range low to high", AppDriver.texts(list).contains("300-500"));
    }

    @Test
    public void thePriceBandsShowTheFirstTimeTheFilterOpens() {
        CompanySecondHouseActivity list = AppDriver.launch(CompanySecondHouseActivity.class);
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(list).contains("徐汇苑"), 5000));
        SaleUser.tap(list.getWindow().getDecorView(), "价格");
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(window.getContentView()).contains("300-500万"), 3000));
    }

    @Test
    public void aPriceTooLongForANumberIsRefusedWithoutEndingTheApp() {
        CompanySecondHouseActivity list = AppDriver.launch(CompanySecondHouseActivity.class);
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(list).contains("徐汇苑"), 5000));
        SaleUser.tap(list.getWindow().getDecorView(), "价格");
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();

        typePrice(window.getContentView(), "30000000000", "");
        assertTrue("the price dialog stays open", ShadowDialog.getLatestDialog().isShowing());
        assertTrue(window.isShowing());
    }

    /** Types a custom range as the user does: the field opens the price dialog, which fills both fields. */
    private static void typePrice(View window, String lower, String upper) {
        window.findViewById(R.id.lowerprice_tv).performClick();
        AppDriver.waitUntil(() -> false, 100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.lowerprice_tv)).setText(lower);
        ((EditText) dialog.findViewById(R.id.upperprice_tv)).setText(upper);
        dialog.findViewById(R.id.confirm_TextView).performClick();
        AppDriver.waitUntil(() -> false, 100);
    }
}
