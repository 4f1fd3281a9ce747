package com.rentafen.workbench.module.community.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rentafen.android.gatherer.module.home.activity.MainActivity;
import com.rentafen.android.gatherer.testing.AppDriver;
import com.rentafen.android.gatherer.testing.Session;
import com.rentafen.workbench.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** B34: the company's community square: its list, search, detail, editing, buildings. */
@RunWith(RobolectricTestRunner.class)
public class CommunitySquareListActivityTest {

    private static final String[] LISTS = {"company_communities", "community_buildings"};
    private final Map<String, JsonElement> saved = new HashMap<>();

    @Before
    public void save() {
        for (String list : LISTS) {
            saved.put(list, backend.Backend.get().store.data.get(list).deepCopy());
        }
    }

    @After
    public void restore() {
        AppDriver.pass(1500);
        for (String list : LISTS) {
            backend.Backend.get().store.data.add(list, saved.get(list));
        }
    }

    /** 工作台 → 小区广场. */
    private static Activity openSquare() {
        AppDriver.grantPermissions();
        Session.signIn();
        MainActivity main = AppDriver.launch(MainActivity.class);
        AppDriver.pass(1000);
        main.findViewById(R.id.communitySquare_RelativeLayout).performClick();
        Activity list = AppDriver.settle();
        shows(list, "锦绣苑");
        return list;
    }

    private static void shows(Activity activity, String text) {
        for (int i = 0; i < 25 && !AppDriver.texts(activity).contains(text); i++) {
            AppDriver.pass(200);
        }
        assertTrue(text + " in " + AppDriver.texts(activity), AppDriver.texts(activity).contains(text));
    }

