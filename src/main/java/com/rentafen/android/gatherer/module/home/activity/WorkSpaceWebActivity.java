/*
 * Reads a link type from the intent, prepares a JavaScript-enabled WebView, asks the server for
 * the link matching that type and loads it when the answer succeeds. The two request paths have
 * the same shape and differ only in the HouseApi call. Each callback casts the generic result to a
 * link result and reads the URL from its data.
 */
package com.rentafen.android.gatherer.module.home.activity;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.AppBarActivity;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.callback.HttpCallback;
import com.rentafen.android.gatherer.http.result.WorkSpaceWebLinkResult;

public class WorkSpaceWebActivity extends AppBarActivity {
    /**
     * Values of the TYPE_URL extra; each selects one server call in requestUrl.
     */
    public static final int TYPE_PROPAGATE = 1;
    public static final int TYPE_CALCULATOR = 2;
    public static final String TYPE_URL = "urlType";

    private int urlType;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_login);

        initData();
        initWebView();
        // Runs after initWebView because the callbacks load into webView, which must already be
        // found.
        requestUrl(urlType);
    }

    private void initData() {
        // A missing extra falls back to TYPE_PROPAGATE.
        urlType = getIntent().getIntExtra(TYPE_URL, TYPE_PROPAGATE);
    }

    @SuppressWarnings("deprecation")
    private void initWebView() {
        webView = (WebView) findViewById(R.id.webView);

        webView.setWebChromeClient(new WebChromeClient());


        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);
    }

    private void requestUrl(int type) {
        // Any other type matches no case, so no request is made and the WebView stays empty.
        switch (type) {
            case TYPE_PROPAGATE:
                requestPropagateLink();
                break;
            case TYPE_CALCULATOR:
                requestCalcLink();
                break;
        }
    }

    private void requestPropagateLink() {
        HouseApi.propagateLink(new HttpCallback(this, true) {
            @Override
            public void onResponse(BaseResult result) {
                handleLinkResult((WorkSpaceWebLinkResult) result);
            }

            // super.onResponse is given the result before the success check; a failed result loads
            // nothing.
            public void handleLinkResult(WorkSpaceWebLinkResult result) {
                super.onResponse(result);
                if (result.isSuccess()) {
                    String url = result.getData().getUrl();
                    webView.loadUrl(url);
                }
            }

            @Override
            public void onErrorResponse() {
                super.onErrorResponse();
            }
        });
    }

    private void requestCalcLink() {
        HouseApi.calcLink(new HttpCallback(this, true) {
            @Override
            public void onResponse(BaseResult result) {
                handleLinkResult((WorkSpaceWebLinkResult) result);
            }

            // Same handling as the propagate link: pass to super, then load the data URL only on
            // success.
            public void handleLinkResult(WorkSpaceWebLinkResult result) {
                super.onResponse(result);
                if (result.isSuccess()) {
                    String url = result.getData().getUrl();
                    webView.loadUrl(url);
                }
            }

            @Override
            public void onErrorResponse() {
                super.onErrorResponse();
            }
        });
    }
}
