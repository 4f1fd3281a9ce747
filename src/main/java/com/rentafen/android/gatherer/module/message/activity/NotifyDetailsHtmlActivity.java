/*
 * Shows a web page in a WebView, taking the URL from the intent's URL extra, with JavaScript on,
 * file access off and built-in zoom controls. InnerWebViewClient keeps link navigation inside the
 * same WebView. onKeyDown makes the back key step back through the WebView history first and close
 * the screen only when there is nothing left to go back to.
 */
package com.rentafen.android.gatherer.module.message.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.constant.ExtraKeys;
import com.rentafen.android.gatherer.base.AppBarActivity;

public class NotifyDetailsHtmlActivity extends AppBarActivity {
    private WebView webView;
    /**
     * Stays null when the intent has no extras.
     */
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifydetails_html);

        getPreviousData();
        initView();
    }

    public void getPreviousData() {
        if (getIntent().getExtras() != null) {
            url = getIntent().getStringExtra(ExtraKeys.URL);
        }
    }

    public void initView() {
        setTitle("");

        webView = (WebView) findViewById(R.id.webView);

        WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setBuiltInZoomControls(true);

        webView.loadUrl(url);
        // Page navigations go through this client, so followed links open in this WebView.
        webView.setWebViewClient(new InnerWebViewClient());
    }

    private class InnerWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL in the same view and returning true tells WebView the navigation has
            // been handled here.
            view.loadUrl(url);
            return true;
        }
    }

    // 设置回退
    // 覆盖Activity类的onKeyDown(int keyCoder,KeyEvent event)方法
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true after stepping back in history and false after finish(); keys other than
        // back go to the superclass.
        boolean isBack = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) { //表示按返回键 时的操作
            webView.goBack(); //后退
            isBack = true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return isBack;
    }
}
