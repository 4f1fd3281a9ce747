/*
 * Playback screen that reuses VideoPlayerActivity but hides its affirm and rephotograph buttons
 * after the parent's initView runs. On back it closes at once instead of using the parent's back
 * handling.
 */
package com.rentafen.video.activity;

import android.os.Bundle;
import android.view.View;

public class CommunityVideoPlayActivity extends VideoPlayerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView() {
        super.initView();
        affirmButton.setVisibility(View.GONE);
        rephotographButton.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
