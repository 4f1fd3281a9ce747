package com.rentafen.android.gatherer.module.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.module.gesture.GestureCreateActivity;
import com.rentafen.android.gatherer.testing.AppDriver;
import com.rentafen.android.gatherer.testing.Session;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A5: a forgotten password is reset with the SMS code sent to the account's telephone. */
@RunWith(RobolectricTestRunner.class)
public class RequestVerifyActivityTest {

    private static final String TELEPHONE = "13800001234";

    private CombineLoginActivity login;
    private Activity reset;

    /** On the login screen the agent types the account, taps "forgot", picks the company, asks for a code. */
    @Before
    public void askForACode() {
        AppDriver.grantPermissions();
        login = AppDriver.launch(CombineLoginActivity.class);
        ((EditText) login.findViewById(R.id.accountEdit)).setText(Session.ACCOUNT);
        login.findViewById(R.id.forgetText).performClick();
        Activity request = AppDriver.settle();
        assertEquals(RequestVerifyActivity.class, request.getClass());
        assertEquals(Session.ACCOUNT, ((EditText) request.findViewById(R.id.account_et)).getText().toString());
        assertFalse("no company yet", request.findViewById(R.id.verify_btn).isEnabled());

        request.findViewById(R.id.companies_tv).performClick();
        Activity select = AppDriver.settle();
        ((EditText) select.findViewById(R.id.searchEdit)).setText("城东");
        ListView list = select.findViewById(R.id.companyListView);
        assertTrue(AppDriver.waitUntil(() -> list.getAdapter().getCount() > 0, 5000));
        list.performItemClick(null, 0, 0);
        assertEquals(request, AppDriver.settle());

        request.findViewById(R.id.verify_btn).performClick();
        AppDriver.waitUntil(() -> Session.smsCode(TELEPHONE) != null, 5000);
        reset = AppDriver.settle();
        assertEquals(ResetActivity.class, reset.getClass());
        assertEquals("验证码已发送至138****1234", text(R.id.remind_tv));
    }

    @Test
    public void theCodeAndANewPasswordLetTheAgentSignInWithIt() {
        type(R.id.verify_et, Session.smsCode(TELEPHONE));
        type(R.id.newpwd_et, "newpass99");
        reset.findViewById(R.id.resetButton).performClick();
        AppDriver.waitUntil(reset::isFinishing, 5000);
        assertEquals(reset.getString(R.string.resetpwd_success), ShadowToast.getTextOfLatestToast());

        // back on the login screen with company and account filled in
        assertEquals(login, AppDriver.settle());
        assertEquals(Session.COMPANY_NAME, ((TextView) login.findViewById(R.id.companyText)).getText().toString());
        assertEquals(Session.ACCOUNT, ((EditText) login.findViewById(R.id.accountEdit)).getText().toString());
        ((EditText) login.findViewById(R.id.passwordEdit)).setText("newpass99");
        login.findViewById(R.id.loginButton).performClick();
        assertEquals(GestureCreateActivity.class, AppDriver.settle().getClass());
    }

    @Test
    public void passwordLimitsAndAWrongCodeAreRefused() {
        type(R.id.verify_et, "abcd");
        type(R.id.newpwd_et, "12345");
        assertFalse("six characters at least", reset.findViewById(R.id.resetButton).isEnabled());
        type(R.id.newpwd_et, "1234567890123456");
        ((EditText) reset.findViewById(R.id.newpwd_et)).append("7");
        assertEquals("1234567890123456", text(R.id.newpwd_et));
        assertEquals("不可以超过16位哦", ShadowToast.getTextOfLatestToast());

        reset.findViewById(R.id.resetButton).performClick();
        AppDriver.waitUntil(() -> reset.getString(R.string.request_submited_to_server_error)
                .equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals(reset.getString(R.string.request_submited_to_server_error), ShadowToast.getTextOfLatestToast());
        assertFalse(reset.isFinishing());

        type(R.id.verify_et, "  ");
        reset.findViewById(R.id.resetButton).performClick();
        assertEquals(reset.getString(R.string.reset_verify_hint), ShadowToast.getTextOfLatestToast());
    }

    private void type(int id, String text) {
        ((EditText) reset.findViewById(id)).setText(text);
    }

    private String text(int id) {
        return ((TextView) reset.findViewById(id)).getText().toString();
    }
}
