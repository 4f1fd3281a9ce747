package com.rentafen.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.media.MediaMetadataRetriever;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.thread.EventThread;
import com.rentafen.android.gatherer.testing.AppDriver;
import com.rentafen.video.R;
import com.rentafen.video.upload.VideoComfirmEvent;
import com.rentafen.video.widget.ProgressView;
import com.zenvelor.core.util.PlaceholderMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

/**
 * F2: a community video recorded in clips, edited and handed on for upload, from the video hub
 * (VideoHomeActivity, which only the developer opens).
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityVideoRecordActivityTest {

    /** The videos the editor hands on for upload. */
    private final List<String> confirmed = new ArrayList<>();

    @Before
    public void setUp() {
        AppDriver.grantPermissions();
    }

    @Test
    public void recordsClipsEditsAndHandsTheVideoOn() {
        Activity recorder = openRecorder();
        clip(recorder, 2000);
        clip(recorder, 2500);
        recorder.findViewById(R.id.iv_video_record_complete).performClick();
        Activity editor = editor();
        assertEquals("00:04", ((TextView) editor.findViewById(R.id.tv_totalTime)).getText().toString());

        editor.findViewById(R.id.iv_prompt3).performClick(); // the first-run tips
        RxBus.get().register(this);
        try {
            editor.findViewById(R.id.btn_affirm).performClick();
            AppDriver.pass(1000);
        } finally {
            RxBus.get().unregister(this);
        }
        assertEquals(1, confirmed.size());
        File exported = new File(confirmed.get(0));
        assertEquals(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(""), "editor"), exported.getParentFile());
        assertEquals(4, PlaceholderMedia.readDuration(exported.getPath(), 0) / 1000);
    }

    @Test
    public void clipsCountTowardsTheMinimumAndCanBeDeleted() {
        Activity recorder = openRecorder();
        View complete = recorder.findViewById(R.id.iv_video_record_complete);
        clip(recorder, 2000);
        assertFalse("3 s at least", complete.isEnabled());
        clip(recorder, 2000);
        assertTrue(complete.isEnabled());

        recorder.findViewById(R.id.iv_video_record_delete).performClick();
        answer("确定删除上一段视频？", DialogInterface.BUTTON_POSITIVE);
        assertFalse(complete.isEnabled());
        recorder.findViewById(R.id.iv_video_record_delete).performClick();
        answer("确定删除上一段视频？", DialogInterface.BUTTON_POSITIVE);
        recorder.findViewById(R.id.iv_video_record_delete).performClick();
        assertEquals("没有待删除的视频", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFullRecordingGoesToTheEditorAndRetakingStartsOver() {
        Activity recorder = openRecorder();
        recorder.findViewById(R.id.ib_stop).performClick();
        AppDriver.pass(31000); // 30 s is the most
        Activity editor = editor();
        editor.findViewById(R.id.iv_cancel).performClick();
        assertEquals(recorder, AppDriver.settle());
        recorder.findViewById(R.id.ib_stop).performClick();
        assertEquals("拍满了，请删除一段视频后再拍", ShadowToast.getTextOfLatestToast());

        recorder.findViewById(R.id.iv_video_record_complete).performClick();
        editor = editor();
        editor.findViewById(R.id.btn_rephotograph).performClick();
        answer("是否放弃当前录制？", DialogInterface.BUTTON_POSITIVE);
        assertEquals(recorder, AppDriver.settle());
        ProgressView progress = recorder.findViewById(R.id.zenvelor_recorder_progress_pv);
        assertEquals("the clips are dropped", 0, progress.getProgressClipList().size());
        int toasts = ShadowToast.shownToastCount();
        clip(recorder, 1000);
        assertEquals("a new take is recorded", 1, progress.getProgressClipList().size());
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertFalse(recorder.findViewById(R.id.iv_video_record_complete).isEnabled());
    }

    @Subscribe(thread = EventThread.MAIN_THREAD)
    public void onVideoConfirmed(VideoComfirmEvent event) {
        confirmed.add(event.getPath());
    }

    /** 小区视频录制 on the video hub. */
    private static Activity openRecorder() {
        Activity home = AppDriver.launch(VideoHomeActivity.class);
        findButton(home.getWindow().getDecorView(), "小区视频录制").performClick();
        Activity recorder = AppDriver.settle();
        assertEquals(CommunityVideoRecordActivity.class, recorder.getClass());
        return recorder;
    }

    private static View findButton(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findButton(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** One clip of the given length: tap to record, tap to stop. */
    private static void clip(Activity recorder, long millis) {
        recorder.findViewById(R.id.ib_stop).performClick();
        AppDriver.pass(millis);
        recorder.findViewById(R.id.ib_stop).performClick();
        AppDriver.pass(100);
    }

    /** The editor the recorder opens once the clips are joined, with what the media framework tells of the file. */
    private static Activity editor() {
        AppDriver.pass(1000);
        String path = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getStringExtra("videoPath");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION,
                String.valueOf(PlaceholderMedia.readDuration(path, 0)));
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1280");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "720");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
        Activity editor = AppDriver.settle();
        assertEquals(VideoEditorActivity.class, editor.getClass());
        return editor;
    }

    private static void answer(String message, int button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(button).performClick();
        AppDriver.waitUntil(() -> false, 100);
    }
}
