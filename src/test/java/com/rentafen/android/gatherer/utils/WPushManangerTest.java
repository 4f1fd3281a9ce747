package com.rentafen.android.gatherer.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.dortefen.wbpush.Push;
import com.rentafen.android.framework.base.Preference;
import com.rentafen.android.gatherer.module.home.activity.MainActivity;
import com.rentafen.android.gatherer.testing.AppDriver;
import com.rentafen.android.gatherer.testing.Session;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A11: tapping a push notification opens the screen its flag names (the home screen first when the app is closed). */
@RunWith(RobolectricTestRunner.class)
public class WPushManangerTest {

    @Before
    public void signedIn() {
        AppDriver.grantPermissions();
        Session.signIn();
    }

    @Test
    public void aTappedTaskNoticeOpensTheTaskOverTheHomeScreen() {
        MainActivity home = AppDriver.launch(MainActivity.class);
        deviceShowsTheApp(home);
        String message = "{\"flag\":\"20\",\"ext\":\"{\\\"work_id\\\":\\\"7001\\\"}\"}";
        List<Intent> opened = tap(message);
        assertEquals("the app was open: only the task", 1, opened.size());
        assertEquals("com.rentafen.workbench.module.task.activity.TaskDetailActivity", opened.get(0).getComponent().getClassName());
        assertEquals("7001", opened.get(0).getStringExtra("key_work_id"));
        assertEquals("the message is kept", message, Preference.getString("customMessageInfo", ""));
    }

    @Test
    public void aTaskNoticeWhoseIdIsANumberOpensTheTask() {
        MainActivity home = AppDriver.launch(MainActivity.class);
        deviceShowsTheApp(home);
        List<Intent> opened = tap("{\"flag\":\"21\",\"ext\":\"{\\\"work_id\\\":7001}\"}");
        assertEquals(1, opened.size());
        assertEquals("com.rentafen.workbench.module.task.activity.TaskDetailActivity", opened.get(0).getComponent().getClassName());
        assertEquals("7001", opened.get(0).getStringExtra("key_work_id"));
    }

    @Test
    public void aClosedAppStartsAtHomeAndFlagsWithoutTheirIdsOpenNothingMore() {
        List<Intent> opened = tap("{\"flag\":\"11\",\"ext\":\"{\\\"url\\\":\\\"http://notice.example/1\\\"}\"}");
        assertEquals(Arrays.asList(MainActivity.class.getName(), "com.rentafen.message.activity.NotifyDetailsHtmlActivity"), classes(opened));
        assertEquals("http://notice.example/1", opened.get(1).getStringExtra("notifyUrl"));

        assertEquals("no house id: no house detail", Arrays.asList(MainActivity.class.getName()),
                classes(tap("{\"flag\":\"22\",\"ext\":\"{}\"}")));
        assertEquals("a new-house notice: the new-house list, nothing on top",
                Arrays.asList(MainActivity.class.getName(), "com.rentafen.discovery.module.newhouse.activity.NewHouseDistributionActivity"),
                classes(tap("{\"flag\":\"16\"}")));
        assertEquals("flag 0 opens the home route", Arrays.asList(MainActivity.class.getName(), MainActivity.class.getName()),
                classes(tap("{\"flag\":\"0\"}")));
        assertEquals(Arrays.asList(MainActivity.class.getName()), classes(tap("not a message")));
    }

    /**
     * The push service delivers a notification message and the agent taps it; the screens the app
     * then opens, in order.
     */
    private static List<Intent> tap(String content) {
        Push.getInstance().deliverMessage(new Push.PushMessage("m" + content.hashCode(), content, Push.MessageType.Notify), true);
        AppDriver.waitUntil(() -> false, 200);
        List<Intent> opened = new ArrayList<>();
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            opened.add(0, i); // the last started comes first
        }
        return opened;
    }

    private static List<String> classes(List<Intent> intents) {
        List<String> names = new ArrayList<>();
        for (Intent i : intents) {
            names.add(i.getComponent().getClassName());
        }
        return names;
    }

    /** The device's task list shows the app with its home screen at the base. */
    private static void deviceShowsTheApp(MainActivity home) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(home, MainActivity.class);
        task.topActivity = task.baseActivity;
        ActivityManager manager = (ActivityManager) home.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setTasks(Collections.singletonList(task));
    }
}
