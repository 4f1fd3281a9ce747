package com.rentafen.android.gatherer.module.welcome.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.module.login.activity.CombineLoginActivity;
import com.rentafen.android.gatherer.module.login.activity.LoadingActivity;
import com.rentafen.android.gatherer.testing.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A2: the first-run guide pages through three pages; its enter button leads on to the login. */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void enterLeadsToTheLoginAndTheGuideIsShownOnce() {
        AppDriver.grantPermissions();
        AppDriver.launch(LoadingActivity.class);
        AppDriver.pass(4500);
        Activity guide = AppDriver.settle();
        ViewPager pager = guide.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());

        pager.setCurrentItem(2, false);
        AppDriver.waitUntil(() -> false, 100);
        pager.findViewById(R.id.enter_btn).performClick();
        Activity next = AppDriver.settle();
        assertEquals(CombineLoginActivity.class, next.getClass());

        // a second start finds the version stored and goes straight to the login
        AppDriver.launch(LoadingActivity.class);
        AppDriver.pass(4500);
        assertEquals(CombineLoginActivity.class, AppDriver.settle().getClass());
    }
}
