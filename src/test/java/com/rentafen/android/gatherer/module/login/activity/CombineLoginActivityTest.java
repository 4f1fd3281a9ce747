package com.rentafen.android.gatherer.module.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.rentafen.android.framework.base.Preference;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.module.gesture.GestureCreateActivity;
import com.rentafen.android.gatherer.testing.AppDriver;
import com.rentafen.android.gatherer.testing.Session;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A3: company-account login (company search, account, password, captcha after a wrong password). */
@RunWith(RobolectricTestRunner.class)
public class CombineLoginActivityTest {

    private CombineLoginActivity login;

    @Before
    public void openLogin() {
        AppDriver.grantPermissions();
        login = AppDriver.launch(CombineLoginActivity.class);
    }

    @Test
    public void signsInWithCompanyAccountAndPasswordThenOffersAGesture() {
        pickCompany("城东");
        type(R.id.accountEdit, Session.ACCOUNT);
        type(R.id.passwordEdit, Session.PASSWORD);
        login.findViewById(R.id.loginButton).performClick();

        Activity next = AppDriver.settle();
        assertEquals(GestureCreateActivity.class, next.getClass());
        assertEquals(5001, Preference.getUser().getAccountId());
    }

    @Test
    public void loginRulesAndTheCaptchaAfterAWrongPassword() {
        View button = login.findViewById(R.id.loginButton);
        pickCompany("城东");
        type(R.id.accountEdit, Session.ACCOUNT);
        assertFalse("no password yet", button.isEnabled());

        type(R.id.passwordEdit, "12345678901234567");
        assertEquals("1234567890123456", text(R.id.passwordEdit));
        assertEquals(login.getString(R.string.login_passwordAlert), ShadowToast.getTextOfLatestToast());
        assertTrue(button.isEnabled());

        // a wrong password: the error is shown and a captcha row appears; the button waits for it
        button.performClick();
        View captchaRow = login.findViewById(R.id.verifyCodeRelative);
        assertTrue(AppDriver.waitUntil(() -> captchaRow.getVisibility() == View.VISIBLE, 5000));
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        ImageView image = login.findViewById(R.id.verifyCodeImage);
        assertTrue("the captcha image is loaded",
                AppDriver.waitUntil(() -> image.getDrawable() instanceof BitmapDrawable, 5000));
        assertFalse(button.isEnabled());

        // the right password with a wrong code is refused
        type(R.id.passwordEdit, Session.PASSWORD);
        type(R.id.verifyCodeEdit, "wxyz");
        android.graphics.drawable.Drawable first = image.getDrawable();
        button.performClick();
        assertTrue("a new image", AppDriver.waitUntil(() -> image.getDrawable() != first, 5000));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        // the code of the new image lets the agent in
        type(R.id.verifyCodeEdit, shownCaptcha());
        button.performClick();
        assertEquals(GestureCreateActivity.class, AppDriver.settle().getClass());
    }

    private void pickCompany(String name) {
        login.findViewById(R.id.companyRelative).performClick();
        Activity select = AppDriver.settle();
        assertEquals(CompanySelectActivity.class, select.getClass());
        ((EditText) select.findViewById(R.id.searchEdit)).setText(name);
        ListView list = select.findViewById(R.id.companyListView);
        assertTrue(AppDriver.waitUntil(() -> list.getAdapter().getCount() > 0, 5000));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals(login, AppDriver.settle());
        assertEquals(Session.COMPANY_NAME, text(R.id.companyText));
    }

    private void type(int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
        AppDriver.waitUntil(() -> false, 50);
    }

    private String text(int id) {
        return ((TextView) login.findViewById(id)).getText().toString();
    }

    /** The code on the captcha image shown (the last the backend drew for this device), as the agent reads it. */
    @SuppressWarnings("unchecked")
    private static String shownCaptcha() {
        try {
            Object auth = backend.Backend.get().store.handlers.get("auth");
            java.lang.reflect.Field f = auth.getClass().getDeclaredField("captchas");
            f.setAccessible(true);
            java.util.Map<String, String> codes = (java.util.Map<String, String>) f.get(auth);
            assertEquals(1, codes.size());
            return codes.values().iterator().next();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
