package com.rentafen.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.rentafen.android.gatherer.testing.AppDriver;
import com.rentafen.video.R;
import com.zenvelor.core.util.PlaceholderMedia;

import java.io.File;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/** F1: recording a property video on /video/record/prop and previewing it. */
@RunWith(RobolectricTestRunner.class)
public class PropVideoRecorderActivityTest {

    @Before
    public void setUp() {
        AppDriver.grantPermissions();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        freeSpace(500000);
    }

    @Test
    public void recordsAVideoPreviewsAndKeepsIt() throws InterruptedException {
        Activity recorder = open(ARouter.getInstance().build("/video/record/prop")
                .withInt("min_time", 10000).withInt("max_time", 600000));
        stopButton(recorder).performClick();
        AppDriver.pass(11000);
        Thread.sleep(1300); // the recorder ignores a second tap within 1.2 s of wall-clock time
        stopButton(recorder).performClick();
        assertEquals("正在合成视频", titleOf(ShadowDialog.getLatestDialog()));
        AppDriver.pass(1000);

        Activity player = preview();
        assertEquals("00:11", ((TextView) player.findViewById(R.id.tv_totalTime)).getText().toString());
        File video = new File(player.getIntent().getStringExtra("path"));
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/gather"),
                video.getParentFile());

        player.findViewById(R.id.btn_affirm).performClick();
        AppDriver.settle();
        shadowOf(recorder).receiveResult(new Intent(recorder, VideoPlayerActivity.class), Activity.RESULT_OK, null);
        assertNull("the recorder closes with the preview", AppDriver.settle());
        assertTrue(video.isFile());
    }

    @Test
    public void stoppingIsRefusedBeforeTheMinimumTime() throws InterruptedException {
        Activity recorder = open(ARouter.getInstance().build("/video/record/prop")
                .withInt("min_time", 10000).withInt("max_time", 600000));
        stopButton(recorder).performClick();
        AppDriver.pass(5000);
        assertEquals(R.drawable.fx_icon_ksps_n, iconOf(stopButton(recorder)));
        Thread.sleep(1300);
        stopButton(recorder).performClick();
        AppDriver.pass(1000);
        assertNull("no video is made", shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        assertEquals(recorder, AppDriver.settle());

        AppDriver.pass(4500);
        assertEquals("stopping is allowed from the minimum time on", R.drawable.fx_icon_ksps, iconOf(stopButton(recorder)));
    }

    @Test
    public void recordingEndsByItselfAtTheMaximumTime() throws InterruptedException {
        Activity recorder = open(ARouter.getInstance().build("/video/record/prop")
                .withInt("min_time", 1000).withInt("max_time", 3000));
        stopButton(recorder).performClick();
        Thread.sleep(1100); // the minimum time also passes on the wall clock the recorder reads
        AppDriver.pass(4000);
        assertEquals("00:03", ((TextView) preview().findViewById(R.id.tv_totalTime)).getText().toString());
    }

    @Test
    public void theStorageMustBeAFolderWithRoom() throws IOException {
        File missing = new File(RuntimeEnvironment.getApplication().getFilesDir(), "no-such-folder");
        assertNull(open(ARouter.getInstance().build("/video/record/prop").withString("save_path", missing.getPath())));
        assertEquals("存储路径不存在：" + missing.getAbsolutePath(), ShadowToast.getTextOfLatestToast());

        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "a-file");
        file.createNewFile();
        assertNull(open(ARouter.getInstance().build("/video/record/prop").withString("save_path", file.getPath())));
        assertEquals("存储路径不是文件夹：" + file.getAbsolutePath(), ShadowToast.getTextOfLatestToast());

        freeSpace(200 * 1024 * 1024 / 4096);
        Activity recorder = open(ARouter.getInstance().build("/video/record/prop"));
        stopButton(recorder).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("存储空间不足，无法进行拍摄",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(R.drawable.jjr_icon_psal, iconOf(stopButton(recorder)));
    }

    /** The screen a route opens (null when it closes at once). */
    private static Activity open(com.alibaba.android.arouter.facade.Postcard route) {
        route.navigation();
        return AppDriver.settle();
    }

    /** The preview the recorder opens, with what the media framework tells of the new file. */
    private static Activity preview() {
        String path = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getStringExtra("path");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION,
                String.valueOf(PlaceholderMedia.readDuration(path, 0)));
        Activity player = AppDriver.settle();
        assertEquals(VideoPlayerActivity.class, player.getClass());
        return player;
    }

    private static ImageView stopButton(Activity recorder) {
        return recorder.findViewById(R.id.ib_stop);
    }

    private static int iconOf(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static String titleOf(Dialog dialog) {
        return String.valueOf(shadowOf((ProgressDialog) dialog).getTitle());
    }

    /** Free blocks (4 KB each) on the device's external storage. */
    private static void freeSpace(int blocks) {
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000000, blocks, blocks);
    }
}
