package com.rentafen.android.gatherer.module.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.rentafen.android.framework.base.Preference;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.module.gesture.GestureCreateActivity;
import com.rentafen.android.gatherer.testing.AppDriver;
import com.rentafen.android.gatherer.testing.Session;
import com.rentafen.android.gatherer.testing.Browser;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A4: sign-in through a listing site's web page, then the telephone check the account still needs. */
@RunWith(RobolectricTestRunner.class)
public class WebLoginActivityTest {

    private static final String TELEPHONE = "13900005678";

    private CombineLoginActivity login;
    private WebView web;

    /** The agent taps the second listing site's button on the login screen: its sign-in page opens. */
    @Before
    public void openTheSitePage() {
        AppDriver.grantPermissions();
        login = AppDriver.launch(CombineLoginActivity.class);
        login.findViewById(R.id.login58Linear).performClick();
        AppDriver.waitUntil(() -> false, 1000);
        Activity page = AppDriver.settle();
        assertEquals(WebLoginActivity.class, page.getClass());
        web = page.findViewById(R.id.web_view);
        assertTrue(Browser.address(web).endsWith("/auth/site/2"));
        Browser.finishLoading(web);
    }

    @Test
    public void theSiteAccountSignsInAfterItsTelephoneIsChecked() {
        Activity verify = signInOnTheSite("web5678");
        assertEquals(VerifyPhoneActivity.class, verify.getClass());
        assertEquals(TELEPHONE, text(verify, R.id.phoneEditText));

        verify.findViewById(R.id.requestCodeText).performClick();
        AppDriver.waitUntil(() -> Session.smsCode(TELEPHONE) != null, 5000);
        AppDriver.waitUntil(() -> false, 200);
        assertEquals("验证码已发送至139****5678", ShadowToast.getTextOfLatestToast());
        ((EditText) verify.findViewById(R.id.codeEdit)).setText(Session.smsCode(TELEPHONE));
        verify.findViewById(R.id.sureButton).performClick();
        AppDriver.waitUntil(verify::isFinishing, 5000);

        assertEquals(GestureCreateActivity.class, AppDriver.settle().getClass());
        assertEquals(verify.getString(R.string.activity_webLogin_verifyPhoneSuccess), ShadowToast.getTextOfLatestToast());
        assertEquals(5101, Preference.getUser().getAccountId());
        assertEquals(TELEPHONE, Preference.getUser().getTelephone());
    }

    @Test
    public void wrongSitePasswordBadTelephoneWrongCodeAndGivingUp() {
        Browser.submitForm(web, fields("wangli_site2", "wrong"));
        assertTrue(Browser.text(web).contains("账号或密码错误"));
        assertEquals(WebLoginActivity.class, AppDriver.settle().getClass());

        Activity verify = signInOnTheSite("web5678");
        ((EditText) verify.findViewById(R.id.phoneEditText)).setText("1390000567");
        verify.findViewById(R.id.requestCodeText).performClick();
        assertEquals("请输入真实手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) verify.findViewById(R.id.phoneEditText)).setText("23900005678");
        verify.findViewById(R.id.requestCodeText).performClick();
        String sendFailed = verify.getString(R.string.activity_verify_code_send_faild);
        assertTrue(AppDriver.waitUntil(() -> sendFailed.equals(ShadowToast.getTextOfLatestToast()), 5000));

        ((EditText) verify.findViewById(R.id.phoneEditText)).setText(TELEPHONE);
        ((EditText) verify.findViewById(R.id.codeEdit)).setText("abcd");
        verify.findViewById(R.id.sureButton).performClick();
        AppDriver.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(verify.isFinishing());

        verify.onBackPressed();
        assertEquals("back on the login screen, not signed in", login, AppDriver.settle());
        assertEquals(verify.getString(R.string.activity_webLogin_verifyPhoneFaild), ShadowToast.getTextOfLatestToast());
    }

    /** The agent signs in on the site's page: the app takes the answer of its callback page. */
    private Activity signInOnTheSite(String password) {
        Browser.submitForm(web, fields("wangli_site2", password));
        return AppDriver.settle();
    }

    private static Map<String, String> fields(String username, String password) {
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("username", username);
        fields.put("password", password);
        return fields;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
