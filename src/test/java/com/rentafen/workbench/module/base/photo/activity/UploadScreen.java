package com.rentafen.workbench.module.base.photo.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.GridView;

import com.rentafen.android.gatherer.testing.AppDriver;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.base.photo.upload.ImageUploadAdapter;

import org.robolectric.shadows.ShadowDialog;

/**
 * What a user does on the house-picture screen (HouseImageUploadActivity), which several jobs
 * open: add a photo taken with the camera to a group, and finish.
 */
public final class UploadScreen {

    private UploadScreen() {
    }

    /** Taps the group's add tile, chooses 拍照, the camera answers; waits until the picture is uploaded. */
    public static void addPhoto(HouseImageUploadActivity screen, int gridId, int rgb) {
        GridView grid = screen.findViewById(gridId);
        ImageUploadAdapter adapter = (ImageUploadAdapter) grid.getAdapter();
        int uploaded = adapter.getUploadedImages().size();
        int add = 0;
        while (adapter.getItem(add).getType() != 4369) {
            add++;
        }
        grid.performItemClick(null, add, add);
        onWifi();
        Dialog chooser = ShadowDialog.getLatestDialog();
        chooser.findViewById(R.id.captureTextView).performClick();
        AppDriver.takePhoto(screen, rgb);
        assertTrue("the picture is uploaded",
                AppDriver.waitUntil(() -> adapter.getUploadedImages().size() == uploaded + 1, 5000));
    }

    /** The phone is on WIFI (on a mobile network the screen first asks whether to upload). */
    private static void onWifi() {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED));
    }

    /** The title bar's 完成. */
    public static void complete(HouseImageUploadActivity screen) {
        shadowOf(screen).clickMenuItem(0x3333);
    }

    /** A photo for the indoor (室内图) group. */
    public static void addIndoorPhoto(HouseImageUploadActivity screen, int rgb) {
        addPhoto(screen, R.id.indoorGridView, rgb);
    }
}
