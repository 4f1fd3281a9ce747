package com.rentafen.profile.activity;

import android.os.Bundle;

import com.rentafen.android.framework.base.activity.WebViewActivity;
import com.rentafen.profile.R;

/**
 * 推荐好友：打开“我的”页从服务器取到的推荐链接（extra referenceUrl）。
 */
public class ReferenceFriendActivity extends WebViewActivity {

    public static final String EXTRA_REFERENCE_URL = "referenceUrl";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.prof_reference_friend_title));
    }

    /**
     * The link comes under referenceUrl instead of extra_url. It is null when the profile tab had
     * no link yet, and then nothing is loaded.
     */
    @Override
    protected String getUrl() {
        return getIntent().getStringExtra(EXTRA_REFERENCE_URL);
    }
}
