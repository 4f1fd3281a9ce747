/*
 * Edits a recorded video that arrives as the "videoPath" intent extra. It reads the video's
 * duration, size and rotation with MediaMetadataRetriever, registers the video with
 * ResourceManager as "#1", and hands playback and export to an EditorVideoPresenter built from a
 * JSON asset. The activity is the presenter's view: callbacks store the play position, switch the
 * play/pause icon and, when export ends, post a VideoComfirmEvent on RxBus. While playing,
 * UIHandler polls the stored position every 500 ms to move the seek bar and time label, and
 * showPlayIcon ends that loop. Overlay controls hide themselves after 5 s, and a first-run prompt
 * blocks preview gestures until it is dismissed.
 */
package com.rentafen.video.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.rentafen.android.framework.base.activity.BaseActivity;
import com.rentafen.android.framework.utils.DevUtil;
import com.rentafen.android.framework.utils.SharedPreferencesHelper;
import com.rentafen.video.R;
import com.rentafen.video.commonview.Filter;
import com.rentafen.video.commonview.ISelectMusicView;
import com.rentafen.video.databinding.ActivityVideoEditorBinding;
import com.rentafen.video.editor.ClearRecordsEvent;
import com.rentafen.video.editor.EditorVideoPresenter;
import com.rentafen.video.upload.VideoComfirmEvent;
import com.hwangjr.rxbus.RxBus;
import com.zenvelor.core.preview.CustomGLSurfaceView;
import com.zenvelor.editor.EditorParameters;
import com.zenvelor.editor.ExportConfig;
import com.zenvelor.editor.wrapper.IEditorView;
import com.zenvelor.timeline.ResourceManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Formatter;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoEditorActivity extends BaseActivity implements ISelectMusicView,IEditorView {
    protected final String TAG = VideoEditorActivity.class.getSimpleName();
    private Long videoDuration;
    private  static String editorDir;
    private String videoPath;
    private Integer videoWidth, videoHeight, videoRotation;
    private ActivityVideoEditorBinding binding;
    private EditorVideoPresenter presenter;
    private JSONObject config = null;
    /**
     * When non-empty, onResume replays this id instead of "default".
     */
    private String pendingPlayId;
    /**
     * Starts at 0.5, is updated by onVolumeChanged, and is pushed to the presenter each time an
     * audio track starts.
     */
    private float videoVolume = 0.5f;
    /**
     * Shared buffer for timeFormatter; updateTimeText clears it before each format, because
     * Formatter appends.
     */
    StringBuilder timeBuilder;
    Formatter timeFormatter;
    /**
     * Last time reported by onPlaying, read by each UIHandler tick; updateTimeText treats it as
     * milliseconds.
     */
    private long playPosition;
    /**
     * While true, hideControlsTask leaves the controls on screen.
     */
    private boolean touching;
    /**
     * Set in onPause only when a presenter exists, and consumed once by the next onResume, so the
     * first resume does not replay through this path.
     */
    private boolean resumePlayback = false;
    private GestureDetector gestureDetector;
    private static String exportedVideoPath;
    /**
     * A no-argument Handler binds to the looper of the thread that builds the activity, so its
     * messages run on the UI thread.
     */
    private final UIHandler uiHandler = new UIHandler();
    private static Filter filter;
    /**
     * Export resolution: width fixed in initView, height from heightForWidth.
     */
    private int mWidth;
    private int mHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent, then set as the whole content view.
        binding = DataBindingUtil.inflate(LayoutInflater.from(this),R.layout.activity_video_editor,null,false);
        setContentView(binding.getRoot());
        initView();
        config = loadJsonAsset("wbvideoapp_editor_default.json");
        presenter = new EditorVideoPresenter(config);
        presenter.attachView(this);
        filter = presenter.filter;
        presenter.onCreate(savedInstanceState);
        // The music panel reports to both this activity and the presenter.
        binding.musicSelectView.setListeners(this,presenter);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onResume() {
        setActive(true);
        if (presenter != null) {
            presenter.onResume();
        }

        if (resumePlayback && presenter != null) {
            if (!TextUtils.isEmpty(pendingPlayId)) {
                play(pendingPlayId);
            } else {
                play("default");
            }
            resumePlayback = false;
        }
        super.onResume();
    }

    private void setActive(boolean active) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.onPause();
            resumePlayback = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending progress tick and hide task so neither touches the binding after
        // destruction.
        uiHandler.removeCallbacksAndMessages(null);
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    /**
     * Requires a readable path in "videoPath" whose metadata has duration, width, height and
     * rotation; the parsing here is not wrapped in try/catch.
     */
    private void initView() {
        editorDir = ensureEditorDir();
        videoPath = getIntent().getStringExtra("videoPath");
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        mediaMetadataRetriever.setDataSource(videoPath);
        videoDuration = Long.valueOf(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        // Height follows the screen aspect ratio. For example, a 1080x1920 screen gives
        // 1920*1280/1080 = 2275 after integer division.
        mWidth = 1280;
        mHeight = heightForWidth(mWidth);

        Log.d(TAG,"height/width = " + mHeight*1.0f/(mWidth*1.0f) + " && mWidth < mHeight is " + (mWidth < mHeight));
        videoDuration = Long.valueOf(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        videoWidth = Integer.valueOf(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        videoHeight = Integer.valueOf(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        videoRotation = Integer.valueOf(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
        try {
            // release() declares IOException from API 29 on
            mediaMetadataRetriever.release();
        } catch (IOException ignored) {
        }
        try {
            // A failed registration is only logged, and the editor continues.
            ResourceManager.getInstance().registerVideo("#1", videoPath);
        } catch (Exception e) {
            Log.e(TAG, "registerVideo failed for " + videoPath, e);
        }
        binding.affirmButton.setOnClickListener(v -> onExportClicked(v));
        binding.settingsButton.setOnClickListener(v -> onControlBarClicked(v));
        binding.cancelIcon.setOnClickListener(v -> onBackClicked(v) );

        // Controls start hidden and first appear on a preview tap.
        initControls();
        setControlsVisible(false);
        // The key defaults to true, so the prompt shows until a dismissal stores false. Clearing
        // the preview listener stops taps from toggling controls. The settings button stays
        // visible but not clickable.
        if (SharedPreferencesHelper.getInstance(this).getBoolean("key_is_show_video_editor_prompt", true)) {
            binding.previewView.setOnTouchListener(null);
            binding.settingsButton.setClickable(false);
            binding.settingsButton.setVisibility(View.VISIBLE);
            binding.editorPromptLayout.setVisibility(View.VISIBLE);
            binding.prompt3Icon.setOnClickListener(v -> onPromptDismissClicked(v));
        }
    }

    private void onExportClicked(View v) {
        exportVideo();
    }

    private void onControlBarClicked(View v) {
        binding.musicSelectView.setVisibility(View.VISIBLE);
        setControlsVisible(false);
    }

    private void onBackClicked(View v) {
        finish();
    }

    /**
     * Restores gesture handling and the settings button, then shows the controls, which starts the
     * 5 s hide timer.
     */
    private void onPromptDismissClicked(View v) {
        binding.previewView.setOnTouchListener((view,event) -> onGestureTouch(view,event));
        binding.settingsButton.setClickable(true);
        setControlsVisible(true);
        SharedPreferencesHelper.getInstance(this).putBoolean("key_is_show_video_editor_prompt", false);
        binding.editorPromptLayout.setVisibility(View.GONE);
    }

    private boolean onGestureTouch(View view,MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Multiplying before dividing keeps precision in integer math. The result is truncated.
     */
    public int heightForWidth(int width) {
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        return metric.heightPixels * width / metric.widthPixels;
    }

    /**
     * Stops playback and shows loading until onExportEnded dismisses it. The directory is created
     * again in case it was removed after initView.
     */
    public void exportVideo() {
        presenter.stop();
        setActive(false);
        showLoading();

        File saveFile = new File(editorDir);
        if (!saveFile.exists()) {
            saveFile.mkdirs();
        }
        ExportConfig config = new ExportConfig.Builder()
                .setWidth(mWidth)
                .setHeight(mHeight)
                .setBitRate(1200000)
                .setEncoderFormat(1)
                .setVideoSavePath(editorDir)
                .build();
        if (null != presenter) {
            presenter.export(config);
            Log.d(TAG,"video_path : " + editorDir);
        }
    }

    /**
     * Returns the "editor" folder under the app's external files directory, with a trailing slash,
     * and creates it if absent.
     */
    private String ensureEditorDir(){
        String dir_videos = getApplication().getExternalFilesDir("").getAbsolutePath()+"/editor/";
        File dir_file = new File(dir_videos);
        if (!dir_file.exists()){
            dir_file.mkdirs();
        }
        Log.d(TAG,"video_dir : " + dir_videos);
        return dir_videos;
    }

    @Override
    public CustomGLSurfaceView getPreview() {
        return binding.previewView;
    }

    @Override
    public void onError(int i, final String s) {
    }

    @Override
    public void onPlayPrepared() {

    }

    @Override
    public EditorParameters getEditorParameters() {
        // Uses the source video's metadata size, not the export size in mWidth/mHeight. Rotation
        // is not passed on.
        return new EditorParameters.Builder().setWidth(videoWidth).setHeight(videoHeight).build();
    }

    @Override
    public void onJsonParsed(final JSONObject jsonObject) {
        if (presenter != null) {
            String id = "";
            if (jsonObject != null && jsonObject.has("jsonId")) {
                try {
                    id = jsonObject.getString("jsonId");
                } catch (JSONException e) {
                }
            }
            play(id);
        }
    }

    /**
     * Switches the icon to pause and sends message 256, which starts UIHandler's self-rescheduling
     * loop.
     */
    private void play(String id) {
        presenter.play(id);
        showPauseIcon();
        uiHandler.sendEmptyMessage(256);
    }

    @Override
    public void onPlayStarted() {

    }

    @Override
    public void onPlaying(final long currentTime) {
        // The UI is not touched here; UIHandler reads this value on its next tick.
        this.playPosition = currentTime;
    }

    @Override
    public void onPlayPaused() {

    }

    @Override
    public void onPlayResumed() {

    }

    @Override
    public void onPlayStopped() {

    }

    @Override
    public void onPlayFinished() {
        // showPlayIcon also removes the pending tick, which ends the progress loop.
        showPlayIcon();
    }

    @Override
    public void onAudioTrackStarted() {
        presenter.setVideoVolume(videoVolume);
    }

    @Override
    public void onExportStarted() {
    }

    @Override
    public void onExporting(final int progress) {

    }

    @Override
    public void onExportEnded(final JSONObject export) {
        dismissLoading();
        try {
            exportedVideoPath = export.getString("videoSavePath");
            VideoComfirmEvent videoComfirmEvent = new VideoComfirmEvent(exportedVideoPath, binding.totalTimeText.getText().toString());
            RxBus.get().post(videoComfirmEvent);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onExportCanceled() {

    }

    @Override
    public void onVolumeChanged(float volume) {
        this.videoVolume = volume;
    }

    /**
     * Any failure yields null, and onCreate passes that straight to the presenter.
     */
    private JSONObject loadJsonAsset(String fileName) {
        try {
            String json = inputStream2String(getAssets().open(fileName));
            return new JSONObject(json);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Lines are joined with no separator, because readLine strips line endings. On IOException,
     * the text read so far is returned. try-with-resources closes the reader and the stream.
     */
    String inputStream2String(InputStream in) {
        StringBuffer out = new StringBuffer();
        try {
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(in))) {
                for (String line; (line = reader.readLine()) != null; ) {
                    out.append(line);
                }
                return out.toString();
            }
        } catch (IOException e) {
            return out.toString();
        }
    }

    /**
     * Showing the controls cancels any pending hide before scheduling a new one, so repeated taps
     * restart the 5 s window instead of stacking. Hiding uses INVISIBLE, which keeps layout space,
     * and leaves any pending task in place.
     */
    private void setControlsVisible(boolean visible) {
        if (visible) {
            binding.settingsButton.setVisibility(View.VISIBLE);
            binding.controlLayout.setVisibility(View.VISIBLE);
            uiHandler.removeCallbacks(hideControlsTask);
            uiHandler.postDelayed(hideControlsTask, 5000);
        } else {
            binding.settingsButton.setVisibility(View.INVISIBLE);
            binding.controlLayout.setVisibility(View.INVISIBLE);
        }
    }

    private Runnable hideControlsTask = new Runnable() {
        @Override
        public void run() {
            if (!VideoEditorActivity.this.touching) {
                setControlsVisible(false);
            }
        }
    };

    /**
     * Every message reads playPosition, updates the seek bar and current-time label, and queues
     * the next tick 500 ms later. msg.what is not checked. The chain stops only when showPlayIcon
     * removes 256 or onDestroy clears the queue.
     */
    private class UIHandler extends Handler {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            int currentTime = (int) playPosition;
            binding.playSeekBar.setProgress(currentTime);
            updateTimeText(binding.currentTimeText, currentTime);
            sendEmptyMessageDelayed(256, 500L);
        }
    }

    /**
     * totalTime is 0 when the duration cannot be read. The label is given totalTime + 200 before
     * formatting. For example, 59,900 becomes 60,100 and reads 01:00, while the seek bar max stays
     * 59,900.
     */
    private void initControls() {
        timeBuilder = new StringBuilder();
        timeFormatter = new Formatter(timeBuilder, Locale.getDefault());
        int totalTime = parseInt(extractDuration(videoPath));
        updateTimeText(binding.totalTimeText, totalTime + 200);
        binding.playSeekBar.setMax(totalTime);

        // Returning true swallows every touch, so the seek bar only displays progress and cannot
        // be dragged.
        binding.playSeekBar.setOnTouchListener((view,event) -> consumeTouch(view,event));
        binding.playControlIcon.setOnClickListener(v -> onPlayPauseClicked(v) );
        binding.rephotographButton.setOnClickListener(v -> onDiscardClicked(v) );
        // initView may later replace this listener with null while the first-run prompt is
        // showing.
        binding.previewView.setOnTouchListener((view,event) -> onPreviewTouch(view,event) );

        // onDown decides the tap. With the music panel open, a touch right of its left edge
        // returns false, and the rest of that gesture is ignored. With controls open, only a touch
        // above controlLayout hides them; raw screen Y is compared with the layout's Y. Otherwise
        // the music panel closes and the controls appear. Returning true keeps the gesture's later
        // events coming.
        gestureDetector = new GestureDetector(this, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(final MotionEvent e) {
                if (binding.musicSelectView.getVisibility() == View.VISIBLE && e.getRawX() > binding.musicSelectView.getX()) {
                    return false;
                } else if (binding.controlLayout.getVisibility() == View.VISIBLE) {
                    DevUtil.debug("videoPlayer", "e.getRawY()=" + e.getRawY() + "  e.getY()=" + e.getY() + " llControl.getY()=" + binding.controlLayout.getY());
                    if (e.getRawY() < binding.controlLayout.getY()) {
                        setControlsVisible(false);
                    }
                } else {
                    binding.musicSelectView.setVisibility(View.GONE);
                    setControlsVisible(true);
                }
                return true;
            }

            @Override
            public void onShowPress(final MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(final MotionEvent e) {
                return false;
            }

            @Override
            public boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX, final float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(final MotionEvent e) {

            }

            @Override
            public boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
                return false;
            }
        });
    }

    private static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    /**
     * Resuming from here always plays "default", not pendingPlayId.
     */
    private void onPlayPauseClicked(View v) {
        if (presenter.isPlaying()) {
            presenter.pause();
            showPlayIcon();
        } else {
            play("default");
        }
    }

    /**
     * The negative button only closes the dialog; the positive button discards the recording.
     */
    private void onDiscardClicked(View v) {
        new AlertDialog.Builder(this).setMessage("是否放弃当前录制？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog,which) -> onDiscardConfirmed(dialog,which))
                .create().show();
    }

    private void onDiscardConfirmed(DialogInterface dialog, int which) {
        discardRecording();
    }

    private boolean onPreviewTouch(View view,MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    private void showPauseIcon() {
        binding.playControlIcon.setImageResource(R.drawable.comm_sp_button_pause);
    }

    private void showPlayIcon() {
        binding.playControlIcon.setImageResource(R.drawable.comm_sp_button_play);
        uiHandler.removeMessages(256);
    }

    /**
     * Converts milliseconds to h:mm:ss from one hour up, otherwise mm:ss. For example, 3,725,000
     * gives 1:02:05 and 65,000 gives 01:05. setLength(0) stops earlier output from being prefixed
     * to the result.
     */
    private void updateTimeText(TextView timeText, int time) {
        time = time / 1000;
        int seconds = time % 60;
        int minutes = (time / 60) % 60;
        int hours = time / 3600;
        timeBuilder.setLength(0);
        String timeStr = hours > 0 ? timeFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString() : timeFormatter
                .format("%02d:%02d", minutes, seconds).toString();
        timeText.setText(timeStr);
    }

    /**
     * Returns null for an empty path or when setDataSource throws IllegalArgumentException. The
     * retriever is released in every case.
     */
    public String extractDuration(String videoPath) {
        if (TextUtils.isEmpty(videoPath)) {
            return null;
        }
        String duration = null;
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        try {
            retr.setDataSource(videoPath);
            duration = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        } catch (IllegalArgumentException e) {
        } finally {
            try {
                retr.release();
            } catch (IOException ignored) {
            }
        }
        return duration;
    }

    /**
     * Null or non-numeric input yields 0 rather than an exception.
     */
    public int parseInt(String value) {
        int valueInt = 0;
        try {
            valueInt = Integer.valueOf(value);
        } catch (Exception e) {
            // ignore
        }
        return valueInt;
    }

    /**
     * Deletes the source video and tells subscribers to clear their records before closing the
     * screen.
     */
    private void discardRecording() {
        deleteFile(new File(videoPath));
        RxBus.get().post("clear_video_records", new ClearRecordsEvent());
        finish();
    }

    /**
     * The result of delete is not checked.
     */
    private void deleteFile(File file) {
        if (file.exists()) {
            file.delete();
        }
    }

}
