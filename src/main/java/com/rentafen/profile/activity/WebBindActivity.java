/*
 * Hosts a binding web page in a WebView. The page reports its result by calling Authorize.authInfo
 * with a JSON string, which is parsed into ThirdLoginUserResult. Success finishes with RESULT_OK,
 * while failure shows the returned message and finishes with no result set here.
 */
package com.rentafen.profile.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.rentafen.android.framework.base.activity.WebViewActivity;
import com.rentafen.android.framework.http.result.ThirdLoginUserResult;
import com.rentafen.android.framework.utils.LogTool;
import com.rentafen.android.framework.utils.PopupUtils;
import com.google.gson.Gson;

public class WebBindActivity extends WebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        initWebView();
        initLayoutExtras();
    }

    @Override
    protected void initWebView() {
        super.initWebView();
        // Lets the page load images over the network.
        webView.getSettings().setBlockNetworkImage(false);
        // Exposes JsAuthInteraction to page scripts under the name "Authorize".
        webView.addJavascriptInterface(new JsAuthInteraction(), "Authorize");
    }

    private void finishWithSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    private void initLayoutExtras() {

    }

    public class JsAuthInteraction {
        @JavascriptInterface
        public void authInfo(String info) {
            LogTool.i("Dust", "js-->java:" + info);
            // Empty info is ignored and the page stays open.
            if (!TextUtils.isEmpty(info)) {
                Gson gson = new Gson();
                ThirdLoginUserResult result = gson.fromJson(info, ThirdLoginUserResult.class);
                if (result.isSuccess()) {
                    finishWithSuccess();
                } else {
                    PopupUtils.showLongToast(result.getMessage());
                    finish();
                }
            }
        }

    }
}
