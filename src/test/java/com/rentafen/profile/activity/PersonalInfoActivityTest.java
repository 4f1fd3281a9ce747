package com.rentafen.profile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.rentafen.android.framework.http.data.CombineUserData;
import com.rentafen.android.framework.module.photo.crop.CropImageActivity;
import com.rentafen.android.gatherer.testing.AppDriver;
import com.rentafen.android.gatherer.testing.Browser;
import com.rentafen.android.gatherer.testing.Session;
import com.rentafen.profile.R;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * E2: a picture from the gallery, cropped square, becomes the agent's avatar. E5: a third-party
 * account is bound by signing in on its site's page (merged after verifying the telephone it is
 * tied to) and unbound again.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonalInfoActivityTest {

    private CombineUserData user;
    private PersonalInfoActivity info;

    @Before
    public void openPersonalInfo() {
        AppDriver.grantPermissions();
        user = Session.signIn();
        ARouter.getInstance().build("/profile/personal_info").navigation();
        info = (PersonalInfoActivity) AppDriver.settle();
    }

    /** Picks a picture of that size from the gallery and brings up the crop screen. */
    private Activity pickAPicture(int width, int height) throws IOException {
        info.findViewById(R.id.headicon_rl).performClick();
        Dialog choose = ShadowDialog.getLatestDialog();
        choose.findViewById(R.id.galleryImage).performClick();
        Intent pick = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // the gallery answers with a picture
        BufferedImage picture = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        File file = new File(info.getCacheDir(), "gallery-picture.png");
        ImageIO.write(picture, "png", file);
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Activity crop = AppDriver.settle();
        assertEquals(CropImageActivity.class, crop.getClass());
        return crop;
    }

    @Test
    public void theCroppedPictureBecomesTheAvatar() throws IOException {
        Activity crop = pickAPicture(300, 200);
        crop.findViewById(com.rentafen.android.framework.R.id.crop_done_tv).performClick();
        assertEquals(info, AppDriver.settle());
        assertTrue(AppDriver.waitUntil(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()), 5000));

        JsonObject shown = Session.call("GET", "/user/show", null, user.getAccessToken());
        String avatar = shown.getAsJsonObject("data").getAsJsonObject("user").get("avatar").getAsString();
        assertTrue(avatar.startsWith(System.getProperty("stub.backend.url") + "/images/"));
    }

    @Test
    public void aPictureTooSmallForAnAvatarIsRefused() throws IOException {
        Activity crop = pickAPicture(60, 40);
        crop.findViewById(com.rentafen.android.framework.R.id.crop_done_tv).performClick();
        AppDriver.settle();
        assertTrue(AppDriver.waitUntil(() -> "头像上传失败".equals(ShadowToast.getTextOfLatestToast()), 5000));
    }

    /** Opens the third-party sign-in from the account row; the agent signs in there as outer. */
    private Activity signInToTheThirdParty(String outer, String password) {
        TextView account = info.findViewById(R.id.account_tv);
        assertTrue(AppDriver.waitUntil(() -> "绑定".contentEquals(account.getText()), 5000));
        account.performClick();
        Activity signIn = AppDriver.settle();
        assertEquals(ThirdBindActivity.class, signIn.getClass());
        WebView page = signIn.findViewById(R.id.webView);
        Browser.finishLoading(page);
        Browser.submitForm(page, Map.of("username", outer, "password", password));
        return signIn;
    }

    /** The account is tied to a telephone: the agent agrees to verify it and merge. */
    private Activity agreeToMerge(Activity signIn) {
        assertTrue(AppDriver.tapInDialog("确定", 5000));
        Activity verify = AppDriver.settle();
        assertEquals(UnbindVerifyOldPhoneActivity.class, verify.getClass());
        return verify;
    }

    @Test
    public void aThirdPartyAccountIsMergedAfterVerifyingItsPhoneThenUnbound() {
        Activity verify = agreeToMerge(signInToTheThirdParty("zm_sanwang", "sw2468"));
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(verify).contains("验证码已发送至139****5678"), 5000));
        ((TextView) verify.findViewById(R.id.codeEdit)).setText(Session.smsCode("13900005678"));
        verify.findViewById(R.id.confirmButton).performClick();
        assertTrue(AppDriver.tapInDialog("知道了", 5000));
        assertEquals(info, AppDriver.settle());
        TextView account = info.findViewById(R.id.account_tv);
        assertTrue(AppDriver.waitUntil(() -> account.getText().toString().startsWith("zm_sanwang"), 5000));

        account.performClick();
        assertTrue(AppDriver.tapInDialog("确定", 5000));
        assertTrue(AppDriver.waitUntil(() -> "绑定".contentEquals(account.getText()), 5000));
        assertEquals("解绑成功！", ShadowToast.getTextOfLatestToast());
    }

    /** The page's calls reach the app on the web view's own thread, as on a device. */
    public static class WebViewThread {
        private final ThirdBindActivity.JsAuthInteraction app;

        WebViewThread(ThirdBindActivity.JsAuthInteraction app) {
            this.app = app;
        }

        public void authInfo(String result) throws InterruptedException {
            Thread thread = new Thread(() -> app.authInfo(result));
            thread.start();
            thread.join();
        }
    }

    @Test
    public void theMergeIsOfferedWhenTheSiteAnswersOnTheWebViewsOwnThread() {
        TextView account = info.findViewById(R.id.account_tv);
        assertTrue(AppDriver.waitUntil(() -> "绑定".contentEquals(account.getText()), 5000));
        account.performClick();
        Activity signIn = AppDriver.settle();
        WebView page = signIn.findViewById(R.id.webView);
        page.addJavascriptInterface(new WebViewThread((ThirdBindActivity.JsAuthInteraction) shadowOf(page).getJavascriptInterface("Authorize")), "Authorize");
        Browser.finishLoading(page);
        Browser.submitForm(page, Map.of("username", "zm_sanwang", "password", "sw2468"));
        agreeToMerge(signIn);
    }

    @Test
    public void theMergeNeedsAMobileNumberAndItsCode() {
        // an account tied to a number that takes no SMS
        Activity verify = agreeToMerge(signInToTheThirdParty("zm_old", "old1357"));
        assertEquals(verify.getString(R.string.activity_verify_phone_input_right_num), ShadowToast.getTextOfLatestToast());
        verify.finish();
        AppDriver.settle();
        AppDriver.settle();

        verify = agreeToMerge(signInToTheThirdParty("zm_sanwang", "sw2468"));
        TextView code = verify.findViewById(R.id.codeEdit);
        code.setText("  ");
        verify.findViewById(R.id.confirmButton).performClick();
        assertEquals(verify.getString(R.string.input_sms_verify_code), ShadowToast.getTextOfLatestToast());
        code.setText("00000");
        verify.findViewById(R.id.confirmButton).performClick();
        Activity shown = verify;
        assertTrue(AppDriver.tapInDialog("知道了", 5000));
        assertFalse(shown.isFinishing());
    }
}
