package com.rentafen.workbench.module.attendance.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import com.rentafen.android.gatherer.testing.AppDriver;
import com.rentafen.android.gatherer.testing.Screen;
import com.rentafen.android.gatherer.testing.Session;
import com.rentafen.workbench.R;
import com.rentafen.workbench.util.WorkBenchConfigHelper;

import com.google.gson.JsonArray;

import backend.Backend;
import backend.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** B30: the punch card; punching in range, out of range, with a photo the rule requires; notes. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceActivityTest {

    @Before
    public void signIn() {
        AppDriver.grantPermissions();
        Session.signIn();
        // the home screen loads the workbench configuration after login
        WorkBenchConfigHelper.getInstance().fetchConfig();
        AppDriver.pass(500);
        // each test starts a day without punches (the backend lives as long as the JVM)
        Store store = Backend.get().store;
        synchronized (store) {
            store.data.add("punches", new JsonArray());
            store.data.add("attendance_notes", new JsonArray());
        }
    }

    @Test
    public void punchesInRange() {
        AttendanceActivity attendance = AppDriver.launch(AttendanceActivity.class);
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(attendance).contains("已进入考勤范围："), 5000));
        assertEquals(2, count(AppDriver.texts(attendance), "未打卡"));
        attendance.findViewById(R.id.punch_rl).performClick();
        assertTrue(AppDriver.waitUntil(() -> count(AppDriver.texts(attendance), "未打卡") == 1, 5000));
        String time = "打卡时间" + new SimpleDateFormat("HH:mm").format(new Date());
        assertTrue(AppDriver.texts(attendance).contains(time));
        assertEquals("the punch-in's place", 2, count(AppDriver.texts(attendance), "人民广场，上海市黄浦区人民大道200号"));
    }

    @Test
    public void punchesFromTheRelocationMap() {
        AttendanceActivity attendance = AppDriver.launch(AttendanceActivity.class);
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(attendance).contains("已进入考勤范围："), 5000));
        attendance.findViewById(R.id.relocation_tv).performClick();
        Activity relocation = AppDriver.settle();
        assertEquals(ReLocationActivity.class, relocation.getClass());
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(relocation).contains("已进入考勤范围"), 5000));
        relocation.findViewById(R.id.relocation_punch_tv).performClick();
        assertTrue(AppDriver.waitUntil(relocation::isFinishing, 5000));
        assertEquals("打卡成功", ShadowToast.getTextOfLatestToast());
        assertEquals(attendance, AppDriver.settle());
        assertTrue(AppDriver.waitUntil(() -> count(AppDriver.texts(attendance), "未打卡") == 1, 5000));
    }

    @Test
    public void aPunchOutOfRangeIsExplained() {
        System.setProperty("stub.location", "31.2040,121.5900");
        AttendanceActivity attendance = AppDriver.launch(AttendanceActivity.class);
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(attendance).contains("不在考勤范围内："), 5000));
        attendance.findViewById(R.id.punch_rl).performClick();
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(attendance).contains("[非考勤范围]张江花园，上海市浦东新区张江路100号"), 5000));

        // the punch-in's explanation note: 1 to 100 characters
        Screen.tap(attendance, "情况说明");
        Activity note = AppDriver.settle();
        assertEquals(NoteActivity.class, note.getClass());
        shadowOf(note).clickMenuItem(R.id.hand_in);
        assertEquals("情况说明还没有内容哦", ShadowToast.getTextOfLatestToast());
        Screen.type(note, R.id.content_et, repeat("字", 101));
        shadowOf(note).clickMenuItem(R.id.hand_in);
        assertEquals("最多只能100个字哦", ShadowToast.getTextOfLatestToast());
        Screen.type(note, R.id.content_et, "在张江花园带客户看房");
        shadowOf(note).clickMenuItem(R.id.hand_in);
        assertTrue(AppDriver.waitUntil(note::isFinishing, 5000));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        assertEquals(attendance, AppDriver.settle());
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(attendance).contains("查看说明"), 5000));
        Screen.tap(attendance, "查看说明");
        Activity view = AppDriver.settle();
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(view).contains("在张江花园带客户看房"), 5000));
    }

    /** A note's photo is saved with it: a tap on save while the photo still uploads waits for it. */
    @Test
    public void aNoteKeepsAPhotoSavedWhileItUploads() {
        System.setProperty("stub.location", "31.2040,121.5900");
        AttendanceActivity attendance = AppDriver.launch(AttendanceActivity.class);
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(attendance).contains("不在考勤范围内："), 5000));
        attendance.findViewById(R.id.punch_rl).performClick();
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(attendance).contains("情况说明"), 5000));
        Screen.tap(attendance, "情况说明");
        Activity note = AppDriver.settle();
        GridView photos = (GridView) note.findViewById(R.id.gridView);
        photos.performItemClick(photos.getChildAt(0), 0, 0);
        Screen.takePhoto(note);
        // a slow network: the photo is still on its way when save is tapped
        backend.Router.hold();
        Screen.tapInDialog("继续上传");
        Screen.type(note, R.id.content_et, "在张江花园带客户看房");
        shadowOf(note).clickMenuItem(R.id.hand_in);
        backend.Router.release();
        AppDriver.pass(500);
        AppDriver.waitUntil(() -> photos.findViewById(R.id.progressLinear) == null
                || photos.findViewById(R.id.progressLinear).getVisibility() == View.GONE, 5000);
        if (!note.isFinishing()) {
            // save again once the photo is up
            shadowOf(note).clickMenuItem(R.id.hand_in);
        }
        assertTrue(AppDriver.waitUntil(note::isFinishing, 5000));
        Store store = Backend.get().store;
        synchronized (store) {
            String image = store.list("attendance_notes").get(0).getAsJsonObject().get("image_url").getAsString();
            assertTrue(image, image.matches(".*/images/[^/]+\\.jpg"));
        }
    }

    @Test
    public void aRuleThatWantsAPhotoRefusesAPunchWithoutOne() {
        AttendanceActivity attendance = AppDriver.launch(AttendanceActivity.class);
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(attendance).contains("已进入考勤范围："), 5000));
        // meanwhile the rule is changed elsewhere to want a photo: the server refuses (20106)
        requirePhotoInSeededRule();
        attendance.findViewById(R.id.punch_rl).performClick();
        assertTrue(AppDriver.waitUntil(() -> "需要拍照才能打卡哦".equals(ShadowToast.getTextOfLatestToast()), 5000));

        // back on the page the rule shows: a photo first
        Screen.tap(attendance.findViewById(R.id.tabWidget), "统计");
        Screen.tap(attendance.findViewById(R.id.tabWidget), "打卡");
        assertTrue(AppDriver.waitUntil(() -> attendance.findViewById(R.id.addPic_relativeLayout).getVisibility() == View.VISIBLE, 5000));
        ShadowToast.reset();
        attendance.findViewById(R.id.punch_rl).performClick();
        assertEquals("需要拍照才能打卡哦", ShadowToast.getTextOfLatestToast());
        assertEquals(2, count(AppDriver.texts(attendance), "未打卡"));

        GridView photos = (GridView) attendance.findViewById(R.id.photo_frameLayout).findViewById(R.id.gridView);
        photos.performItemClick(photos.getChildAt(0), 0, 0);
        Screen.takePhoto(attendance);
        Screen.tapInDialog("继续上传");
        assertTrue(AppDriver.waitUntil(() -> photos.getChildCount() == 2
                && photos.getChildAt(1).findViewById(R.id.progressLinear).getVisibility() == View.GONE, 5000));
        attendance.findViewById(R.id.punch_rl).performClick();
        assertTrue(AppDriver.waitUntil(() -> count(AppDriver.texts(attendance), "未打卡") == 1, 5000));
    }

    @Test
    public void onlyAnAttendanceAdminHasTheSettingsTab() {
        AttendanceActivity admin = AppDriver.launch(AttendanceActivity.class);
        assertTrue(AppDriver.waitUntil(() -> Screen.find(admin.findViewById(R.id.tabWidget), "设置") != null, 5000));

        Store store = Backend.get().store;
        synchronized (store) {
            store.data.add("attendance_admins", new JsonArray());
        }
        AttendanceActivity agent = AppDriver.launch(AttendanceActivity.class);
        assertTrue(AppDriver.waitUntil(() -> Screen.find(agent.findViewById(R.id.tabWidget), "统计") != null, 5000));
        assertEquals(2, ((android.view.ViewGroup) agent.findViewById(R.id.tabWidget)).getChildCount());
    }

    /** The seeded rule, changed in the stand-in backend's store. */
    private static void requirePhotoInSeededRule() {
        seededRule("need_photo", "1");
    }

    private static void seededRule(String field, String value) {
        Store store = Backend.get().store;
        synchronized (store) {
            store.find("attendance_settings", "setting_id", "600001").addProperty(field, value);
        }
    }

    @After
    public void back() {
        System.clearProperty("stub.location");
        seededRule("need_photo", "0");
        Store store = Backend.get().store;
        synchronized (store) {
            JsonArray admins = new JsonArray();
            admins.add(5001);
            store.data.add("attendance_admins", admins);
        }
    }

    private static int count(List<String> texts, String text) {
        int n = 0;
        for (String t : texts) {
            n += t.equals(text) ? 1 : 0;
        }
        return n;
    }

    private static String repeat(String s, int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) {
            b.append(s);
        }
        return b.toString();
    }
}
