/*
 * Shows the about menu: three clickable rows and the app version. onCreate reads the versionName
 * from PackageManager before initView, which displays it after a "v" prefix and registers each row
 * with onClick. onClick records a tracking event, then opens the About screen or the Rule screen,
 * or calls the service number.
 */
package com.rentafen.android.gatherer.module.mine.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.AppBarActivity;
import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.intent.IntentFactory;
import com.rentafen.android.gatherer.intent.TrackEvents;

/**
 * 关于一级菜单
 */
public class AboutMenuActivity extends AppBarActivity implements View.OnClickListener {
    private RelativeLayout aboutRl;
    private RelativeLayout ruleRl;
    private RelativeLayout phoneRl;
    private TextView versionTv;
    private String currentVersionName;
    private String telephone;

    /**
     * Number the phone row calls, appended to the tel: scheme in onClick.
     */
    private static final String SERVICE_TEL = "4001234567";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLogParams(TrackEvents.ABOUT_MENU_PAGE,
                TrackEvents.ABOUT_MENU_ON_VIEW);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutmenu);

        // Read before initView because initView displays it.
        currentVersionName = getVersion();
        initView();
    }

    private void initView() {
        setTitle(getString(R.string.aboutmenu_title));

        aboutRl = (RelativeLayout) findViewById(R.id.about_rl);
        ruleRl = (RelativeLayout) findViewById(R.id.rule_rl);
        phoneRl = (RelativeLayout) findViewById(R.id.phone_rl);
        versionTv = (TextView) findViewById(R.id.version_tv);

        versionTv.setText("v" + currentVersionName);
        aboutRl.setOnClickListener(this);
        ruleRl.setOnClickListener(this);
        phoneRl.setOnClickListener(this);
    }

    /**
     * Returns an empty string when the package lookup throws, so the version text shows just "v".
     */
    public String getVersion() {
        String version = "";
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return version;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.about_rl:
                EventTracker.track(TrackEvents.ABOUT_MENU_CLICK_ABOUT);
                // IntentFactory builds the intent from this page's tracking id; the explicit
                // target class is set afterwards.
                Intent aboutIntent = IntentFactory.createIntent(TrackEvents.ABOUT_MENU_PAGE);
                aboutIntent.setClass(AboutMenuActivity.this, AboutActivity.class);
                startActivity(aboutIntent);
                break;
            case R.id.rule_rl:
                EventTracker.track(TrackEvents.ABOUT_MENU_CLICK_RULE);
                Intent ruleIntent = IntentFactory.createIntent(TrackEvents.ABOUT_MENU_PAGE);
                ruleIntent.setClass(AboutMenuActivity.this, RuleActivity.class);
                startActivity(ruleIntent);
                break;
            case R.id.phone_rl:
                EventTracker.track(TrackEvents.ABOUT_MENU_CLICK_PHONE);
                telephone = SERVICE_TEL;
                // ACTION_CALL starts the call directly instead of opening the dialer. It needs the
                // CALL_PHONE permission, or startActivity throws SecurityException.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + telephone));
                startActivity(intent);
                break;
            default:
                break;
        }

    }
}
