/*
 * Hosts a CommonVideoPlayerView in a retained fragment. The fragment reads playback arguments,
 * wires the player's operation callbacks, and on the first portrait prepare fits the video area to
 * the clip's aspect ratio. It goes fullscreen in landscape, auto-hides the toolbar after four
 * seconds, and persists a mute preference in SharedPreferences. Actual play and pause are
 * delegated to an optional OnVideoInternalOperator, which is called from visibility changes,
 * player callbacks, onResume and onStop. Call order matters: onCreate registers the volume
 * observer, onCreateView inflates and binds views, and onActivityCreated wires callbacks and
 * volume and replays any visibility hint that arrived before the views existed.
 */
package com.rentafen.video.fragment;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentafen.android.framework.base.fragment.BaseFragment;
import com.rentafen.android.framework.utils.DevUtil;
import com.rentafen.android.framework.utils.DpUtils;
import com.rentafen.android.framework.utils.SharedPreferencesHelper;
import com.rentafen.video.R;
import com.rentafen.video.entity.AjkVideoViewOption;
import com.rentafen.video.listener.OnToolbarChangeListener;
import com.rentafen.video.player.VideoVolumeObserver;
import com.rentafen.video.util.BrightnessUtils;
import com.rentafen.video.widget.CommonVideoPlayerView;
import com.zenvelor.videocache.CacheListener;
import com.dortefen.wmda.autobury.WmdaAgent;
import com.dortefen.wplayer.player.IMediaPlayer;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * 视频播放界面
 */

public class VideoPlayerFragment extends BaseFragment implements CacheListener {

    /**
     * Handed to VideoVolumeObserver in registerVolumeObserver. It holds the fragment weakly, so
     * queued messages do not keep a destroyed fragment reachable. What 0 mutes and what 1
     * restores.
     */
    private static class VolumeHandler extends Handler {
        private WeakReference<VideoPlayerFragment> fragmentRef;

        private VolumeHandler(VideoPlayerFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // muteVolume and restoreVolume dereference getActivity(), so messages are dropped once
            // the fragment is collected or detached.
            if (fragmentRef.get() == null || fragmentRef.get().getActivity() == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    // muteOnly is true, so only the stored preference and the icon change; the
                    // stream volume is left as the system set it.
                    fragmentRef.get().muteVolume(true);
                    break;
                case 1:
                    fragmentRef.get().restoreVolume(true);
                    break;
                default:
                    break;
            }
        }
    }

    protected String TAG = VideoPlayerFragment.class.getSimpleName();

    protected String description;
    protected String originPath;
    protected String defaultImage;

    private String videoId;

    TextView titleView;
    ImageButton backButton;
    RelativeLayout titleBar;
    CommonVideoPlayerView videoPlayerView;
    ImageView volumeButton;
    protected RelativeLayout videoLayout;

    /**
     * hideHandler and runnable are created lazily by scheduleHideToolbar and then reused, so
     * removeCallbacks always targets the same pending hide.
     */
    protected Handler hideHandler;
    protected Runnable runnable;

    private VideoVolumeObserver volumeObserver;
    /**
     * Built at construction time with a no-argument Handler, so it binds to the constructing
     * thread's Looper.
     */
    private VolumeHandler volumeHandler = new VolumeHandler(this);

    private View rootView;

    /**
     * Mirrors the last setUserVisibleHint value. It gates onConfigurationChanged and the resume in
     * onResume.
     */
    private boolean userVisible = false;

    /**
     * Captured in onStop, so onResume restarts playback only when the player was playing at the
     * moment it stopped.
     */
    private boolean resumePlaying = false;

    /**
     * These first hold the clip's pixel size. resizeVideoLayout then overwrites them with the
     * fitted layout size, which onConfigurationChanged restores when returning to portrait.
     */
    private int videoHeight, videoWidth;

    /**
     * Parent container size, read during resizeVideoLayout.
     */
    private int screenWidth, screenHeight;

    /**
     * Half the gap between the container height and the fitted video height. It is set on the
     * first portrait prepare.
     */
    private int verticalOffset = 0;

