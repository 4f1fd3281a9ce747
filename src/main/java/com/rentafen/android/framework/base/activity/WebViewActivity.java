package com.rentafen.android.framework.base.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rentafen.android.framework.R;

/**
 * 通用网页：打开 extra_url，标题取 extra_title，没有时取网页标题。
 * 子类可重写 initWebView 加 JS 接口或换 WebViewClient，webView 在 onCreate 中已初始化。
 */
@Route(path = "/framework/webview")
public class WebViewActivity extends AppBarActivity {

    /** 网页地址 */
    public static final String EXTRA_URL = "extra_url";
    /** 标题 */
    public static final String EXTRA_TITLE = "extra_title";

    protected WebView webView;

    protected ProgressBar progressBar;

    /** 调用方给的标题，有时不再用网页标题 */
    private String fixedTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        webView = (WebView) findViewById(R.id.web_view);
        progressBar = (ProgressBar) findViewById(R.id.web_progress);

        fixedTitle = getIntent().getStringExtra(EXTRA_TITLE);
        if (!TextUtils.isEmpty(fixedTitle)) {
            setTitle(fixedTitle);
        }

        initWebView();

        String url = getUrl();
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    /**
     * 要打开的网页地址
     */
    protected String getUrl() {
        return getIntent().getStringExtra(EXTRA_URL);
    }

    /**
     * 设置 WebView：开启 JS 与 DOM Storage，页面内跳转仍在本页打开
     */
    protected void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new MyWebViewClient());
        webView.setWebChromeClient(new MyWebChromeClient());
    }

    @Override
    public void onBackPressed() {
        // 网页有上一页时先回到上一页
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.destroy();
        }
        super.onDestroy();
    }

    /**
     * 页面内的链接在本 WebView 中打开，加载时显示进度条
     */
    public class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * 更新加载进度，没有给定标题时显示网页标题
     */
    public class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            progressBar.setProgress(newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (TextUtils.isEmpty(fixedTitle)) {
                setTitle(title);
            }
        }
    }
}
