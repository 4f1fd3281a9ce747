package com.rentafen.workbench.module.attendance.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ExpandableListView;

import com.rentafen.android.framework.view.numberpicker.CustomNumberPicker;

import com.rentafen.android.gatherer.testing.AppDriver;
import com.rentafen.android.gatherer.testing.Screen;
import com.rentafen.android.gatherer.testing.Session;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.attendance.activity.AttendanceActivity;
import com.rentafen.workbench.module.attendance.activity.AttendanceDetailsActivity;
import com.rentafen.workbench.util.WorkBenchConfigHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** B31: the month's statistics are computed from the punches: an out-of-range punch is outwork. */
@RunWith(RobolectricTestRunner.class)
public class CountFragmentTest {

    @Before
    public void signIn() {
        AppDriver.grantPermissions();
        Session.signIn();
        WorkBenchConfigHelper.getInstance().fetchConfig();
        AppDriver.pass(500);
    }

    @After
    public void back() {
        System.clearProperty("stub.location");
    }

    @Test
    public void anOutOfRangePunchCountsAsOutworkOfToday() {
        System.setProperty("stub.location", "31.2040,121.5900");
        AttendanceActivity attendance = AppDriver.launch(AttendanceActivity.class);
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(attendance).contains("不在考勤范围内："), 5000));
        attendance.findViewById(R.id.punch_rl).performClick();
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(attendance).contains("[非考勤范围]张江花园，上海市浦东新区张江路100号"), 5000));

        Screen.tap(attendance.findViewById(R.id.tabWidget), "统计");
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(attendance).contains("1天"), 5000));
        System.out.println("COUNT " + AppDriver.texts(attendance));
        ExpandableListView groups = (ExpandableListView) attendance.findViewById(R.id.expendable_list);
        Screen.tap(groups, "外勤");
        String today = new SimpleDateFormat("yyyy-MM-dd (EEEE)").format(new Date());
        assertTrue(AppDriver.waitUntil(() -> Screen.find(groups, today) != null, 5000));
        Screen.tap(groups, today);
        Activity details = AppDriver.settle();
        assertEquals(AttendanceDetailsActivity.class, details.getClass());
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(details).contains("[非考勤范围]张江花园，上海市浦东新区张江路100号"), 5000));
    }

    @Test
    public void confirmingTheMonthPickerUntouchedKeepsTheShownMonth() {
        AttendanceActivity attendance = AppDriver.launch(AttendanceActivity.class);
        Screen.tap(attendance.findViewById(R.id.tabWidget), "统计");
        String month = new SimpleDateFormat("yyyy年M月").format(new Date());
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(attendance).contains(month), 5000));
        attendance.findViewById(R.id.date_rl).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.select_booking_confirm_btn).performClick();
        AppDriver.pass(500);
        assertTrue(AppDriver.texts(attendance).toString(), AppDriver.texts(attendance).contains(month));
    }

    @Test
    public void aPickedMonthIsCountedAgainWhenThePageComesBack() {
        System.setProperty("stub.location", "31.2040,121.5900");
        AttendanceActivity attendance = AppDriver.launch(AttendanceActivity.class);
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(attendance).contains("不在考勤范围内："), 5000));
        attendance.findViewById(R.id.punch_rl).performClick();
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(attendance).contains("[非考勤范围]张江花园，上海市浦东新区张江路100号"), 5000));
        Screen.tap(attendance.findViewById(R.id.tabWidget), "统计");
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(attendance).contains("1天"), 5000));

        // the month before this one, which has no punches: second on the month wheel
        Calendar previous = Calendar.getInstance();
        int thisYear = previous.get(Calendar.YEAR);
        previous.set(Calendar.DAY_OF_MONTH, 1);
        previous.add(Calendar.MONTH, -1);
        attendance.findViewById(R.id.date_rl).performClick();
        Dialog wheels = ShadowDialog.getLatestDialog();
        ((CustomNumberPicker) wheels.findViewById(R.id.number_picker2)).setValue(1);
        ((CustomNumberPicker) wheels.findViewById(R.id.number_picker)).setValue(thisYear - previous.get(Calendar.YEAR));
        wheels.findViewById(R.id.select_booking_confirm_btn).performClick();
        String header = previous.get(Calendar.YEAR) + "年" + (previous.get(Calendar.MONTH) + 1) + "月";
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(attendance).contains("0天"), 5000));
        assertTrue(AppDriver.texts(attendance).contains(header));

        // away to the punch page and back: the count is still the picked month's
        Screen.tap(attendance.findViewById(R.id.tabWidget), "打卡");
        Screen.tap(attendance.findViewById(R.id.tabWidget), "统计");
        assertFalse(AppDriver.waitUntil(() -> AppDriver.texts(attendance).contains("1天"), 3000));
        assertTrue(AppDriver.texts(attendance).contains(header));
        assertTrue(AppDriver.texts(attendance).contains("0天"));
    }
}
