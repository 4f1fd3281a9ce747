package com.rentafen.workbench.module.secondhandhouse.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.rentafen.android.gatherer.testing.AppDriver;
import com.rentafen.android.gatherer.testing.Session;
import com.rentafen.workbench.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** B10: a house's follow-up records, from its detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class FollowUpRecordsActivityTest {

    @Before
    public void signIn() {
        AppDriver.grantPermissions();
        Session.signIn();
    }

    @Test
    public void listsTheHouseFollowUpsByDay() {
        AppDriver.launch(CompanySecondHouseActivity.class);
        ARouter.getInstance().build("/workbench/second_house_detail").withString("companyHouseId", "3000001").navigation();
        Activity detail = AppDriver.settle();
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(detail).contains("春江花园"), 5000));

        detail.findViewById(R.id.more_follow_tv).performClick();
        Activity records = AppDriver.settle();
        assertEquals(FollowUpRecordsActivity.class, records.getClass());
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(records).contains("业主确认价格可谈"), 5000));
    }
}
