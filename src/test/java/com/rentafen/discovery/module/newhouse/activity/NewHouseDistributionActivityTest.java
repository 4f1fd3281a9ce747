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

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** C6: 新房分销 lists the projects of the agent's city; another open city lists its own. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class NewHouseDistributionActivityTest {

    @Test
    public void listsTheCitysProjectsAndAnotherCitysAfterAChange() {
        AppDriver.grantPermissions();
        Session.signIn();
        Activity projects = DiscoveryTab.enter(R.id.newHouseDistribute_LinearLayout, NewHouseDistributionActivity.class);
        List<String> shown = AppDriver.texts(projects.findViewById(R.id.new_house_list_fl));
        assertTrue(shown.toString(), shown.contains("前滩—滨江悦府"));
        assertTrue(shown.contains("滨江—徐汇云庭"));
        assertFalse(shown.contains("西溪—西溪湖境"));
        assertEquals("上海", ((TextView) projects.findViewById(R.id.current_city_tv)).getText().toString());

        projects.findViewById(R.id.current_city_tv).performClick();
        Activity cities = AppDriver.settle();
        assertEquals(NewHouseDistributionChangeCityActivity.class, cities.getClass());
        AppDriver.pass(300);
        AppDriver.tap(cities.getWindow().getDecorView(), "杭州");
        Activity back = AppDriver.settle();
        assertEquals(NewHouseDistributionActivity.class, back.getClass());
        AppDriver.pass(500);
        assertEquals("杭州", ((TextView) back.findViewById(R.id.current_city_tv)).getText().toString());
        shown = AppDriver.texts(back.findViewById(R.id.new_house_list_fl));
        assertTrue(shown.toString(), shown.contains("西溪—西溪湖境"));
        assertFalse(shown.contains("前滩—滨江悦府"));
    }

    @Test
    public void aRecreatedScreenListsTheProjectsOnceAndReloadsThemOnACityChange() {
        AppDriver.grantPermissions();
        Session.signIn();
        Activity projects = DiscoveryTab.enter(R.id.newHouseDistribute_LinearLayout, NewHouseDistributionActivity.class);
        projects.recreate();
        Activity turned = AppDriver.settle();
        AppDriver.pass(500);
        List<String> shown = AppDriver.texts(turned.findViewById(R.id.new_house_list_fl));
        assertEquals(shown.toString(), 1, Collections.frequency(shown, "前滩—滨江悦府"));

        turned.findViewById(R.id.current_city_tv).performClick();
        Activity cities = AppDriver.settle();
        AppDriver.pass(300);
        AppDriver.tap(cities.getWindow().getDecorView(), "杭州");
        Activity back = AppDriver.settle();
        AppDriver.pass(500);
        shown = AppDriver.texts(back.findViewById(R.id.new_house_list_fl));
        assertTrue(shown.toString(), shown.contains("西溪—西溪湖境"));
        assertFalse(shown.toString(), shown.contains("前滩—滨江悦府"));
    }
}
