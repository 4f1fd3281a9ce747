package com.rentafen.profile.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.android.framework.utils.PackageUtil;
import com.rentafen.profile.R;

/**
 * 关于应用：应用名、版本号和简介
 */
public class AboutActivity extends AppBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initView();
    }

    private void initView() {
        setTitle(getString(R.string.prof_about_title));
        TextView appNameTv = (TextView) findViewById(R.id.app_name_tv);
        TextView versionTv = (TextView) findViewById(R.id.version_tv);
        appNameTv.setText(R.string.app_name);
        // Same "v" + versionName form as the about menu.
        versionTv.setText("v" + PackageUtil.getVersionName(this));
    }
}
