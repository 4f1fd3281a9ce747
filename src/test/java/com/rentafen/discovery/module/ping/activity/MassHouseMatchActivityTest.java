package com.rentafen.discovery.module.ping.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rentafen.android.gatherer.testing.AppDriver;
import com.rentafen.android.gatherer.testing.Screen;
import com.rentafen.android.gatherer.testing.Session;
import com.rentafen.discovery.DiscoveryTab;
import com.rentafen.discovery.R;
import com.rentafen.discovery.module.collecthouse.activity.SetGatherRegionActivity;
import com.rentafen.discovery.module.ping.fragment.MatchSecondHouseFragment;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * C10: 合作 lists other agents' open sales and buys, marks new cooperations on the agent's own
 * releases, keeps to a region picked and finds the resources of a community.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class MassHouseMatchActivityTest {

    @Test
    public void listsOtherAgentsSalesAndBuysByRegionAndSearchesACommunity() {
        AppDriver.grantPermissions();
        Session.signIn();
        Activity match = DiscoveryTab.enter(R.id.pinfangpinke_LinearLayout, MassHouseMatchActivity.class);
        AppDriver.pass(300);

        List<String> sales = page(match, 0);
        assertTrue(sales.toString(), sales.contains("田林新苑") && sales.contains("锦绣苑"));
        assertFalse("the agent's own sale", sales.contains("汇金公寓"));
        List<String> buys = page(match, 1);
        assertTrue(buys.toString(), buys.contains("450-700万") && buys.contains("700-1500万"));
        assertFalse("the agent's own buy", buys.contains("300-450万"));
        // another agent cooperated with one of the agent's releases
        assertEquals(View.VISIBLE, match.findViewById(R.id.remind_iv).getVisibility());

        // a region picked: the lists keep its resources only
        match.findViewById(R.id.block_rl).performClick();
        Activity region = AppDriver.settle();
        assertEquals(SetGatherRegionActivity.class, region.getClass());
        AppDriver.pass(200);
        AppDriver.tap(region.findViewById(R.id.list), "浦东");
        AppDriver.pass(200);
        AppDriver.tap(region.findViewById(R.id.list), "陆家嘴");
        region.findViewById(R.id.submit_btn).performClick();
        assertEquals(match, AppDriver.settle());
        AppDriver.pass(500);
        sales = page(match, 0);
        assertTrue(sales.toString(), sales.contains("锦绣苑"));
        assertFalse(sales.contains("田林新苑"));
        buys = page(match, 1);
        assertTrue(buys.toString(), buys.contains("700-1500万"));
        assertFalse(buys.contains("450-700万"));

        // the buy tab is on: the search finds the buys naming the community
        match.findViewById(R.id.xq_search_ibtn).performClick();
        Activity search = AppDriver.settle();
        assertEquals(MatchHouseSearchActivity.class, search.getClass());
        // a tip marks the longest part of the typed text that it holds
        ((EditText) search.findViewById(R.id.searchEdit)).setText("锦绣苑3号楼");
        AppDriver.pass(500);
        Spanned tip = (Spanned) ((TextView) Screen.find(search, "锦绣苑")).getText();
        ForegroundColorSpan marked = tip.getSpans(0, tip.length(), ForegroundColorSpan.class)[0];
        assertEquals("锦绣苑", tip.subSequence(tip.getSpanStart(marked), tip.getSpanEnd(marked)).toString());
        ((EditText) search.findViewById(R.id.searchEdit)).setText("锦绣");
        AppDriver.pass(500);
        AppDriver.tap(search.getWindow().getDecorView(), "锦绣苑");
        AppDriver.pass(500);
        List<String> found = AppDriver.texts(search);
        assertTrue(found.toString(), found.contains("700-1500万"));
        assertFalse(found.contains("450-700万"));
    }

    /** What page i (0 sales, 1 buys) of the cooperation lists shows. */
    private static List<String> page(Activity activity, int i) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof MatchSecondHouseFragment) {
                ((ViewPager) f.getView().findViewById(R.id.viewpager)).setCurrentItem(i);
                AppDriver.pass(300);
                return AppDriver.texts(f.getChildFragmentManager().getFragments().get(i).getView());
            }
        }
        throw new AssertionError("no cooperation lists");
    }
}
