package com.rentafen.workbench.module.video.manage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rentafen.android.framework.view.ToastDialog;
import com.rentafen.android.gatherer.testing.AppDriver;
import com.rentafen.android.gatherer.testing.Session;
import com.rentafen.broker.widget.BrokerDialog;
import com.rentafen.video.activity.PropVideoRecorderActivity;
import com.rentafen.video.activity.VideoPlayerActivity;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.home.model.ScanParams;
import com.rentafen.workbench.module.video.manage.model.VideoModel;
import com.zenvelor.core.util.PlaceholderMedia;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/**
 * B9: a second-hand house's video (record, upload, bind, list, delete), opened as the house detail
 * opens it (视频: resource id, type "1", community name).
 */
@RunWith(RobolectricTestRunner.class)
public class VideoManageActivityTest {

    private String accessToken;

    @Before
    public void setUp() {
        AppDriver.grantPermissions();
        accessToken = Session.signIn().getAccessToken();
        network(ConnectivityManager.TYPE_WIFI);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000000, 500000, 500000);
    }

    @Test
    public void recordsUploadsAndDeletesTheHouseVideo() throws InterruptedException {
        VideoManageActivity page = open("2001");
        assertTrue(AppDriver.texts(page).contains("该房源还没有视频"));

        page.findViewById(R.id.upload_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.captureTextView).performClick();
        Activity recorder = AppDriver.settle();
        assertEquals(PropVideoRecorderActivity.class, recorder.getClass());
        recorder.findViewById(com.rentafen.video.R.id.ib_stop).performClick();
        AppDriver.pass(11000);
        Thread.sleep(1300); // the recorder ignores a second tap within 1.2 s of wall-clock time
        recorder.findViewById(com.rentafen.video.R.id.ib_stop).performClick();
        AppDriver.pass(1000);
        registerMedia(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getStringExtra("path"));
        Activity player = AppDriver.settle();
        assertEquals(VideoPlayerActivity.class, player.getClass());

        player.findViewById(com.rentafen.video.R.id.btn_affirm).performClick();
        AppDriver.settle();
        shadowOf(recorder).receiveResult(new Intent(recorder, VideoPlayerActivity.class), Activity.RESULT_OK, null);
        assertEquals(page, AppDriver.settle());
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(page).contains("00:11"), 5000));
        assertTrue(AppDriver.texts(page).stream().anyMatch(t -> t.startsWith("video_") && t.endsWith(".mp4")));

        shadowOf(page).clickMenuItem(291); // 编辑
        page.findViewById(R.id.del_btn).performClick();
        confirm(page, "确定要删除该视频吗？");
        assertTrue(AppDriver.waitUntil(() -> "视频删除成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertTrue(AppDriver.texts(open("2001")).contains("该房源还没有视频"));
    }

    @Test
    public void anUploadNeedsTheNetworkAndTheFileOnThePhone() throws IOException {
        VideoManageActivity page = open("2002");
        File video = videoOnPhone("house.mp4");
        network(-1);
        pick(page, video);
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
        assertTrue(AppDriver.texts(page).contains("该房源还没有视频"));

        // the video is removed from the phone while the page asks for the upload credentials
        network(ConnectivityManager.TYPE_WIFI);
        pick(page, video);
        video.delete();
        assertTrue(AppDriver.waitUntil(() -> "手机内已无此视频".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertTrue(AppDriver.texts(page).contains("该房源还没有视频"));
        assertTrue(AppDriver.texts(open("2002")).contains("该房源还没有视频"));
    }

    @Test
    public void deletingAVideoThatIsAlreadyGoneShowsTheServersAnswer() throws IOException {
        VideoManageActivity page = open("2003");
        pick(page, videoOnPhone("living-room.mp4"));
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(page).contains("living-room.mp4")
                && !AppDriver.texts(page).contains("0KB/s"), 5000));
        VideoModel video = (VideoModel) ((ListView) page.findViewById(R.id.video_lv)).getAdapter().getItem(0);
        assertFalse(video.isUploadState());

        // another device of the agent deletes it first
        JsonObject body = new JsonObject();
        body.addProperty("resource_id", "2003");
        body.addProperty("type", "1");
        body.addProperty("video_id", video.getVideoId());
        assertEquals(0, post("/video/delete", body).get("code").getAsInt());

        shadowOf(page).clickMenuItem(291);
        page.findViewById(R.id.del_btn).performClick();
        confirm(page, "确定要删除该视频吗？");
        assertTrue(AppDriver.waitUntil(() -> "视频不存在".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertTrue(AppDriver.texts(page).contains("living-room.mp4"));
    }

    @Test
    public void aDeleteQuestionOpenWhenThePhoneTurnsClosesAndCanBeAskedAgain() throws IOException {
        VideoManageActivity page = open("2005");
        pick(page, videoOnPhone("kitchen.mp4"));
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(page).contains("kitchen.mp4")
                && !AppDriver.texts(page).contains("0KB/s"), 5000));
        shadowOf(page).clickMenuItem(291);
        page.findViewById(R.id.del_btn).performClick();
        AppDriver.waitUntil(() -> false, 100);

        page.recreate();
        VideoManageActivity turned = (VideoManageActivity) AppDriver.settle();
        AppDriver.waitUntil(() -> false, 300);
        assertNull("no blank question whose answer reaches no one", turned.getFragmentManager().findFragmentByTag(""));
        shadowOf(turned).clickMenuItem(291);
        turned.findViewById(R.id.del_btn).performClick();
        confirm(turned, "确定要删除该视频吗？");
        assertTrue(AppDriver.waitUntil(() -> "视频删除成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
    }

    @Test
    public void aVideoSentForThePcsCodeLeavesNoLoadingDialog() throws IOException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoManageActivity.class);
        intent.putExtra("resource_id", "2004");
        intent.putExtra("type", "1");
        intent.putExtra("scan_param", new ScanParams("PC20251001", "1", "5001", "2004"));
        VideoManageActivity page = AppDriver.launch(VideoManageActivity.class, intent);
        AppDriver.waitUntil(() -> AppDriver.texts(page).size() > 1, 5000);
        pick(page, videoOnPhone("balcony.mp4"));
        assertTrue(AppDriver.waitUntil(() -> page.getFragmentManager().findFragmentByTag("") != null, 5000));
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ToastDialog && d.isShowing()));
        confirm(page, "上传成功");
        assertTrue(page.isFinishing());
    }

    /** The video page of a house, as the house detail's 视频 opens it. */
    private static VideoManageActivity open(String houseId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoManageActivity.class);
        intent.putExtra("resource_id", houseId);
        intent.putExtra("type", "1");
        intent.putExtra("title", "阳光花园");
        VideoManageActivity page = AppDriver.launch(VideoManageActivity.class, intent);
        AppDriver.waitUntil(() -> AppDriver.texts(page).size() > 1, 5000);
        return page;
    }

    /** 添加视频 → 从本地选择, and the phone's picker answers with the file. */
    public static void pick(VideoManageActivity page, File video) {
        page.findViewById(R.id.upload_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.chooseTextView).performClick();
        AppDriver.waitUntil(() -> false, 100);
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        shadowOf(page).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
    }

    /** A video the phone holds (as the recorder writes them), known to the media framework. */
    public static File videoOnPhone(String name) throws IOException {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), name);
        PlaceholderMedia.write(file, 30000, 1280, 720);
        registerMedia(file.getAbsolutePath());
        return file;
    }

    /** What the device's media framework tells of a video file: its length and first frame. */
    private static void registerMedia(String path) {
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION,
                String.valueOf(PlaceholderMedia.readDuration(path, 0)));
        ShadowMediaMetadataRetriever.addFrame(path, 1, Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888));
    }

    /** Taps the primary button of the dialog showing message. */
    private static void confirm(Activity page, String message) {
        AppDriver.waitUntil(() -> false, 100);
        BrokerDialog dialog = (BrokerDialog) page.getFragmentManager().findFragmentByTag("");
        assertEquals(message, dialog.messageView.getText().toString());
        dialog.primaryButton.performClick();
    }

    /** The device's network: a ConnectivityManager type, or -1 for none. */
    private static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** A signed-in POST to the backend, as another device of the same agent sends it. */
    private JsonObject post(String path, JsonObject body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("stub.backend.url") + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("AuthToken", accessToken);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
