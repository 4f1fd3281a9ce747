package com.rentafen.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.rentafen.android.gatherer.testing.AppDriver;
import com.rentafen.android.gatherer.testing.Session;
import com.rentafen.message.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** D3: an HTML notice opens its page; without a page nothing is loaded. */
@RunWith(RobolectricTestRunner.class)
public class NotifyDetailsHtmlActivityTest {

    @Test
    public void theNoticeShowsItsPageAndBackCloses() {
        AppDriver.grantPermissions();
        Session.signIn();
        String page = System.getProperty("stub.backend.url") + "/pages/notice/9003";
        ARouter.getInstance().build("/message/notify_detail_html").withString("notifyUrl", page).navigation();
        Activity notice = AppDriver.settle();
        assertEquals(NotifyDetailsHtmlActivity.class, notice.getClass());
        WebView web = notice.findViewById(R.id.webView);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());

        notice.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(notice.isFinishing());

        ARouter.getInstance().build("/message/notify_detail_html").navigation();
        Activity empty = AppDriver.settle();
        assertEquals(NotifyDetailsHtmlActivity.class, empty.getClass());
        assertNull(shadowOf((WebView) empty.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
