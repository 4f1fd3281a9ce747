package com.rentafen.profile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.gson.JsonObject;
import com.rentafen.android.framework.http.data.CombineUserData;
import com.rentafen.android.gatherer.module.home.activity.MainActivity;
import com.rentafen.android.gatherer.testing.AppDriver;
import com.rentafen.android.gatherer.testing.Session;
import com.rentafen.profile.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The settings reached from the profile tab: E8 notification preferences (kept by the server),
 * E9 clearing the cache and uploading pictures only on Wi-Fi (kept on the device).
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private CombineUserData user;
    private Activity settings;

    @Before
    public void openSettings() {
        AppDriver.grantPermissions();
        user = Session.signIn();
        MainActivity main = AppDriver.launch(MainActivity.class);
        main.getWindow().getDecorView().findViewWithTag("我的").performClick();
        AppDriver.settle();
        main.findViewById(R.id.setting_rl).performClick();
        settings = AppDriver.settle();
        assertEquals(SettingActivity.class, settings.getClass());
    }

    private Activity openNotifications() {
        settings.findViewById(R.id.notification_rl).performClick();
        Activity notify = AppDriver.settle();
        assertEquals(NewNotifyActivity.class, notify.getClass());
        return notify;
    }

    /** A finger's tap on a toggle (it is pressed while it clicks). */
    private static void press(View toggle) {
        toggle.setPressed(true);
        toggle.performClick();
        toggle.setPressed(false);
    }

    @Test
    public void notificationPreferencesAreKeptByTheServer() {
        Activity notify = openNotifications();
        ToggleButton collect = notify.findViewById(R.id.collect_tbtn);
        assertTrue(AppDriver.waitUntil(collect::isChecked, 5000));
        press(collect);
        AppDriver.waitUntil(() -> false, 500);
        ToggleButton main = notify.findViewById(R.id.newnotify_tbtn);
        press(main);
        assertTrue(AppDriver.waitUntil(() -> notify.findViewById(R.id.collect_rl).getVisibility() == View.GONE, 5000));
        notify.finish();
        AppDriver.settle();

        Activity again = openNotifications();
        ToggleButton mainAgain = again.findViewById(R.id.newnotify_tbtn);
        assertTrue(AppDriver.waitUntil(() -> again.findViewById(R.id.collect_rl).getVisibility() == View.GONE, 5000));
        assertFalse(mainAgain.isChecked());
        assertFalse(((ToggleButton) again.findViewById(R.id.collect_tbtn)).isChecked());
        assertTrue(((ToggleButton) again.findViewById(R.id.releaseresult_tbtn)).isChecked());
        press(mainAgain);
        assertTrue(AppDriver.waitUntil(() -> again.findViewById(R.id.collect_rl).getVisibility() == View.VISIBLE, 5000));
    }

    @Test
    public void aRefusedChangeIsUndone() {
        Activity notify = openNotifications();
        ToggleButton publish = notify.findViewById(R.id.releaseresult_tbtn);
        ToggleButton main = notify.findViewById(R.id.newnotify_tbtn);
        assertTrue(AppDriver.waitUntil(main::isChecked, 5000));
        boolean before = publish.isChecked();
        // the notifications are turned off on another device meanwhile
        changeSetting("notification_main_switch", "0");
        try {
            press(publish);
            assertTrue(AppDriver.waitUntil(() -> notify.getString(R.string.newnotify_failed_toast)
                    .equals(ShadowToast.getTextOfLatestToast()), 5000));
            assertEquals(before, publish.isChecked());
        } finally {
            changeSetting("notification_main_switch", "1");
        }
    }

    private void changeSetting(String key, String value) {
        JsonObject change = new JsonObject();
        change.addProperty("setting_key", key);
        change.addProperty("setting_value", value);
        Session.call("POST", "/userSettings/changeUserSetting", change, user.getAccessToken());
    }

    @Test
    public void theCacheIsClearedAndTheWifiChoiceKept() {
        ToggleButton wifiOnly = settings.findViewById(R.id.uploadImageToggle);
        assertTrue(wifiOnly.isChecked());
        wifiOnly.performClick();
        settings.findViewById(R.id.clear_rl).performClick();
        TextView cache = settings.findViewById(R.id.cache_tv);
        assertEquals("正在清理中...", cache.getText().toString());
        AppDriver.pass(1000);
        assertTrue(cache.getText().toString().matches("已清理.+的空间"));
        settings.finish();
        AppDriver.settle();

        AppDriver.launch(SettingActivity.class);
        assertFalse(((ToggleButton) AppDriver.settle().findViewById(R.id.uploadImageToggle)).isChecked());
    }
}
