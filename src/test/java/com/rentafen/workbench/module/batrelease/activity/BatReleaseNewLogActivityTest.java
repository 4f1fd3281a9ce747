package com.rentafen.workbench.module.batrelease.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.rentafen.android.gatherer.module.home.activity.MainActivity;
import com.rentafen.android.gatherer.testing.AppDriver;
import com.rentafen.android.gatherer.testing.Session;
import com.rentafen.workbench.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** B25: the publish logs (工作台 → 发布日志), their filters and the log search. */
@RunWith(RobolectricTestRunner.class)
public class BatReleaseNewLogActivityTest {

    @Before
    public void save() {
        Publishing.saveBackend();
    }

    @After
    public void restore() {
        Publishing.restoreBackend();
    }

    private static BatReleaseNewLogActivity openLogs() {
        AppDriver.grantPermissions();
        Session.signIn();
        MainActivity main = AppDriver.launch(MainActivity.class);
        AppDriver.pass(1000);
        main.findViewById(R.id.publishLogs_RelativeLayout).performClick();
        Activity logs = AppDriver.settle();
        Publishing.shows(logs, "端口房源库存不足");
        return (BatReleaseNewLogActivity) logs;
    }

    @Test
    public void showsThisMonthsLogsAndFindsThemByCommunity() {
        BatReleaseNewLogActivity logs = openLogs();
        assertEquals(2, states(logs, "成功]") + states(logs, "失败]"));
        Publishing.row(logs, "徐家汇地铁口 一房 业主急售");

        logs.findViewById(R.id.xq_search_ibtn).performClick();
        Activity search = AppDriver.settle();
        assertEquals(ReleaseLogSearchActivity.class, search.getClass());
        EditText box = search.findViewById(R.id.searchEdit);
        box.setText("汇金");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Publishing.shows(search, "共找到2条日志");
        Publishing.row(search, "徐家汇地铁口 一房 业主急售");
    }

    @Test
    public void filtersByStateOnceTheFiltersAreLoaded() {
        BatReleaseNewLogActivity logs = openLogs();
        // the first visit has no filters yet: they come with the page, so no "no filter data" tip
        assertNotEquals("暂无筛选数据", ShadowToast.getTextOfLatestToast());

        clickTitle(logs, "状态");
        clickInPopup("失败");
        AppDriver.pass(1000);
        assertEquals(1, states(logs, "失败]"));
        assertEquals(0, states(logs, "成功]"));
    }

    @Test
    public void aTurnedScreenShowsEachLogOnce() {
        BatReleaseNewLogActivity logs = openLogs();
        int shown = states(logs, "成功]") + states(logs, "失败]");
        logs.recreate();
        Activity again = AppDriver.settle();
        Publishing.shows(again, "端口房源库存不足");
        assertEquals(shown, states(again, "成功]") + states(again, "失败]"));
    }

    /** How many log lines show a state ending so (e.g. "[发布成功]"; the operation's name comes with the filters). */
    private static int states(Activity activity, String ending) {
        int n = 0;
        for (String text : AppDriver.texts(activity)) {
            if (text.startsWith("[") && text.endsWith(ending)) {
                n++;
            }
        }
        return n;
    }

    private static void clickTitle(Activity activity, String title) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        ((View) found.get(0).getParent()).performClick();
        AppDriver.pass(300);
    }

    private static void clickInPopup(String text) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ArrayList<View> found = new ArrayList<>();
        popup.getContentView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (((android.widget.TextView) v).getText().toString().equals(text)) {
                View item = v;
                while (!item.hasOnClickListeners() && item.getParent() instanceof View) {
                    item = (View) item.getParent();
                }
                item.performClick();
                return;
            }
        }
        throw new AssertionError(text + " not in the popup");
    }
}
