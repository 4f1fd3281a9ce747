/*
 * Hosts the attendance screen: a bottom tab bar paired with a ViewPager whose pages are built only
 * after the server reports the current user's settings permission. onCreate checks connectivity
 * and sends the permission request. The response handler then adds the tabs, builds the fragment
 * list and attaches the pager adapter, in that order. Tab taps move the pager, and pager scrolling
 * moves the selected tab back, retitles the screen and shows the options-menu item that belongs to
 * the current page. When the network is absent or the request fails, the activity closes with a
 * toast.
 */
package com.rentafen.android.gatherer.module.attendance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentafen.android.framework.utils.NetworkUtils;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.AppBarActivity;
import com.rentafen.android.gatherer.base.UserSession;
import com.rentafen.android.gatherer.tracking.EventTracker;
import com.rentafen.android.gatherer.tracking.IntentFactory;
import com.rentafen.android.gatherer.tracking.TrackEvents;
import com.rentafen.android.gatherer.http.callback.HttpCallback;
import com.rentafen.android.gatherer.module.attendance.adapter.AttendanceViewPagerAdapter;
import com.rentafen.android.gatherer.module.attendance.fragment.AttendanceSettingFragment;
import com.rentafen.android.gatherer.module.attendance.fragment.BaseAttendanceFragment;
import com.rentafen.android.gatherer.module.attendance.fragment.CountFragment;
import com.rentafen.android.gatherer.module.attendance.fragment.PunchCardFragment;
import com.rentafen.android.gatherer.module.attendance.http.result.SettingAuthorityResult;
import com.rentafen.android.gatherer.module.attendance.http.service.AttendGatherApis;
import com.rentafen.android.gatherer.utils.ToastUtil;
import com.rentafen.android.gatherer.view.CompatTabWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered as the tab bar's selection listener in addBottomTab, so tab taps reach
 * onTabSelectionChanged only after the permission response has been handled.
 */
public class AttendanceActivity extends AppBarActivity implements CompatTabWidget.OnTabSelectionChanged {

    private CompatTabWidget tabWidget;
    private ViewPager viewPager;
    private AttendanceViewPagerAdapter adapter;
    private MenuItem itemSetting;
    private MenuItem itemCount;

    private List<BaseAttendanceFragment> fragmentList;

    /**
     * Tab labels; initNavTab also stores each one as its tab view's tag.
     */
    public static final String PUNCH_CARD = "打卡";
    public static final String COUNT = "统计";
    public static final String SETTING = "设置";

    /**
     * Permission codes compared with the server's permission string. Only OWN_AUTHORITY adds the
     * settings tab and page; every other value, this one included, leaves two tabs.
     */
    private static final String NO_AUTHORITY = "1";
    private static final String OWN_AUTHORITY = "2";

