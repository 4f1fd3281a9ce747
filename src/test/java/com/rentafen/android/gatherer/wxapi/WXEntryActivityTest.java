package com.rentafen.android.gatherer.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.rentafen.android.framework.base.Preference;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.module.gesture.GestureCreateActivity;
import com.rentafen.android.gatherer.module.login.activity.CombineLoginActivity;
import com.rentafen.android.gatherer.module.login.activity.CommonCitySelectActivity;
import com.rentafen.android.gatherer.module.login.activity.VerifyPhoneActivity;
import com.rentafen.android.gatherer.testing.AppDriver;
import com.rentafen.android.gatherer.testing.Session;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A4 (WeChat): WeChat is not installed here, so the login screen keeps its button off; the answer
 * WeChat sends back after an authorisation reaches WXEntryActivity, which hands it to the login.
 */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    private static final String TELEPHONE = "13700002468";

    private CombineLoginActivity login;

    @Before
    public void openLogin() {
        AppDriver.grantPermissions();
        login = AppDriver.launch(CombineLoginActivity.class);
        assertFalse("no WeChat on the device", login.findViewById(R.id.loginWXLinear).isEnabled());
    }

    @Test
    public void anAuthorisedWeChatUserAddsTelephoneAndCityThenIsIn() {
        weChatAnswers(BaseResp.ErrCode.ERR_OK, "wx-auth-code-5201");
        AppDriver.waitUntil(() -> false, 1000);
        Activity verify = AppDriver.settle();
        assertEquals(VerifyPhoneActivity.class, verify.getClass());
        assertEquals("the city is asked as well", View.VISIBLE, verify.findViewById(R.id.cityLinear).getVisibility());

        verify.findViewById(R.id.cityText).performClick();
        AppDriver.waitUntil(() -> false, 1000);
        Activity cities = AppDriver.settle();
        assertEquals(CommonCitySelectActivity.class, cities.getClass());
        ListView list = cities.findViewById(R.id.cityListView);
        int shanghai = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView city = list.getAdapter().getView(i, null, list).findViewById(R.id.select_city_tv_item);
            if (city != null && city.getVisibility() == View.VISIBLE && "上海".contentEquals(city.getText())) {
                shanghai = i;
            }
        }
        list.performItemClick(null, shanghai, 0);
        assertEquals(verify, AppDriver.settle());
        assertEquals("上海", ((TextView) verify.findViewById(R.id.cityText)).getText().toString());

        ((EditText) verify.findViewById(R.id.phoneEditText)).setText(TELEPHONE);
        verify.findViewById(R.id.requestCodeText).performClick();
        AppDriver.waitUntil(() -> Session.smsCode(TELEPHONE) != null, 5000);
        ((EditText) verify.findViewById(R.id.codeEdit)).setText(Session.smsCode(TELEPHONE));
        verify.findViewById(R.id.sureButton).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("你选择的城市是【上海】， 城市确认后，不可修改。",
                ((TextView) confirm.findViewById(R.id.contentText)).getText().toString());
        confirm.findViewById(R.id.rightButton).performClick();
        AppDriver.waitUntil(verify::isFinishing, 5000);

        assertEquals(GestureCreateActivity.class, AppDriver.settle().getClass());
        assertEquals("验证成功", ShadowToast.getTextOfLatestToast());
        assertEquals(5201, Preference.getUser().getAccountId());
        assertEquals(11, Preference.getUser().getCityId());
    }

    @Test
    public void aCancelledOrRefusedAuthorisationIsToldAndClosed() {
        assertEquals("the answer screen closes at once", login, weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL, null));
        assertEquals("用户取消", ShadowToast.getTextOfLatestToast());
        assertEquals(login, weChatAnswers(BaseResp.ErrCode.ERR_AUTH_DENIED, null));
        assertEquals("用户拒绝授权", ShadowToast.getTextOfLatestToast());
    }

    /**
     * What the WeChat app does after an authorisation: it starts the app's WXEntryActivity with
     * its answer (SendAuth.Resp) and the message checks the WeChat SDK reads. Returns the screen
     * on top once the answer is handled.
     */
    private static Activity weChatAnswers(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp";
        int sdkVersion = 0x27000D00;
        String wechat = "com.tencent.mm";
        Intent intent = new Intent()
                .setClassName(RuntimeEnvironment.getApplication(), WXEntryActivity.class.getName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", wechat)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, wechat));
        RuntimeEnvironment.getApplication().startActivity(intent);
        return AppDriver.settle();
    }
}
