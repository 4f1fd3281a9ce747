/*
 * Pauses and resumes the video on the ViewPager's current page when the network type changes. It
 * reads the network type from NetworkUtil at construction, then registers itself for connectivity
 * broadcasts. Pausing stores the player's progress under the page position in progressMap.
 * Resuming seeks to that stored progress, or calls start() when none is stored. Pages are fetched
 * through the adapter's instantiateItem, and only VideoPlayerFragment pages are touched. The
 * receiver stays registered until clear() is called.
 */
package com.rentafen.video.player;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import com.rentafen.android.framework.receiver.NetworkBroadcastReceiver;
import com.rentafen.android.framework.utils.NetworkUtil;
import com.rentafen.video.fragment.VideoPlayerFragment;
import com.rentafen.video.widget.CommonVideoPlayerView;

import java.util.HashMap;
import java.util.Map;

public class VideoViewpagerManager implements NetworkBroadcastReceiver.NetEvent {

    private String TAG = VideoViewpagerManager.class.getSimpleName();

    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;

    private NetworkBroadcastReceiver networkReceiver;
    /**
     * Last network type acted on; it changes only when onNetworkTypeChanged receives a different
     * value of 0, 1 or 2.
     */
    private int networkType;

    /**
     * Progress per page position, written by the pause methods and read by the resume methods; a
     * later pause of the same position overwrites the entry.
     */
    private Map<Integer, Integer> progressMap = new HashMap<>();

    private int currentPosition = 0;
    private final int noPosition = -1;

    private int lastPosition = noPosition;

    public VideoViewpagerManager(ViewPager viewPager, PagerAdapter pagerAdapter) {
        this.viewPager = viewPager;
        this.pagerAdapter = pagerAdapter;

        // Read before registering, so a broadcast repeating the current type does nothing.
        networkType = NetworkUtil.getNetworkType(viewPager.getContext());

        registerNetworkReceiver();
    }

    private void registerNetworkReceiver() {
        // 注册网络变化情况的广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkReceiver = new NetworkBroadcastReceiver(this);
        viewPager.getContext().registerReceiver(networkReceiver, intentFilter);
    }

    /**
     * Same checks as resumeVideo, but it finds the player through the adapter; pages that are not
     * VideoPlayerFragment, or have no player view, are ignored.
     */
    private void resumeVideoAt(int position) {
        Fragment data = (Fragment) pagerAdapter.instantiateItem(viewPager, position);
        if (data instanceof VideoPlayerFragment) {
            CommonVideoPlayerView videoPlayer = ((VideoPlayerFragment) data).getVideoPlayerView();
            if (videoPlayer == null) {
                return;
            }
            // A player that is already playing or has completed is left alone, so a finished video
            // is not restarted by a network change.
            if (!videoPlayer.isPlaying() && !videoPlayer.isCompleted()) {
                // For example, if page 3 was paused while getCurrentProgress returned 12000,
                // resuming page 3 seeks to 12000 instead of calling start().
                if (progressMap.get(position) != null) {
                    videoPlayer.seekTo(progressMap.get(position));
                } else {
                    videoPlayer.start();
                }
            }
        }
    }

    /**
     * For callers that already hold the player; position only picks the stored progress, so it
     * must be the position the player was paused under.
     */
    public void resumeVideo(int position, CommonVideoPlayerView videoPlayer) {
        if (videoPlayer == null) {
            return;
        }
        if (!videoPlayer.isPlaying() && !videoPlayer.isCompleted()) {
            if (progressMap.get(position) != null) {
                videoPlayer.seekTo(progressMap.get(position));
            } else {
                videoPlayer.start();
            }
        }
    }

    /**
     * Progress is saved before pause() so a later resume of this position can seek back to it.
     */
    private void pauseVideoAt(int position) {
        Fragment data = (Fragment) this.pagerAdapter.instantiateItem(viewPager, position);
        if (data instanceof VideoPlayerFragment) {
            CommonVideoPlayerView videoPlayer = ((VideoPlayerFragment) data).getVideoPlayerView();
            if (videoPlayer == null) {
                return;
            }
            progressMap.put(position, videoPlayer.getCurrentProgress());
            videoPlayer.pause();
        }
    }

    public void pauseVideo(int position, CommonVideoPlayerView videoPlayer) {
        if (videoPlayer == null) {
            return;
        }
        progressMap.put(position, videoPlayer.getCurrentProgress());
        videoPlayer.pause();
    }

    /**
     * Returns null for pages that are not VideoPlayerFragment; the fragment's own player view may
     * also be null.
     */
    public CommonVideoPlayerView getVideoView(int position) {
        Fragment data = (Fragment) this.pagerAdapter.instantiateItem(viewPager, position);
        if (data instanceof VideoPlayerFragment) {
            return ((VideoPlayerFragment) data).getVideoPlayerView();
        }
        return null;
    }

    @Override
    public void onNetworkTypeChanged(Context context, int networkType) {
        if (context == null) {
            return;
        }
        // Read fresh on each call, so only the page visible now reacts.
        currentPosition = viewPager.getCurrentItem();
        if (networkType == 2 || networkType == 0) {
            if (networkType != this.networkType) {
                this.networkType = networkType;
                // Pausing first saves the progress that resumeVideoAt seeks to when type 1
                // returns.
                pauseVideoAt(currentPosition);
                CommonVideoPlayerView videoView = getVideoView(currentPosition);
                if (videoView != null) {
                    videoView.shutdownCache();
                    videoView.setMobileTipVisible(true);
                }
            }
        } else if (networkType == 1) {
            if (networkType != this.networkType) {
                this.networkType = 1;
                resumeVideoAt(currentPosition);
                CommonVideoPlayerView videoView = getVideoView(currentPosition);
                if (videoView != null) {
                    videoView.setMobileTipVisible(false);
                }
            }
        }
    }

    /**
     * Unregisters the receiver from the constructor; a second call makes unregisterReceiver throw
     * IllegalArgumentException.
     */
    public void clear() {
        this.viewPager.getContext().unregisterReceiver(networkReceiver);
    }
}
