/*
 * Hosts a web login page and receives its result through a JavaScript bridge registered as
 * Authorize. When a finished page URL matches the authorization callback pattern, the client calls
 * the page's authorizeAndroid function, and the page can then pass JSON to authInfo. authInfo
 * parses it, stores the tokens and expiry, binds the account for push, then either returns the
 * combined user at once or first opens VerifyPhoneActivity when the user needs a phone check. The
 * combined user is held in a field across that round trip and saved in instance state so
 * onActivityResult can complete it.
 */
package com.rentafen.android.gatherer.module.login.activity;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.rentafen.android.framework.base.Preference;
import com.rentafen.android.framework.base.PreferenceHelper;
import com.rentafen.android.framework.base.activity.WebViewActivity;
import com.rentafen.android.framework.http.data.CombineUserData;
import com.rentafen.android.framework.http.result.ThirdLoginUserResult;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.model.User;
import com.rentafen.android.framework.utils.LogTool;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.android.gatherer.R;
import com.google.gson.Gson;
import com.dortefen.wbpush.Push;

/**
 * 通过webView加载登录网页
 */

public class WebLoginActivity extends WebViewActivity {

    public static final String KEY_ACTION = "keyAction";//登录网页的操作类型
    public static final String ACTION_TYPE_LOGIN = "webLogin";//登录操作
    public static final String ACTION_TYPE_VERIFY = "webVerify";//验证操作

    public static final String KEY_SITE = "keySite";//用户账号的来源
    public static final String COMBINE_USER = "resultCombineUser";//登录后返回的用户对象
    public static final String RESULT_KEY_ACCOUNT_ID = "accountId";

    /**
     * Request code for VerifyPhoneActivity, matched in onActivityResult.
     */
    private static final int VERIFY_PHONE = 10;
    private static final String KEY_SAVE_USER = "saveUser";
    /**
     * Account source read from KEY_SITE, -1 when absent, and stamped onto the combined user.
     */
    private int site;
    private String actionType;
    /**
     * Held from authInfo until the result is sent, so it must survive the VerifyPhoneActivity
     * round trip.
     */
    private CombineUserData combineUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gestureLogin = false;
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        site = intent.getIntExtra(KEY_SITE, -1);
        actionType = intent.getStringExtra(KEY_ACTION);
    }

    @Override
    protected void initWebView() {
        super.initWebView();
        webView.getSettings().setBlockNetworkImage(false);
        // Exposes JsAuthInteraction to page scripts as Authorize, the channel through which
        // authInfo is called.
        webView.addJavascriptInterface(new JsAuthInteraction(), "Authorize");
        webView.setWebViewClient(new LoginWebViewClient());


    }

    public class JsAuthInteraction {

        /**
         * Called from page JavaScript on a WebView background thread, not the main thread. An
         * empty result is ignored, and a failed result toasts its message and closes the screen.
         */
        @JavascriptInterface
        public void authInfo(String result) {
            // 返回内容含登录凭证，不写入日志
            LogTool.i("WebLogin", "js-->java");
            if (!TextUtils.isEmpty(result)) {
                ThirdLoginUserResult userResult = new Gson().fromJson(result, ThirdLoginUserResult.class);
                if (userResult.isSuccess()) {
                    combineUser = userResult.getData();
                    combineUser.setLoginSite(site);
                    User userInfo = combineUser.getUser();
                    // Start time, expiry, access token and refresh token are stored before the
                    // phone check, so they are already saved whichever path follows.
                    PreferenceHelper.putLong("startTime", System.currentTimeMillis());
                    Preference.putString("expire", combineUser.getExpire());
                    Preference.setAccessToken(combineUser.getAccessToken());
                    PreferenceHelper.setRefreshToken(combineUser.getRefreshToken());
                    // Push binding is skipped when the account id is 0.
                    if (userInfo.getAccountId() != 0) {
                        Push.getInstance().bindUser(userInfo.getAccountId() + "");
                    }

                    if (userInfo.isNeedCheckPhone()) {//验证手机界面
                        Intent intent = LogUtils.createPageIdIntent(LogAction.logCode1130000);
                        intent.setClass(WebLoginActivity.this, VerifyPhoneActivity.class);
                        // This literal key is the one VerifyPhoneActivity reads as
                        // INTENT_KEY_USER.
                        intent.putExtra("userInfo", userInfo);
                        startActivityForResult(intent, VERIFY_PHONE);
                    } else {
                        onLoginSuccess();
                    }
                } else {
                    PopupUtils.showLongToast(userResult.getMessage());
                    finish();
                }
            }
        }
    }

    private void onLoginSuccess() {
        Intent intent = new Intent();
        // The caller reads the combined user under COMBINE_USER.
        intent.putExtra(COMBINE_USER, combineUser);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so combineUser outlives recreation while VerifyPhoneActivity is on top;
        // onActivityResult needs it.
        outState.putSerializable(KEY_SAVE_USER, combineUser);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        this.combineUser = (CombineUserData) savedInstanceState.getSerializable(KEY_SAVE_USER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case VERIFY_PHONE:
                if (resultCode == RESULT_OK) {
                    PopupUtils.showShortToast(R.string.activity_webLogin_verifyPhoneSuccess);
                    User userInfo = (User) intent.getSerializableExtra(VerifyPhoneActivity.RESULT_USER);
                    // The returned User, carrying the verified phone, replaces the one inside
                    // combineUser before the result is sent.
                    combineUser.setUser(userInfo);
                    onLoginSuccess();
                } else {//验证失败返回，直接退出登录界面
                    PopupUtils.showShortToast(R.string.activity_webLogin_verifyPhoneFaild);
                    finish();
                }
                break;
        }
    }

    private class LoginWebViewClient extends MyWebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Only the authorization callback page triggers the JavaScript call; other page loads
            // pass through unchanged.
            if (url.matches("[\\S]+.auth-site.example/auth/authorize/outer/callback/[\\S]+")) {
                LogTool.i("WebLogin", "重定向url = " + url);
                webView.loadUrl("javascript:authorizeAndroid()");
            }
        }

        // 证书校验失败时不继续加载
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }
    }
}
