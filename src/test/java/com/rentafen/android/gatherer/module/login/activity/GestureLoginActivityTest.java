package com.rentafen.android.gatherer.module.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rentafen.android.framework.base.Preference;
import com.rentafen.android.framework.helper.GatherHelper;
import com.rentafen.android.framework.utils.GestureTool;
import com.rentafen.android.framework.utils.PackageUtil;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.module.home.activity.MainActivity;
import com.rentafen.android.gatherer.testing.AppDriver;
import com.rentafen.android.gatherer.testing.GesturePad;
import com.rentafen.android.gatherer.testing.Session;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A7: the gesture opens the app at its start and unlocks it after five minutes away. */
@RunWith(RobolectricTestRunner.class)
public class GestureLoginActivityTest {

    private static final int[] GESTURE = {1, 2, 3, 6};

    /** An agent who signed in on an earlier run (guide seen) and set a gesture then. */
    @Before
    public void returningAgentWithGesture() {
        AppDriver.grantPermissions();
        Session.signIn();
        GestureTool.saveGesturePattern(5001, true, Arrays.asList(1, 2, 3, 6));
        Preference.setAppVersion(PackageUtil.getVersionCode(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void theGestureOpensTheHomeAtStart() {
        GestureLoginActivity lock = startApp();
        GesturePad.draw(pad(lock), GESTURE);
        AppDriver.waitUntil(() -> lock.isFinishing(), 5000);
        assertEquals(lock.getString(R.string.gesture_login_success), ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class, AppDriver.settle().getClass());
    }

    @Test
    public void theGestureUnlocksTheAppAfterFiveMinutesAway() {
        GesturePad.draw(pad(startApp()), GESTURE);
        Activity home = AppDriver.settle();
        AppDriver.background(Duration.ofMinutes(4));
        assertEquals("no lock within five minutes", home, AppDriver.settle());

        AppDriver.background(Duration.ofMinutes(6));
        Activity lock = AppDriver.settle();
        assertEquals(GestureLoginActivity.class, lock.getClass());
        GesturePad.draw(pad(lock), GESTURE);
        AppDriver.waitUntil(() -> lock.isFinishing(), 5000);
        assertEquals("the unlock returns to the same screen", home, AppDriver.settle());
    }

    @Test
    public void fiveWrongDrawingsSendTheAgentToTheLogin() {
        GestureLoginActivity lock = startApp();
        for (int left = 4; left > 0; left--) {
            GesturePad.draw(pad(lock), 7, 8, 9, 6);
            assertEquals(lock.getString(R.string.gesture_login_try_headpart, left),
                    ((TextView) lock.findViewById(R.id.error_tv)).getText().toString());
        }
        GesturePad.draw(pad(lock), 7, 8, 9, 6);
        assertEquals(CombineLoginActivity.class, AppDriver.settle().getClass());
        assertFalse("signed out", GatherHelper.hasAppUser());
        assertFalse(GestureTool.hasActiveGesture(GestureTool.getGesture(5001)));
    }

    @Test
    public void anExpiredSessionAsksForALoginAndDropsTheGesture() {
        backend.Backend.get().store.revokeTokens(5001);
        GestureLoginActivity lock = startApp();
        GesturePad.draw(pad(lock), GESTURE);
        AppDriver.waitUntil(() -> "登录已过期，请重新登录".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(CombineLoginActivity.class, AppDriver.settle().getClass());
        assertNull(GestureTool.getGesture(5001));
    }

    /** The launcher icon: the splash leads to the gesture screen. */
    private static GestureLoginActivity startApp() {
        AppDriver.launch(LoadingActivity.class);
        AppDriver.pass(4500);
        Activity next = AppDriver.settle();
        assertEquals(GestureLoginActivity.class, next.getClass());
        return (GestureLoginActivity) next;
    }

    private static ViewGroup pad(Activity lock) {
        return lock.findViewById(R.id.login_glvg);
    }
}
