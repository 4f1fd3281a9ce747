package com.rentafen.workbench.module.attendance.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.rentafen.android.framework.view.numberpicker.CustomNumberPicker;
import com.rentafen.android.gatherer.testing.AppDriver;
import com.rentafen.android.gatherer.testing.Screen;
import com.rentafen.android.gatherer.testing.Session;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.attendance.view.SettingItemView;
import com.rentafen.workbench.util.WorkBenchConfigHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** B32: the admin edits the attendance rule's times; the rule list shows the change. */
@RunWith(RobolectricTestRunner.class)
public class SettingItemActivityTest {

    @Before
    public void signIn() {
        AppDriver.grantPermissions();
        Session.signIn();
        WorkBenchConfigHelper.getInstance().fetchConfig();
        AppDriver.pass(500);
    }

    @Test
    public void editsTheRuleTimes() {
        AttendanceActivity attendance = AppDriver.launch(AttendanceActivity.class);
        AppDriver.waitUntil(() -> Screen.find(attendance.findViewById(R.id.tabWidget), "设置") != null, 5000);
        Screen.tap(attendance.findViewById(R.id.tabWidget), "设置");
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(attendance).contains("修改"), 5000));
        Screen.tap(attendance, "修改");
        Activity rule = AppDriver.settle();
        assertEquals(SettingItemActivity.class, rule.getClass());
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(rule).contains("09:00-18:00"), 5000));

        Screen.tap(rule, "09:00-18:00");
        Activity times = AppDriver.settle();
        assertEquals(SettingItemActionActivity.class, times.getClass());
        pickTime(times, "09:00", 19, 0);
        shadowOf(times).clickMenuItem(R.id.common_item);
        assertEquals("下班时间不能早于上班时间哦", ShadowToast.getTextOfLatestToast());
        pickTime(times, "19:00", 8, 30);
        shadowOf(times).clickMenuItem(R.id.common_item);
        assertEquals(rule, AppDriver.settle());
        assertTrue(AppDriver.texts(rule).contains("08:30-18:00"));

        Screen.tap(rule, "保存");
        assertTrue(AppDriver.waitUntil(rule::isFinishing, 5000));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(attendance, AppDriver.settle());
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(attendance).contains("08:30-18:00"), 5000));
    }

    @Test
    public void addsARuleForAnotherGroupThenDeletesIt() {
        AttendanceActivity attendance = AppDriver.launch(AttendanceActivity.class);
        AppDriver.waitUntil(() -> Screen.find(attendance.findViewById(R.id.tabWidget), "设置") != null, 5000);
        Screen.tap(attendance.findViewById(R.id.tabWidget), "设置");
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(attendance).contains("修改"), 5000));
        shadowOf(attendance).clickMenuItem(R.id.setting);
        Activity rule = AppDriver.settle();
        assertEquals(SettingItemActivity.class, rule.getClass());
        Screen.tap(rule, "保存");
        assertEquals("请完善考勤设置", ShadowToast.getTextOfLatestToast());

        tapRow(rule, "考勤组");
        Activity groups = AppDriver.settle();
        assertTrue(AppDriver.waitUntil(() -> Screen.find(groups, "城东房产") != null, 5000));
        Screen.tap(groups, "城东房产");
        assertTrue(AppDriver.waitUntil(() -> Screen.find(groups, "浦东二部") != null, 5000));
        rowOf(Screen.find(groups, "浦东二部")).findViewById(R.id.check_ImageView).performClick();
        shadowOf(groups).clickMenuItem(R.id.common_item);
        assertEquals(rule, AppDriver.settle());

        tapRow(rule, "考勤日期");
        Activity days = AppDriver.settle();
        for (String day : new String[]{"周一", "周二", "周三", "周四", "周五"}) {
            Screen.tap(days, day);
        }
        shadowOf(days).clickMenuItem(R.id.common_item);
        assertEquals(rule, AppDriver.settle());

        tapRow(rule, "考勤时间");
        Activity times = AppDriver.settle();
        tapRow(times, "上班时间");
        pick(9, 30);
        tapRow(times, "下班时间");
        pick(18, 30);
        shadowOf(times).clickMenuItem(R.id.common_item);
        assertEquals(rule, AppDriver.settle());

        Screen.tap(rule, "办公地点");
        Activity place = AppDriver.settle();
        assertEquals(AddressAdjustActivity.class, place.getClass());
        place.findViewById(R.id.search_linearLayout).performClick();
        Screen.type(place, R.id.search_editText, "大世界");
        View places = place.findViewById(R.id.poiSearch_recyclerView);
        assertTrue(AppDriver.waitUntil(() -> Screen.find(places, "大世界") != null, 5000));
        Screen.tap(places, "大世界");
        shadowOf(place).clickMenuItem(R.id.common_item);
        assertEquals(rule, AppDriver.settle());

        tapRow(rule, "有效范围");
        Screen.tapInDialog("300米");
        assertTrue(AppDriver.texts(rule).containsAll(java.util.Arrays.asList(
                "浦东二部", "周一、周二、周三、周四、周五", "09:30-18:30", "大世界", "300米")));
        Screen.tap(rule, "保存");
        assertTrue(AppDriver.waitUntil(rule::isFinishing, 5000));
        assertEquals(attendance, AppDriver.settle());
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(attendance).contains("浦东二部"), 5000));

        // 删除 the new rule's row
        View row = Screen.find(attendance, "浦东二部");
        while (row.findViewById(R.id.delete_textView) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.delete_textView).performClick();
        Screen.tapInDialog("确定");
        assertTrue(AppDriver.waitUntil(() -> !AppDriver.texts(attendance).contains("浦东二部"), 5000));
        assertTrue(AppDriver.texts(attendance).contains("浦东一部"));
    }

    /** Taps the value side of a settings row (where the row takes taps). */
    private static void tapRow(Activity activity, String title) {
        SettingItemView row = (SettingItemView) Screen.find(activity, title).getParent();
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i).hasOnClickListeners()) {
                row.getChildAt(i).performClick();
                AppDriver.waitUntil(() -> false, 100);
                return;
            }
        }
        throw new AssertionError(title + " takes no tap");
    }

    private static View rowOf(View v) {
        while (v.getId() != R.id.item_wrapper_relatvielayout) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static void pick(int hour, int minute) {
        Dialog picker = ShadowDialog.getLatestDialog();
        ((CustomNumberPicker) picker.findViewById(R.id.number_picker)).setValue(hour);
        ((CustomNumberPicker) picker.findViewById(R.id.number_picker2)).setValue(minute / 5);
        Screen.tapInDialog("确定");
    }

    /** Taps the time shown, turns the picker's wheels to hour:minute and confirms. */
    private static void pickTime(Activity activity, String shown, int hour, int minute) {
        Screen.tap(activity, shown);
        pick(hour, minute);
    }
}
