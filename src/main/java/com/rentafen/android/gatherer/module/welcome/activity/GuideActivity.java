/*
 * Shows the full-screen guide pages in a ViewPager with no title bar. Each time it is created, it
 * first records the current version code through Preference.setAppVersion.
 */
package com.rentafen.android.gatherer.module.welcome.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.rentafen.android.framework.base.Preference;
import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.android.framework.utils.PackageUtil;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.module.welcome.adapter.SamplePagerAdapter;

public class GuideActivity extends AppBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Preference.setAppVersion(PackageUtil.getVersionCode(this));
        setContentView(R.layout.activity_guide);
        initView();
    }

    public void initView() {
        showTitleBar(false);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The default constructor gives three pages, and the enter button on any page finishes
        // this activity.
        viewPager.setAdapter(new SamplePagerAdapter());
        viewPager.setCurrentItem(0);
    }
}