    /**
     * Created once by createSettingAuthorityCallback and reused for any later request.
     */
    private HttpCallback settingCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendancy);
        setTitle("考勤");

        // finish() only schedules closing, so onCreate carries on and still sends the permission
        // request when offline.
        cheIfNetConnect();
        requestSettingAuthority();
        // The response handler fills tabWidget and builds the pager on viewPager, so both must be
        // assigned by the time that callback runs.
        tabWidget = (CompatTabWidget) findViewById(R.id.tabWidget);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
    }

    private void cheIfNetConnect() {
        if (!NetworkUtils.isNetworkAvailable()) {
            finish();
            ToastUtil.show("请检查网络连接后重试");
        }
    }

    /**
     * Reads fragmentList, so it must run after addFragment. The adapter's page positions then
     * match the tab indexes added by addBottomTab.
     */
    private void initViewPager() {
        adapter = new AttendanceViewPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {


            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Keeps the tab bar in step with swipes as well as with programmatic page changes.
                tabWidget.setCurrentTab(position);
                // Menu items stay null until onCreateOptionsMenu runs, so nothing is toggled
                // before then. Position 2 exists only when the settings page was added, and there
                // only the settings item shows. Position 1 shows only the count item, and position
                // 0 hides both.
                if (itemSetting != null && itemCount != null) {
                    if (position == 2) {
                        AttendanceActivity.this.setTitle("考勤设置");
                        itemCount.setVisible(false);
                        itemSetting.setVisible(true);
                    } else {
                        if (position == 1) {
                            AttendanceActivity.this.setTitle("考勤统计");
                            itemCount.setVisible(true);

                        } else {
                            AttendanceActivity.this.setTitle("考勤");
                            itemCount.setVisible(false);
                        }
                        itemSetting.setVisible(false);
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * 请求设置权限
     */
    private void requestSettingAuthority() {
        // The user id is sent as a string built from UserSession.getUserId().
        AttendGatherApis.requestSettingAuthority(UserSession.getUserId() + "", createSettingAuthorityCallback());
    }

    private HttpCallback createSettingAuthorityCallback() {
        if (settingCallback == null) {
            settingCallback = new HttpCallback(this, true) {
                @Override
                public void onResponse(BaseResult result) {
                    // Casts to SettingAuthorityResult, so this callback must only be handed to the
                    // settings-authority request.
                    handleSettingAuthorityResult((SettingAuthorityResult) result);
                }

                public void handleSettingAuthorityResult(SettingAuthorityResult result) {
                    super.onResponse(result);
                    // The base handler runs first. On success, tabs, fragments and pager are built
                    // from the same permission, so tab indexes line up with page positions; a
                    // failed result closes the screen instead.
                    if (result.isSuccess()) {
                        addBottomTab(result.getData().getPermission());
                        addFragment(result.getData().getPermission());
                        initViewPager();
                    } else {
                        AttendanceActivity.this.finish();
                        ToastUtil.show("服务器异常");
                    }

                }

                @Override
                public void onErrorResponse() {
                    super.onErrorResponse();
                    AttendanceActivity.this.finish();
                    ToastUtil.show("服务器异常");
                }
            };
        }
        return settingCallback;
    }

    /**
     * Adds tabs in the same order addFragment adds pages: punch card at 0, count at 1 and, with
     * OWN_AUTHORITY, settings at 2. permission must be non-null because equals is called on it.
     */
    private void addBottomTab(String permission) {
        tabWidget.addView(initNavTab(tabWidget, R.drawable.selector_attendance_punch_card, PUNCH_CARD));
        tabWidget.addView(initNavTab(tabWidget, R.drawable.selector_attendance_count, COUNT));
        if (permission.equals(OWN_AUTHORITY)) {
            tabWidget.addView(initNavTab(tabWidget, R.drawable.selector_attendance_settiing, SETTING));
        }
        tabWidget.setTabSelectionListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_attendance, menu);

        // Items are taken by position, so menu_attendance must list settings first and count
        // second for the page listener to toggle the right ones.
        itemSetting = menu.getItem(0);
        itemCount = menu.getItem(1);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.setting:
                addCheckAttendanceRule();
                break;
            case R.id.count:
                enterDetailsAttendanceRecord();
                break;
        }
        // Both handled ids still fall through to the superclass handler.
        return super.onOptionsItemSelected(item);
    }

    private void enterDetailsAttendanceRecord() {
        Intent intent = IntentFactory.createIntent(TrackEvents.ATTENDANCE_COUNT_CLICK);
        intent.setClass(this, AttendanceDetailsActivity.class);
        // The current time in milliseconds as a decimal string; AttendanceDetailsActivity parses
        // it with Long.parseLong to choose the first day it shows.
        intent.putExtra(AttendanceDetailsActivity.TIME, System.currentTimeMillis() + "");
        startActivity(intent);
    }


    /**
     * 添加考勤规则
     */
    private void addCheckAttendanceRule() {

        EventTracker.trackEvent(TrackEvents.ATTENDANCE_SETTING_CLICK);
        SettingItemActivity.startAdd(this, TrackEvents.ATTENDANCE_RULE_ADD);

    }

    private View initNavTab(ViewGroup parent, int drawableID, String Title) {
        // Inflated against the tab bar for its layout params but not attached, because
        // addBottomTab adds it itself.
        View view = LayoutInflater.from(this).inflate(R.layout.nav_home_item, parent, false);
        view.setTag(Title);
        ImageView navIcon = (ImageView) view.findViewById(R.id.navIcon_ImageView);
        TextView navTitle = (TextView) view.findViewById(R.id.navTitle_TextView);
        navIcon.setImageResource(drawableID);
        navTitle.setText(Title);
        return view;
    }

    private void addFragment(String permission) {
        fragmentList = new ArrayList<>();
        BaseAttendanceFragment punchCardFragment = new PunchCardFragment();
        BaseAttendanceFragment countFragment = new CountFragment();
        fragmentList.add(punchCardFragment);
        fragmentList.add(countFragment);

        if (permission.equals(OWN_AUTHORITY)) {

            BaseAttendanceFragment settingFragment = new AttendanceSettingFragment();
            // The settings page receives this activity's own launch extras as its arguments.
            settingFragment.setArguments(getIntent().getExtras());
            fragmentList.add(settingFragment);
        }
    }

    @Override
    public void onTabSelectionChanged(int tabIndex, boolean clicked) {
        // Jumps without smooth scrolling. The page change still reaches onPageScrolled, which
        // retitles the screen and updates the menu items.
        viewPager.setCurrentItem(tabIndex, false);
    }
}
