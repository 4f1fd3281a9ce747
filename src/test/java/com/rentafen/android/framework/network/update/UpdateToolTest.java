package com.rentafen.android.framework.network.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.rentafen.android.framework.network.callback.RequestCallback;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.api.GathererApis;
import com.rentafen.android.gatherer.module.home.activity.MainActivity;
import com.rentafen.android.gatherer.module.login.activity.CombineLoginActivity;
import com.rentafen.android.gatherer.testing.AppDriver;
import com.rentafen.android.gatherer.testing.Session;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipInputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A10: a newer published version is offered on the home screen, downloaded and handed to the installer. */
@RunWith(RobolectricTestRunner.class)
public class UpdateToolTest {

    @Before
    public void allowPermissions() {
        AppDriver.grantPermissions();
    }

    @Test
    public void aNewerVersionIsDownloadedAndInstalled() {
        publish("1.1", false);
        Session.signIn();
        Activity home = AppDriver.launch(MainActivity.class);
        Dialog offer = waitForDialog();
        assertEquals(home.getString(R.string.appUpdateTitle, "1.1"), text(offer, R.id.updateTitleText));
        assertEquals("修复了若干问题", text(offer, R.id.updateContentText));
        assertEquals(View.VISIBLE, offer.findViewById(R.id.cancelButton).getVisibility());

        offer.findViewById(R.id.updateButton).performClick();
        Intent install = waitForInstaller(home);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        assertEquals("com.rentafen.android.gatherer.fileprovider", install.getData().getAuthority());
        assertEquals("the package served for 1.1", "1.1", versionIn(install));
    }

    @Test
    public void onlyAForcedUpdateStopsTheLoginAndNoneIsOfferedWhenUpToDate() {
        publish("1.0", false);
        Session.signIn();
        AppDriver.launch(MainActivity.class);
        assertNull("up to date", waitForDialog());

        publish("1.1", false);
        AppDriver.launch(CombineLoginActivity.class);
        assertNull("an optional update waits for the home screen", waitForDialog());

        publish("2.0", true);
        AppDriver.launch(CombineLoginActivity.class);
        Dialog offer = waitForDialog();
        assertNotNull(offer);
        assertEquals(View.GONE, offer.findViewById(R.id.cancelButton).getVisibility());
        offer.findViewById(R.id.updateButton).performClick();
        assertTrue("a forced offer stays while downloading", offer.isShowing());
    }

    @Test
    public void theForcedUpdateScreenDownloadsAndInstalls() {
        publish("1.1", true);
        // nothing in the app opens this screen: it is started with the answer of the version check
        ForceUpdateResult[] result = new ForceUpdateResult[1];
        GathererApis.checkAppVersion(new RequestCallback<ForceUpdateResult>() {
            @Override
            public void onSuccess(ForceUpdateResult answer) {
                result[0] = answer;
            }
        });
        AppDriver.waitUntil(() -> result[0] != null, 5000);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ForceUpdateActivity.class)
                .putExtra("updateResult", result[0]);
        ForceUpdateActivity screen = AppDriver.launch(ForceUpdateActivity.class, open);
        assertEquals(screen.getString(R.string.appUpdateTitle, "1.1"),
                ((TextView) screen.findViewById(R.id.updateTitleText)).getText().toString());
        screen.findViewById(R.id.updateButton).performClick();
        assertEquals("1.1", versionIn(waitForInstaller(screen)));
    }

    /** The backend publishes the version (its description says what changed). */
    private static void publish(String version, boolean force) {
        JsonObject published = backend.Backend.get().store.object("app_version");
        published.addProperty("version", version);
        published.addProperty("description", "修复了若干问题");
        published.addProperty("force", force);
        ShadowDialog.reset();
    }

    private static Dialog waitForDialog() {
        AppDriver.waitUntil(() -> ShadowDialog.getLatestDialog() != null, 3000);
        return ShadowDialog.getLatestDialog();
    }

    /** The installer the app opens once the download is done. */
    private static Intent waitForInstaller(Activity from) {
        Intent[] started = new Intent[1];
        AppDriver.waitUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 5000);
        assertNotNull("the installer is opened", started[0]);
        assertEquals(Intent.ACTION_VIEW, started[0].getAction());
        return started[0];
    }

    /** The version written in the package the installer is given. */
    private static String versionIn(Intent install) {
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(install.getData());
             ZipInputStream zip = new ZipInputStream(in)) {
            assertEquals("version.txt", zip.getNextEntry().getName());
            return new String(zip.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
