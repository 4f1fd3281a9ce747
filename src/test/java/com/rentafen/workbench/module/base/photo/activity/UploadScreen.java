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
        deviceMediaStore();
        onWifi();
        Dialog chooser = ShadowDialog.getLatestDialog();
        chooser.findViewById(R.id.captureTextView).performClick();
        AppDriver.takePhoto(screen, rgb);
        assertTrue("the picture is uploaded",
                AppDriver.waitUntil(() -> adapter.getUploadedImages().size() == uploaded + 1, 5000));
    }

    /**
     * The device's media store, which the system asks to scan the file a camera request names
     * (apps targeting API 28 pass file: URIs); it answers with the file's own address, where the
     * camera then writes.
     */
    public static class MediaStoreStandIn extends android.content.ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
            android.os.Bundle out = new android.os.Bundle();
            out.putParcelable(android.content.Intent.EXTRA_STREAM, android.net.Uri.fromFile(new java.io.File(arg)));
            return out;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The phone is on WIFI (on a mobile network the screen first asks whether to upload). */
    private static void onWifi() {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED));
    }

    private static android.app.Application withMediaStore;

    private static void deviceMediaStore() {
        if (withMediaStore != org.robolectric.RuntimeEnvironment.getApplication()) {
            org.robolectric.Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
            withMediaStore = org.robolectric.RuntimeEnvironment.getApplication();
        }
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
