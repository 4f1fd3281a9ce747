/*
 * Shows a swipeable pager of media items passed in as a BaseImage list, with a circle indicator
 * and an "n/count" label, and returns the final position to the caller. createIntent packs the
 * list and the start position under the keys that init reads. init builds a
 * VideoPlayerPagerAdapter and wires the indicator through setupIndicator. Back and close both go
 * through finishWithResult, which reports the adapter's real position under the same
 * CURRENT_POSITION key. After a rotation the top bar is shown, and paging is locked in landscape.
 */
package com.rentafen.video.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rentafen.android.framework.base.activity.BaseActivity;
import com.rentafen.android.framework.module.photo.model.BaseImage;
import com.rentafen.android.framework.view.EndlessCircleIndicator;
import com.rentafen.android.framework.view.HackyViewPager;
import com.rentafen.video.R;
import com.rentafen.video.widget.adapter.VideoPlayerPagerAdapter;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;

@Route(path = "/video/display")
public class VideoDisplayActivity extends BaseActivity implements View.OnClickListener{
    protected HackyViewPager viewPager;
    protected VideoPlayerPagerAdapter pagerAdapter;
    protected EndlessCircleIndicator indicator;

    protected RelativeLayout topView;
    protected TextView photoNumberView;
    protected ImageButton backButton, closeButton;

    public static Intent createIntent(Context context, ArrayList<BaseImage> images, int currentPosition) {
        Intent intent = new Intent(context, VideoDisplayActivity.class);
        intent.putParcelableArrayListExtra("PHOTO_LIST", images);
        intent.putExtra("CURRENT_POSITION", currentPosition);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_display);
        initView();
        init();
    }

    private void initView() {
        viewPager = (HackyViewPager) findViewById(R.id.vp);
        indicator = (EndlessCircleIndicator) findViewById(R.id.indicator);
        photoNumberView = (TextView) findViewById(R.id.photo_number);
        topView = (RelativeLayout) findViewById(R.id.top_view);
        closeButton= (ImageButton) findViewById(R.id.close);
        closeButton.setOnClickListener(this);
        backButton = (ImageButton) findViewById(R.id.back);
        backButton.setOnClickListener(this);
    }

    protected void init() {
        ArrayList<BaseImage> images = getIntent().getParcelableArrayListExtra("PHOTO_LIST");
        int currentPosition = getIntent().getIntExtra("CURRENT_POSITION", 0);

        // A missing or empty list leaves pagerAdapter null and the pager empty; finishWithResult
        // and onDestroy both check for that.
        if (images == null || images.size() == 0) {
            return ;
        }

        pagerAdapter = new VideoPlayerPagerAdapter(viewPager, getSupportFragmentManager(), images);
        viewPager.setAdapter(pagerAdapter);

        indicator.setCount(images.size());
        setupIndicator(images.size());
        viewPager.setCurrentItem(currentPosition);

        // A single item needs no indicator or page listener, so both are removed.
        if (images.size() == 1) {
            viewPager.setOnPageChangeListener(null);
            indicator.setVisibility(View.GONE);
        }
    }

    protected void setupIndicator(final int count) {
        if(count > 0) {
            // The label always starts at 1, whatever the start position passed to init.
            photoNumberView.setText(1 + "/" + count);
        }
        indicator.setCount(count);
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                if(count > 0) {
                    // The modulo maps the pager position onto the list: position 7 with 3 items
                    // gives 7 % 3 = 1 and shows "2/3".
                    photoNumberView.setText(((position % count) + 1) + "/" + count);
                }

                // In landscape each page change hides the top bar; in portrait it re-enables
                // sensor rotation and shows the bar.
                if (VideoDisplayActivity.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    topView.setVisibility(View.GONE);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    topView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        indicator.setViewPager(viewPager);
        indicator.invalidate();
    }

    @Override
    public void onClick(View view) {
        WmdaAgent.onViewClick(view);
        int id = view.getId();
        if (id == R.id.back || id == R.id.close) {
            finishWithResult();
        }
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
        super.onBackPressed();
    }

    protected void finishWithResult() {
        Intent intent = new Intent();
        // getRealPosition turns the pager item into a list index; without an adapter the result is
        // 0.
        int position = pagerAdapter != null ? pagerAdapter.getRealPosition(viewPager.getCurrentItem()) : 0;
        intent.putExtra("CURRENT_POSITION", position);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        topView.setVisibility(View.VISIBLE);
        // Paging is locked in landscape and unlocked otherwise, and the top bar is shown after
        // every rotation.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            viewPager.setLocked(true);
        } else {
            viewPager.setLocked(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter's manager is cleared only when both the adapter and its manager exist.
        if(pagerAdapter != null && pagerAdapter.getViewpagerManager() != null) {
            pagerAdapter.getViewpagerManager().clear();
        }
    }
}
