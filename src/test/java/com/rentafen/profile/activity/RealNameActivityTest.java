package com.rentafen.profile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.rentafen.android.framework.http.data.CombineUserData;
import com.rentafen.android.gatherer.testing.AppDriver;
import com.rentafen.android.gatherer.testing.Session;
import com.rentafen.profile.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** E3: the agent's real name, 2 to 5 Chinese characters. */
@RunWith(RobolectricTestRunner.class)
public class RealNameActivityTest {

    private CombineUserData user;
    private Activity realName;
    private EditText name;
    private Button save;

    @Before
    public void openRealName() {
        AppDriver.grantPermissions();
        user = Session.signIn();
        ARouter.getInstance().build("/profile/real_name").navigation();
        realName = AppDriver.settle();
        name = realName.findViewById(R.id.realname_et);
        save = realName.findViewById(R.id.hand_btn);
    }

    @Test
    public void theNewNameIsSaved() {
        assertEquals("张明", name.getText().toString());
        name.setText("李晓明");
        save.performClick();
        assertTrue(AppDriver.waitUntil(realName::isFinishing, 5000));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        // the profile the app loads next has it
        String saved = Session.call("GET", "/user/show", null, user.getAccessToken())
                .getAsJsonObject("data").getAsJsonObject("user").get("true_name").getAsString();
        assertEquals("李晓明", saved);
    }

    @Test
    public void onlyTwoToFiveChineseCharactersAreTaken() {
        name.setText("欧阳明明明明");
        assertEquals("不可以超过5个字哦", ShadowToast.getTextOfLatestToast());
        assertEquals("欧阳明明明", name.getText().toString());

        name.setText("明");
        save.performClick();
        assertEquals("请输入2-5位中文", ShadowToast.getTextOfLatestToast());
        name.setText("Li明");
        ShadowToast.reset();
        save.performClick();
        assertEquals("请输入2-5位中文", ShadowToast.getTextOfLatestToast());
        AppDriver.waitUntil(() -> false, 500);
        assertFalse(realName.isFinishing());

        name.setText("");
        assertFalse(save.isEnabled());
    }
}
