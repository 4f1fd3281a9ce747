package com.rentafen.workbench.module.task.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.rentafen.android.gatherer.testing.AppDriver;
import com.rentafen.android.gatherer.testing.Screen;
import com.rentafen.android.gatherer.testing.Session;
import com.rentafen.workbench.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** B29: a check-in at an adjusted place, then found in the check-in history and its detail. */
@RunWith(RobolectricTestRunner.class)
public class CheckInActivityTest {

    @Before
    public void signIn() {
        Session.signIn();
    }

    @Test
    public void checksInAtAnAdjustedPlaceAndFindsItInTheHistory() {
        AppDriver.grantPermissions();
        CheckInActivity checkIn = AppDriver.launch(CheckInActivity.class);
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(checkIn).contains("人民广场"), 5000));

        // a tap on the map (beside the marker of the place, at its centre): the place is adjusted
        // to a nearby one
        Screen.tapMap(checkIn);
        Activity adjust = AppDriver.settle();
        assertEquals(CheckInMapAdjustActivity.class, adjust.getClass());
        assertTrue(AppDriver.waitUntil(() -> Screen.find(adjust, "上海市黄浦区人民大道200号") != null, 5000));
        shadowOf(adjust).clickMenuItem(R.id.common_item);
        assertEquals("还没有先定地点", ShadowToast.getTextOfLatestToast());
        adjust.findViewById(R.id.search_linearLayout).performClick();
        Screen.type(adjust, R.id.search_editText, "不存在的地方");
        assertTrue(AppDriver.waitUntil(() -> "附近没有搜索到地点，换个关键词试试".equals(ShadowToast.getTextOfLatestToast()), 5000));
        Screen.type(adjust, R.id.search_editText, "来福士");
        assertTrue(AppDriver.waitUntil(() -> Screen.find(adjust, "来福士广场") != null, 5000));
        Screen.tap(adjust, "来福士广场");
        shadowOf(adjust).clickMenuItem(R.id.common_item);
        assertEquals(checkIn, AppDriver.settle());
        assertTrue(AppDriver.texts(checkIn).contains("来福士广场"));

        checkIn.findViewById(R.id.type_relativeLayout).performClick();
        Screen.tapInDialog("带看");
        Screen.type(checkIn, R.id.remark_editText, "陪客户看来福士附近的房子");
        // a photo, uploaded to the image host as soon as it is taken
        GridView photos = (GridView) checkIn.findViewById(R.id.gridView);
        photos.performItemClick(photos.getChildAt(0), 0, 0);
        Screen.takePhoto(checkIn);
        // on mobile data the app asks first
        Screen.tapInDialog("继续上传");
        assertTrue(AppDriver.waitUntil(() -> photos.getCount() == 2
                && photos.getChildAt(1) != null && photos.getChildAt(1).findViewById(R.id.progressLinear).getVisibility() == View.GONE
                && photos.getChildAt(1).findViewById(R.id.uploadRetryText).getVisibility() == View.GONE, 5000));
        checkIn.findViewById(R.id.checkin_textView).performClick();
        assertTrue(AppDriver.waitUntil(checkIn::isFinishing, 5000));
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());

        // 签到 again, then its history: today's check-ins with the new one, and its detail
        CheckInActivity again = AppDriver.launch(CheckInActivity.class);
        shadowOf(again).clickMenuItem(R.id.common_item);
        Activity history = AppDriver.settle();
        assertEquals(CheckinListActivity.class, history.getClass());
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(history).contains("来福士广场"), 5000));
        assertTrue(AppDriver.texts(history).contains("张江花园"));
        Screen.tap(history, "来福士广场");
        Activity detail = AppDriver.settle();
        assertEquals(CheckInDetailActivity.class, detail.getClass());
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(detail).contains("陪客户看来福士附近的房子"), 5000));
        assertTrue(AppDriver.texts(detail).contains("上海市黄浦区西藏中路268号"));
        assertEquals("the photo", 1, ((ViewGroup) detail.findViewById(R.id.pics_flexboxLayout)).getChildCount());
    }

    @Test
    public void withoutALocationThereIsNothingToCheckInAt() {
        // location permission refused
        CheckInActivity checkIn = AppDriver.launch(CheckInActivity.class);
        AppDriver.pass(1000);
        checkIn.findViewById(R.id.checkin_textView).performClick();
        assertEquals("还没有先定地点", ShadowToast.getTextOfLatestToast());
        assertTrue(!checkIn.isFinishing());
    }
}
