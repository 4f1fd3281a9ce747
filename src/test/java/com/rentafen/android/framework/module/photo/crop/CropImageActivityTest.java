package com.rentafen.android.framework.module.photo.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.rentafen.android.framework.R;
import com.rentafen.android.framework.utils.FileProviderUtil;
import com.rentafen.android.gatherer.module.home.activity.MainActivity;
import com.rentafen.android.gatherer.testing.AppDriver;
import com.rentafen.android.gatherer.testing.Session;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The crop screen (/framework/image_crop) as a module opens it for a result: the picture at
 * "input" is framed in the asked ratio and the framed part written to "output".
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropImageActivityTest {

    private MainActivity caller;
    private File output;

    @Before
    public void signedIn() {
        AppDriver.grantPermissions();
        Session.signIn();
        caller = AppDriver.launch(MainActivity.class);
        output = new File(caller.getExternalCacheDir(), "cropped");
    }

    @Test
    public void doneWritesTheSquareFramedPart() throws IOException {
        Activity crop = open(picture(300, 200), 1, 1);
        crop.findViewById(R.id.crop_done_tv).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Uri written = shadowOf(crop).getResultIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(uriOf(output), written);
        Bitmap cropped = BitmapFactory.decodeFile(output.getPath());
        assertNotNull(cropped);
        assertEquals(cropped.getWidth(), cropped.getHeight());
        assertEquals(caller, AppDriver.settle());
    }

    @Test
    public void cancelOrAnUnreadablePictureReturnsNothing() throws IOException {
        Activity crop = open(picture(120, 80), 1, 1);
        crop.findViewById(R.id.crop_cancel_tv).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
        assertEquals(caller, AppDriver.settle());

        File notAPicture = new File(caller.getExternalCacheDir(), "notes.txt");
        java.nio.file.Files.write(notAPicture.toPath(), "not a picture".getBytes());
        open(uriOf(notAPicture), 1, 1);
        assertEquals(caller.getString(R.string.crop_image_load_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(caller, AppDriver.settle());
    }

    /** A picture from the gallery, shared as the app shares its files. */
    private Uri picture(int width, int height) throws IOException {
        File file = new File(caller.getExternalCacheDir(), "picture.png");
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return uriOf(file);
    }

    private Uri uriOf(File file) {
        return FileProvider.getUriForFile(caller, FileProviderUtil.getAuthority(caller), file);
    }

    /** Opens the crop screen through its route for a result, as the avatar screen does. */
    private Activity open(Uri input, int aspectX, int aspectY) {
        Bundle options = new Bundle();
        options.putParcelable("input", input);
        options.putParcelable("output", uriOf(output));
        options.putInt("aspect_x", aspectX);
        options.putInt("aspect_y", aspectY);
        ARouter.getInstance().build("/framework/image_crop").with(options).navigation(caller, 7);
        return AppDriver.settle();
    }
}
