package com.rentafen.workbench.module.renthouse.activity;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Stand-in for the device's media store in these tests: the photos on the phone, JPEG files in
 * the app's cache directory, listed as MediaStore.Images rows (newest first).
 */
public class DevicePhotos extends ContentProvider {

    private static final List<Object[]> photos = new ArrayList<>();

    /** Puts the media store on the device, empty. */
    public static void install() {
        photos.clear();
        Robolectric.setupContentProvider(DevicePhotos.class, MediaStore.AUTHORITY);
    }

    /** A photo of the given pixels; its file size is the one the media store reports (KB). */
    public static void add(String name, int width, int height, long reportedKb) {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".jpg");
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x33, 0x77, 0xbb));
        g.fillRect(0, 0, width, height);
        g.setColor(new Color(photos.size() * 60 % 256, 0xcc, 0x44));
        g.fillRect(width / 4, height / 4, width / 2, height / 2);
        g.dispose();
        try {
            ImageIO.write(image, "jpg", file);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        long id = photos.size() + 1;
        photos.add(new Object[]{id, "100", "Camera", name + ".jpg", file.getAbsolutePath(), width, height, reportedKb * 1024});
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] all = {MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA, MediaStore.Images.Media.WIDTH,
                MediaStore.Images.Media.HEIGHT, MediaStore.Images.Media.SIZE};
        String[] columns = projection != null ? projection : all;
        MatrixCursor cursor = new MatrixCursor(columns);
        for (int i = photos.size() - 1; i >= 0; i--) {
            Object[] photo = photos.get(i);
            Object[] row = new Object[columns.length];
            for (int c = 0; c < columns.length; c++) {
                for (int a = 0; a < all.length; a++) {
                    if (all[a].equals(columns[c])) {
                        row[c] = photo[a];
                    }
                }
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
