package com.rentafen.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.rentafen.android.gatherer.module.home.activity.MainActivity;
import com.rentafen.android.gatherer.testing.AppDriver;
import com.rentafen.android.gatherer.testing.Session;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * D1: the message tab lists each category with its newest message and an unread mark; the tab
 * carries the number of unread messages.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {

    @Before
    public void signIn() {
        AppDriver.grantPermissions();
        Session.signIn();
    }

    @Test
    public void categoriesShowTheirNewestMessageAndUnreadMarks() {
        MainActivity main = AppDriver.launch(MainActivity.class);
        View tab = main.getWindow().getDecorView().findViewWithTag("消息");
        tab.performClick();
        AppDriver.settle();
        Fragment messages = main.getSupportFragmentManager().findFragmentByTag("消息");
        ListView list = messages.getView().findViewById(R.id.notify_lv);
        assertTrue(AppDriver.waitUntil(() -> list.getChildCount() == 3, 5000));

        List<String> texts = AppDriver.texts(main);
        assertTrue(texts.containsAll(List.of("房产经纪消息", "你有一条新任务", "系统消息", "关于端口账号绑定的通知",
                "门店消息", "门店租房已统一发布")));
        // 1 and 2 hold unread messages, 3 only read ones
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.flag_sv).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.flag_sv).getVisibility());
        assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.flag_sv).getVisibility());
        TextView badge = tab.findViewById(com.rentafen.android.gatherer.R.id.navRedPoint_TextView);
        assertEquals("3", badge.getText().toString());
    }
}
