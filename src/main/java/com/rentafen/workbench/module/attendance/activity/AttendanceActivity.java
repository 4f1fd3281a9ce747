/*
 * Hosts the attendance screens as tabs over a ViewPager: punch card, statistics and, when the
 * server reports permission "2", settings. onCreate checks the network and asks the server for the
 * account's settings permission. On success it builds the tabs, then the fragment list, then the
 * pager, in that order; on error it closes with a toast. Choosing a tab moves the pager, and
 * scrolling the pager updates the tab, the title and which of the two menu items is visible. Those
 * menu items open the settings-item screen or the attendance details screen.
 */
package com.rentafen.workbench.module.attendance.activity;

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

import com.rentafen.android.framework.base.AppUserUtil;
import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestLoadingCallback;
import com.rentafen.android.framework.utils.NetworkUtil;
import com.rentafen.android.framework.utils.TipUtil;
import com.rentafen.android.framework.view.CompatTabWidget;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.attendance.adapter.AttendanceViewPagerAdapter;
import com.rentafen.workbench.module.attendance.fragment.BaseAttendanceFragment;
import com.rentafen.workbench.module.attendance.fragment.CountFragment;
import com.rentafen.workbench.module.attendance.fragment.PunchCardFragment;
import com.rentafen.workbench.module.attendance.http.result.SettingAuthorityResult;
import com.rentafen.workbench.module.attendance.http.service.AttendGatherApis;

import java.util.ArrayList;
import java.util.List;

/**
 * 考勤类
 *
 */

public class AttendanceActivity extends AppBarActivity implements CompatTabWidget.OnTabSelectionChanged {

