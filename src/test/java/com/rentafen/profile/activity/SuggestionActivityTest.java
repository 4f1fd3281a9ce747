package com.rentafen.profile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.google.gson.JsonArray;
import com.rentafen.android.gatherer.testing.AppDriver;
import com.rentafen.android.gatherer.testing.Session;
import com.rentafen.profile.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** E12: the agent's feedback is sent and kept; unsent text is not left without asking. */
@RunWith(RobolectricTestRunner.class)
public class SuggestionActivityTest {

    private SuggestionActivity suggestion;
    private TextView text;

    @Before
    public void openFeedback() {
        AppDriver.grantPermissions();
        Session.signIn();
        suggestion = AppDriver.launch(SuggestionActivity.class);
        text = suggestion.findViewById(R.id.suggestion_et);
    }

    @Test
    public void theFeedbackIsSentAndKept() {
        text.setText("希望房源列表能按更新时间排序");
        assertEquals("14/500", ((TextView) suggestion.findViewById(R.id.count_tv)).getText().toString());
        suggestion.findViewById(R.id.hand_btn).performClick();
        assertTrue(AppDriver.waitUntil(suggestion::isFinishing, 5000));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        JsonArray kept = backend.Backend.get().store.list("feedbacks");
        assertEquals("希望房源列表能按更新时间排序",
                kept.get(kept.size() - 1).getAsJsonObject().get("content").getAsString());
    }

    @Test
    public void emptyFeedbackIsNotSentAndUnsentTextIsLeftOnlyAfterAsking() {
        assertFalse(suggestion.findViewById(R.id.hand_btn).isEnabled());
        text.setText("还没写完");
        suggestion.onBackPressed();
        assertFalse(suggestion.isFinishing());
        assertTrue(AppDriver.tapInDialog("离开", 5000));
        assertTrue(suggestion.isFinishing());
    }
}
