package com.rentafen.profile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.rentafen.android.gatherer.module.gesture.GestureManageActivity;
import com.rentafen.android.gatherer.testing.AppDriver;
import com.rentafen.android.gatherer.testing.Session;
import com.rentafen.profile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** E10: account and security shows the account and leads to the telephone and the gesture. */
@RunWith(RobolectricTestRunner.class)
public class AccountSafeActivityTest {

    @Test
    public void showsTheAccountAndLeadsToTelephoneAndGesture() {
        AppDriver.grantPermissions();
        Session.signIn();
        Activity settings = AppDriver.launch(SettingActivity.class);
        settings.findViewById(R.id.safe_rl).performClick();
        Activity safe = AppDriver.settle();
        assertEquals(AccountSafeActivity.class, safe.getClass());
        assertTrue(AppDriver.texts(safe).containsAll(java.util.List.of("agent01", "13800001234")));

        safe.findViewById(R.id.tel_rl).performClick();
        Activity telephone = AppDriver.settle();
        assertEquals(TelphoneChangeActivity.class, telephone.getClass());
        telephone.finish();
        assertEquals(safe, AppDriver.settle());

        // the shell's gesture management is asked for
        safe.findViewById(R.id.gesture_rl).performClick();
        Intent gesture = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GestureManageActivity.class.getName(), gesture.getComponent().getClassName());
    }
}
