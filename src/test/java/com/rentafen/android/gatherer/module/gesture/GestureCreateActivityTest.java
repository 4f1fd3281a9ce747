package com.rentafen.android.gatherer.module.gesture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.module.home.activity.MainActivity;
import com.rentafen.android.gatherer.module.login.activity.CombineLoginActivity;
import com.rentafen.android.gatherer.module.login.activity.GestureLoginActivity;
import com.rentafen.android.gatherer.testing.AppDriver;
import com.rentafen.android.gatherer.testing.GesturePad;
import com.rentafen.android.gatherer.testing.Session;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A6: after a login without a gesture the agent draws one (twice); it guards the app from then on. */
@RunWith(RobolectricTestRunner.class)
public class GestureCreateActivityTest {

    private GestureCreateActivity create;
    private ViewGroup pad;

    /** The agent signs in again on the login screen (company remembered) and is offered a gesture. */
    @Before
    public void signInWithoutGesture() {
        AppDriver.grantPermissions();
        Session.signIn();
        CombineLoginActivity login = AppDriver.launch(CombineLoginActivity.class);
        ((EditText) login.findViewById(R.id.accountEdit)).setText(Session.ACCOUNT);
        ((EditText) login.findViewById(R.id.passwordEdit)).setText(Session.PASSWORD);
        login.findViewById(R.id.loginButton).performClick();
        create = (GestureCreateActivity) AppDriver.settle();
        pad = create.findViewById(R.id.big_glvg);
    }

    @Test
    public void aGestureDrawnTwiceLocksTheAppAfterFiveMinutesAway() {
        GesturePad.draw(pad, 1, 2, 3, 6);
        assertEquals(create.getString(R.string.gesture_create_setting_again), text(R.id.remind_tv));
        GesturePad.draw(pad, 1, 2, 3, 6);
        assertEquals(create.getString(R.string.gesture_create_setting_success), ShadowToast.getTextOfLatestToast());

        Activity home = AppDriver.settle();
        assertEquals(MainActivity.class, home.getClass());
        AppDriver.background(Duration.ofMinutes(6));
        assertEquals(GestureLoginActivity.class, AppDriver.settle().getClass());
    }

    @Test
    public void tooShortOrDifferentDrawingsAreRefusedAndSkipGoesHome() {
        GesturePad.draw(pad, 1, 2, 3);
        assertEquals(create.getString(R.string.gestureCreateNumError, 4), text(R.id.error_tv));
        assertEquals(create.getString(R.string.gesture_create), text(R.id.remind_tv));

        GesturePad.draw(pad, 1, 2, 3, 6);
        GesturePad.draw(pad, 1, 4, 7, 8);
        assertEquals(create.getString(R.string.gesture_create_different_remind), text(R.id.error_tv));
        assertEquals(View.VISIBLE, create.findViewById(R.id.error_tv).getVisibility());

        // the right-hand button now starts over; on the first drawing it skips (no gesture kept)
        assertEquals(create.getString(R.string.gesture_create_reset), text(R.id.skip_tv));
        create.findViewById(R.id.skip_tv).performClick();
        assertEquals(create.getString(R.string.gesture_create_skip), text(R.id.skip_tv));
        create.findViewById(R.id.skip_tv).performClick();
        Activity home = AppDriver.settle();
        assertEquals(MainActivity.class, home.getClass());
        AppDriver.background(Duration.ofMinutes(6));
        assertEquals("no lock without a gesture", MainActivity.class, AppDriver.settle().getClass());
    }

    private String text(int id) {
        return ((TextView) create.findViewById(id)).getText().toString();
    }
}
