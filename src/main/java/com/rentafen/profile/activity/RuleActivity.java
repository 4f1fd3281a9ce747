/*
 * Shows the page whose URL is the `rule_url` string resource in a full-screen WebView titled with
 * `rule_title`. The WebView has wide viewport, zoom and JavaScript enabled.
 */
package com.rentafen.profile.activity;

import android.os.Build;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.profile.R;

public class RuleActivity extends AppBarActivity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rule);

        initView();
    }

    private void initView() {
        setTitle(getString(R.string.rule_title));

        webView = (android.webkit.WebView) findViewById(R.id.webView);

        webView.loadUrl(getRuleUrl());
        WebSettings webSettings = webView.getSettings();

        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(true);//是否启用内置缩放机制
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);

        // These file-URL access setters exist from API 16 on; both are turned off, so pages loaded
        // from `file:` URLs cannot read other files or other origins.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
    }

    /**
     * Reads the URL from resources; a subclass can override this to load a different page.
     */
    public String getRuleUrl() {
        return getString(R.string.rule_url);
    }

}
