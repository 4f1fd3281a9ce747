package com.rentafen.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.rentafen.android.framework.http.data.CombineUserData;
import com.rentafen.android.gatherer.module.home.activity.MainActivity;
import com.rentafen.android.gatherer.testing.AppDriver;
import com.rentafen.android.gatherer.testing.Session;
import com.rentafen.profile.activity.ReferenceFriendActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** E1: the profile tab shows the agent and, where the city has one, the recommend-a-friend page. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @Before
    public void allowPermissions() {
        AppDriver.grantPermissions();
    }

    private static MainActivity openProfileTab() {
        MainActivity main = AppDriver.launch(MainActivity.class);
        main.getWindow().getDecorView().findViewWithTag("我的").performClick();
        AppDriver.settle();
        return main;
    }

    @Test
    public void showsTheAgentAndOpensTheRecommendPage() {
        Session.signIn();
        MainActivity main = openProfileTab();
        View refer = main.findViewById(R.id.refer_rl);
        // the agent's name and the recommend entry come with two answers
        assertTrue(AppDriver.waitUntil(() -> refer.getVisibility() == View.VISIBLE, 5000));
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(main).contains("张明"), 5000));

        refer.performClick();
        Activity page = AppDriver.settle();
        assertEquals(ReferenceFriendActivity.class, page.getClass());
        WebView web = page.findViewById(com.rentafen.android.framework.R.id.web_view);
        assertEquals(System.getProperty("stub.backend.url") + "/pages/refer/11", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void anAgentWithoutACityIsToldTheServerFailed() {
        CombineUserData user = Session.signIn();
        setCity(user, 0);
        try {
            Session.signIn();
            openProfileTab();
            assertTrue(AppDriver.waitUntil(() -> "服务器出错".equals(ShadowToast.getTextOfLatestToast()), 5000));
        } finally {
            setCity(user, 11);
        }
    }

    private static void setCity(CombineUserData user, int cityId) {
        JsonObject body = new JsonObject();
        body.addProperty("city_id", cityId);
        Session.call("POST", "/user/updateUserInfo", body, user.getAccessToken());
    }
}
