/*
 * Shows, in a WebView, the web page whose address comes from the EXTRA_URL intent extra, with
 * JavaScript on, file access off and built-in zoom. Pages reached through links stay inside the
 * same WebView, and the back key walks the WebView history before it closes the activity.
 */
package com.rentafen.message.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.message.R;

@Route(path = "/message/notify_detail_html")
public class NotifyDetailsHtmlActivity extends AppBarActivity {
    /**
     * Intent extra key that holds the address to load.
     */
    public static String EXTRA_URL = "notifyUrl";
    private String url;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifydetails_html);
        getPreviousData();
        initView();
    }

    public void getPreviousData() {
        if (getIntent().getExtras() != null) {
            // When the intent has no extras, url stays null and is still passed to loadUrl.
            url = getIntent().getStringExtra(EXTRA_URL);
        }
    }

    public void initView() {
        setTitle("");
        webView = (WebView) findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setBuiltInZoomControls(true);
        webView.loadUrl(url);
        // Installed right after loadUrl; link navigations happen later, so they still go through
        // this client.
        webView.setWebViewClient(new webViewClient());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through WebView history. With no history, the activity finishes.
        // Other keys get default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {  //表示按返回键
            webView.goBack();   //后退
            return true;    //已处理
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        // Reached only after finish() for the back key, so that key is reported as not handled.
        return false;
    }

    private class webViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads every requested address in this same WebView and returns true, so links never
            // leave it.
            view.loadUrl(url);
            return true;
        }
    }
}