    /**
     * Gates every visibility, padding, icon and click-listener change of the volume button.
     */
    private boolean showVolumeButton = false;

    /**
     * toolbarMarginBottom comes from arguments and is 0 when absent. toolbarMarginOffset is
     * derived from it by setToolbarOffset.
     */
    private int toolbarMarginBottom, toolbarMarginOffset;

    /**
     * Makes the layout sizing in onPrepared run on only one portrait prepare.
     */
    private boolean firstPrepare = true;

    private OnToolbarChangeListener toolbarChangeListener;
    /**
     * Optional; while null, no play or pause request is forwarded anywhere.
     */
    private OnVideoInternalOperator videoInternalOperator;

    /**
     * Tracks whether sound is on, driving the volume button's toggle. It is set directly by
     * initVolume, and by muteVolume and restoreVolume only when the button is shown.
     */
    boolean volumeOn = false;

    protected boolean autoPlay = false;

    /**
     * False when a visibility hint arrived before videoPlayerView was bound; onActivityCreated
     * then replays the hint.
     */
    private boolean viewReady = true;

    /**
     * Implemented by the host, which performs the real pause and play on the given player view.
     */
    public interface OnVideoInternalOperator {
        void onVideoPause(CommonVideoPlayerView playerView);

        void onVideoPlay(CommonVideoPlayerView playerView);
    }

    /**
     * Missing keys leave strings null, autoPlay false and the margin 0. newInstance supplies only
     * the path, image and autoPlay keys.
     */
    protected void initArguments() {
        if (getArguments() != null) {
            description = getArguments().getString("description");
            originPath = getArguments().getString("origin_path");
            defaultImage = getArguments().getString("default_image");
            autoPlay = getArguments().getBoolean("is_auto_play", false);
            toolbarMarginBottom = getArguments().getInt("toolbar_margin_bottom");
            videoId = getArguments().getString("video_id");
        }
    }

