package com.rentafen.discovery.module.ping.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.rentafen.android.gatherer.testing.AppDriver;
import com.rentafen.android.gatherer.testing.Session;
import com.rentafen.discovery.AgentAccount;
import com.rentafen.discovery.DiscoveryTab;
import com.rentafen.discovery.R;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * C13: publishing a sale for cooperation: the form's checks, then the sale among the agent's
 * releases.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class PFPKPublishSellCollaborationActivityTest {

    private Activity sell;

    @Before
    public void openTheForm() {
        AgentAccount.joinedCompany(true);
        AppDriver.grantPermissions();
        Session.signIn();
        Activity match = DiscoveryTab.enter(R.id.pinfangpinke_LinearLayout, MassHouseMatchActivity.class);
        match.findViewById(R.id.release_cooperation_ll).performClick();
        AppDriver.pass(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.sale_tv).performClick();
        sell = AppDriver.settle();
        assertEquals(PFPKPublishSellCollaborationActivity.class, sell.getClass());
        AppDriver.pass(500);
    }

    @After
    public void leaveCompany() {
        AgentAccount.joinedCompany(false);
    }

    @Test
    public void aPublishedSaleShowsAmongTheAgentsReleases() {
        pickCommunity("田林", "田林新苑");
        fill(R.id.price_EditText, "480");
        fill(R.id.area_EditText, "61");
        fill(R.id.bedroom_EditText, "2");
        fill(R.id.livingRoom_EditText, "1");
        fill(R.id.bathroom_EditText, "1");
        fill(R.id.commissionRate_EditText, "50");
        fill(R.id.description_EditText, "南北通透，业主诚心出售");
        AppDriver.tap(sell.getWindow().getDecorView(), "保存");

        Activity mine = AppDriver.settle();
        assertEquals(MyPingActivity.class, mine.getClass());
        AppDriver.pass(500);
        List<String> sales = AppDriver.texts(mine);
        assertTrue(sales.toString(), sales.stream().anyMatch(t -> t.startsWith("田林新苑") && t.contains("480万")));
    }

    @Test
    public void theFormNamesWhatIsMissingOrOutOfRange() {
        AppDriver.tap(sell.getWindow().getDecorView(), "保存");
        assertEquals(sell.getString(R.string.pinfangpinke_content_lack), ShadowToast.getTextOfLatestToast());
        assertEquals(sell.getString(R.string.pinfangpinke_empty_error_commission),
                ((EditText) sell.findViewById(R.id.commissionRate_EditText)).getError().toString());

        // the commission must lie strictly between the configured bounds
        fill(R.id.commissionRate_EditText, "100");
        AppDriver.tap(sell.getWindow().getDecorView(), "保存");
        assertEquals(sell.getString(R.string.pinfangpinke_input_error_commission, 0, 100),
                ((EditText) sell.findViewById(R.id.commissionRate_EditText)).getError().toString());
        assertEquals(PFPKPublishSellCollaborationActivity.class, AppDriver.settle().getClass());
    }

    /** Picks a community the way the form does: its search screen, a keyword, a suggestion. */
    private void pickCommunity(String keyword, String community) {
        AppDriver.press(sell.findViewById(R.id.community_EditText));
        Activity search = AppDriver.settle();
        ((EditText) search.findViewById(R.id.searchEdit)).setText(keyword);
        AppDriver.pass(500);
        AppDriver.tap(search.getWindow().getDecorView(), community);
        assertEquals(sell, AppDriver.settle());
    }

    private void fill(int id, String text) {
        ((EditText) sell.findViewById(id)).setText(text);
    }

}
