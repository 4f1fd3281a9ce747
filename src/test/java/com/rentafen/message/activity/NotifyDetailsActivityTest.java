package com.rentafen.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.android.gatherer.module.home.activity.MainActivity;
import com.rentafen.android.gatherer.testing.AppDriver;
import com.rentafen.android.gatherer.testing.Session;
import com.rentafen.workbench.module.renthouse.activity.CompanyRentHouseDetailsActivity;
import com.rentafen.workbench.module.secondhandhouse.activity.CompanySecondHouseDetailsActivity;
import com.rentafen.workbench.module.task.activity.TaskDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** D2: a category's messages; reading them clears the unread marks; each message opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class NotifyDetailsActivityTest {

    private MainActivity main;

    @Before
    public void openMessageTab() {
        AppDriver.grantPermissions();
        Session.signIn();
        main = AppDriver.launch(MainActivity.class);
        tab().performClick();
        AppDriver.settle();
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(main).contains("系统消息"), 5000));
    }

    private View tab() {
        return main.getWindow().getDecorView().findViewWithTag("消息");
    }

    private Activity openCategory(String name) {
        AppDriver.tapText(main, name);
        Activity details = AppDriver.settle();
        assertEquals(NotifyDetailsActivity.class, details.getClass());
        assertEquals(name, ((AppBarActivity) details).getTitleTv().getText().toString());
        return details;
    }

    /**
     * One test, as the backend keeps what was read for the whole class: reading the system
     * messages, then following the links of the others.
     */
    @Test
    public void readingClearsTheUnreadMarksAndEachMessageOpensItsScreen() {
        Activity details = openCategory("系统消息");
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(details).contains("欢迎使用房产经纪"), 5000));
        assertTrue(AppDriver.texts(details).contains("关于端口账号绑定的通知"));

        details.onBackPressed();
        assertEquals(main, AppDriver.settle());
        TextView badge = tab().findViewById(com.rentafen.android.gatherer.R.id.navRedPoint_TextView);
        assertTrue(AppDriver.waitUntil(() -> "1".contentEquals(badge.getText()), 5000));
        assertEquals(View.GONE, rowOf("系统消息").findViewById(com.rentafen.message.R.id.flag_sv).getVisibility());
        assertEquals(View.VISIBLE, rowOf("房产经纪消息").findViewById(com.rentafen.message.R.id.flag_sv).getVisibility());

        followTheLinks();
    }

    private View rowOf(String category) {
        android.widget.ListView list = main.findViewById(com.rentafen.message.R.id.notify_lv);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(com.rentafen.message.R.id.title_tv);
            if (category.contentEquals(title.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + category);
    }

    private void followTheLinks() {
        Activity agentMessages = openCategory("房产经纪消息");
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(agentMessages).contains("你有一条新任务"), 5000));

        AppDriver.tapText(agentMessages, "你有一条新任务");
        Intent task = next();
        assertEquals(TaskDetailActivity.class.getName(), task.getComponent().getClassName());
        assertEquals("800001", task.getStringExtra("key_work_id"));

        AppDriver.tapText(agentMessages, "新房源待跟进");
        Intent house = next();
        assertEquals(CompanySecondHouseDetailsActivity.class.getName(), house.getComponent().getClassName());
        assertEquals("700001", house.getStringExtra("companyHouseId"));

        agentMessages.finish();
        AppDriver.settle();
        Activity shopMessages = openCategory("门店消息");
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(shopMessages).contains("门店租房已统一发布"), 5000));
        AppDriver.tapText(shopMessages, "门店租房已统一发布");
        Intent rent = next();
        assertEquals(CompanyRentHouseDetailsActivity.class.getName(), rent.getComponent().getClassName());
        assertEquals("710001", rent.getStringExtra("companyRentHouseId"));

        shopMessages.finish();
        AppDriver.settle();
        Activity systemMessages = openCategory("系统消息");
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(systemMessages).contains("欢迎使用房产经纪"), 5000));
        AppDriver.tapText(systemMessages, "欢迎使用房产经纪");
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        AppDriver.tapText(systemMessages, "关于端口账号绑定的通知");
        Intent notice = next();
        assertEquals(NotifyDetailsHtmlActivity.class.getName(), notice.getComponent().getClassName());
        assertTrue(notice.getStringExtra("notifyUrl").endsWith("/pages/notice/9003"));
    }

    private static Intent next() {
        AppDriver.waitUntil(() -> false, 100);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
