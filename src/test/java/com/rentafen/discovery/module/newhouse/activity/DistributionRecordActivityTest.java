package com.rentafen.discovery.module.newhouse.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.rentafen.android.gatherer.testing.AppDriver;
import com.rentafen.android.gatherer.testing.Session;
import com.rentafen.discovery.DiscoveryTab;
import com.rentafen.discovery.R;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** C9: the agent's distribution records, filtered by stage, and a record's progress. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class DistributionRecordActivityTest {

    private Activity records;

    @Before
    public void openRecords() {
        AppDriver.grantPermissions();
        Session.signIn();
        DiscoveryTab.enter(R.id.newHouseDistribute_LinearLayout, NewHouseDistributionActivity.class)
                .findViewById(R.id.goto_record_tv).performClick();
        records = AppDriver.settle();
        assertEquals(DistributionRecordActivity.class, records.getClass());
        AppDriver.pass(500);
    }

    @Test
    public void aStageShowsItsRecordsAndARecordItsCommission() {
        List<String> all = AppDriver.texts(records.findViewById(R.id.distribution_fl));
        assertTrue(all.toString(), all.contains("刘备") && all.contains("关羽"));
        assertFalse("another agent's booking", all.contains("黄忠"));

        AppDriver.tap(records.findViewById(R.id.label), "已结佣");
        AppDriver.pass(500);
        List<String> paid = AppDriver.texts(records.findViewById(R.id.distribution_fl));
        assertTrue(paid.toString(), paid.contains("关羽"));
        assertFalse(paid.contains("刘备"));

        AppDriver.tap(records.findViewById(R.id.distribution_fl), "关羽");
        Activity detail = AppDriver.settle();
        assertEquals(DistributionRecordDetailsActivity.class, detail.getClass());
        AppDriver.pass(500);
        assertEquals("关羽", text(detail, R.id.name_tv));
        assertEquals("157500元", text(detail, R.id.total_tv));
        assertEquals("100000元", text(detail, R.id.paid_tv));
        assertEquals("57500元", text(detail, R.id.unpaid_tv));
    }

    @Test
    public void aRecordInAStageTheAppDoesNotKnowIsReported() {
        AppDriver.tap(records.findViewById(R.id.distribution_fl), "张飞");
        Activity detail = AppDriver.settle();
        AppDriver.pass(500);
        assertEquals("张飞", text(detail, R.id.name_tv));
        assertEquals("服务器状态数据有误", ShadowToast.getTextOfLatestToast());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
