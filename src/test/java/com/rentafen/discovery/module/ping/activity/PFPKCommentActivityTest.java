package com.rentafen.discovery.module.ping.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import com.rentafen.android.gatherer.testing.AppDriver;
import com.rentafen.android.gatherer.testing.Session;
import com.rentafen.discovery.DiscoveryTab;
import com.rentafen.discovery.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * C13: commenting a cooperation once its other side was called; a bad comment names its reasons.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class PFPKCommentActivityTest {

    @Test
    public void aCalledCooperationIsCommentedWithItsReasons() {
        AppDriver.grantPermissions();
        Session.signIn();
        Activity mine = DiscoveryTab.myReleases();
        AppDriver.tap(mine.getWindow().getDecorView(), "汇金公寓");
        Activity sale = AppDriver.settle();
        AppDriver.pass(500);
        AppDriver.tap(sale.getWindow().getDecorView(), "打电话");
        AppDriver.pass(500);
        AppDriver.tap(sale.getWindow().getDecorView(), "评价");
        Activity comment = AppDriver.settle();
        assertEquals(PFPKCommentActivity.class, comment.getClass());
        AppDriver.pass(300);

        comment.findViewById(R.id.cai_RelativeLayout).performClick();
        AppDriver.tap(comment.getWindow().getDecorView(), "保存");
        assertEquals(comment.getString(R.string.pinfangpinke_comment_pop_lack_reason), ShadowToast.getTextOfLatestToast());

        AppDriver.tap(comment.findViewById(R.id.textGroup), "电话打不通");
        ((EditText) comment.findViewById(R.id.description_EditText)).setText("打了三次都没人接");
        AppDriver.tap(comment.getWindow().getDecorView(), "保存");
        AppDriver.pass(300);
        assertEquals(comment.getString(R.string.pinfangpinke_comment_thank_for_comment), ShadowToast.getTextOfLatestToast());
        assertEquals(sale, AppDriver.settle());
    }
}
