package com.rentafen.android.gatherer;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.rentafen.android.gatherer.module.login.activity.LoadingActivity;
import com.rentafen.android.gatherer.testing.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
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
        AppDriver.grantPermissions();
        Activity screen = AppDriver.launch(LoadingActivity.class);
        show(screen, "1-splash");
        AppDriver.pass(5000);
        screen = AppDriver.settle();
        show(screen, "2-" + screen.getClass().getSimpleName());
        ViewPager pager = screen.findViewById(R.id.viewpager);
        if (pager != null) {
            // the guide: page to its last page and press that page's enter button
            pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
            AppDriver.waitUntil(() -> false, 200);
            View enter = null;
            for (int i = 0; i < pager.getChildCount(); i++) {
                View page = pager.getChildAt(i);
                if (page.getLeft() == pager.getScrollX() || enter == null) {
                    enter = page.findViewById(R.id.enter_btn);
                }
            }
            enter.performClick();
            AppDriver.pass(500);
            screen = AppDriver.settle();
            show(screen, "3-" + screen.getClass().getSimpleName());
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
