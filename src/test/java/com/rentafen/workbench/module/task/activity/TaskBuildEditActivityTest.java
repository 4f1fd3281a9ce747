package com.rentafen.workbench.module.task.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonArray;
import com.rentafen.android.gatherer.testing.AppDriver;
import com.rentafen.android.gatherer.testing.Screen;
import com.rentafen.android.gatherer.testing.Session;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.secondhandhouse.activity.CompanySecondClientActivity;
import com.rentafen.workbench.module.secondhandhouse.activity.CompanySecondHouseActivity;
import com.rentafen.workbench.module.secondhandhouse.activity.FollowUpHouseSearchActivity;
import com.rentafen.workbench.module.secondhandhouse.activity.FollowUpPersonSearchActivity;
import com.rentafen.workbench.module.task.model.FollowUpInfoModel;
import com.rentafen.workbench.util.FollowConfigHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.Store;

/**
 * B27: a new daily task from the task list appears there; the daily task's input rules; viewings
 * written from a house's or a client's 跟进 with the other side picked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class TaskBuildEditActivityTest {

    @Before
    public void signIn() {
        AppDriver.grantPermissions();
        Session.signIn();
        // the home screen loads the follow-up configuration after login
        FollowConfigHelper.fetchFollowConfig();
        AppDriver.waitUntil(() -> FollowConfigHelper.getFollowConfig() != null, 5000);
    }

    @Test
    public void aNewDailyTaskAppearsInTheList() {
        TaskListActivity list = AppDriver.launch(TaskListActivity.class);
        AppDriver.waitUntil(() -> AppDriver.texts(list).contains("【日常工作】整理本周带看反馈"), 5000);
        list.getSupportActionBar().getCustomView().findViewById(R.id.addTask_imageView).performClick();
        Activity build = AppDriver.settle();
        assertEquals(TaskBuildEditActivity.class, build.getClass());

        Screen.type(build, R.id.task_build_content_edt, "给业主回电确认价格");
        Screen.type(build, R.id.follow_up_instruction_edt, "业主上午不方便");
        shadowOf(build).clickMenuItem(R.id.task_build_edit_menu);
        assertTrue(AppDriver.waitUntil(build::isFinishing, 5000));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        assertEquals(list, AppDriver.settle());
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(list).contains("【日常工作】给业主回电确认价格"), 5000));
    }

    @Test
    public void aDailyTaskNeedsContentOfAtMost50AndRemarksOfAtMost200() {
        TaskListActivity list = AppDriver.launch(TaskListActivity.class);
        list.getSupportActionBar().getCustomView().findViewById(R.id.addTask_imageView).performClick();
        Activity build = AppDriver.settle();

        shadowOf(build).clickMenuItem(R.id.task_build_edit_menu);
        assertEquals("请输入任务内容", ShadowToast.getTextOfLatestToast());

        Screen.type(build, R.id.task_build_content_edt, repeat("字", 51));
        shadowOf(build).clickMenuItem(R.id.task_build_edit_menu);
        assertEquals("最多不超过50字哦", ShadowToast.getTextOfLatestToast());

        Screen.type(build, R.id.task_build_content_edt, repeat("字", 50));
        Screen.type(build, R.id.follow_up_instruction_edt, repeat("备", 1001));
        shadowOf(build).clickMenuItem(R.id.task_build_edit_menu);
        assertEquals("备注不能超过1000字哦", ShadowToast.getTextOfLatestToast());

        Screen.type(build, R.id.follow_up_instruction_edt, repeat("备", 201));
        shadowOf(build).clickMenuItem(R.id.task_build_edit_menu);
        assertEquals("跟进说明请勿超过200个字", ShadowToast.getTextOfLatestToast());
        assertTrue("nothing was saved", !build.isFinishing());
    }

    @Test
    public void aViewingOfAHouseWithAClientFromThePicker() {
        // a house row's 写跟进: the house has no task left to do, so the agent skips to a new one
        FollowUpInfoModel house = new FollowUpInfoModel();
        house.setBusinessTypeId(1);
        house.setId("200102");
        house.setTitle("张江花园");
        house.setInfo("2-1-1 12/18 68㎡ 430万 编号0102");
        Activity home = AppDriver.launch(TaskListActivity.class);
        UncompletedTasksActivity.start(home, "8-110000",
                UncompletedTasksActivity.VIEW_TYPE_DEFAULT, UncompletedTasksActivity.SOURCE_TYPE_FOLLOW_UP, "200102", house);
        Activity tasks = AppDriver.settle();
        assertEquals(UncompletedTasksActivity.class, tasks.getClass());
        shadowOf(tasks).clickMenuItem(R.id.common_item);
        Activity build = AppDriver.settle();
        assertEquals(TaskBuildEditActivity.class, build.getClass());
        assertTrue(AppDriver.texts(build).contains("张江花园"));

        Screen.tap(build, "带看");
        Screen.type(build, R.id.follow_up_instruction_edt, "客户看房后比较满意");
        shadowOf(build).clickMenuItem(R.id.task_build_edit_menu);
        assertEquals("请选择带看客户", ShadowToast.getTextOfLatestToast());

        Screen.tap(build, "请选择（必选）");
        Activity picker = AppDriver.settle();
        assertEquals(FollowUpPersonSearchActivity.class, picker.getClass());
        Screen.type(picker, R.id.searchEdit, "王");
        assertTrue(AppDriver.waitUntil(() -> Screen.find(picker, "王先生") != null, 5000));
        Screen.tap(picker, "王先生");
        assertEquals(build, AppDriver.settle());
        assertTrue(AppDriver.texts(build).contains("王先生"));

        shadowOf(build).clickMenuItem(R.id.task_build_edit_menu);
        // the house has no maintainer: the agent is asked to become it
        assertTrue(AppDriver.waitUntil(() -> Screen.dialogTexts().contains("是否成为维护人？"), 5000));
        Screen.tapInDialog("成为维护人");
        assertTrue(AppDriver.waitUntil(() -> Screen.dialogTexts().contains("你已成为该房源的维护人"), 5000));
        Screen.tapInDialog("知道了");
        assertTrue(AppDriver.waitUntil(build::isFinishing, 5000));

        // written without a reminder, the viewing is done today: today's list shows it
        TaskListActivity list = AppDriver.launch(TaskListActivity.class);
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(list).contains("房源：张江花园 2-1-1 68㎡"), 5000));
        assertTrue(AppDriver.texts(list).contains("客源：王先生"));
    }

    @Test
    public void aViewingOfACompanyHouseWithACompanyClient() {
        // 售房: the first house's 跟进 (春江花园, no task left to do) opens a new follow-up of it
        Activity sales = AppDriver.launch(CompanySecondHouseActivity.class);
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(sales).contains("春江花园"), 5000));
        Screen.tap(sales, "跟进");
        Activity build = AppDriver.settle();
        assertEquals(TaskBuildEditActivity.class, build.getClass());
        Screen.tap(build, "带看");
        Screen.type(build, R.id.follow_up_instruction_edt, "客户对户型满意");
        Screen.tap(build, "请选择（必选）");
        Activity picker = AppDriver.settle();
        Screen.type(picker, R.id.searchEdit, "刘");
        assertTrue(AppDriver.waitUntil(() -> Screen.find(picker, "刘洋") != null, 5000));
        Screen.tap(picker, "刘洋");
        assertEquals(build, AppDriver.settle());
        shadowOf(build).clickMenuItem(R.id.task_build_edit_menu);
        assertTrue(AppDriver.waitUntil(build::isFinishing, 5000));

        TaskListActivity list = AppDriver.launch(TaskListActivity.class);
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(list).contains("房源：春江花园 3-2-1 89㎡"), 5000));
        assertTrue(AppDriver.texts(list).contains("客源：刘洋"));
    }

    @Test
    public void theClientPickerShowsTheClientsOfTheLastKeyword() {
        Activity sales = AppDriver.launch(CompanySecondHouseActivity.class);
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(sales).contains("春江花园"), 5000));
        Screen.tap(sales, "跟进");
        Activity build = AppDriver.settle();
        Screen.tap(build, "带看");
        Screen.tap(build, "请选择（必选）");
        Activity picker = AppDriver.settle();
        assertEquals(FollowUpPersonSearchActivity.class, picker.getClass());
        // the second character is typed while the search for the first is still out
        EditText search = picker.findViewById(R.id.searchEdit);
        search.requestFocus();
        search.setText("王");
        search.setText("王女");
        assertTrue(AppDriver.waitUntil(() -> Screen.find(picker, "王女士") != null
                && Screen.find(picker, "王先生") == null, 5000));
    }

    @Test
    public void aViewingOfAClientWithHousesFromThePicker() {
        // 二手客源: the first client's 跟进 (周强, no task left to do)
        Activity clients = AppDriver.launch(CompanySecondClientActivity.class);
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(clients).contains("周强"), 8000));
        Screen.tap(clients, "跟进");
        Activity build = AppDriver.settle();
        assertEquals(TaskBuildEditActivity.class, build.getClass());
        Screen.tap(build, "带看");
        Screen.type(build, R.id.follow_up_instruction_edt, "带客户看了两套张江的房子");
        shadowOf(build).clickMenuItem(R.id.task_build_edit_menu);
        assertEquals("请选择带看房源", ShadowToast.getTextOfLatestToast());

        Screen.tap(build, "请选择（必选）");
        Activity picker = AppDriver.settle();
        assertEquals(FollowUpHouseSearchActivity.class, picker.getClass());
        Screen.type(picker, R.id.searchEdit, "张江");
        assertTrue(AppDriver.waitUntil(() -> Screen.find(picker, "张江花园") != null, 5000));
        Screen.tap(picker, "张江花园");
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(picker).contains("3-2-1"), 5000));
        Screen.tap(picker, "3-2-1");
        assertEquals(build, AppDriver.settle());
        assertTrue(AppDriver.texts(build).contains("张江花园 560万 3-2-1 0101"));
        shadowOf(build).clickMenuItem(R.id.task_build_edit_menu);
        assertTrue(AppDriver.waitUntil(build::isFinishing, 5000));

        TaskListActivity list = AppDriver.launch(TaskListActivity.class);
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(list).contains("【求购】带看 - 首看"), 5000));
        View row = Screen.find(list, "【求购】带看 - 首看");
        while (row.getId() != R.id.wrapper_relatvielayout) {
            row = (View) row.getParent();
        }
        assertEquals("房源：张江花园 3-2-1 89㎡", ((TextView) row.findViewById(R.id.line1_textView)).getText().toString());
    }

    @Test
    public void editsAHouseViewingWhoseHouseIsNoLongerListed() {
        // 700002, a viewing of house 200101: the house is gone, so the detail names no house
        Store store = Backend.get().store;
        JsonArray ids = store.find("tasks", "work_id", "700002").getAsJsonArray("house_ids");
        synchronized (store) {
            ids.remove(0);
        }
        AppDriver.launch(TaskListActivity.class);
        ARouter.getInstance().build("/workbench/task_detail").withString("key_work_id", "700002").navigation();
        Activity detail = AppDriver.settle();
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(detail).contains("客户想看三房，约下午看房"), 5000));
        Screen.tap(detail, "完成任务");
        Activity build = AppDriver.settle();
        assertEquals(TaskBuildEditActivity.class, build.getClass());
        assertTrue(AppDriver.texts(build).contains("客户想看三房，约下午看房"));
        synchronized (store) {
            ids.add("200101");
        }
    }

    private static String repeat(String s, int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) {
            b.append(s);
        }
        return b.toString();
    }
}
