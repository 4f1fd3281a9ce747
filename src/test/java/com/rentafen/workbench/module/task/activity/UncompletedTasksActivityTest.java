package com.rentafen.workbench.module.task.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.rentafen.android.gatherer.testing.AppDriver;
import com.rentafen.android.gatherer.testing.Screen;
import com.rentafen.android.gatherer.testing.Session;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.task.model.FollowUpInfoModel;
import com.rentafen.workbench.util.FollowConfigHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** B26: a house's unfinished tasks; writing one up finishes it in the task list. */
@RunWith(RobolectricTestRunner.class)
public class UncompletedTasksActivityTest {

    @Before
    public void signIn() {
        AppDriver.grantPermissions();
        Session.signIn();
        FollowConfigHelper.fetchFollowConfig();
        AppDriver.waitUntil(() -> FollowConfigHelper.getFollowConfig() != null, 5000);
    }

    @Test
    public void writingUpAnUnfinishedViewingFinishesIt() {
        FollowUpInfoModel house = new FollowUpInfoModel();
        house.setBusinessTypeId(1);
        house.setId("200101");
        house.setTitle("张江花园");
        Activity home = AppDriver.launch(TaskListActivity.class);
        UncompletedTasksActivity.start(home, "8-110000", UncompletedTasksActivity.VIEW_TYPE_DEFAULT,
                UncompletedTasksActivity.SOURCE_TYPE_FOLLOW_UP, "200101", house);
        Activity tasks = AppDriver.settle();
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(tasks).contains("带看 - 首看"), 5000));

        Screen.tap(tasks, "带看 - 首看");
        Activity edit = AppDriver.settle();
        assertEquals(TaskBuildEditActivity.class, edit.getClass());
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(edit).contains("客户想看三房，约下午看房"), 5000));
        Screen.type(edit, R.id.follow_up_instruction_edt, "客户看了三房，觉得采光好，考虑中");
        shadowOf(edit).clickMenuItem(R.id.task_build_edit_menu);
        assertTrue(AppDriver.waitUntil(edit::isFinishing, 5000));
        assertTrue("the unfinished list closes", tasks.isFinishing());

        assertEquals(home, AppDriver.settle());
        View row = Screen.find(home, "【二手房】带看 - 首看");
        while (row.getId() != R.id.wrapper_relatvielayout) {
            row = (View) row.getParent();
        }
        View finished = row.findViewById(R.id.type_imageView);
        assertTrue(AppDriver.waitUntil(finished::isSelected, 5000));
    }
}