    /**
     * Packs the three values into the argument bundle so initArguments can read them back in
     * onCreate.
     */
    public static VideoPlayerFragment newInstance(String originPath, String defaultImage, boolean autoPlay) {
        DevUtil.debug("video", "VideoPlayerFragment:newInstance");
        VideoPlayerFragment videoPlayerFragment = new VideoPlayerFragment();

        Bundle bundle = new Bundle();
        bundle.putString("origin_path", originPath);
        bundle.putString("default_image", defaultImage);
        bundle.putBoolean("is_auto_play", autoPlay);
        videoPlayerFragment.setArguments(bundle);
        return videoPlayerFragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance survives activity recreation, so its fields (sizes, firstPrepare, volume
        // state) persist across rotations.
        setRetainInstance(true);
        // Registered here and unregistered in onDestroy, pairing once per fragment lifetime. The
        // activity is already attached at this point.
        registerVolumeObserver();
        initArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView =
                inflater.inflate(R.layout.fragment_video_player_view, container, false);
        initView();
        AjkVideoViewOption option = AjkVideoViewOption.getFragmentVideoOption();
        // Hands the player its source path, cover image and the fragment-specific view option
        // before the view is returned.
        videoPlayerView.setVideoInfoWithOption(originPath, defaultImage, "0", option);
        videoPlayerView.setVideoPathInterface(new CommonVideoPlayerView.VideoPathInterface() {});
        return rootView;
    }

    /**
     * Must run right after inflation. Every other method assumes these view fields are non-null.
     */
    private void initView() {
        titleView = rootView.findViewById(R.id.video_title_tv);
        backButton = rootView.findViewById(R.id.video_title_back_bt);
        titleBar = rootView.findViewById(R.id.video_title_bar);
        videoPlayerView = rootView.findViewById(R.id.common_video_view);
        volumeButton = rootView.findViewById(R.id.video_volume_btn);
        videoLayout = rootView.findViewById(R.id.video_layout);
        backButton.setOnClickListener(this::onBackClicked);
    }

    /**
     * Back only forces portrait; it does not pop or finish anything itself.
     */
    private void onBackClicked(View v) {
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initPlayerCallbacks();
        initVolume();
        // Replays the hint stored by setUserVisibleHint now that the player view exists, so
        // autoplay or pause still takes effect.
        if (!viewReady) {
            setUserVisibleHint(userVisible);
        }
    }

    //set the margin relative to the bottom for the toolbar offset calculated.
    public void setToolbarOffset(int verticalOffset) {
        // Only portrait updates the offset; landscape keeps the previous value. Example: margin
        // 200 and offset 150 give 50, while offset 250 gives 0. The parameter shadows the field,
        // so verticalOffset itself is not changed.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (toolbarMarginBottom > (verticalOffset)) {
                toolbarMarginOffset = (toolbarMarginBottom - verticalOffset);
            } else {
                toolbarMarginOffset = 0;
            }
        }
    }

    /**
     * Landscape clears all margins on the player's toolbar. Portrait applies toolbarMarginOffset
     * as its bottom margin. The cast requires the toolbar to be a RelativeLayout inside a
     * RelativeLayout.
     */
    public void updateVideoLayoutMargins() {
        Configuration config = getResources().getConfiguration();
        RelativeLayout.LayoutParams para =
                (RelativeLayout.LayoutParams) ((RelativeLayout) videoPlayerView.getToolBarView()).getLayoutParams();
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            para.setMargins(0, 0, 0, 0);
        } else {
            para.setMargins(0, 0, 0, toolbarMarginOffset);
        }
    }

    /**
     * Fits width first, then falls back to height. Example: container 1080x1920 with video
     * 1280x720 gives a height of 1080*720/1280 = 607, so the layout is 1080x607. Container
     * 1080x600 with video 720x1280 gives 1920, which exceeds 600, so height becomes 600 and width
     * 600*720/1280 = 337. If the fallback width still exceeded the container, the fields would
     * keep the raw pixel size.
     */
    private void resizeVideoLayout(IMediaPlayer mediaPlayer) {
        videoHeight = mediaPlayer.getVideoHeight();
        videoWidth = mediaPlayer.getVideoWidth();
        // Assumes the root's parent is a ViewGroup that has already been laid out; otherwise the
        // widths read 0.
        screenWidth = ((ViewGroup) rootView.getParent()).getWidth();
        screenHeight = ((ViewGroup) rootView.getParent()).getHeight();
        // With an unknown clip size the layout is left untouched. The zero fields also make the
        // portrait restore in onConfigurationChanged skip resizing.
        if (videoWidth == 0 || videoHeight == 0) {
            return;
        }

        int videoLayoutWidth = screenWidth;
        int videoLayoutHeight = videoLayoutWidth * videoHeight / videoWidth;
        if (videoLayoutHeight <= screenHeight) {
            videoHeight = videoLayoutHeight;
            videoWidth = videoLayoutWidth;
        } else {
            videoLayoutHeight = screenHeight;
            videoLayoutWidth = videoLayoutHeight * videoWidth / videoHeight;
            if (videoLayoutWidth <= screenWidth) {
                videoWidth = videoLayoutWidth;
                videoHeight = videoLayoutHeight;
            }
        }

        ViewGroup.LayoutParams params = videoLayout.getLayoutParams();
        params.height = videoHeight;
        params.width = videoWidth;
        videoLayout.setLayoutParams(params);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // While hidden, the change is ignored entirely, including the super call.
        if (!userVisible) {
            return;
        }
        super.onConfigurationChanged(newConfig);

        videoPlayerView.onConfigurationChangedCustom(newConfig);
        // Landscape fills the parent, hides the status bar with the fullscreen flag, and moves the
        // volume button's padding.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ViewGroup.LayoutParams params = videoLayout.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            videoLayout.setLayoutParams(params);

            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            updateVolumeButtonPadding();
        } else {
            ViewGroup.LayoutParams params = videoLayout.getLayoutParams();
            // Restores the size computed by resizeVideoLayout; before it has run these are still 0
            // and the layout keeps its size.
            if (videoWidth > 0 && videoHeight > 0) {
                params.width = videoWidth;
                params.height = videoHeight;
                videoLayout.setLayoutParams(params);
            }

            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            // Reuses the offset computed on the first prepare to position the volume button in
            // portrait.
            updateVolumeButtonTopPadding(verticalOffset);
        }

        // Margins are applied last, after the orientation-specific sizing and flags.
        updateVideoLayoutMargins();
    }

    @Override
    public void setUserVisibleHint(boolean userVisible) {
        super.setUserVisibleHint(userVisible);
        this.userVisible = userVisible;
        if (null != videoPlayerView) {
            viewReady = true;
            if (userVisible) {
                // Becoming visible starts playback only when autoPlay was requested, whereas
                // becoming hidden always requests a pause.
                if (autoPlay && videoInternalOperator != null) {
                    videoInternalOperator.onVideoPlay(videoPlayerView);
                }
            } else {
                if (videoInternalOperator != null) {
                    videoInternalOperator.onVideoPause(videoPlayerView);
                }
            }
        } else {
            viewReady = false;
        }
    }

    private void initPlayerCallbacks() {
        videoPlayerView.setOperationCallback(new CommonVideoPlayerView.OnVideoOperationCallback() {

            @Override
            public void onFullScreenClicked() {
                // Requests the orientation opposite to the current one; the resulting
                // configuration change does the relayout.
                if (Configuration.ORIENTATION_LANDSCAPE ==
                        getResources().getConfiguration().orientation) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }

            @Override
            public void onContentClicked() {
                // Taps after completion do nothing, leaving the toolbar as onPlayCompleted set it.
                if (!videoPlayerView.isCompleted()) {
                    toggleToolbar();
                }
            }

            @Override
            public void onPlayCompleted() {
                // Cancels any pending hide and keeps the toolbar shown. Seeking and gestures stay
                // disabled until play or replay re-enables them.
                resetToolbarTimer();
                setSeekBarTouchable(false);
                videoPlayerView.setCanUseGesture(false);
            }

            @Override
            public void onPauseRequested(CommonVideoPlayerView playerView) {
                if (videoInternalOperator != null) {
                    videoInternalOperator.onVideoPause(playerView);
                }

                if (playerView != null) {
                    // The cache is shut down after the host is told to pause.
                    playerView.shutdownCache();
                }
            }

            @Override
            public void onPlayRequested(CommonVideoPlayerView playerView) {
                // Shows the toolbar and restarts the four-second hide timer, then re-enables the
                // seek bar and gestures.
                scheduleHideToolbar();
                setSeekBarTouchable(true);
                videoPlayerView.setCanUseGesture(true);
                if (videoInternalOperator != null) {
                    videoInternalOperator.onVideoPlay(playerView);
                }
            }

            @Override
            public void onReplayRequested() {
                setSeekBarTouchable(true);
                videoPlayerView.setCanUseGesture(true);
                scheduleHideToolbar();
            }

            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                // Preparation can finish after the fragment is detached, and getResources() would
                // then fail.
                if (null == getActivity() || !isAdded()) {
                    return;
                }
                DevUtil.debug(TAG, "VideoPlayerFragment:onPrepared");
                // A prepare in landscape leaves firstPrepare true, so the sizing waits for a later
                // portrait prepare.
                if ((getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
                        && firstPrepare) {
                    firstPrepare = false;
                    videoPlayerView.setCoverVisible(false);
                    resizeVideoLayout(iMediaPlayer);
                    if (null != volumeButton && showVolumeButton) {
                        volumeButton.setVisibility(View.VISIBLE);
                    }
                    // Example: container height 1920 and fitted height 607 give |1920 - 607| / 2 =
                    // 656.
                    verticalOffset = Math.abs(screenHeight - videoHeight) / 2;

                    setToolbarOffset(verticalOffset);
                    updateVideoLayoutMargins();

                    BrightnessUtils.init(getActivity());
                    scheduleHideToolbar();
                    updateVolumeButtonTopPadding(verticalOffset);
                }
            }

            @Override
            public void onSeekCompleted(CommonVideoPlayerView playerView) {
                scheduleHideToolbar();
            }

            @Override
            public void onMuteChanged(boolean isMuted) {

            }

            @Override
            public void onAttachedToWindow() {

            }

            @Override
            public void onNearEnd() {

            }

            @Override
            public void onViewDetached() {

            }
        });


    }

    /**
     * Each call installs a new listener that replaces the previous one. Returning true consumes
     * the touch, so with false the seek bar ignores input.
     */
    public void setSeekBarTouchable(final boolean touchble) {
        videoPlayerView.getSeekBar().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return !touchble;
            }
        });
    }

    public CommonVideoPlayerView getVideoPlayerView() {
        return videoPlayerView;
    }


    /**
     * Landscape layout: 10dp top and 10dp right padding for the volume button.
     */
    private void updateVolumeButtonPadding() {
        if (null != volumeButton && showVolumeButton) {
            volumeButton.setPadding(0, DpUtils.dpToPx(10),
                    DpUtils.dpToPx(10), 0);
        }
    }

    /**
     * Returns early when the player has no inner video view. When the video sits within 60dp of
     * the top (offset below 60dp) the top padding is 30dp, otherwise 10dp; the right padding is
     * 15dp.
     */
    private void updateVolumeButtonTopPadding(int verticalOffset) {
        if (videoPlayerView.getWPlayerVideoView() == null) {
            return;
        }
        int fullscreenMargin = DpUtils.dpToPx(60);
        if ((null != volumeButton) && showVolumeButton) {
            int topMargin = verticalOffset < fullscreenMargin ?
                    DpUtils.dpToPx(30) : DpUtils.dpToPx(10);
            volumeButton.setPadding(0, topMargin, DpUtils.dpToPx(15), 0);
        }
    }


    /**
     * Restores last session's sound state. Muted sets the music stream to -100; otherwise it is
     * set to a third of its maximum, for example max 15 gives 5. Both paths pass flag 0, so no
     * volume panel shows. muteOnly true avoids a second stream change, and volumeOn is set here
     * because the helpers only update it when the button is shown.
     */
    private void initVolume() {
        if (isAdded() && null != getActivity()) {
            AudioManager am = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
            //获取上次视频播放音量开关
            if (readVolumeRecord()) {
                //静音播放
                am.setStreamVolume(AudioManager.STREAM_MUSIC, -100, 0);
                muteVolume(true);
                volumeOn = false;
            } else {
                am.setStreamVolume(AudioManager.STREAM_MUSIC, am.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 3, 0);
                restoreVolume(true);
                volumeOn = true;
            }
            if (showVolumeButton) {
                volumeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WmdaAgent.onViewClick(v);
                        // Passes muteOnly false, so a tap also changes the real stream volume and
                        // the new state is saved.
                        if (volumeOn) {
                            muteVolume(false);
                        } else {
                            restoreVolume(false);
                        }
                    }
                });
            }
        }
    }

    /**
     * Saves the muted preference first. It needs an attached activity, because getActivity() is
     * dereferenced without a check.
     */
    public void muteVolume(boolean muteOnly) {
        saveVolumeRecord(true);
        AudioManager am = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        if (!muteOnly) {
            am.setStreamVolume(AudioManager.STREAM_MUSIC, -100, 0);
        }
        if (null != volumeButton && showVolumeButton) {
            volumeButton.setImageResource(R.drawable.zf_fydy_icon_mute);
            volumeOn = false;
        }
    }

    /**
     * Counterpart of muteVolume: saves the unmuted preference, and with muteOnly false raises the
     * stream.
     */
    public void restoreVolume(boolean muteOnly) {
        saveVolumeRecord(false);
        AudioManager am = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        if (!muteOnly) {
            // Sets the music stream to a third of its maximum; the system volume panel appears.
            am.setStreamVolume(AudioManager.STREAM_MUSIC, am.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 3, AudioManager.FLAG_SHOW_UI);
        }

        if (null != volumeButton && showVolumeButton) {
            volumeButton.setImageResource(R.drawable.zf_fydy_icon_voice);
            volumeOn = true;
        }
    }

    /**
     * true means sound off. The same key is read by readVolumeRecord.
     */
    private void saveVolumeRecord(boolean isTurnOffVoice) {
        if (isAdded() && null != getActivity()) {
            SharedPreferencesHelper.getInstance(getActivity())
                    .putBoolean("video_volume_recode", isTurnOffVoice);
        }
    }

    /**
     * Defaults to sound on when the fragment is detached or nothing was stored yet.
     */
    private boolean readVolumeRecord() {
        boolean isTurnOffVoice = false;
        if (isAdded() && null != getActivity()) {
            isTurnOffVoice = SharedPreferencesHelper.getInstance(getActivity())
                    .getBoolean("video_volume_recode", false);
        }

        return isTurnOffVoice;
    }

    /**
     * Watches all Settings.System URIs, including descendants, through the application context's
     * resolver. Changes reach the fragment as messages on volumeHandler.
     */
    private void registerVolumeObserver() {
        volumeObserver = new VideoVolumeObserver(volumeHandler, getActivity());
        getActivity().getApplicationContext().getContentResolver().registerContentObserver
                (Settings.System.CONTENT_URI, true, volumeObserver);
    }

    private void unregisterVolumeObserver() {
        getActivity().getApplicationContext().getContentResolver().unregisterContentObserver
                (volumeObserver);
    }

    /**
     * Cancels any pending hide and shows the toolbar, which then stays visible until the next
     * scheduleHideToolbar.
     */
    public void resetToolbarTimer() {
        if (null == getActivity() || !isAdded()) {
            return;
        }
        if (null != hideHandler && null != runnable) {
            hideHandler.removeCallbacks(runnable);
        }

        showToolbar();
    }

    /**
     * A visible toolbar hides immediately; a hidden one is shown and set to hide after four
     * seconds.
     */
    public void toggleToolbar() {
        if (videoPlayerView.getToolBarView().getVisibility() == View.VISIBLE) {
            hideToolbar();
        } else {
            scheduleHideToolbar();
        }
    }

    /**
     * Hides the volume button even when it is not enabled, and reports the hidden state with the
     * current playing flag.
     */
    public void hideToolbar() {
        if (null == getActivity() || !isAdded()) {
            return;
        }
        videoPlayerView.getToolBarView().setVisibility(View.GONE);
        titleBar.setVisibility(View.GONE);
        volumeButton.setVisibility(View.GONE);
        if (toolbarChangeListener != null) {
            toolbarChangeListener.onToolbarChanged(false, videoPlayerView.isPlaying());
        }
    }

    /**
     * removeCallbacks before postDelayed makes repeated calls restart the 4000 ms window instead
     * of stacking hides.
     */
    public void scheduleHideToolbar() {
        if (null == getActivity() || !isAdded()) {
            return;
        }
        showToolbar();
        if (null == hideHandler) {
            hideHandler = new Handler();
        }
        if (null == runnable) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    hideToolbar();
                }
            };
        }
        hideHandler.removeCallbacks(runnable);
        hideHandler.postDelayed(runnable, 4000L);
    }

    /**
     * The volume button is shown only when enabled. The listener receives true together with the
     * playing state.
     */
    public void showToolbar() {
        if (null == getActivity() || !isAdded()) {
            return;
        }
        videoPlayerView.getToolBarView().setVisibility(View.VISIBLE);
        titleBar.setVisibility(View.VISIBLE);
        if (showVolumeButton) {
            volumeButton.setVisibility(View.VISIBLE);
        }
        if (toolbarChangeListener != null) {
            toolbarChangeListener.onToolbarChanged(true, videoPlayerView.isPlaying());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes only if playback was running when stopped and the page is still the visible one.
        if (resumePlaying && userVisible && videoInternalOperator != null) {
            videoInternalOperator.onVideoPlay(videoPlayerView);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Read before the pause below; otherwise isPlaying would already report false.
        resumePlaying = (videoPlayerView != null && videoPlayerView.isPlaying());

        if (videoInternalOperator != null) {
            videoInternalOperator.onVideoPause(videoPlayerView);
        }

        // Reverts brightness to automatic when leaving the screen.
        BrightnessUtils.enableAutoBrightness(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterVolumeObserver();
    }

    public void setVideoInternalOperator(OnVideoInternalOperator videoInternalOperator) {
        this.videoInternalOperator = videoInternalOperator;
    }


    /**
     * Cache progress notifications are received but ignored.
     */
    @Override
    public void onCacheAvailable(File file, String s, int i) {

    }
}
