package com.rentafen.workbench.module.task.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.rentafen.android.gatherer.testing.AppDriver;
import com.rentafen.android.gatherer.testing.Screen;
import com.rentafen.android.gatherer.testing.Session;
import com.rentafen.workbench.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** B26: today's tasks in the list; a long press finishes or deletes one. */
@RunWith(RobolectricTestRunner.class)
public class TaskListActivityTest {

    @Before
    public void signIn() {
        AppDriver.grantPermissions();
        Session.signIn();
    }

    @Test
    public void listsTodaysTasksAndFinishesAndDeletesFromTheList() {
        TaskListActivity list = AppDriver.launch(TaskListActivity.class);
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(list).contains("【日常工作】整理本周带看反馈"), 5000));
        assertTrue(AppDriver.texts(list).contains("【二手房】带看 - 首看"));
        assertTrue(AppDriver.texts(list).contains("房源：张江花园 3-2-1 89㎡"));
        assertFalse("yesterday's task is not today's", AppDriver.texts(list).contains("【日常工作】门店晨会"));

        View daily = row(list, "【日常工作】整理本周带看反馈");
        daily.performLongClick();
        Screen.tapInPopup("完成");
        Screen.tapInDialog("确认");
        AppDriver.waitUntil(() -> row(list, "【日常工作】整理本周带看反馈").findViewById(R.id.type_imageView).isSelected(), 5000);
        assertTrue("finished", row(list, "【日常工作】整理本周带看反馈").findViewById(R.id.type_imageView).isSelected());

        row(list, "【二手房】带看 - 首看").performLongClick();
        Screen.tapInPopup("删除");
        Screen.tapInDialog("确认");
        assertTrue(AppDriver.waitUntil(() -> !AppDriver.texts(list).contains("【二手房】带看 - 首看"), 5000));

        // a fresh list shows what the backend now holds
        TaskListActivity again = AppDriver.launch(TaskListActivity.class);
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(again).contains("【日常工作】整理本周带看反馈"), 5000));
        assertTrue(row(again, "【日常工作】整理本周带看反馈").findViewById(R.id.type_imageView).isSelected());
        assertFalse(AppDriver.texts(again).contains("【二手房】带看 - 首看"));
    }

    /** The row (wrapper layout) showing the text. */
    private static View row(Activity activity, String text) {
        View v = Screen.find(activity, text);
        while (v.getId() != R.id.wrapper_relatvielayout) {
            v = (View) v.getParent();
        }
        return v;
    }
}
