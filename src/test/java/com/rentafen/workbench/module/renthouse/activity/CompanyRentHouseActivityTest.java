package com.rentafen.workbench.module.renthouse.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.rentafen.android.gatherer.module.home.activity.MainActivity;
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

/** B11: the company's rent houses, filtered by price and searched by keyword. */
@RunWith(RobolectricTestRunner.class)
public class CompanyRentHouseActivityTest {

    @Before
    public void signIn() {
        AppDriver.grantPermissions();
        Session.signIn();
    }

    @Test
    public void listsFiltersByPriceAndSearchesTheCompanyRentHouses() {
        Activity list = openRentHouses();
        assertEquals(List.of("滨江壹号", "徐汇苑", "人民公寓", "春江花园"), communities(list));

        PopupWindow price = openTab(list, "价格");
        click(find(price.getContentView(), "2000-4000元"));
        AppDriver.waitUntil(() -> communities(list).size() == 2, 5000);
        assertEquals(List.of("滨江壹号", "人民公寓"), communities(list));
        assertTrue(AppDriver.texts(list).contains("2000-4000元"));

        list.findViewById(R.id.search_linearLayout).performClick();
        Activity search = AppDriver.settle();
        EditText box = search.findViewById(R.id.searchEdit);
        box.setText("春江");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Activity found = AppDriver.settle();
        AppDriver.waitUntil(() -> !communities(found).isEmpty(), 5000);
        assertEquals(List.of("春江花园"), communities(found));
        assertTrue(AppDriver.texts(found).contains("春江"));
    }

    @Test
    public void aCustomPriceOfNothingIsRefusedAndKeepsTheWindowOpen() {
        Activity list = openRentHouses();
        PopupWindow price = openTab(list, "价格");
        SaleUser.typePrice(list, price, R.id.lowerprice_tv, "0");
        SaleUser.typePrice(list, price, R.id.upperprice_tv, "0");
        price.getContentView().findViewById(R.id.confirm_TextView).performClick();
        AppDriver.waitUntil(() -> false, 300);
        assertTrue(ShadowToast.showedToast(list.getString(R.string.company_filterbar_price_input_error)));
        assertTrue(price.isShowing());
        assertEquals(4, communities(list).size());
    }

    private static Activity openRentHouses() {
        Activity main = AppDriver.launch(MainActivity.class);
        main.findViewById(R.id.companyRentHouse_Relative).performClick();
        Activity list = AppDriver.settle();
        assertEquals(CompanyRentHouseActivity.class, list.getClass());
        AppDriver.waitUntil(() -> !communities(list).isEmpty(), 8000);
        return list;
    }

    /** The community of each row of the house list, top to bottom (as the user scrolls it). */
    private static List<String> communities(Activity activity) {
        List<String> out = new ArrayList<>();
        ListView listView = findList(activity.getWindow().getDecorView());
        if (listView == null || listView.getAdapter() == null) {
            return out;
        }
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            View row = listView.getAdapter().getView(i, null, listView);
            if (row != null && row.findViewById(R.id.houseName_textView) != null) {
                out.add(((TextView) row.findViewById(R.id.houseName_textView)).getText().toString());
            }
        }
        return out;
    }

    private static ListView findList(View view) {
        if (view instanceof ListView && view.isShown()) {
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
        AppDriver.waitUntil(() -> false, 300);
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(window.isShowing());
        return window;
    }

    /** The view showing exactly this text (the first in layout order). */
    private static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) root;
            rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
            rv.layout(0, 0, 720, rv.getMeasuredHeight());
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

    /** A tap: on the view, or on the nearest parent that takes taps. */
    private static void click(View view) {
        View v = view;
        while (v != null && !v.hasOnClickListeners()) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        (v == null ? view : v).performClick();
        AppDriver.waitUntil(() -> false, 200);
    }
}
