/*
 * Shows an about menu with the app version and three rows: one opens an about screen, one opens a
 * rules web page through the router, and one places a phone call. onCreate reads the version name
 * before initView, which puts it on the label. Each row click records a page view before
 * navigating. The phone row passes the number to a helper with request code 1001; if a permission
 * result later reports its first entry as granted, onRequestPermissionsResult dials the same
 * number.
 */
package com.rentafen.profile.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.utils.PhoneUtils;
import com.rentafen.profile.R;
import com.dortefen.wmda.autobury.WmdaAgent;

/**
 * app关于
 */

public class AboutMenuActivity extends AppBarActivity implements View.OnClickListener {
    private RelativeLayout aboutRl;
    private RelativeLayout phoneRl;
    private RelativeLayout ruleRl;
    private TextView versionTv;
    private String telephone;
    private String version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //pageId
        setLogParams(LogAction.logCode5220000, LogAction.logCode5220001);
        // Log parameters are set before super.onCreate, so they are in place before the base
        // activity's own creation code runs.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutmenu);
        // Must run before initView, which writes this value into versionTv.
        version = getVersion();
        initView();
    }

    private void initView() {
        setTitle(getString(R.string.aboutmenu_title));
        aboutRl = (RelativeLayout) findViewById(R.id.about_rl);
        ruleRl = (RelativeLayout) findViewById(R.id.rule_rl);
        phoneRl = (RelativeLayout) findViewById(R.id.phone_rl);
        versionTv = (TextView) findViewById(R.id.version_tv);
        // For example, versionName "2.3.1" shows as "v2.3.1"; if the lookup failed the label reads
        // just "v".
        versionTv.setText("v" + version);
        aboutRl.setOnClickListener(this);
        ruleRl.setOnClickListener(this);
        phoneRl.setOnClickListener(this);
    }

    /**
     * Asks PackageManager for this app's own package info with no extra flags and returns its
     * versionName; any exception is printed and turned into an empty string.
     */
    public String getVersion() {
        try {
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
            return pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public void onClick(View v) {
        // Reports every click to the tracking agent, including clicks whose id matches no branch
        // below.
        WmdaAgent.onViewClick(v);
        int id = v.getId();
        if (id == R.id.about_rl) {
            UserUtil.trackPageView(LogAction.logCode5220002);
            // The intent is built around this page's id, and only the target class is set
            // afterwards.
            Intent intent = LogUtils.createPageIdIntent(LogAction.logCode5220000);
            intent.setClass(AboutMenuActivity.this, AboutActivity.class);
            startActivity(intent);
        } else if (id == R.id.rule_rl) {
            UserUtil.trackPageView(LogAction.logCode5220004);
            // Opens the shared web view route with the rules URL and title taken from string
            // resources and this page's id as the source.
            ARouter.getInstance().build("/framework/webview")
                    .withString("extra_url", getString(R.string.rule_url))
                    .withString("extra_title", getString(R.string.rule_title))
                    .withString("pageId", LogAction.logCode5220000)
                    .navigation();
        } else if (id == R.id.phone_rl) {
            //拨打电话
            UserUtil.trackPageView(LogAction.logCode5220003);
            // The number is read again from resources on each click, and the helper receives
            // request code 1001.
            telephone = getString(R.string.telephone);
            PhoneUtils.callPhone(AboutMenuActivity.this, telephone, 1001);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result entry is checked, and the request code is not compared; an empty
        // result array skips dialing.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            telephone = getString(R.string.telephone);
            PhoneUtils.dialPhone(this, telephone);
        }
    }
}
