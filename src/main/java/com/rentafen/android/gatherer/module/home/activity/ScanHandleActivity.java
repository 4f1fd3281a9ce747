/*
 * Loads the page address passed in the intent into a JavaScript-enabled WebView and exposes a
 * bridge object to that page under a name the bridge itself supplies. Links to the same host load
 * in place and are marked as redirects. Links to any other host are cancelled. When a page
 * finishes loading with no in-place redirect pending, the bridge's JavaScript call string is
 * loaded once, gated by two flags shared between the page callbacks. Activity results go straight
 * to the bridge.
 */
package com.rentafen.android.gatherer.module.home.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.rentafen.android.framework.log.LogUtil;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.AppBarActivity;
import com.rentafen.android.gatherer.module.home.jsinteraction.JsInteraction;
import com.rentafen.android.gatherer.module.home.jsinteraction.TransImageInteraction;

public class ScanHandleActivity extends AppBarActivity {
    /**
     * Intent extra key read by initData; if the extra is absent, getStringExtra gives null and
     * that null becomes mUrl.
     */
    public static final String INTENT_URL = "intentUrl";

    private WebView webView;
    private ProgressBar progressBar;
    private JsInteraction jsInteraction;
    private String mUrl;
    /**
     * Set after each onPageFinished and cleared on page start or in-place redirect, so a repeated
     * finish for the same load does not inject again.
     */
    private boolean isFinishCalled;
    /**
     * Set when a same-host link is reloaded in place; it blocks injection until the next
     * onPageStarted clears it.
     */
    private boolean isRedirected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_handle);

        // initData must run first because initWebView registers jsInteraction, which is created
        // here; in the other order, objectNameExposeToJS would be called on null.
        initData();
        initWebView();
    }

    private void initData() {
        mUrl = getIntent().getStringExtra(INTENT_URL);

        createJsInteractionByUrl(mUrl);
    }

    private void createJsInteractionByUrl(String url) {
        jsInteraction = new TransImageInteraction(this);
    }

    @SuppressWarnings("deprecation")
    private void initWebView() {
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        webView = (WebView) findViewById(R.id.webView);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        // setMixedContentMode exists only from API 21, so older devices skip it and keep the
        // platform default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // Registered before the first loadUrl below, so the first page already sees the bridge
        // object.
        webView.addJavascriptInterface(jsInteraction, jsInteraction.objectNameExposeToJS());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // Once hidden at 100 the bar is never made visible again here; later loads only
                // change its progress value.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // A fresh page start re-arms injection by clearing both flags.
                isFinishCalled = false;
                isRedirected = false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only pages on the scanned page's host are loaded into this bridged web view.
                if (!TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(mUrl).getHost())) {
                    return true;
                }
                // Loading manually and marking the redirect means the finish of the page being
                // left does not inject.
                view.loadUrl(url);
                isRedirected = true;
                isFinishCalled = false;
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Trace: start clears both flags, finish injects and sets isFinishCalled, and a
                // second finish is skipped; after a redirect the old page's finish is skipped,
                // then the new page's start clears the flags and its finish injects.
                if (!isFinishCalled && !isRedirected) {
                    webView.loadUrl(jsInteraction.jsMethodNameCalledForJava());
                }
                isFinishCalled = true;
            }
        });

        LogUtil.debug("Dust", "Scan Url:" + mUrl);

        webView.loadUrl(mUrl);
    }

    @SuppressWarnings("deprecation")
    private void synCookies(String url) {
        // createInstance must come before CookieSyncManager.getInstance, which otherwise throws
        // IllegalStateException.
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Session cookies are cleared before the fixed cookie is set for the given url, then
        // synced.
        cookieManager.removeSessionCookie();

        cookieManager.setCookie(url, "vv22=beta;");

        CookieSyncManager.getInstance().sync();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is handed to the bridge without calling super.
        jsInteraction.onActivityResult(requestCode, resultCode, data);
    }
}
