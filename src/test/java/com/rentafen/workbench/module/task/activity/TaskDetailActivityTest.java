package com.rentafen.workbench.module.task.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.rentafen.android.gatherer.testing.AppDriver;
import com.rentafen.android.gatherer.testing.Screen;
import com.rentafen.android.gatherer.testing.Session;
import com.rentafen.workbench.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** B28: a task's detail; link an existing check-in, finish the task, delete a task. */
@RunWith(RobolectricTestRunner.class)
public class TaskDetailActivityTest {

    @Before
    public void signIn() {
        AppDriver.grantPermissions();
        Session.signIn();
    }

    @Test
    public void linksACheckInAndFinishesTheTask() {
        TaskListActivity list = AppDriver.launch(TaskListActivity.class);
        AppDriver.waitUntil(() -> AppDriver.texts(list).contains("【日常工作】整理本周带看反馈"), 5000);
        Screen.tap(list, "【日常工作】整理本周带看反馈");
        Activity detail = AppDriver.settle();
        assertEquals(TaskDetailActivity.class, detail.getClass());
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(detail).contains("整理本周带看反馈"), 5000));
        assertTrue(AppDriver.texts(detail).contains("未完成"));

        // 签到 → 关联已有签到: today's check-ins to choose from
        detail.findViewById(R.id.task_detail_sign_btn).performClick();
        Screen.tapInDialog("关联已有签到");
        Activity checkIns = AppDriver.settle();
        assertEquals(CheckinListActivity.class, checkIns.getClass());
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(checkIns).contains("张江花园"), 5000));
        assertFalse("only the task's day", AppDriver.texts(checkIns).contains("陆家嘴公寓"));
        Screen.tap(checkIns, "完成");
        assertEquals("还没有选择要关联的签到", ShadowToast.getTextOfLatestToast());
        Screen.tap(checkIns, "张江花园");
        Screen.tap(checkIns, "完成");
        assertEquals(detail, AppDriver.settle());
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(detail).contains("张江花园"), 5000));

        Screen.tap(detail, "完成任务");
        Screen.tapInDialog("确定");
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(detail).contains("已完成"), 5000));

        // the backend keeps both: a fresh detail shows them
        Activity again = openDetail("700001");
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(again).contains("已完成"), 5000));
        assertTrue(AppDriver.texts(again).contains("张江花园"));
    }

    @Test
    public void deletesATaskFromItsMenu() {
        AppDriver.launch(TaskListActivity.class);
        Activity detail = openDetail("700004");
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(detail).contains("陪客户办理网签"), 5000));
        shadowOf(detail).clickMenuItem(R.id.task_detail_menu);
        Screen.tapInPopup("删除");
        Screen.tapInDialog("确定");
        assertTrue(AppDriver.waitUntil(detail::isFinishing, 5000));
        assertEquals("任务已删除", ShadowToast.getTextOfLatestToast());

        openDetail("700004");
        assertTrue(AppDriver.waitUntil(() -> "任务不存在".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals("the detail closes", TaskListActivity.class, AppDriver.settle().getClass());
    }

    @Test
    public void tappingFinishBeforeTheDetailArrivesDoesNothing() {
        AppDriver.launch(TaskListActivity.class);
        backend.Router.answerLate("/work/workDetail");
        Activity detail = openDetail("700001");
        Screen.tap(detail, "完成任务");
        assertFalse(Screen.dialogTexts().contains("确认该项任务已完成？"));
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(detail).contains("整理本周带看反馈"), 5000));
    }

    @Test
    public void aDetailWithoutTaskIdCloses() {
        AppDriver.launch(TaskListActivity.class);
        ARouter.getInstance().build("/workbench/task_detail").navigation();
        assertEquals("the detail closes", TaskListActivity.class, AppDriver.settle().getClass());
        assertEquals("workId为空", ShadowToast.getTextOfLatestToast());
    }

    /** Opens a task's detail the way a push or message item does. */
    private static Activity openDetail(String workId) {
        ARouter.getInstance().build("/workbench/task_detail").withString("key_work_id", workId).navigation();
        return AppDriver.settle();
    }
}
