package com.rentafen.android.gatherer.module.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.module.welcome.activity.GuideActivity;
import com.rentafen.android.gatherer.testing.AppDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A1: the splash downloads and shows the current ad, counts down and opens the next page. */
@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {

    @Before
    public void allowPermissions() {
        AppDriver.grantPermissions();
    }

    @Test
    public void showsTheAdThenOpensTheGuideOnAFirstStart() {
        LoadingActivity splash = AppDriver.launch(LoadingActivity.class);
        View ad = splash.findViewById(R.id.advImage);
        assertTrue("the ad is downloaded and shown", AppDriver.waitUntil(() -> ad.getVisibility() == View.VISIBLE, 5000));
        assertEquals(View.VISIBLE, splash.findViewById(R.id.progressView).getVisibility());

        AppDriver.pass(4500);
        Activity next = AppDriver.settle();
        assertEquals(GuideActivity.class, next.getClass());
    }

    @Test
    public void tappingAnH5AdOpensItsPage() {
        LoadingActivity splash = AppDriver.launch(LoadingActivity.class);
        View ad = splash.findViewById(R.id.advImage);
        AppDriver.waitUntil(() -> ad.getVisibility() == View.VISIBLE, 5000);

        ad.performClick();
        Intent opened = shadowOf(splash).getNextStartedActivity();
        assertEquals(AdvWebActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getStringExtra("extra_url").endsWith("/pages/ad/1"));
    }
}
