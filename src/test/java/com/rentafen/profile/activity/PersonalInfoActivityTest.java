package com.rentafen.profile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.rentafen.android.framework.http.data.CombineUserData;
import com.rentafen.android.framework.module.photo.crop.CropImageActivity;
import com.rentafen.android.gatherer.testing.AppDriver;
import com.rentafen.android.gatherer.testing.Session;
import com.rentafen.profile.R;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** E2: a picture from the gallery, cropped square, becomes the agent's avatar. */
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
}
