/*
 * Runs a third-party authorization page in a WebView and turns its answer into an activity result.
 * The page URL arrives in the KEY_URL extra. When a page whose URL matches the auth callback
 * finishes loading, the activity calls the page's authorizeAndroid() function. The page then
 * reports JSON through the "Authorize" bridge, and authInfo acts on it only while that callback
 * page is the current one. Success returns RESULT_OK; status 422 with code 20027 offers a rebind
 * through UnbindVerifyOldPhoneActivity; any other outcome shows the server message and closes.
 */
package com.rentafen.android.gatherer.module.mine.activity;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rentafen.android.framework.log.LogUtil;
import com.rentafen.android.framework.log.ToastUtil;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.AppBarActivity;
import com.rentafen.android.gatherer.http.result.ThirdBindResult;
import com.rentafen.android.gatherer.view.dialog.MessageDialog;
import com.google.gson.Gson;

/**
 * 第三方绑定页
 */
public class ThirdBindActivity extends AppBarActivity {

    private WebView webView;

    /**
     * Request code for the rebind screen, checked in onActivityResult.
     */
    private static final int REBIND_ACCOUNT = 101;

    /**
     * Extra key callers use to pass the URL to load.
     */
    public static final String KEY_URL = "mUrl";
    private String mUrl;

    /**
     * Written by the WebViewClient callbacks and read inside the bridge call, which runs on
     * another thread, hence volatile.
     */
    private volatile boolean authCallbackLoaded;

    private static boolean isAuthCallback(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        return uri.getHost() != null && uri.getHost().endsWith(".auth-host.example")
                && uri.getPath() != null && uri.getPath().matches("/auth/authorize/outer/callback/[\\S]+");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thirdlogin);

        initData();
        initWebView();
    }


    private void initData() {
        mUrl = getIntent().getStringExtra(KEY_URL);
    }

    private void initWebView() {
        webView = (WebView) findViewById(R.id.webView);

        WebSettings webSettings = webView.getSettings();
        // Needed both for the injected authorizeAndroid() call and for the page to reach the
        // bridge.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);

        if (Build.VERSION.SDK_INT >= 21){
            // The mixed-content setting exists only from API 21, so older devices keep the WebView
            // default.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // Exposes authInfo to page scripts as Authorize.authInfo.
        webView.addJavascriptInterface(new JsAuthInteraction(), "Authorize");

        webView.setWebChromeClient(new WebChromeClient());

        webView.setWebViewClient(new WebViewClient(){

            @Override
            public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
                // Cleared at the start of every navigation, so a bridge call made during a later
                // page load is refused until that page is checked.
                authCallbackLoaded = false;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Checked only once loading has finished, so authorizeAndroid() is called on a
                // fully loaded callback page.
                authCallbackLoaded = isAuthCallback(url);
                if (authCallbackLoaded) {
                    LogUtil.debug("ThirdBind", "重定向url = " + url);
                    webView.loadUrl("javascript:authorizeAndroid()");
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load instead of proceeding.
                handler.cancel();
            }
        });

        webView.loadUrl(mUrl);
    }

    public class JsAuthInteraction {

        @JavascriptInterface
        public void authInfo(String jsonData) {

            // Ignores calls unless the current page is the verified auth callback.
            if (!authCallbackLoaded) {
                return;
            }
            LogUtil.debug("ThirdBind","js-->java:" + jsonData);
            // Empty or null JSON does nothing, and the screen stays open.
            if (!TextUtils.isEmpty(jsonData)) {
                Gson gson = new Gson();
                final ThirdBindResult result = gson.fromJson(jsonData, ThirdBindResult.class);

                // Bridge methods run on the web view's own thread: the dialog and toast need the main one.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The rebind case is tested before isSuccess, so a 422/20027 answer always
                        // leads to the dialog.
                        if (result.getStatus() == 422 && result.getCode() == 20027) {
                            showRebindDialog(result);
                        }else if (result.isSuccess()) {
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            ToastUtil.show(result.getMessage());
                            finish();
                        }
                    }
                });

            }
        }
    }

    private void showRebindDialog(final ThirdBindResult result) {
        final MessageDialog dialog = new MessageDialog(this);
        // Not cancelable, so the user must pick OK or Cancel.
        dialog.setCancelable(false);
        dialog.setMessage(result.getMessage());

        dialog.setPositiveButton(getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(ThirdBindActivity.this, UnbindVerifyOldPhoneActivity.class);
                // Hands the bind data from the result to the verification screen, which reads it
                // with the same key.
                intent.putExtra(UnbindVerifyOldPhoneActivity.INTENT_KEY_THIRD_BIND_DATA, result.getData());
                startActivityForResult(intent, REBIND_ACCOUNT);
            }
        });

        dialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK is passed on only when the rebind screen itself returned RESULT_OK; otherwise
        // the activity closes with whatever result was set earlier, by default RESULT_CANCELED.
        if (resultCode == RESULT_OK){
            if (requestCode == REBIND_ACCOUNT){
                setResult(RESULT_OK);
            }
        }
        // Closes after any return from the rebind screen, whatever the outcome.
        finish();
    }
}
