package com.rentafen.android.framework.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * facilities for managing image.
 */
public class ImageFactory {

    /**
     * save bitmap to target size.
     * The image is downsampled by a power of two so its width gets close to {@code maxWidth},
     * then written to {@code target} as JPEG.
     */
    public static void saveScaledJpeg(String file, String target, int maxWidth) throws FileNotFoundException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        options.inSampleSize = calculateInSampleSize(file, maxWidth);
        Bitmap result = BitmapFactory.decodeFile(file, options);
        if (result == null) {
            throw new FileNotFoundException(file);
        }
        FileOutputStream out = new FileOutputStream(target);
        try {
            result.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } finally {
            try {
                out.close();
            } catch (IOException ignored) {
            }
        }
        result.recycle();
    }

    private static int calculateInSampleSize(String file, int minWidth) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file, options);
        int ratio = options.outWidth / minWidth;
        if (ratio > 0) {
            return (int) Math.pow(2, Math.ceil(Math.log(ratio) / Math.log(2)));
        }
        return 1;
    }

}
