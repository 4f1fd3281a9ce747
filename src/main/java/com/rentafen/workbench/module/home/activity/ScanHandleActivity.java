/*
 * Opens the URL from the intent extra "intentUrl" in a WebView with JavaScript on and a
 * TransImageInteraction object exposed to the page. The interaction is built before the WebView so
 * it exists when it is registered. Links are followed only within the intent URL's host. When the
 * first page finishes, the interaction's JS call string is loaded into it. Activity results are
 * passed to the interaction.
 */
package com.rentafen.workbench.module.home.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.android.framework.utils.LogTool;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.home.jsinteraction.JsInteraction;
import com.rentafen.workbench.module.home.jsinteraction.TransImageInteraction;

/**
 * 扫码处理Activity
 */
public class ScanHandleActivity extends AppBarActivity {
    ///////////////////////////////////////////////////////////////////////////
    // Views
    ///////////////////////////////////////////////////////////////////////////

    private WebView webView;

    ///////////////////////////////////////////////////////////////////////////
    // Instance Values
    ///////////////////////////////////////////////////////////////////////////

    private ProgressBar progressBar;
    private String url;
    private JsInteraction interaction;

    // Url是否被覆盖
    private boolean urlOverridden;

    // 页面是否已加载完成
    private boolean pageLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_handle);
        // initData must run first, because initWebView registers the interaction and loads url,
        // and both are set there.
        initData();
        initWebView();
    }

    private void initData() {
        // getStringExtra gives null when the extra is absent; this value is both loaded and used
        // as the host reference in shouldOverrideUrlLoading.
        url = getIntent().getStringExtra("intentUrl");
        initInteraction(url);
    }

    private void initInteraction(String url) {
        interaction = new TransImageInteraction(this);
    }

    private void initWebView() {
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        webView = (WebView) findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        //支持JS
        webSettings.setJavaScriptEnabled(true);
        //禁止 file 协议跨域访问
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 不载入任何混合内容（Https 页面里的 Http 资源），免得被篡改的内容调用 JS 接口
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // The name the page's script uses to reach the Java object comes from the interaction
        // itself.
        webView.addJavascriptInterface(interaction, interaction.objectNameExposeToJS());

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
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
                // A new page begins, so both flags are cleared and onPageFinished can run the
                // injection for it.
                pageLoaded = false;
                urlOverridden = false;

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 只在扫到的页面所在的主机内跳转，别的站点不在带 JS 接口的 WebView 里载入
                if (!TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(ScanHandleActivity.this.url).getHost())) {
                    // Returning true without loading drops the navigation, so a link whose host
                    // differs from the intent URL's host does nothing.
                    return true;
                }
                // Same-host links are loaded by hand and marked as overridden, so an
                // onPageFinished arriving before the new page starts skips the injection.
                view.loadUrl(url);
                urlOverridden = true;
                pageLoaded = false;
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs the interaction's call at most once per started page: pageLoaded blocks
                // repeated finishes of the same page, and urlOverridden blocks it after a link was
                // taken over.
                if (!pageLoaded && !urlOverridden) {
                    webView.loadUrl(interaction.jsMethodNameCalledForJava());
                }
                pageLoaded = true;

            }
        });
        LogTool.w("Dust", "Scan Url:" + url);
        webView.loadUrl(url);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is passed to the interaction, with no handling in this activity.
        interaction.onActivityResult(requestCode, resultCode, data);
    }
}