    private static View viewWithText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (((TextView) v).getText().toString().equals(text) && v.isShown()) {
                return v;
            }
        }
        throw new AssertionError("no " + text);
    }

    /** Taps the list row (of a list view) showing the text. */
    private static void openRow(Activity activity, String text) {
        View row = viewWithText(activity.getWindow().getDecorView(), text);
        while (!(row.getParent() instanceof AbsListView)) {
            row = (View) row.getParent();
        }
        AbsListView list = (AbsListView) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /** Taps the nearest clickable view around the text. */
    private static void tap(View root, String text) {
        View v = viewWithText(root, text);
        while (!v.isClickable() && !v.isLongClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
        AppDriver.pass(300);
    }

    private static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        AppDriver.pass(200);
    }

    private static void type(Activity activity, int id, String text) {
        EditText field = activity.findViewById(id);
        field.requestFocus();
        field.setText(text);
    }

    private static JsonObject community(String id) {
        return backend.Backend.get().store.find("company_communities", "community_id", id);
    }

    @Test
    public void aCommunityGivenItsInformationJoinsTheSquare() {
        Activity list = openSquare();
        assertFalse(AppDriver.texts(list).contains("东方花园"));

        shadowOf(list).clickMenuItem(R.id.community_square_search);
        Activity search = AppDriver.settle();
        EditText box = search.findViewById(R.id.searchEdit);
        box.setText("东方");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shows(search, "张江路88弄");
        openRow(search, "张江路88弄");
        Activity detail = AppDriver.settle();
        assertEquals(CommunitySquareDetailActivity.class, detail.getClass());
        shows(detail, "东方花园");

        detail.findViewById(R.id.menu_show_ibtn).performClick();
        Activity register = AppDriver.settle();
        assertEquals(CommunitySquareRegisterActivity.class, register.getClass());
        shows(register, "小区编辑");
        type(register, R.id.familyNum_editText, "960");
        type(register, R.id.unitNum_editText, "16");
        type(register, R.id.propertyCost_editText, "2.5");
        tap(register.getWindow().getDecorView(), "楼栋-单元-门牌");
        touch(register.findViewById(R.id.houseLoc_textView));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "栋");
        // the completion year is among the further information
        touch(register.findViewById(R.id.showMore_frameLayout));
        type(register, R.id.completedYear_editText, "2012");
        touch(register.findViewById(R.id.save_tv));
        AppDriver.pass(1500);

        JsonObject saved = community("3102");
        assertTrue(saved.get("in_square").getAsBoolean());
        assertEquals("960", saved.get("room_num").getAsString());
        assertEquals("1", saved.get("building_type").getAsString());

        list = openSquare();
        shows(list, "东方花园");
    }

    @Test
    public void aFallingPriceShowsItsArrowAndPercentAndAFlatOneShowsFlat() {
        community("3101").addProperty("ring_growth", "0");
        Activity list = openSquare();
        shows(list, "汇金公寓");
        openRow(list, "汇金公寓");
        Activity detail = AppDriver.settle();
        shows(detail, "0.3%");
        assertNotNull("the down arrow", ((TextView) viewWithText(detail.getWindow().getDecorView(), "0.3%")).getCompoundDrawables()[0]);
        detail.onBackPressed();
        assertEquals(list, AppDriver.settle());
        openRow(list, "锦绣苑");
        shows(AppDriver.settle(), "持平");
    }

    @Test
    public void anEditLeavesTheNumbersNotTouchedAsTheyWere() {
        Activity list = openSquare();
        openRow(list, "汇金公寓");
        Activity detail = AppDriver.settle();
        shows(detail, "楼栋分布");
        detail.findViewById(R.id.menu_show_ibtn).performClick();
        Activity register = AppDriver.settle();
        shows(register, "小区编辑");
        type(register, R.id.familyNum_editText, "480");
        touch(register.findViewById(R.id.save_tv));
        AppDriver.pass(1500);

        JsonObject saved = community("3201");
        assertEquals("480", saved.get("room_num").getAsString());
        assertEquals("150", saved.get("parking_space").getAsString());
        assertEquals("", saved.get("ground_parking_fee").getAsString());
    }

    @Test
    public void aPhoneAddedInTheEditorCanBeCalledFromTheDetail() {
        community("3201").addProperty("property_phone", "");
        Activity list = openSquare();
        openRow(list, "汇金公寓");
        Activity detail = AppDriver.settle();
        shows(detail, "楼栋分布");
        detail.findViewById(R.id.menu_show_ibtn).performClick();
        Activity register = AppDriver.settle();
        shows(register, "小区编辑");
        touch(register.findViewById(R.id.showMore_frameLayout));
        type(register, R.id.propertyServerTel_editText, "021-58880009");
        touch(register.findViewById(R.id.save_tv));
        AppDriver.pass(1500);
        assertEquals(detail, AppDriver.settle());

        tap(detail.getWindow().getDecorView(), "查看更多");
        shows(detail, "021-58880009");
        assertTrue(viewWithText(detail.getWindow().getDecorView(), "021-58880009").isEnabled());
    }

    @Test
    public void buildingsOfTheCompanyAreAddedAndDeletedNotThoseOfThePublicLibrary() {
        Activity list = openSquare();
        openRow(list, "锦绣苑");
        Activity detail = AppDriver.settle();
        shows(detail, "楼栋分布");
        shows(detail, "24栋");
        AppDriver.pass(500);
        tap(detail.getWindow().getDecorView(), "楼栋分布");
        Activity buildings = AppDriver.settle();
        assertEquals(BuildingListActivity.class, buildings.getClass());
        shows(buildings, "2");

        type(buildings, R.id.add_zhuang_edit, "3");
        buildings.findViewById(R.id.add_button).performClick();
        AppDriver.pass(1000);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        shows(buildings, "3");

        type(buildings, R.id.add_zhuang_edit, "2");
        buildings.findViewById(R.id.add_button).performClick();
        AppDriver.pass(1000);
        assertEquals("2栋已存在", ShadowToast.getTextOfLatestToast());

        longPress(buildings, "1");
        assertEquals("1栋是公库数据，不能删除！", ShadowToast.getTextOfLatestToast());
        longPress(buildings, "3");
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        AppDriver.pass(1000);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(3, backend.Backend.get().store.list("community_buildings").size());
    }

    @Test
    public void theBuildingLayoutCantChangeWhileBuildingsAreRecorded() {
        Activity list = openSquare();
        openRow(list, "锦绣苑");
        Activity detail = AppDriver.settle();
        shows(detail, "楼栋分布");
        detail.findViewById(R.id.menu_show_ibtn).performClick();
        Activity register = AppDriver.settle();
        shows(register, "小区编辑");
        tap(register.getWindow().getDecorView(), "楼栋-单元-门牌");
        touch(register.findViewById(R.id.save_tv));
        AppDriver.pass(1500);
        assertTrue(AppDriver.texts(register).toString(), textsOf(ShadowDialog.getLatestDialog()).contains(
                "检测到该小区下有建立楼栋数据，请先删除楼栋分布中的楼栋数据后，再变更楼栋关系"));
        assertEquals("2", community("3101").get("building_type").getAsString());
    }

    private static java.util.List<String> textsOf(android.app.Dialog dialog) {
        return AppDriver.texts(dialog.getWindow().getDecorView());
    }

    private static void longPress(Activity activity, String text) {
        View v = viewWithText(activity.getWindow().getDecorView(), text);
        while (!v.isLongClickable()) {
            v = (View) v.getParent();
        }
        v.performLongClick();
        AppDriver.pass(300);
    }
}
