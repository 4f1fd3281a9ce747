package com.rentafen.discovery.module.collecthouse.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.rentafen.android.gatherer.testing.AppDriver;
import com.rentafen.android.gatherer.testing.Session;
import com.rentafen.discovery.DiscoveryTab;
import com.rentafen.discovery.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** C5: searching the collected houses by community: tips while typing, then the houses found. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class GatherHouseCommunitySearchActivityTest {

    @Test
    public void typingSuggestsCommunitiesAndASearchListsTheirHouses() {
        AppDriver.grantPermissions();
        Session.signIn();
        Activity collect = DiscoveryTab.enter(R.id.gather_LinearLayout, MassHouseCollectActivity.class);
        collect.findViewById(R.id.xq_search_ibtn).performClick();
        Activity search = AppDriver.settle();
        assertEquals(GatherHouseCommunitySearchActivity.class, search.getClass());

        EditText input = search.findViewById(R.id.searchEdit);
        input.setText("田林");
        AppDriver.pass(500);
        List<String> tips = AppDriver.texts(search.findViewById(R.id.fragmentContainer));
        assertTrue(tips.toString(), tips.contains("田林新村"));
        assertTrue(tips.contains("田林十二村"));
        assertFalse(tips.contains("汇翠花园"));

        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppDriver.pass(500);
        List<String> found = AppDriver.texts(search.findViewById(R.id.fragmentContainer));
        assertTrue(found.toString(), found.contains("420.0万"));
        assertFalse(found.contains("1380.0万"));

        AppDriver.tap(search.findViewById(R.id.fragmentContainer), "420.0万");
        Activity detail = AppDriver.settle();
        assertEquals(HouseCollectionDetailsActivity.class, detail.getClass());
        AppDriver.waitUntil(() -> ((TextView) detail.findViewById(R.id.community_tv)).length() > 0, 3000);
        assertEquals("田林新村", ((TextView) detail.findViewById(R.id.community_tv)).getText().toString());
    }

    @Test
    public void typingStillSuggestsCommunitiesAfterThePhoneTurns() {
        AppDriver.grantPermissions();
        Session.signIn();
        Activity collect = DiscoveryTab.enter(R.id.gather_LinearLayout, MassHouseCollectActivity.class);
        collect.findViewById(R.id.xq_search_ibtn).performClick();
        Activity search = AppDriver.settle();
        AppDriver.pass(300);

        search.recreate();
        Activity turned = AppDriver.settle();
        ((EditText) turned.findViewById(R.id.searchEdit)).setText("田林");
        AppDriver.pass(500);
        List<String> tips = AppDriver.texts(turned.findViewById(R.id.fragmentContainer));
        assertTrue(tips.toString(), tips.contains("田林新村"));
    }
}
