/*
 * Loads a third-party binding page from the "mUrl" extra in a WebView and takes the binding result
 * back from page JavaScript. The WebViewClient clears authCallbackLoaded whenever a page starts.
 * It sets the flag when a finished page is the callback page, then calls authorizeAndroid there.
 * JsAuthInteraction.authInfo accepts JSON only while the flag is set and hands the parsed result
 * to the UI thread, which returns RESULT_OK, opens the rebind dialog or shows the message and
 * closes.
 */
package com.rentafen.profile.activity;

import android.app.Activity;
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

import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.android.framework.network.result.ResponseCode;
import com.rentafen.android.framework.network.result.ResponseStatus;
import com.rentafen.android.framework.utils.LogTool;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.android.framework.view.CommonDoubleButtonDialog;
import com.rentafen.profile.R;
import com.rentafen.profile.http.result.ThirdBindResult;
import com.google.gson.Gson;
import com.dortefen.wmda.autobury.WmdaAgent;

public class ThirdBindActivity extends AppBarActivity {
    private WebView webView;
    private String url;

    // 回调页（绑定结果页）已载入：只有它能通过 JS 接口交回绑定结果
    private volatile boolean authCallbackLoaded;

    /**
     * Only a host ending in ".portal.example" with a path of "/auth/authorize/outer/callback/"
     * plus at least one non-blank character matches. For example,
     * "a.portal.example/auth/authorize/outer/callback/x1" matches, while a bare "portal.example"
     * host or a path ending at "callback/" does not.
     */
    private static boolean isAuthCallback(String url) {
        Uri uri = Uri.parse(url);
        return uri.getHost() != null && uri.getHost().endsWith(".portal.example")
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
        // The page to open; it is passed straight to loadUrl at the end of initWebView.
        url = getIntent().getStringExtra("mUrl");
    }

    private void initWebView() {
        webView = (WebView) findViewById(R.id.webView);
        WebSettings mWebSettings = webView.getSettings();
        //js交互
        mWebSettings.setJavaScriptEnabled(true);
        //html中的图片展示
        mWebSettings.setBlockNetworkImage(false);
        //https页面不载入任何http内容，免得被篡改的内容调用 JS 接口
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // 使用addJavascriptInterface添加js监听 这样就可以使用js调用Android原生的方法了
        webView.addJavascriptInterface(new JsAuthInteraction(), "Authorize");
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String url, android.graphics.Bitmap favicon) {
                // Cleared at every page start so no result is accepted while a new page loads,
                // even if the previous page was the callback.
                authCallbackLoaded = false;
                super.onPageStarted(webView, url, favicon);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);

                // Set from the finished page's URL; only then is authorizeAndroid run in that
                // page, so any authInfo call made after this point is accepted.
                authCallbackLoaded = isAuthCallback(url);
                if (authCallbackLoaded) {
                    LogTool.i("ThirdBind", "重定向url = " + url);
                    ThirdBindActivity.this.webView.loadUrl("javascript:authorizeAndroid()");
                }
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
                // 证书校验失败时中止加载
                handler.cancel();
            }
        });
        //加载url
        webView.loadUrl(url);
    }

    /**
     * OK starts UnbindVerifyOldPhoneActivity with the result data under "thirdBindData" and
     * request code 0x65, which onActivityResult checks; Cancel closes this screen. Touches outside
     * do not dismiss the dialog, so one button must be chosen.
     */
    private void showBindDialog(final ThirdBindResult result) {
        final CommonDoubleButtonDialog dialog = new CommonDoubleButtonDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContent(result.getMessage());
        dialog.setLeftButton(getString(R.string.ok), new View.OnClickListener() {
			@Override
            public void onClick(View view) {
                WmdaAgent.onViewClick(view);
                dialog.dismiss();
                Intent intent = new Intent(ThirdBindActivity.this, UnbindVerifyOldPhoneActivity.class);
                intent.putExtra("thirdBindData", result.getData());
                ThirdBindActivity.this.startActivityForResult(intent, 0x65);
            }
        });
        dialog.setRightButton(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WmdaAgent.onViewClick(view);
                dialog.dismiss();
                ThirdBindActivity.this.finish();
            }
        });
        dialog.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK is passed on only when the child started with 0x65 returned OK; in every case
        // this screen then finishes.
        if (resultCode == Activity.RESULT_OK && requestCode == 0x65){
            setResult(Activity.RESULT_OK);
        }
        finish();
    }

    //js调用java
    public class JsAuthInteraction {
        // js调用java方法 你可以书写一个无参的但是一定要写注解的方法
        @JavascriptInterface
        // 注解要是JavascriptInterface
        public void authInfo(String result) {
            // Calls are dropped unless a callback page has loaded; the flag is volatile because
            // the UI thread writes it while the WebView's JS thread reads it.
            if (!authCallbackLoaded) {
                return;
            }
            LogTool.i("ThirdBind", "js-->java:" + result);
            // An empty or null result is ignored and the screen stays open.
            if (!TextUtils.isEmpty(result)) {
                final ThirdBindResult jsonResult = new Gson().fromJson(result, ThirdBindResult.class);
                // 这个方法在 WebView 的 JS 线程上调用，对话框和 Toast 要回到主线程
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Three outcomes: a params error with the already-bound code opens the
                        // dialog, success sets RESULT_OK and closes, and any other result shows
                        // its message and closes without a result.
                        if (jsonResult.getStatus() == ResponseStatus.PARAMS_ERROR && jsonResult.getCode() == ResponseCode.THIRD_AUTH_BIND) { //第三方帐号已经绑定手机号码
                            showBindDialog(jsonResult);
                        } else if (jsonResult.isSuccess()) {
                            setResult(Activity.RESULT_OK);
                            finish();
                        } else {
                            PopupUtils.showLongToast(jsonResult.getMessage());
                            finish();
                        }
                    }
                });
            }
        }
    }

}
