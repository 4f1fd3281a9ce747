package com.rentafen.profile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.rentafen.android.framework.base.activity.WebViewActivity;
import com.rentafen.android.gatherer.testing.AppDriver;
import com.rentafen.android.gatherer.testing.Session;
import com.rentafen.profile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** E11: about: the app and its version, the user agreement, the service line. */
@RunWith(RobolectricTestRunner.class)
public class AboutMenuActivityTest {

    @Test
    public void showsTheAppTheAgreementAndCallsTheServiceLine() throws Exception {
        AppDriver.grantPermissions();
        Session.signIn();
        Activity settings = AppDriver.launch(SettingActivity.class);
        settings.findViewById(R.id.about_rl).performClick();
        Activity about = AppDriver.settle();
        assertEquals(AboutMenuActivity.class, about.getClass());
        String version = "v" + about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName;
        assertTrue(AppDriver.texts(about).contains(version));

        about.findViewById(R.id.about_rl).performClick();
        Activity app = AppDriver.settle();
        assertEquals(AboutActivity.class, app.getClass());
        assertTrue(AppDriver.texts(app).containsAll(java.util.List.of("房产经纪", version)));
        app.finish();
        assertEquals(about, AppDriver.settle());

        about.findViewById(R.id.rule_rl).performClick();
        Activity rules = AppDriver.settle();
        assertEquals(WebViewActivity.class, rules.getClass());
        WebView page = rules.findViewById(com.rentafen.android.framework.R.id.web_view);
        assertEquals(about.getString(R.string.rule_url), shadowOf(page).getLastLoadedUrl());
        rules.finish();
        assertEquals(about, AppDriver.settle());

        about.findViewById(R.id.phone_rl).performClick();
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + about.getString(R.string.telephone), call.getDataString());
    }
}
