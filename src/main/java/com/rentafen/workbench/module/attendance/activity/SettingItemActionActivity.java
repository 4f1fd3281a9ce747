package com.rentafen.workbench.module.attendance.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;

import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.attendance.fragment.BaseSettingActionFragment;
import com.rentafen.workbench.module.attendance.fragment.DateSettingActionFragment;
import com.rentafen.workbench.module.attendance.fragment.TimeSettingActionFragment;
import com.rentafen.workbench.module.attendance.fragment.WorkGrouSettingActionFragment;

import java.io.Serializable;

/**
 * 考勤规则的单项编辑页：考勤组、考勤日期或考勤时间. The page hosts the fragment for that item;
 * the fragment posts its result on RxBus and closes the page.
 */
public class SettingItemActionActivity extends AppBarActivity {

    /**
     * The current value of the item, read by the fragment from its arguments.
     */
    public static final String EXTRA_SETTING_DATA = "extra_setting_data";
    public static final String EXTRA_SETTING_TYPE = "extra_setting_type";

    public static final int TYPE_WORK_GROUP = 1;
    public static final int TYPE_DATE = 2;
    public static final int TYPE_TIME = 3;

    private BaseSettingActionFragment actionFragment;

    public static void start(Context context, String pageId, int type, Serializable settingData) {
        Intent intent = LogUtils.createPageIdIntent(pageId);
        intent.putExtra(EXTRA_SETTING_TYPE, type);
        if (settingData != null) {
            intent.putExtra(EXTRA_SETTING_DATA, settingData);
        }
        intent.setClass(context, SettingItemActionActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_item_action);

        int type = getIntent().getIntExtra(EXTRA_SETTING_TYPE, TYPE_WORK_GROUP);
        switch (type) {
            case TYPE_DATE:
                setTitle("考勤日期");
                actionFragment = new DateSettingActionFragment();
                break;
            case TYPE_TIME:
                setTitle("考勤时间");
                actionFragment = new TimeSettingActionFragment();
                break;
            case TYPE_WORK_GROUP:
            default:
                setTitle("考勤组");
                actionFragment = new WorkGrouSettingActionFragment();
                break;
        }
        // The fragment reads the setting data and the page id from the same extras.
        actionFragment.setArguments(getIntent().getExtras());
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.setting_action_frameLayout, actionFragment);
        ft.commit();

        customTitleBarHome(com.rentafen.android.framework.R.drawable.tool_bar_back, new AppBarActivity.TitleBarClickListener() {
            @Override
            public void onHomeClick(MenuItem menuItem) {
                if (menuItem.getItemId() == android.R.id.home) {
                    actionFragment.cancelSetting();
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_single_more_menu, menu);
        MenuItem saveItem = menu.getItem(0);
        saveItem.setIcon(null);
        saveItem.setTitle("保存");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.common_item) {
            actionFragment.saveSetting();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The work group page steps back one level before it closes.
        actionFragment.cancelSetting();
    }
}
