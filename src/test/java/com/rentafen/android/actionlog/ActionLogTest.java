package com.rentafen.android.actionlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rentafen.android.framework.anjukelib.PhoneInfo;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.module.home.activity.MainActivity;
import com.rentafen.android.gatherer.testing.AppDriver;
import com.rentafen.android.gatherer.testing.Session;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The action log: what the agent does is recorded and reaches the log host. */
@RunWith(RobolectricTestRunner.class)
public class ActionLogTest {

    private static final String DISCOVER_TAB = "1-220007";
    private static final String MINE_TAB = "5-110009";

    private ViewGroup tabs;

    @Before
    public void openHome() {
        AppDriver.grantPermissions();
        Session.signIn();
        tabs = AppDriver.launch(MainActivity.class).findViewById(R.id.tabWidget);
    }

    @Test
    public void theActionsAreSentWhenTheAppIsHidden() {
        tabs.getChildAt(1).performClick();
        tabs.getChildAt(3).performClick();
        AppDriver.waitUntil(() -> false, 300);
        assertFalse("kept in the app for now", logged(DISCOVER_TAB));

        AppDriver.background(Duration.ofSeconds(30));
        assertTrue(AppDriver.waitUntil(() -> logged(DISCOVER_TAB) && logged(MINE_TAB), 5000));
        JsonObject log = find(DISCOVER_TAB);
        assertEquals(5001, log.get("account_id").getAsLong());
        assertEquals(1001, log.get("company_id").getAsLong());
        assertEquals("android", log.get("platform").getAsString());
        assertEquals("1-220000", log.get("page_id").getAsString());
    }

    @Test
    public void theActionsAreSentAgainWhenTheAppIsHiddenASecondTime() {
        tabs.getChildAt(1).performClick();
        AppDriver.background(Duration.ofSeconds(30));
        assertTrue(AppDriver.waitUntil(() -> logged(DISCOVER_TAB), 5000));

        tabs.getChildAt(3).performClick();
        AppDriver.background(Duration.ofSeconds(30));
        assertTrue(AppDriver.waitUntil(() -> logged(MINE_TAB), 5000));
    }

    @Test
    public void aFullBatchGoesOutOnTheUploadIntervalWithTheAppOpen() {
        for (int i = 0; i < 10; i++) {
            tabs.getChildAt(1 + i % 3).performClick();
        }
        AppDriver.waitUntil(() -> false, 300);
        assertFalse(logged(DISCOVER_TAB));
        AppDriver.pass(6000);
        assertTrue(AppDriver.waitUntil(() -> logged(DISCOVER_TAB) && logged(MINE_TAB), 5000));
    }

    private static boolean logged(String act) {
        return find(act) != null;
    }

    /** The log with this action code the log host holds from this install (its uuid), or null. */
    private static JsonObject find(String act) {
        synchronized (backend.Backend.get().store) {
            for (JsonElement e : backend.Backend.get().store.list("action_logs")) {
                JsonObject log = e.getAsJsonObject();
                if (act.equals(log.get("act").getAsString()) && PhoneInfo.uuid.equals(log.get("uuid").getAsString())) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }
}
