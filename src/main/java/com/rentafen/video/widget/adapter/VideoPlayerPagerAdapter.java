/*
 * Supplies a ViewPager with one video player fragment per entry in a list of images, each built
 * from that entry's video URL and URI. The constructor creates a VideoViewpagerManager for the
 * pager and this adapter. Every fragment's pause and play callbacks go to that manager, tagged
 * with the list index the fragment was built for, so the manager can tell which page changed
 * playback state.
 */
package com.rentafen.video.widget.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.rentafen.android.framework.module.photo.model.BaseImage;
import com.rentafen.video.fragment.VideoPlayerFragment;
import com.rentafen.video.player.VideoViewpagerManager;
import com.rentafen.video.widget.CommonVideoPlayerView;

import java.util.List;

public class VideoPlayerPagerAdapter extends FragmentStatePagerAdapter {

    private List<BaseImage> images;

    private VideoViewpagerManager viewpagerManager;

    public VideoPlayerPagerAdapter(ViewPager viewPager, FragmentManager fm, List<BaseImage> images) {
        super(fm);
        this.images = images;

        viewpagerManager = new VideoViewpagerManager(viewPager, this);
    }

    @Override
    public Fragment getItem(int position) {

        // Pages run from zero to one below the list size, because getCount returns that size, so
        // the modulo leaves the index unchanged. A larger position would wrap: for example,
        // position 7 with 5 images maps to 2. The result is final so both callbacks below can
        // capture it.
        final int realPosition = getRealPosition(position);
        BaseImage image = images.get(realPosition);

        VideoPlayerFragment fragment = VideoPlayerFragment.newInstance(image.getVideoUrl(), image.getUri(), true);
        fragment.setVideoInternalOperator(new VideoPlayerFragment.OnVideoInternalOperator() {
            @Override
            public void onVideoPause(CommonVideoPlayerView mPlayerView) {
                if (viewpagerManager != null) {
                    viewpagerManager.pauseVideo(realPosition, mPlayerView);
                }
            }

            @Override
            public void onVideoPlay(CommonVideoPlayerView mPlayerView) {
                if (viewpagerManager != null) {
                    viewpagerManager.resumeVideo(realPosition, mPlayerView);
                }
            }
        });
        return fragment;
    }

    @Override
    public int getCount() {
        return null == images ? 0 : images.size();
    }

    public int getRealPosition(int position) {
        if (images != null) {
            return position % images.size();
        }
        return 0;
    }

    public VideoViewpagerManager getViewpagerManager() {
        return viewpagerManager;
    }
}
