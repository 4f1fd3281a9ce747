package com.rentafen.profile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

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

/** E6: the agent changes the telephone with an SMS code sent to the new number. */
@RunWith(RobolectricTestRunner.class)
public class TelphoneChangeActivityTest {

    private CombineUserData user;
    private Activity current;
    private Activity apply;

    @Before
    public void openChangeTelephone() {
        AppDriver.grantPermissions();
        user = Session.signIn();
        ARouter.getInstance().build("/profile/change_tel").navigation();
        current = AppDriver.settle();
        current.findViewById(R.id.change_btn).performClick();
        apply = AppDriver.settle();
        assertEquals(ChangeTelApplyActivity.class, apply.getClass());
    }

    private void typePhone(String phone) {
        ((TextView) apply.findViewById(R.id.newtel_et)).setText(phone);
    }

    private void typeCode(String code) {
        ((TextView) apply.findViewById(R.id.verify_et)).setText(code);
    }

    @Test
    public void theNewNumberIsSavedWithItsCode() {
        assertEquals("13800001234", ((TextView) current.findViewById(R.id.currenttel_tv)).getText().toString());
        typePhone("13700005555");
        apply.findViewById(R.id.resend_tv).performClick();
        assertTrue(AppDriver.waitUntil(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        typeCode(Session.smsCode("13700005555"));
        apply.findViewById(R.id.hand_btn).performClick();
        assertTrue(AppDriver.waitUntil(apply::isFinishing, 5000));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        assertEquals(current, AppDriver.settle());
        assertEquals("13700005555", ((TextView) current.findViewById(R.id.currenttel_tv)).getText().toString());
        String saved = Session.call("GET", "/user/show", null, user.getAccessToken())
                .getAsJsonObject("data").getAsJsonObject("user").get("telephone").getAsString();
        assertEquals("13700005555", saved);
    }

    @Test
    public void aWrongNumberOrCodeIsRefused() {
        typePhone("1370000555");
        assertFalse(apply.findViewById(R.id.resend_tv).isEnabled());
        typePhone("23700005555");
        apply.findViewById(R.id.resend_tv).performClick();
        assertTrue(AppDriver.waitUntil(() -> "手机号码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));

        typePhone("13700006666");
        typeCode("0000");
        apply.findViewById(R.id.hand_btn).performClick();
        assertTrue(AppDriver.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertFalse(apply.isFinishing());
    }
}
