package com.rentafen.video.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.rentafen.android.framework.utils.DpUtils;
import com.rentafen.android.framework.utils.FrescoUtil;
import com.rentafen.android.framework.utils.NetworkUtil;
import com.rentafen.video.R;
import com.rentafen.video.entity.AjkVideoViewOption;
import com.rentafen.video.util.AjkVideoOperation;
import com.rentafen.video.util.VideoGestureDetector;
import com.rentafen.video.util.VideoHttpCacheProxy;
import com.rentafen.video.util.VideoReleaseHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zenvelor.videocache.CacheListener;
import com.zenvelor.videocache.HttpProxyCacheServer;
import com.dortefen.wmda.autobury.WmdaAgent;
import com.dortefen.wplayer.player.IMediaPlayer;
import com.dortefen.wplayer.widget.WPlayerVideoView;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class CommonVideoPlayerView extends RelativeLayout
        implements View.OnClickListener, AjkVideoOperation, VideoGestureDetector.onControlVideoListener, CacheListener {
    private boolean needInit = true;
    private boolean seeking = false;
    private boolean released = false;
    private boolean loading = false;
    private boolean mobileContinued = false;
    private boolean isCompleted = false;
    private boolean inFullScreen = false;
    private boolean pausedByUser = false; // Set when playback is paused through pause()
    private int seekPosition;
    private boolean progressCallbackFired = false;
    private int pendingSeekPosition = 0;
    private int errorRetryCount = 0;
    protected String videoPath;
    protected String coverUrl;
    private HttpProxyCacheServer proxyCacheServer;
    private String proxyUrl;
    RelativeLayout retryTip, mobileChangeTip, toolbar, progressTip;
    SimpleDraweeView coverImage;
    ImageView playIcon;
    WPlayerVideoView mVideoView;
    TextView allTimeText, currentTimeText, retryButton, failedText, mobileContinueButton, progressTipText, replayText;
    ImageButton playButton, fullScreenButton;
    ProgressBar loadingView, littleProgressBar;
    ImageView controlTipIcon;
    SeekBar seekBar;
    public SimpleDateFormat timeFormat;
    private String videoId;
    private VideoPathInterface videoPathInterface;
    private AjkVideoViewOption viewOption = new AjkVideoViewOption();
    private OnVideoOperationCallback operationCallback;
    private OnVideoPlayingCallback playingCallback;
    private final VideoProgressUpdater progressUpdater = new VideoProgressUpdater(this);
    private CompositeDisposable disposables;
    private Context context;

    private boolean canUseGesture = true;

    public CommonVideoPlayerView(Context context) {
        this(context, null);
    }

    public void setVideoInfo(String videoPath, String coverUrl, String videoId) {
        this.coverUrl = coverUrl;
        this.videoPath = videoPath;
        this.videoId = videoId;
    }

    public void setVideoInfoWithOption(String videoPath, String coverUrl, String videoId, AjkVideoViewOption option) {
        setVideoInfo(videoPath, coverUrl, videoId);
        this.viewOption = option;
    }


    public CommonVideoPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonVideoPlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    private GestureDetector gestureDetector;

    private VideoGestureDetector volumeGestureDetector;

    /**
     * Initializes all video player views and wires up click listeners and seek bar behavior
     */
    private void initView() {
        // Runs on every attach and resets needInit and released. The old layout is removed before
        // inflating so views and listeners are not stacked, and all view fields point to the new
        // layout afterwards.
        needInit = true;
        released = false;
        disposables = new CompositeDisposable();
        removeAllViews();
        inflate(getContext(), R.layout.video_player_view, this);
        mVideoView = findViewById(R.id.video_view);
        coverImage = findViewById(R.id.video_image);
        playIcon = findViewById(R.id.video_icon);
        replayText = findViewById(R.id.replay);
        retryTip = findViewById(R.id.retry_tip);
        progressTip = findViewById(R.id.video_progress_tip);
        controlTipIcon = findViewById(R.id.tv_control_tip);
        progressTipText = findViewById(R.id.tv_progress_tip);
        mobileChangeTip = findViewById(R.id.mobile_change_tip);
        failedText = findViewById(R.id.failed_tv);
        toolbar = findViewById(R.id.video_toolbar_rl);
        playButton = findViewById(R.id.video_tool_play_bt);
        mobileContinueButton = findViewById(R.id.bt_mobile_continue);
        retryButton = findViewById(R.id.bt_retry);
        currentTimeText = findViewById(R.id.video_current_time);
        allTimeText = findViewById(R.id.video_all_time);
        littleProgressBar = findViewById(R.id.little_progress_bar);
        seekBar = findViewById(R.id.video_seekbar);
        loadingView = findViewById(R.id.video_loading);
        fullScreenButton = findViewById(R.id.video_full_screen_bt);

        playButton.setOnClickListener(this);
        mobileContinueButton.setOnClickListener(this);
        retryButton.setOnClickListener(this);
        fullScreenButton.setOnClickListener(this);
        replayText.setOnClickListener(this);

        if (viewOption.isShowDefaultCoverImg()) {
            FrescoUtil.displayResizedImage(coverImage, Uri.parse(coverUrl), DpUtils.dpToPx(150), DpUtils.dpToPx(150));
        } else {
            coverImage.setVisibility(GONE);
        }

        if (viewOption.getBottomToolBarBg() != 0) {
            toolbar.setBackgroundResource(viewOption.getBottomToolBarBg());
        }
        littleProgressBar.setVisibility(viewOption.isShowLittleProgress() ? VISIBLE : GONE);

        if (viewOption.isCanUseGesture()) {

            //SeekBar change listener
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Drags are ignored while loading, so seekPosition keeps its last value.
                    if (loading) return;
                    if (fromUser) {
                        // Maps seek bar progress to milliseconds; e.g. duration 120000, progress
                        // 25 and max 100 give 30000.
                        seekPosition = mVideoView.getDuration() * progress / CommonVideoPlayerView.this.seekBar.getMax();
                        if (currentTimeText != null) {
                            currentTimeText.setText(formatTime(progress));
                            // Mode 2 passes an absolute position, not a slide offset.
                            onSeek(seekPosition, 2);
                        }
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    if (loading) return;
                    seeking = true;
                    progressUpdater.stop();
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    if (loading) return;
                    seeking = false;
                    // Notify business layer that user seek operation is complete
                    if (operationCallback != null) {
                        operationCallback.onSeekCompleted(CommonVideoPlayerView.this);
                    }
                    progressTip.setVisibility(GONE);
                    // seekPosition was computed in onProgressChanged during the drag.
                    mVideoView.seekTo(seekPosition);
                    mVideoView.start();
                    progressUpdater.start();
                }
            });

            volumeGestureDetector = new VideoGestureDetector(context);
            volumeGestureDetector.setControlVideoListener(this);
            volumeGestureDetector.setScrollVolumeChangeListener(new VideoGestureDetector.OnScrollVolumeChangeListener() {
                @Override
                public void onVolumeChanged() {
                    if (released) return;
                    AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                    int streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    if (operationCallback != null) {
                        // Only levels 0 and 1 report a change, so mute toggles when the volume
                        // reaches zero or comes back to the lowest step. Other level changes are
                        // not reported.
                        if (streamVolume == 0) {
                            operationCallback.onMuteChanged(true);
                        } else if (streamVolume == 1) {
                            operationCallback.onMuteChanged(false);
                        }
                    }
                }
            });

            // Unlocked only when the view is built in landscape. onConfigurationChangedCustom
            // toggles the lock on later rotations.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                volumeGestureDetector.setLocked(false);
            }
            setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WmdaAgent.onViewClick(view);
                    onSingleTap();
                }
            });

        }
    }


    public void initVideo() {
        Log.d("CVPV_TEST", "init Video: " + getObjectIdentity());
        if (TextUtils.isEmpty(videoPath)) {
            if (!TextUtils.isEmpty(videoId)) {
                getVideoResourceUrl();
            }
            return;
        }

        needInit = false;
        isCompleted = false;
        mVideoView.setVisibility(VISIBLE);
        mVideoView.setIsUseBuffing(true, 15 * 1024 * 1024L);
        mVideoView.setIsLive(false);
        mVideoView.setPlayer(2);
        mVideoView.setUserMeidacodec(false);
        if (viewOption.isLocalFile()) {
            // Local files play from videoPath directly. With proxyCacheServer null, shutdownCache
            // and listener registration do nothing for them.
            proxyCacheServer = null; // Disable proxy server for local files
            mVideoView.setVideoPath(videoPath);
        } else {
            proxyCacheServer = VideoHttpCacheProxy.getInstance();
            // If video is already cached, mark both progress bars as fully cached
            if (proxyCacheServer.isCached(videoPath)) {
                if (seekBar != null) {
                    seekBar.setSecondaryProgress(100);
                }
                if (littleProgressBar != null) {
                    littleProgressBar.setSecondaryProgress(100);
                }
            }

            // Register CacheListener for this video path and play through the proxy url
            proxyCacheServer.registerCacheListener(this, videoPath);
            // Playback goes through the proxy URL, while videoPath stays the key for isCached,
            // registration and shutdown.
            proxyUrl = proxyCacheServer.getProxyUrl(videoPath);

            mVideoView.setVideoPath(proxyUrl);
            Log.d("CVPV_TEST", getObjectIdentity() + " initVideo: use proxy url " + proxyUrl + "\n instead of origin url " + videoPath);
        }

        if (viewOption.isMute()) {
            mVideoView.setVolume(0, 0);
        }
        mVideoView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
                Log.i("CommonVideoPlayerView", "arg1:" + what);
                // While paused through pause(), info events are ignored. Otherwise the
                // buffering-end branch would call start() and resume playback against the user's
                // pause.
                if (released || pausedByUser) {
                    return false;
                }
                if (what == 3) { // video rendering start
                    Log.d("CommonVideoPlayerView", "onInfo: MEDIA_INFO_VIDEO_RENDERING_START");
                    onPlaybackReady();
                } else if (what == 701) { // buffering start
                    showLoadingState();
                } else if (what == 702) { // buffering end
                    Log.d("CommonVideoPlayerView", "onInfo: MEDIA_INFO_BUFFERING_END");
                    if (released) return false;
                    mVideoView.start();
                    progressUpdater.start();
                    onPlaybackReady();
                }
                return true;
            }
        });
        mVideoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                Log.i("CommonVideoPlayerView", "onPrepared");
                if (released) {
                    return;
                }
                // A seek requested before preparation is applied here. A position of 0 counts as
                // no pending seek.
                if (pendingSeekPosition > 0) {
                    mVideoView.seekTo(pendingSeekPosition);
                }
                mVideoView.start();

                if (viewOption.isCanUseGesture()) {
                    // The gesture detector exists only from this point, so the landscape touch
                    // listener passes touches through until the player is prepared.
                    gestureDetector = new GestureDetector(volumeGestureDetector);
                }

                if (operationCallback != null) {
                    operationCallback.onPrepared(iMediaPlayer);
                }
            }
        });

        // Set video error callback
        mVideoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
                // Ignore late callbacks after view has been released
                if (released) {
                    return false;
                }

                Log.e("CVPV_TEST", "onError: " + getObjectIdentity(), new Exception("!!!onError!!!"));
                // Marking needInit makes the next start() go through initVideo again, which plays
                // the same path again.
                needInit = true;
                // Retry playback if error count is below 3
                if (errorRetryCount < 3) {
                    errorRetryCount++;
                    start();
                    return true;
                }
                // Show play error after 3 failed retry attempts
                showPlayError();
                return true;
            }
        });

        // Set video playback completion callback
        mVideoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                // Ignore late completion callbacks after view has been released
                if (released) {
                    return;
                }

                setSmallPlayBtDrawable(false);
                isCompleted = true;

                if (operationCallback != null) {
                    operationCallback.onPlayCompleted();
                }
                // Both bars are set to full and the ticks stop, so these final values stay on
                // screen.
                seekBar.setProgress(100);
                littleProgressBar.setProgress(100);
                progressUpdater.stop();
                currentTimeText.setText(formatTime(mVideoView.getDuration()));
                // With the replay button, the video view stays hidden until replay(). Auto replay
                // goes through seekTo(0), which restarts via start().
                if (viewOption.isShowReplayBtn()) {
                    // When playback completes, replay button is displayed
                    replayText.setVisibility(VISIBLE);
                    mVideoView.setVisibility(GONE);
                } else if (viewOption.isAutoReplay()) {
                    seekTo(0);
                }
            }
        });

        mVideoView.start();

        mVideoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        WmdaAgent.onViewClick(view);
        int i = view.getId();
        if (i == R.id.video_tool_play_bt) {
            onPlayButtonClick();
        } else if (i == R.id.bt_mobile_continue) {
            onMobileContinueClick();
        } else if (i == R.id.bt_retry) {
            onRetryClick();
        } else if (i == R.id.video_full_screen_bt) {
            onFullScreenClick();
        } else if (i == R.id.replay) {
            replay();

        }
    }

    /**
     * Play and pause go through the operation callback, so without a callback the button does
     * nothing. Clicks are ignored while loading.
     */
    public void onPlayButtonClick() {
        if (loading) {
            return;
        }
        isCompleted = false;
        if (mVideoView.isPlaying()) {
            requestPause();
        } else {
            // After completion with the replay button shown, the play button replays from 0
            // instead of resuming.
            if (viewOption.isShowReplayBtn() && replayText.getVisibility() == VISIBLE) {
                replay();
            } else {
                requestPlay();
            }
        }
    }

    void onMobileContinueClick() {
        mobileContinued = true;
        requestPlay();
    }

    void onRetryClick() {
        start();
    }

    public void onFullScreenClick() {
        if (operationCallback != null) {
            operationCallback.onFullScreenClicked();
        }
    }

    public void replay() {
        isCompleted = false;
        mVideoView.setVisibility(VISIBLE);
        replayText.setVisibility(View.GONE);
        mVideoView.seekTo(0);
        progressUpdater.start();

        if (operationCallback != null) {
            operationCallback.onReplayRequested();
        }
    }

    /**
     * Starts or resumes playback, after checking pending releases and the network state.
     */
    @Override
    public void start() {
        Log.d("CVPV_TEST", "start: " + getObjectIdentity());
        if (this.mVideoView != null && this.mVideoView.isPlaying()) {
            return;
        }

        //检查是否有 video view 正在释放
       if (VideoReleaseHelper.getInstance().isReleasing()) {
           showLoadingState();
           VideoReleaseHelper.getInstance().setWaitingVideoView(this);
           return;
        }

        final int networkType = NetworkUtil.getNetworkType(getContext());
        // 0: no network
        if (networkType == 0) {
            if (viewOption.isShowNetworkErrorView()) {
                setNetworkErrorVisible(true);
            }
            return;
        }
        // 2: mobile network
        if (networkType == 2 && !mobileContinued) {
            if (viewOption.isShowNetworkMobileTip()) {
                setMobileTipVisible(true);
            }
            return;
        }

        showLoadingState();

        // Clear pausedByUser flag when playback is started/resumed
        pausedByUser = false;
        // Video not initialized yet, initialize and start playback
        if (needInit) {
            initVideo();
        } else {
            // Register CacheListener before setting video path
            if (!viewOption.isLocalFile()) {
                if (proxyCacheServer != null) {
                    proxyCacheServer.registerCacheListener(this, videoPath);
                }
                mVideoView.setVideoPath(proxyUrl);

                // Here the pending seek is applied and then cleared.
                if (pendingSeekPosition > 0) {
                    mVideoView.seekTo(pendingSeekPosition);
                    pendingSeekPosition = 0;
                }
            } else {
                hideLoading();
            }
            // Video already initialized, just resume playback
            mVideoView.start();
        }
        progressUpdater.start();
    }

    public boolean pause() {
        // Returns false when there is no player or it cannot pause. In that case pausedByUser is
        // left unchanged.
        if (mVideoView != null
                && mVideoView.canPause()) {
            if (mVideoView.isInPlaybackState()) {
                if (mVideoView.isPlaying()) {
                    setSmallPlayBtDrawable(false);
                    setPlayIconVisible(true);
                }
            }
            // At position 0 the cover is shown again. setCoverVisible also hides the controls.
            if (mVideoView.getCurrentPosition() == 0) {
                setCoverVisible(true);
            }
            Log.d("CVPV_TEST", "pause: pause video " + getObjectIdentity());
            mVideoView.pause();

            progressUpdater.stop();
            // Blocks onInfo handling until the next start() clears it.
            pausedByUser = true;
            return true;
        }
        return false;
    }

    /**
     * Asks the operation callback to pause the current video.
     */
    public void requestPause() {
        if (operationCallback != null) {
            operationCallback.onPauseRequested(this);
        }
    }

    /**
     * Asks the operation callback to play the current video.
     */
    public void requestPlay() {
        if (operationCallback != null) {
            operationCallback.onPlayRequested(this);
        }
    }

    public void shutdownCache() {
        // A fully cached video keeps its cache, and only an incomplete download is shut down.
        // The listener is removed first so no cache progress arrives for this view afterwards.
        if (proxyCacheServer != null) {
            // Unregister cache listener before shutdown
            proxyCacheServer.unregisterCacheListener(this);
            if (!proxyCacheServer.isCached(videoPath)) {
                Log.d("CVPV_TEST", "shutdownCache: " + getObjectIdentity() + "\n" + videoPath);

                proxyCacheServer.shutdown(videoPath);
            }
        }
    }

    /**
     * Seek to the specific position (milliseconds).
     * <p>
     * If playback has not started yet, this will cache the seek position
     * and execute it after {@link #initVideo()} completes in the
     * player prepared callback.
     *
     * @param position target playback position in milliseconds
     */
    public void seekTo(int position) {
        Log.d("CVPV_TEST", "seekTo: " + getObjectIdentity());
        // A position of 0 is treated as no pending seek, since both consumers check > 0. If
        // already playing, the player seeks directly.
        if (isPlaying()) {
            mVideoView.seekTo(position);
            return;
        }
        pendingSeekPosition = position;
        start();

    }

    /**
     * Determine whether video is in a playing state.
     */
    public boolean isPlaying() {
        return mVideoView != null && mVideoView.isPlaying();
    }

    /**
     * Obtain current playback progress.
     */
    public int getCurrentProgress() {
        if (mVideoView != null) {
            return mVideoView.getCurrentPosition();
        }
        return 0;
    }

    /**
     * Get total video length
     */
    public int getVideoDuration() {
        if (mVideoView != null) {
            return mVideoView.getDuration();
        }
        return 0;
    }

    /**
     * Whether playback has completed, as set by the completion listener
     */
    public boolean isCompleted() {
        return isCompleted;
    }

    /**
     * Builds the views when attached to the window
     */
    @Override
    protected void onAttachedToWindow() {
        Log.d("CommonVideoPlayerView", "onAttachedToWindow: start " + this.toString());
        super.onAttachedToWindow();

        // While inFullScreen and horizontal support are both on, attach does not rebuild the
        // layout, so the existing player and views are kept. Detach below skips release under the
        // same condition.
        if (inFullScreen && viewOption.isSupportHorizontal()) {
            return;
        }

        initView();

        if (operationCallback != null) {
            operationCallback.onAttachedToWindow();
        }

        bindIconClickListener();

        Log.d("CommonVideoPlayerView", "onAttachedToWindow: end " + this.toString());
    }

    @Override
    protected void onDetachedFromWindow() {
        Log.d("CommonVideoPlayerView", "onDetachedFromWindow: start " + this.toString());
        super.onDetachedFromWindow();

        if (inFullScreen && viewOption.isSupportHorizontal()) {
            return;
        }

        if (operationCallback != null) {
            operationCallback.onViewDetached();
        }

        // From here every UI setter returns early and late player callbacks are ignored, until
        // initView on the next attach clears the flag.
        released = true;

        // Clear all interaction state flags to ensure clean state for reuse
        pausedByUser = false;
        mobileContinued = false;
        seeking = false;
        errorRetryCount = 0;

        // disposables is created in initView, so this relies on the view having been attached
        // first.
        disposables.clear();

        progressCallbackFired = false;
        playingCallback = null;

        // releaseAsync is requested only when initVideo got past its path check (needInit false).
        // A view that never set up its player has nothing to release.
        if (!needInit) {
            VideoReleaseHelper.getInstance().releaseAsync(this);
        }

        needInit = true;
        Log.d("CommonVideoPlayerView", "onDetachedFromWindow: end " + this.toString());
    }

    /**
     * Release video resources (called by VideoReleaseHelper)
     */
    @Override
    public void release() {
        // Stops and releases the player of the current layout. initView on the next attach
        // inflates a new player view.
        if (mVideoView != null) {
            mVideoView.stopPlayback();
            mVideoView.release(true);
            mVideoView.stopBackgroundPlay();
            Log.d("CVPV_TEST", "release: videoView release. " + getObjectIdentity());
        }
    }

    @Override
    public boolean isDetached() {
        // Reports the released flag, which is true from detach until the next initView.
        return released;
    }

    /**
     * Called when playback is ready to start (first frame rendering begins or buffering ends).
     * Hides loading, cover, and error views, and shows control UI (toolbar/little progress bar).
     * This is the transition point from preparing to playback state.
     */
    private void onPlaybackReady() {
        if (released) {
            return;
        }

        // Runs on the first frame and on every buffering end, so the views hidden here are reset
        // each time buffering finishes.
        hideLoading();

        // Transition: all preparation views hidden, coverImage managed by setCoverVisible() for playback state
        setCoverVisible(false);
        setPlayIconVisible(false);
        setNetworkErrorVisible(false);
        setMobileTipVisible(false);

        // Show playback controls (toolbar or little progress bar)
        setSmallPlayBtDrawable(true);
        updateControlsVisibility();

        // Reset completion flag when playback starts
        isCompleted = false;
    }

    /**
     * Called when showing loading state during initialization or buffering.
     * Shows loading spinner and hides the play button and error view.
     * Does NOT hide control views since those should only be hidden when playback is ready.
     */
    private void showLoadingState() {
        if (released) {
            return;
        }
        showLoading();
        if (playIcon != null && playIcon.getVisibility() == VISIBLE) {
            playIcon.setVisibility(GONE);
        }
        if (failedText != null && failedText.getVisibility() == VISIBLE) {
            failedText.setVisibility(GONE);
        }
    }

    /**
     * Show or hide the cover
     */
    public void setCoverVisible(boolean isVisible) {
        if (released) {
            return;
        }
        // The cover shows only when the option allows it and isVisible is true. Showing it also
        // hides the controls.
        coverImage.setVisibility(viewOption.isShowDefaultCoverImg() && isVisible ? VISIBLE : GONE);
        if (isVisible) {
            hideControls();
        }
    }

    /**
     * Show or hide the play icon
     */

    private void setPlayIconVisible(boolean isVisible) {
        if (released) {
            return;
        }
        playIcon.setVisibility(isVisible ? VISIBLE : GONE);
    }

    /**
     * Visibility for mobile network change prompt
     *
     * @param isVisible Whether to show the mobile network change prompt
     */
    public void setMobileTipVisible(boolean isVisible) {
        if (released) {
            return;
        }
        mobileChangeTip.setVisibility(isVisible ? VISIBLE : GONE);
        if (isVisible) {
            hideControls();
            retryTip.setVisibility(GONE);
            playIcon.setVisibility(GONE);
            // Note: Don't hide videoImage here since it's managed by setCoverVisible()
        } else {
            updateControlsVisibility();
        }
    }

    /**
     * Visibility for network disconnection error prompt
     *
     * @param isVisible Whether to show the network disconnection error prompt
     */
    public void setNetworkErrorVisible(boolean isVisible) {
        if (released) {
            return;
        }
        retryTip.setVisibility(isVisible ? VISIBLE : GONE);
        if (isVisible) {
            hideControls();
            mobileChangeTip.setVisibility(GONE);
            playIcon.setVisibility(GONE);
            // Note: Don't hide videoImage here since it's managed by setCoverVisible()
        }
    }

    /**
     * Shows playback error view when video fails to play after 3 retries.
     * Hides loading, the control views (toolbar, little progress bar) and the play icon,
     * shows the cover if enabled, and displays the failure message text.
     */
    public void showPlayError() {
        if (released) {
            return;
        }
        hideLoading();
        hideControls();
        if (viewOption.isShowDefaultCoverImg()) {
            coverImage.setVisibility(VISIBLE);
        }
        playIcon.setVisibility(GONE);
        failedText.setVisibility(VISIBLE);
    }

    public void showToolBar() {
        if (!released) {
            toolbar.setVisibility(VISIBLE);
            littleProgressBar.setVisibility(GONE);
        }
    }

    public void showLittleProgress() {
        if (!released) {
            toolbar.setVisibility(GONE);
            littleProgressBar.setVisibility(VISIBLE);
        }
    }

    /**
     * Get toolbar view
     */
    public ViewGroup getToolBarView() {
        return toolbar;
    }

    /**
     * Visibility for bottom progress bar controls
     */
    public void updateControlsVisibility() {
        if (!viewOption.isShowControlProgress() &&
                (!viewOption.isShowControlProgress() || !viewOption.isShowLittleProgress())) {
            if (viewOption.isShowLittleProgress()) {
                showLittleProgress();
            }
        } else {
            showToolBar();
        }
    }

    /**
     * Hide bottom progress bar controls
     */
    private void hideControls() {
        if (!released) {
            toolbar.setVisibility(GONE);
            littleProgressBar.setVisibility(GONE);
        }
    }

    @Override
    public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {
        Log.d("CommonVideoPlayerView", "onCacheAvailable: url: " + url + "; percentsAvailable: " + percentsAvailable);
        // Show cache progress as secondary progress
        if (seekBar != null) {
            seekBar.setSecondaryProgress(percentsAvailable);
        }

        if (littleProgressBar != null) {
            littleProgressBar.setSecondaryProgress(percentsAvailable);
        }
    }


    /**
     * Synchronize video progress with seek bar progress
     */
    private void updateVideoProgress() {
        if (!released && mVideoView != null) {
            // Percent on the 0–100 scale used by both bars; e.g. 30000 ms of 120000 ms gives 25.
            // Integer division truncates toward zero. Before the player is prepared the duration
            // is not known (0 or less), and the progress stays 0.
            int progress = mVideoView.getDuration() > 0
                    ? (mVideoView.getCurrentPosition() * 100) / mVideoView.getDuration() : 0;

            seekBar.setProgress(progress);

            littleProgressBar.setProgress(progress);
            // Set current playback time
            currentTimeText.setText(formatTime(mVideoView.getCurrentPosition()));
            allTimeText.setText(String.format(" / %s", formatTime(mVideoView.getDuration())));
            if (progressTip.getVisibility() == VISIBLE) {
                progressTip.setVisibility(GONE);
            }

            // Fire the playing callback once around the 5 second mark
            if (mVideoView.getCurrentPosition() >= 5000 && mVideoView.getCurrentPosition() < 5500) {
                if (playingCallback != null && !progressCallbackFired) {
                    playingCallback.onTimeReached();
                    progressCallbackFired = true;
                }
            }

            // Near-end playback callback: remaining time positive and at most 5s
            if (mVideoView.getDuration() > 0
                    && mVideoView.getDuration() - mVideoView.getCurrentPosition() > 0
                    && mVideoView.getDuration() - mVideoView.getCurrentPosition() <= 5000) {
                if (operationCallback != null) {
                    operationCallback.onNearEnd();
                }
            }
            Log.d("CommonVideoPlayerView", "updateVideoProgress: currentTime = " + mVideoView.getCurrentPosition()
                    + "   allTime = " + mVideoView.getDuration());
        }
    }

    /**
     * Switch the play/pause icon of the small play button
     *
     * @param isPlay true: showing in playing state,false:showing in paused state
     */
    private void setSmallPlayBtDrawable(boolean isPlay) {
        if (!released) {
            if (isPlay) {
                playButton.setImageDrawable(getResources().getDrawable(R.drawable.zf_fydy_icon_suspend));
            } else {
                playButton.setImageDrawable(getResources().getDrawable(R.drawable.zf_fydy_icon_play));
            }
        }
    }

    /**
     * Show loading animation
     */
    private void showLoading() {
        // The flag is set even when released or when loadingView is absent. It gates seek bar
        // drags, the play button and landscape gestures.
        loading = true;
        if (null != loadingView && getContext() != null && !released) {
            loadingView.setVisibility(VISIBLE);
            Animation loadingAnim = AnimationUtils.loadAnimation(context, R.anim.anim_video_loading);
            loadingView.startAnimation(loadingAnim);
        }
    }

    /**
     * Hide loading animation
     */
    public void hideLoading() {
        loading = false;
        if (null != loadingView && getContext() != null && !released) {
            loadingView.setVisibility(GONE);
            loadingView.clearAnimation();
        }
    }

    @Override
    public void onSeekFinished(int currentPosition) {
        // Same 60 ms per unit scaling as onSeek mode 1; e.g. at 30000 ms an offset of 50 lands at
        // 27000.
        currentPosition = mVideoView.getCurrentPosition() - currentPosition * 60;
        if (currentPosition < 0) {//Cannot be less than 0
            currentPosition = 0;
        }
        if (currentPosition > mVideoView.getDuration()) {//Cannot be greater than the total video duration
            currentPosition = mVideoView.getDuration();
        }
        progressTip.setVisibility(GONE);
        mVideoView.seekTo(currentPosition);
        mVideoView.start();
        progressUpdater.start();
    }

    @Override
    public void onSeek(int position, int mode) {
        // Mode 1: position is a slide offset relative to the current position
        if (mode == 1) {
            // A slide offset counts 60 ms per unit and is subtracted from the current position;
            // e.g. at 30000 ms an offset of 100 gives 24000 and -100 gives 36000. The result is
            // then clamped to 0..duration.
            position = mVideoView.getCurrentPosition() - position * 60;
        }
        int currentPosition = mVideoView.getCurrentPosition();
        if (position < 0) {//Cannot be less than 0
            position = 0;
        }
        if (position > mVideoView.getDuration()) {//Cannot be greater than the total video duration
            position = mVideoView.getDuration();
        }
        seekBar.setProgress(position * 100 / mVideoView.getDuration());
        currentTimeText.setText(formatTime(position));
        // The tip shows the forward icon only when the target is after the current position. An
        // equal or earlier target shows the backward icon.
        if (position > currentPosition) {
            controlTipIcon.setImageDrawable(getResources().getDrawable(R.drawable.zf_fydy_icon_speed));
        } else {
            controlTipIcon.setImageDrawable(getResources().getDrawable(R.drawable.zf_fydy_icon_retreat));
        }

        progressTipText.setText(String.format("%s/%s", formatTime(position), formatTime(mVideoView.getDuration())));
        progressTip.setVisibility(VISIBLE);
        // Progress ticks stop while the tip is shown, so they do not overwrite the previewed
        // position.
        progressUpdater.stop();
    }


    @Override
    public void onDoubleTap() {
        if (mVideoView.isPlaying()) {
            requestPause();
        } else {
            requestPlay();
        }
    }

    @Override
    public void onSingleTap() {
        if (operationCallback != null) {
            // Content clicks are not forwarded while the failure text is visible.
            if (failedText.getVisibility() == GONE) {

                operationCallback.onContentClicked();
            }
        }
    }

    @Override
    public void onVolumeUp(int volumeValue) {

    }

    @Override
    public void onVolumeDown(int volumeValue) {

    }

    @Override
    public void onBrightnessDown(int brightnessValue) {

    }

    @Override
    public void onBrightnessUp(int brightnessValue) {

    }

    /**
     * Switch between fullscreen and windowed modes
     *
     * @param configuration the new configuration
     */
    public void onConfigurationChangedCustom(Configuration configuration) {
        Log.d("CommonVideoPlayerView", "onConfigurationChangedCustom: view");
        if (released) {
            return;
        }

        // inFullScreen stays true until onConfigurationChanged clears it. While it is set, attach
        // and detach skip the rebuild and the release.
        inFullScreen = true;
        // full-screen
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (volumeGestureDetector != null) {
                volumeGestureDetector.setLocked(false);
            }
            fullScreenButton.setImageDrawable(getResources().getDrawable(R.drawable.zf_fydy_icon_shrink));
            setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (gestureDetector == null) return false;
                    // finishSeek runs on every ACTION_UP before the loading and canUseGesture
                    // checks, so a slide ends even if gestures were turned off mid-drag.
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        volumeGestureDetector.finishSeek();
                    }
                    // The touch is consumed only when the detector handles it. Returning false
                    // lets the event continue to other handlers.
                    return !loading && canUseGesture && gestureDetector.onTouchEvent(motionEvent);
                }
            });
        }
        // window
        else {
            if (volumeGestureDetector != null) {
                volumeGestureDetector.setLocked(true);
            }
            fullScreenButton.setImageDrawable(getResources().getDrawable(R.drawable.zf_fydy_icon_full));
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    WmdaAgent.onViewClick(view);
                    onSingleTap();
                }
            });
        }

    }

    public void setCanUseGesture(boolean canUseGesture) {
        this.canUseGesture = canUseGesture;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.d("CommonVideoPlayerView", "onConfigurationChanged: View");
        inFullScreen = false;

    }

    /**
     * Obtain WPlayerVideoView
     *
     * @return WPlayerVideoView
     */
    public WPlayerVideoView getWPlayerVideoView() {
        return mVideoView;
    }

    /**
     * Set address interface
     */
    public void setVideoPathInterface(VideoPathInterface videoPathInterface) {

        this.videoPathInterface = videoPathInterface;
    }


    /**
     * Set address
     */
    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    /**
     * Format duration
     *
     * @param duration Current duration or total duration, unit ms
     * @return String format mm : ss, or h : mm : ss from one hour on
     */
    public String formatTime(int duration) {
        if (duration < 0) {
            duration = 0;
        }
        // Created lazily and reused. SimpleDateFormat is not thread-safe, so this expects calls
        // from one thread.
        if (timeFormat == null) {
            timeFormat = new SimpleDateFormat("mm:ss", Locale.US);
            timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        // The int is boxed and formatted as a millisecond time value. The pattern has no hour
        // field, so hours are put in front from one hour on, as in 1:02:05.
        return (duration >= 3600000 ? duration / 3600000 + ":" : "") + timeFormat.format(duration);
    }

    /**
     * Get seek bar progress
     */
    public SeekBar getSeekBar() {
        return seekBar;
    }

    /**
     * Set the operation callback
     */
    public void setOperationCallback(OnVideoOperationCallback operationCallback) {
        // Setting a callback also binds the play icon if the layout already exists.
        this.operationCallback = operationCallback;
        // Bind click listeners to icon views if callback is set
        bindIconClickListener();
    }

    /**
     * Bind click listener to the play icon button
     */
    private void bindIconClickListener() {
        // Called from both setOperationCallback and onAttachedToWindow, because playIcon exists
        // only after initView and the callback may be set before or after attach.
        if (operationCallback != null && playIcon != null) {
            playIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    WmdaAgent.onViewClick(v);
                    requestPlay();
                }
            });
        }
    }

    /**
     * Set the playing callback for time-based events
     */
    public void setPlayingCallback(OnVideoPlayingCallback callback) {
        this.playingCallback = callback;
    }

    /**
     * Get the current playing callback
     */
    public OnVideoPlayingCallback getPlayingCallback() {
        return playingCallback;
    }

    private void getVideoResourceUrl() {
    }

    /**
     * Identity hash in hex, used in logs to tell instances apart independently of toString.
     */
    private String getObjectIdentity() {
        return Integer.toHexString(System.identityHashCode(this));
    }

    // Lightweight private class to avoid Handler leak
    private static class VideoProgressUpdater extends Handler {
        WeakReference<CommonVideoPlayerView> viewRef;

        private VideoProgressUpdater(CommonVideoPlayerView view) {
            viewRef = new WeakReference<>(view);
        }

        /**
         * Sends message 0 at once. stop() removes every queued message 0, so any number of start()
         * calls is undone by one stop().
         */
        public void start() {
            sendEmptyMessage(0);
        }

        public void stop() {
            removeMessages(0);
        }

        @Override
        public void handleMessage(Message msg) {
            // Each message refreshes progress and queues the next one 500 ms later. The loop runs
            // until stop() removes message 0 or the view is collected. The 5000–5500 ms window in
            // updateVideoProgress is sized to this 500 ms tick.
            if (viewRef.get() != null) {
                viewRef.get().updateVideoProgress();
                sendEmptyMessageDelayed(0, 500);
            }
        }
    }

    /**
     * Callback interface for user operations on CommonVideoPlayerView.
     * CommonVideoPlayerView only forwards requests such as pause and play.
     */
    public interface OnVideoOperationCallback {
        /**
         * Request to pause the current video.
         *
         * @param videoView The CommonVideoPlayerView instance
         */
        void onPauseRequested(CommonVideoPlayerView videoView);

        /**
         * Request to play the current video.
         *
         * @param videoView The CommonVideoPlayerView instance
         */
        void onPlayRequested(CommonVideoPlayerView videoView);

        /**
         * Callback for player prepared
         */
        void onPrepared(IMediaPlayer iMediaPlayer);

        /**
         * Callback for seek
         */
        void onSeekCompleted(CommonVideoPlayerView view);

        /**
         * Called when the stream volume drops to 0 (true) or rises to 1 (false)
         */
        void onMuteChanged(boolean isMute);

        /**
         * When the view is detached from window
         */
        void onViewDetached();

        /**
         * Callback for attached to window
         */
        void onAttachedToWindow();

        /**
         * Callback for full screen click
         */
        void onFullScreenClicked();

        /**
         * Callback for content click
         */
        void onContentClicked();

        /**
         * Callback for play completion
         */
        void onPlayCompleted();

        /**
         * Callback for near end of playback (remaining time at most 5s)
         */
        void onNearEnd();

        /**
         * Callback for replay button click
         */
        void onReplayRequested();

    }

    /**
     * Callback for time-based playing events.
     */
    public interface OnVideoPlayingCallback {
        /**
         * Called when the video reaches 5 seconds and the callback has not yet been fired.
         */
        void onTimeReached();
    }

    public interface VideoPathInterface {
    }
}
