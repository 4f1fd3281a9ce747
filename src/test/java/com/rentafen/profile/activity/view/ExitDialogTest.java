package com.rentafen.profile.activity.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.rentafen.android.framework.base.Preference;
import com.rentafen.android.framework.helper.GatherHelper;
import com.rentafen.android.framework.http.data.CombineUserData;
import com.rentafen.android.framework.model.User;
import com.rentafen.android.gatherer.module.login.activity.CombineLoginActivity;
import com.rentafen.android.gatherer.testing.AppDriver;
import com.rentafen.android.gatherer.testing.Session;
import com.rentafen.profile.R;
import com.rentafen.profile.activity.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** E13: signing out, after confirming, ends the session and goes back to the login. */
@RunWith(RobolectricTestRunner.class)
public class ExitDialogTest {

    @Test
    public void signingOutEndsTheSessionAndShowsTheLogin() {
        AppDriver.grantPermissions();
        CombineUserData user = Session.signIn();
        Activity settings = AppDriver.launch(SettingActivity.class);

        settings.findViewById(R.id.exit_rl).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.tapText(confirm.getWindow().getDecorView(), "取消"));
        assertFalse(confirm.isShowing());
        assertEquals(settings, AppDriver.settle());

        settings.findViewById(R.id.exit_rl).performClick();
        assertTrue(AppDriver.tapInDialog("退出", 5000));
        assertTrue(AppDriver.waitUntil(() -> !GatherHelper.hasAppUser(), 5000));
        assertEquals(CombineLoginActivity.class, AppDriver.settle().getClass());
        assertNull(Preference.getObject("user", User.class));
        // the session's token no longer works
        assertEquals(20020, Session.call("GET", "/user/show", null, user.getAccessToken()).get("code").getAsInt());
    }
}
