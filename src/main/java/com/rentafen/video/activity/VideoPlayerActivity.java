/*
 * Plays back the recorded video whose path arrives in the "path" intent extra, and lets the user
 * keep it or throw it away. onCreate binds the views, loads the file into the player and wires the
 * touch, seek and button listeners. A self-repeating handler message moves the seek bar and
 * elapsed time while playing, and a 5-second runnable hides the control bar. Confirming adds the
 * file to the media store on an IO thread and posts a confirmation event on RxBus. Back, cancel
 * and re-shoot all open a dialog whose neutral button deletes the file and closes the screen.
 */
package com.rentafen.video.activity;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.rentafen.android.framework.utils.DevUtil;
import com.rentafen.broker.widget.BrokerDialog;
import com.rentafen.video.R;
import com.rentafen.video.upload.VideoComfirmEvent;
import com.hwangjr.rxbus.RxBus;
import com.dortefen.wplayer.api.WBPlayerPresenter;
import com.dortefen.wplayer.player.IMediaPlayer;
import com.dortefen.wplayer.widget.WPlayerVideoView;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.Formatter;
import java.util.Locale;

public class VideoPlayerActivity extends AppCompatActivity {

    /**
     * Only message code UIHandler uses; pausing, completion and seek-bar dragging remove it to
     * stop the refresh loop.
     */
    private static final int REFRESH_UI = 256;

    /**
     * Set while the user drags the seek bar, so neither the refresh loop nor the auto-hide
     * runnable fights the drag.
     */
    private boolean isUserSeeking = false;
    private File cacheFile;
    private WBPlayerPresenter playerPresenter;
    private boolean needFinish;
    /**
     * Playback position in milliseconds, captured in onPause and restored in onResume.
     */
    private int savedPosition;

    private final UIHandler uiHandler = new UIHandler();
    /**
     * showTime reuses this builder and formatter, clearing the builder before each format.
     */
    StringBuilder formatBuilder;
    Formatter formatter;

    private Runnable hideControlsRunnable = new Runnable() {
        @Override
        public void run() {
            // The bar stays visible while the user is still dragging the seek bar.
            if (!isUserSeeking)
                controlLayout.setVisibility(View.INVISIBLE);
        }
    };
    private GestureDetector gestureDetector;

