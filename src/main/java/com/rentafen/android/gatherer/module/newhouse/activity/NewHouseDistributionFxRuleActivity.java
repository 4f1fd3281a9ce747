/*
 * Shows a rule page in a WebView under a custom title bar. The page address comes from the
 * "fx_rule_url" intent extra; without that extra, mUrl keeps its initial value and that value is
 * loaded. JavaScript is enabled, and shouldOverrideUrlLoading defers to the default WebViewClient,
 * which returns false, so clicked links load inside this same WebView.
 */
package com.rentafen.android.gatherer.module.newhouse.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.AppBarActivity;

public class NewHouseDistributionFxRuleActivity extends AppBarActivity implements View.OnClickListener {

    private WebView webView;

    private String mUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_house_fen_xiao_rule);
        // initData must run before initWebView, because loadUrl reads mUrl when the WebView is set
        // up.
        initData();
        initWebView();
        initCustomTitle();
    }

    private void initCustomTitle() {
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        View customTitle = LayoutInflater.from(this).inflate(R.layout.title_bar_new_house_distribution_booking, null);

        customTitle.findViewById(R.id.goto_back_iv).setOnClickListener(this);
        TextView title = (TextView) customTitle.findViewById(R.id.booking_title_tv);
        title.setText(R.string.new_house_distribution_booking_rule_title);

        setCustomTitleView(customTitle, lp);
        showTitleHome(false);
    }

    private void initData() {
        // The null and hasExtra checks keep the initial mUrl when the activity is started without
        // the extra.
        if (getIntent() != null && getIntent().hasExtra("fx_rule_url")) {
            mUrl = getIntent().getStringExtra("fx_rule_url");
        }
    }

    private void initWebView() {
        webView = (WebView) findViewById(R.id.webView);
        // A default WebChromeClient is attached along with enabling JavaScript.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        webView.loadUrl(mUrl);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goto_back_iv: {
                // The custom back icon behaves like the system back button.
                onBackPressed();
                break;
            }
        }
    }
}
