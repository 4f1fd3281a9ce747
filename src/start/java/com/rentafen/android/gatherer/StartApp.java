package com.rentafen.android.gatherer;

import android.app.Activity;
import android.view.View;

import com.rentafen.android.gatherer.module.login.activity.LoadingActivity;
import com.rentafen.android.gatherer.testing.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): the stand-in backend and the real GatherApp start (HostPlugin),
 * then the launcher activity; the splash runs to the screen it leads to (the guide on a first
 * start), the guide's enter button is pressed as a user would, and the login screen follows. Each
 * screen's texts are printed and a PNG of it is written under target/screens/.
 * Run with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() {
        Activity screen = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        show(screen, "1-splash");
        AppDriver.pass(5000);
        screen = AppDriver.startNext();
        for (int n = 2; screen != null; n++) {
            show(screen, n + "-" + screen.getClass().getSimpleName());
            View enter = screen.findViewById(R.id.enter_btn);
            if (enter == null) {
                break;
            }
            // the guide: page to its last page's enter button and press it
            android.support.v4.view.ViewPager pager = screen.findViewById(R.id.viewpager);
            pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
            AppDriver.waitUntil(() -> false, 200);
            View last = pager.findViewWithTag(null) == null ? null : null;
            for (int i = 0; i < pager.getChildCount(); i++) {
                View button = pager.getChildAt(i).findViewById(R.id.enter_btn);
                if (button != null && button.isShown()) {
                    last = button;
                }
            }
            (last != null ? last : enter).performClick();
            AppDriver.waitUntil(() -> false, 500);
            screen = AppDriver.startNext();
        }
    }

    private static void show(Activity screen, String name) {
        System.out.println("== " + screen.getClass().getName());
        for (String text : AppDriver.texts(screen)) {
            System.out.println("   " + text);
        }
        System.out.println("   -> " + AppDriver.screenshot(screen, name));
    }
}
