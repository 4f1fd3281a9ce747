package com.rentafen.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.rentafen.android.framework.module.photo.model.BaseImage;
import com.rentafen.android.gatherer.testing.AppDriver;
import com.rentafen.android.gatherer.testing.Screen;
import com.rentafen.android.gatherer.testing.Session;
import com.rentafen.video.R;
import com.rentafen.video.widget.CommonVideoPlayerView;
import com.rentafen.workbench.module.secondhandhouse.activity.CompanySecondHouseActivity;
import com.rentafen.workbench.module.video.manage.activity.VideoManageActivity;
import com.rentafen.workbench.module.video.manage.activity.VideoManageActivityTest;

import java.io.IOException;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * F3: the house gallery's videos on /video/display (PHOTO_LIST, CURRENT_POSITION), among them the
 * video bound to a house, played from its gallery.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoDisplayActivityTest {

    @Before
    public void setUp() {
        AppDriver.grantPermissions();
        network(ConnectivityManager.TYPE_WIFI);
    }

    @Test
    public void playsTheVideosPageByPageAndReturnsThePageLeftOn() {
        Activity gallery = open();
        assertTrue(AppDriver.texts(gallery).contains("1/2"));
        CommonVideoPlayerView first = player(gallery, 0);
        assertTrue(first.isPlaying());

        ((ViewPager) gallery.findViewById(R.id.vp)).setCurrentItem(1);
        AppDriver.pass(1000);
        assertTrue(AppDriver.texts(gallery).contains("2/2"));
        assertFalse(first.isPlaying());
        assertTrue(player(gallery, 1).isPlaying());

        gallery.findViewById(R.id.back).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        assertEquals(1, shadowOf(gallery).getResultIntent().getIntExtra("CURRENT_POSITION", -1));
        assertEquals(null, AppDriver.settle());
    }

    @Test
    public void mobileDataPausesTheVideoUntilWifiOrTheUserSaysGoOn() {
        Activity gallery = open();
        CommonVideoPlayerView video = player(gallery, 0);
        View tip = video.findViewById(R.id.mobile_change_tip);

        network(ConnectivityManager.TYPE_MOBILE);
        int at = video.getCurrentProgress();
        AppDriver.pass(1000);
        assertFalse(video.isPlaying());
        assertEquals(at, video.getCurrentProgress());
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertTrue(AppDriver.texts(gallery).contains("正在使用移动网络，继续播放将消耗流量"));

        network(ConnectivityManager.TYPE_WIFI);
        AppDriver.pass(1000);
        assertTrue(video.isPlaying());
        assertTrue("goes on from where it stopped", video.getCurrentProgress() > at);
        assertEquals(View.GONE, tip.getVisibility());

        network(ConnectivityManager.TYPE_MOBILE);
        AppDriver.pass(500);
        video.findViewById(R.id.bt_mobile_continue).performClick();
        AppDriver.pass(1000);
        assertTrue(video.isPlaying());
        assertEquals(View.GONE, tip.getVisibility());
    }

    @Test
    public void mobileDataPausesTheVideoOfTheLaterPageOnShow() {
        Activity gallery = open();
        ((ViewPager) gallery.findViewById(R.id.vp)).setCurrentItem(1);
        AppDriver.pass(1000);
        CommonVideoPlayerView video = player(gallery, 1);
        assertTrue(video.isPlaying());

        network(ConnectivityManager.TYPE_MOBILE);
        AppDriver.pass(1000);
        assertFalse(video.isPlaying());
        assertEquals(View.VISIBLE, video.findViewById(R.id.mobile_change_tip).getVisibility());
    }

    @Test
    public void theVideoBoundToAHousePlaysFromItsGallery() throws IOException {
        Session.signIn();
        Activity sales = AppDriver.launch(CompanySecondHouseActivity.class);
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(sales).contains("春江花园"), 5000));
        AppDriver.tap(sales.getWindow().getDecorView(), "春江花园");
        Activity detail = AppDriver.settle();
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(detail).contains("620"), 5000));
        assertEquals("no video yet", null, shownPlayButton(detail.getWindow().getDecorView()));

        // 视频 of the detail's menu: a video from the phone is uploaded and bound to the house
        detail.findViewById(R.id.menu_show_ibtn).performClick();
        Screen.tapInPopup("视频");
        VideoManageActivity videos = (VideoManageActivity) AppDriver.settle();
        VideoManageActivityTest.pick(videos, VideoManageActivityTest.videoOnPhone("balcony.mp4"));
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(videos).contains("balcony.mp4")
                && !AppDriver.texts(videos).contains("0KB/s"), 5000));
        videos.onBackPressed();
        assertEquals(detail, AppDriver.settle());

        // the gallery's cover picture plays it
        assertTrue(AppDriver.waitUntil(() -> shownPlayButton(detail.getWindow().getDecorView()) != null, 5000));
        shownPlayButton(detail.getWindow().getDecorView()).performClick();
        Activity gallery = AppDriver.settle();
        assertEquals(VideoDisplayActivity.class, gallery.getClass());
        AppDriver.pass(1000);
        assertTrue(player(gallery, 0).isPlaying());
    }

    /** The gallery's play button on show, or null. */
    private static View shownPlayButton(View root) {
        if (root.getId() == R.id.photo_play_iv && root.isShown()) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = shownPlayButton(((ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Two videos of a house, as its gallery opens them. */
    private static Activity open() {
        ArrayList<BaseImage> items = new ArrayList<>();
        items.add(video("hall"));
        items.add(video("kitchen"));
        ARouter.getInstance().build("/video/display").withParcelableArrayList("PHOTO_LIST", items)
                .withInt("CURRENT_POSITION", 0).navigation();
        Activity gallery = AppDriver.settle();
        assertEquals(VideoDisplayActivity.class, gallery.getClass());
        AppDriver.pass(1000);
        return gallery;
    }

    private static BaseImage video(String name) {
        BaseImage image = new BaseImage();
        image.setUri(System.getProperty("stub.backend.url") + "/images/" + name + ".png");
        image.setVideoUrl(System.getProperty("stub.backend.url") + "/images/" + name + ".mp4");
        return image;
    }

    private static CommonVideoPlayerView player(Activity gallery, int page) {
        return ((VideoDisplayActivity) gallery).pagerAdapter.getViewpagerManager().getVideoView(page);
    }

    /** The device's network changes to a ConnectivityManager type; the system tells the app. */
    private static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