    /**
     * Its tabs are added in the same order as fragments, so a tab index equals a pager position.
     */
    private CompatTabWidget tabWidget;
    private ViewPager viewPager;
    /**
     * Both menu items are null until onCreateOptionsMenu runs, and the scroll handler skips menu
     * changes until then.
     */
    private MenuItem settingMenuItem;
    private MenuItem countMenuItem;
    /**
     * Null until the permission request succeeds; it holds two fragments, or three when the
     * permission is "2".
     */
    private List<BaseAttendanceFragment> fragments;
    private AttendanceViewPagerAdapter pagerAdapter;
    /**
     * Created once in getSettingAuthorityCallback and then reused.
     */
    private RequestLoadingCallback settingAuthorityCallback;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendancy);
        setTitle("考勤");
        checkNetwork();
        requestSettingAuthority();
        tabWidget = findViewById(R.id.tabWidget);
        viewPager = findViewById(R.id.viewpager);

    }

    //判断网络连接情况
    private void checkNetwork() {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            // finish() does not return from onCreate, so the permission request below is still
            // sent.
            finish();
            TipUtil.showToast("请检查网络连接后重试");
        }
    }

    private void initViewPager() {
        pagerAdapter = new AttendanceViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Called on every scroll frame with the leftmost visible page, which keeps the
                // selected tab following the pager.
                tabWidget.setCurrentTab(position);
                if (settingMenuItem != null) {
                    if (countMenuItem != null) {
                        // Position 2 exists only when the settings tab was added; there only the
                        // settings item is shown, while on position 1 only the count item is
                        // shown.
                        if (position == 2) {
                            setTitle("考勤设置");
                            countMenuItem.setVisible(false);
                            settingMenuItem.setVisible(true);
                        } else {
                            if(position == 1) {
                                setTitle("考勤统计");
                                countMenuItem.setVisible(true);
                            } else {
                                setTitle("考勤");
                                countMenuItem.setVisible(false);
                            }
                            settingMenuItem.setVisible(false);
                        }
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

    //网络请求，获取设置权限并处理结果
    private void requestSettingAuthority() {
        // The account id becomes a string by concatenating it with an empty string.
        AttendGatherApis.requestSettingAuthority(AppUserUtil.getAccountId() + "", getSettingAuthorityCallback());
    }

    private RequestLoadingCallback getSettingAuthorityCallback () {
        if( settingAuthorityCallback == null) {
            settingAuthorityCallback = new RequestLoadingCallback<SettingAuthorityResult>(this, true) {
                @Override
                public void onSuccess(SettingAuthorityResult result){
                    // The order matters: initViewPager needs the fragment list that initFragments
                    // creates.
                    super.onSuccess(result);
                    //Tab
                    addTabs(result.getData().getPermission());
                    //Fragment
                    initFragments(result.getData().getPermission());
                    //ViewPager
                    initViewPager();
                }

                @Override
                public void onError(ErrorInfo error){
                    super.onError(error);
                    // Any error closes the screen, since no tab or page can be built without the
                    // permission.
                    finish();
                    TipUtil.showToast("服务器异常");
                }
            };
        }
        return settingAuthorityCallback;
    }

    //添加Tab，有设置权限时才添加设置Tab
    private void addTabs(String permission) {
        tabWidget.addView(initNavTab(tabWidget, R.drawable.selector_attendance_punch_card, "打卡"));
        tabWidget.addView(initNavTab(tabWidget, R.drawable.selector_attendance_count, "统计"));
        // Any value other than "2" yields two tabs, which matches the two fragments that
        // initFragments creates for that value.
        if(permission.equals("2")){
            tabWidget.addView(initNavTab(tabWidget, R.drawable.selector_attendance_settiing, "设置"));
        }
        tabWidget.setTabSelectionListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        getMenuInflater().inflate(R.menu.menu_attendance,menu);
        // Relies on the item order in menu_attendance: index 0 is the settings item and index 1 is
        // the count item.
        settingMenuItem = menu.getItem(0);
        countMenuItem = menu.getItem(1);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == R.id.setting) {
            //跳转到SettingItem页面
            openSettingItem();
        } else if (itemId == R.id.count) {
            //跳转到count页面
            openAttendanceDetails();
        }
        // Handled items still fall through to the superclass, whose return value is passed back.
        return super.onOptionsItemSelected(menuItem);
    }

    private void openAttendanceDetails() {
        Intent intent = LogUtils.createPageIdIntent(LogAction.logCode16140000);
        intent.setClass(this, AttendanceDetailsActivity.class);
        // Passes the current time, in milliseconds as a string, under the "time" extra.
        intent.putExtra("time", System.currentTimeMillis()+"");
        startActivity(intent);
    }

    private void openSettingItem() {
        UserUtil.trackPageView(LogAction.logCode16160002);
        SettingItemActivity.start(this, LogAction.logCode16160000);
    }

    private View initNavTab(ViewGroup parent, int resIconId, String title) {
        View tabView = LayoutInflater.from(this).inflate(R.layout.nav_home_item, parent, false);
        // The tab title is also set as the view's tag.
        tabView.setTag(title);
        ImageView iconImageView = tabView.findViewById(R.id.navIcon_ImageView);
        TextView titleTextView = tabView.findViewById(R.id.navTitle_TextView);
        iconImageView.setImageResource(resIconId);
        titleTextView.setText(title);
        return tabView;
    }

    //初始化fragment列表
    private void initFragments(String permission) {
        fragments = new ArrayList<>();
        PunchCardFragment punchCardFragment = new PunchCardFragment();
        fragments.add(punchCardFragment);
        CountFragment countFragment = new CountFragment();
        fragments.add(countFragment);
        if(permission.equals("2")) {
            AttendanceSettingFragment settingFragment = new AttendanceSettingFragment();
            // Only the settings fragment receives this activity's extras.
            settingFragment.setArguments(getIntent().getExtras());
            fragments.add(settingFragment);
        }
    }

    /**
     * 选中的tab、滑动的view位置的回调方法
     * @param index CompatTabWidget的选项卡id
     */
    @Override
    public void onTabSelectionChanged(int index, boolean startActivtyForResult) {
        // Passing false jumps to the page with no smooth scroll, and the startActivtyForResult
        // flag is ignored.
        viewPager.setCurrentItem(index, false);
    }
}
