package com.rentafen.android.gatherer.module.login.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebViewClient of the web login and ad pages: links are opened in the same WebView instead of
 * the system browser. Subclasses add their page-finished handling.
 */
public class MyWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
