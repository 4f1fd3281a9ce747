/*
 * Shows a rule page inside a WebView under a custom title bar. onCreate reads the page address
 * from the intent extra fx_rule_url, then sets up the WebView and loads the page, then installs
 * the title bar with a back icon and the rule title. initData must run before initWebView, because
 * the load uses ruleUrl as it stands at that moment.
 */
package com.rentafen.discovery.module.newhouse.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.discovery.R;
import com.dortefen.wmda.autobury.WmdaAgent;

/**
 * @Description: 分销规则
 * @FileName: NewHouseDistributionFxRuleActivity
 */

public class NewHouseDistributionFxRuleActivity extends AppBarActivity implements View.OnClickListener {


    private WebView webView;
    /**
     * Keeps its initial value when the intent has no fx_rule_url extra.
     */
    private String ruleUrl = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_house_fen_xiao_rule);
        initData();
        initWebView();
        initTitleBar();
    }

    private void initTitleBar() {
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        View view = LayoutInflater.from(this).inflate(R.layout.title_bar_new_house_distribution_booking, null);
        view.findViewById(R.id.goto_back_iv).setOnClickListener(this);
        ((TextView)view.findViewById(R.id.booking_title_tv)).setText(R.string.new_house_distribution_booking_rule_title);
        setCustomTitleView(view, layoutParams);
        showTitleHome(false);
    }

    private void initData(){
        if(getIntent() != null && getIntent().hasExtra("fx_rule_url")){
            ruleUrl = getIntent().getStringExtra("fx_rule_url");
        }
    }

    /**
     * JavaScript is enabled for the page. On API 16 and later, where these settings exist, pages
     * loaded from file URLs are blocked from reaching other files or other origins.
     */
    private void initWebView() {
        webView = (WebView) findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }

        webView.setWebChromeClient(new WebChromeClient());

        // A WebViewClient whose override returns the default result keeps link navigation inside
        // this WebView instead of handing it to another app.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        webView.loadUrl(ruleUrl);
    }


    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        if(v.getId() == R.id.goto_back_iv){
            onBackPressed();
        }
    }
}