    LinearLayout controlLayout;
    ImageView previewImage;
    WPlayerVideoView videoView;
    ImageView cancelButton;
    ImageView playControl;
    TextView currentTime;
    SeekBar seekBar;
    TextView totalTime;
    TextView rephotographButton;
    TextView affirmButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_video_player);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        initView();
        setupPlayer();
        bindListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restore the position saved in onPause only if the player reports it can seek forward;
        // playback then resumes either way.
        if (videoView.canSeekForward())
            videoView.seekTo(savedPosition);
        play();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView.canPause()) {
            pausePlayback();
            // The position is read after pausing, so it matches the frame left on screen.
            savedPosition = videoView.getCurrentPosition();
        }
    }

    protected void initView() {
        videoView = (WPlayerVideoView) findViewById(R.id.wplayer_videoview);
        playControl = (ImageView)findViewById(R.id.iv_playControl);
        currentTime = (TextView)findViewById(R.id.tv_currentTime);
        seekBar = (SeekBar)findViewById(R.id.sb_play);
        totalTime = (TextView)findViewById(R.id.tv_totalTime);
        rephotographButton = (TextView)findViewById(R.id.btn_rephotograph);
        affirmButton = (TextView)findViewById(R.id.btn_affirm);
        controlLayout = (LinearLayout)findViewById(R.id.ll_control);
        previewImage = (ImageView)findViewById(R.id.iv_preview);
        cancelButton = (ImageView)findViewById(R.id.iv_cancel1);
    }

    private void setupPlayer() {
        // When true, confirming also finishes with RESULT_OK; when false, the activity stays open
        // after confirming.
        needFinish = getIntent().getBooleanExtra("need_finish",false);
        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());
        String cacheFilePath = getIntent().getStringExtra("path");

        cacheFile = new File(cacheFilePath);
        // A missing file closes the activity at once and skips all player setup.
        if (!cacheFile.exists()) {
            finish();
            return ;
        }


        playerPresenter = new WBPlayerPresenter(this);
        playerPresenter.initPlayer();

        videoView.setIsUseBuffing(true, 15728640);
        videoView.setUserMeidacodec(true);
        videoView.setPlayer(2);
        videoView.setVideoPath(cacheFilePath);

        // The duration comes from file metadata in milliseconds and becomes 0 if it can't be read
        // or parsed.
        int duration = parseDuration(getVideoDuration(cacheFilePath));

        // The label shows 300 ms more than the parsed duration, so 4,800 ms displays as 00:05
        // rather than 00:04.
        showTime(totalTime, duration+300);

        // The seek bar works in milliseconds, so its progress maps directly to player positions.
        seekBar.setMax(duration);
    }

    private void scheduleHideControls() {
        // Removing the pending runnable first restarts the 5-second countdown instead of stacking
        // hide calls.
        uiHandler.removeCallbacks(hideControlsRunnable);
        uiHandler.postDelayed(hideControlsRunnable, 5000);
    }

    private void bindListeners() {
        playControl.setOnClickListener(v -> {
            if (videoView.isPlaying()) pausePlayback();
            else play();
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Only changes made by the user seek the player; the refresh loop's own
                // setProgress calls would otherwise seek the video back onto itself.
                if(b) {
                    videoView.seekTo(i);
                    showTime(currentTime,i);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isUserSeeking = true;
                // The refresh loop stops while dragging so it can't pull the thumb back to the
                // playing position.
                uiHandler.removeMessages(REFRESH_UI);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isUserSeeking = false;
                // Restarts the refresh loop right away, then restarts the auto-hide countdown.
                uiHandler.sendEmptyMessage(REFRESH_UI);
                scheduleHideControls();
            }
        });

        gestureDetector = new GestureDetector(this, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent motionEvent) {
                if (controlLayout.getVisibility() == View.VISIBLE) {
                    DevUtil.debug("videoPlayer", "e.getRawY()=" + motionEvent.getRawY() + "  e.getY()=" + motionEvent.getY() + " llControl.getY()=" + controlLayout.getY());
                    // A touch above the top of the control bar hides it; a touch on or below the
                    // bar leaves it visible.
                    if (motionEvent.getRawY() < controlLayout.getY())
                        controlLayout.setVisibility(View.INVISIBLE);
                }
                else {
                    controlLayout.setVisibility(View.VISIBLE);
                    scheduleHideControls();
                }

                // Returning true consumes the touch, so the touch listener keeps receiving the
                // rest of the gesture.
                return true;
            }
            @Override
            public void onShowPress(MotionEvent motionEvent) {}
            @Override
            public boolean onSingleTapUp(MotionEvent motionEvent) {return false;}
            @Override
            public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {return false;}
            @Override
            public void onLongPress(MotionEvent motionEvent) {}
            @Override
            public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {return false;}
        });


        videoView.setOnCompletionListener(this::onPlaybackCompleted);
        rephotographButton.setOnClickListener(this::onRephotographClick);
        cancelButton.setOnClickListener(this::onCancelClick);
        affirmButton.setOnClickListener(this::onAffirmClick);

        // Controls start hidden; the first touch on the video shows them.
        controlLayout.setVisibility(View.INVISIBLE);
        videoView.setOnTouchListener(this::onTouchVideo);
    }

    private void onPlaybackCompleted(IMediaPlayer iMediaPlayer) {
        playControl.setImageResource(R.drawable.comm_sp_button_play);
        // Completion rewinds to the start and leaves playback paused with the play icon, so the
        // next tap replays from the beginning.
        videoView.seekTo(0);
        seekBar.setProgress(0);
        showTime(currentTime, 0);
        videoView.pause();
        // Stops the refresh loop so the seek bar stays at 0 instead of tracking the rewound
        // player.
        uiHandler.removeMessages(REFRESH_UI);
    }

    private void onRephotographClick(View view) {
        onBackPressed();
    }

    private void onCancelClick(View view) {
        onBackPressed();
    }

    private void onAffirmClick(View view) {
        confirmVideo();
    }

    private boolean onTouchVideo(View view, MotionEvent motionEvent) {
        return gestureDetector.onTouchEvent(motionEvent);
    }

    private void confirmVideo(){
        addVideoToMediaStore(cacheFile);
        // The event carries the duration text exactly as shown, including its extra 300 ms.
        RxBus.get().post(new VideoComfirmEvent(getIntent().getStringExtra("path") ,totalTime.getText().toString()));
        if(needFinish){
            setResult(RESULT_OK);
            finish();
        }
    }

    private void discardVideo() {
        deleteFile(cacheFile);
        finish();
    }

    private void play() {
        videoView.start();
        updatePlaybackState();
        // Starts the refresh loop; each message schedules the next one 500 ms later until it is
        // removed.
        uiHandler.sendEmptyMessage(REFRESH_UI);
    }

    @Override
    public void onBackPressed() {
        BrokerDialog dialog = new BrokerDialog();
        dialog.setMessage("是否放弃当前录制？");
        dialog.setPrimaryText("确定");
        dialog.setSecondaryText("取消");
        dialog.setClickListener(this::onDialogButtonClick);
        dialog.show(getFragmentManager(), "");
    }

    private void onDialogButtonClick(BrokerDialog dialog, int i) {
        // Only a click reported as BUTTON_NEUTRAL deletes the recording and finishes; other button
        // values do nothing here.
        if(i==DialogInterface.BUTTON_NEUTRAL){
            discardVideo();
        }
    }

    private class UIHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int currentPosition = videoView.getCurrentPosition();
            seekBar.setProgress(currentPosition);
            showTime(currentTime, currentPosition);
            // Re-posting from inside the handler keeps the progress updating twice a second until
            // a caller removes REFRESH_UI.
            sendEmptyMessageDelayed(REFRESH_UI, 500);
        }
    }

    private void addVideoToMediaStore(File file) {
        // The insert runs on an IO thread and the result is logged on the main thread; exactly one
        // boolean is emitted.
        Flowable.create((FlowableOnSubscribe<Boolean>) e -> {
                    try {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
                        values.put(MediaStore.Video.Media.TITLE, file.getName());
                        values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
                        Uri uri = getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                        DevUtil.logToGatherer("VideoPreviewActivity-addVideo2MediaStore() videoUri: "+uri.toString());
                        e.onNext(true);
                        e.onComplete();
                    } catch (Exception ee) {
                        // Any exception during the insert or its logging becomes a false result
                        // instead of an error signal.
                        e.onNext(false);
                        e.onComplete();
                    }
                }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> DevUtil.logToGatherer("VideoPreviewActivity-addVideo2MediaStore() : "+(aBoolean?"插入成功!":"插入失败!")), throwable -> DevUtil.logToGatherer("VideoPreviewActivity-addVideo2MediaStore() : 插入失败!"));

    }

    private void deleteFile(File file) {
        if(file.exists()) file.delete();
    }

    private void updatePlaybackState() {
        playControl.setImageResource(R.drawable.comm_sp_button_pause);
        // Once the player knows the real duration, it replaces the metadata value for the seek bar
        // range and the total label.
        if (videoView.getDuration() != -1) {
            seekBar.setMax(videoView.getDuration());
            showTime(totalTime,videoView.getDuration()+300);
        }
    }

    private void pausePlayback() {
        videoView.pause();
        playControl.setImageResource(R.drawable.comm_sp_button_play);
        uiHandler.removeMessages(REFRESH_UI);
    }

    private void showTime(TextView textView, int milliseconds){
        // Example: 3,725,000 ms is 3,725 s, so hours 1, minutes 2, seconds 5, shown as "1:02:05";
        // 65,000 ms has no hours and shows "01:05".
        int seconds = (milliseconds / 1000) % 60;
        int minutes = ((milliseconds / 1000) / 60) % 60;
        int hours = ((milliseconds / 1000) / 3600);
        // Formatter appends to the shared builder, so without this reset each label would hold
        // every earlier time as well.
        formatBuilder.setLength(0);
        textView.setText(hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString() : formatter.format("%02d:%02d", minutes, seconds).toString());
    }


    /**
     * 获取视频时长
     *
     * @return 视频时长（单位：毫秒）
     */
    public String getVideoDuration(String videoPath) {
        // An empty path or one the retriever rejects with IllegalArgumentException yields null,
        // which parseDuration turns into 0.
        if (TextUtils.isEmpty(videoPath))
            return null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            return retriever.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_DURATION);
        } catch (IllegalArgumentException ex) {
        } finally {
            // The finally block runs on every path, so the retriever is released whether
            // extraction succeeded or not.
            try {
                // release() declares IOException from API 29 on
                retriever.release();
            } catch (IOException ignored) {
            }
        }
        return null;
    }

    /**
     * 将string装换为整型
     */
    public int parseDuration(String s) {
        // Any parse failure, including null or non-numeric text, leaves 0; "12345" gives 12345.
        int parseVideoDuration = 0;
        try {
            parseVideoDuration = Integer.valueOf(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return parseVideoDuration;
    }
}
