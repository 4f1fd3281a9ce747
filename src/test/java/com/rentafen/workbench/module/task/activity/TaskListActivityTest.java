package com.rentafen.workbench.module.task.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.Calendar;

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

    @Test
    public void theCalendarMarksDaysWithTasksAndListsAPickedDay() {
        // tomorrow's task, or yesterday's when tomorrow is in the next month
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 1);
        String task = "【日常工作】陪客户办理网签";
        if (day.get(Calendar.MONTH) != Calendar.getInstance().get(Calendar.MONTH)) {
            day.add(Calendar.DATE, -2);
            task = "【日常工作】门店晨会";
        }
        TaskListActivity list = AppDriver.launch(TaskListActivity.class);
        AppDriver.waitUntil(() -> AppDriver.texts(list).contains("【日常工作】整理本周带看反馈"), 5000);
        list.getSupportActionBar().getCustomView().findViewById(R.id.title_TextView).performClick();
        AppDriver.waitUntil(() -> false, 500);
        ViewPager pager = (ViewPager) list.findViewById(R.id.calendar_viewPager);
        assertTrue(pager.isShown());
        View cell = dayCell(pager, String.valueOf(day.get(Calendar.DATE)));
        assertTrue("a day with a task is marked", AppDriver.waitUntil(() -> cell.findViewById(R.id.tip_imageView).isShown(), 5000));

        cell.findViewById(R.id.item_wrapper_relatvielayout).performClick();
        String shown = task;
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(list).contains(shown), 5000));
        assertFalse(AppDriver.texts(list).contains("【日常工作】整理本周带看反馈"));
    }

    /** The cell of a day on the calendar page on screen. */
    private static View dayCell(ViewPager pager, String day) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX()) {
                View text = Screen.find(page, day);
                return (View) text.getParent().getParent();
            }
        }
        throw new AssertionError("no calendar page on screen");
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
