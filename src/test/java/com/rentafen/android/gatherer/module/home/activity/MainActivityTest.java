package com.rentafen.android.gatherer.module.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.rentafen.android.framework.base.Preference;
import com.rentafen.android.framework.database.helper.DatabaseHelper;
import com.rentafen.android.framework.http.data.SelectBarDistrictsData;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.testing.AppDriver;
import com.rentafen.android.gatherer.testing.Session;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A9: the home screen's four tabs come from the modules' routes; on opening it loads the agent's regions. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void signIn() {
        AppDriver.grantPermissions();
        Session.signIn();
    }

    @Test
    public void tabsComeFromTheRoutesAndTheRegionsAreLoaded() {
        MainActivity home = AppDriver.launch(MainActivity.class);
        ViewGroup tabs = home.findViewById(R.id.tabWidget);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            titles.add(((TextView) tabs.getChildAt(i).findViewById(R.id.navTitle_TextView)).getText().toString());
        }
        assertEquals(Arrays.asList("工作台", "发现", "消息", "我的"), titles);
        assertEquals(routed("/workbench/main"), shown(home).getClass());

        Fragment workbench = shown(home);
        String[] routes = {null, "/discovery/main", "/message/main", "/profile/main"};
        for (int i = 1; i < 4; i++) {
            tabs.getChildAt(i).performClick();
            AppDriver.waitUntil(() -> false, 300);
            assertEquals(routed(routes[i]), shown(home).getClass());
        }
        tabs.getChildAt(0).performClick();
        AppDriver.waitUntil(() -> false, 300);
        assertSame("the tab keeps its screen", workbench, shown(home));

        // the districts of the agent's city (11), for both kinds of push region; none picked yet
        assertTrue(AppDriver.waitUntil(() -> "-1".equals(Preference.getString("matchBlock", "")), 5000));
        assertEquals("-1", Preference.getString("block", ""));
        assertEquals(Arrays.asList("不限", "浦东", "徐汇"), districts(1));
        assertEquals(Arrays.asList("不限", "浦东", "徐汇"), districts(2));
        assertEquals("[\"11\"]", Preference.getString("KEY_CONTACTS_SMALL_NUM_CITY", ""));
    }

    @Test
    public void notificationDialogOnlyUntilDeclinedAndBackTwiceLeaves() {
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(notifications).setNotificationsEnabled(false);
        MainActivity home = AppDriver.launch(MainActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(home.getString(R.string.main_notification_dialog_message),
                ((TextView) dialog.findViewById(R.id.contentText)).getText().toString());
        dialog.findViewById(R.id.leftButton).performClick();
        assertFalse(dialog.isShowing());

        ShadowDialog.reset();
        home = AppDriver.launch(MainActivity.class);
        assertNull("declined once: not asked again", ShadowDialog.getLatestDialog());

        pressBack(home);
        assertEquals(home.getString(R.string.fwa_press_back_again_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        pressBack(home);
        assertTrue(home.isFinishing());
    }

    private static Class<?> routed(String path) {
        return ARouter.getInstance().build(path).navigation().getClass();
    }

    /** The tab screen on show. */
    private static Fragment shown(MainActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    /** The districts stored for the agent's city, for the kind of push region (1 or 2). */
    private static List<String> districts(int type) {
        SelectBarDistrictsData data = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getBlocks(5001, 11, type);
        List<String> names = new ArrayList<>();
        for (SelectBarDistrictsData.DistrictsBean district : data.getDistricts()) {
            names.add(district.getName());
        }
        return names;
    }

    private static void pressBack(MainActivity home) {
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
