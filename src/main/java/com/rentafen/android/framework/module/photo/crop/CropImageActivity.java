package com.rentafen.android.framework.module.photo.crop;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rentafen.android.framework.R;
import com.rentafen.android.framework.utils.PopupUtils;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The crop screen: shows the picture at the "input" Uri with a crop frame in the ratio
 * "aspect_x" : "aspect_y" (free without them). "完成" writes the framed part as a JPEG to the
 * "output" Uri and returns RESULT_OK with that Uri as MediaStore.EXTRA_OUTPUT; "取消" and back
 * return RESULT_CANCELED.
 */
@Route(path = "/framework/image_crop")
public class CropImageActivity extends MonitoredActivity implements View.OnClickListener {

    public static final String EXTRA_INPUT = "input";
    public static final String EXTRA_OUTPUT = "output";
    public static final String EXTRA_ASPECT_X = "aspect_x";
    public static final String EXTRA_ASPECT_Y = "aspect_y";

    /** The longest side the picture is decoded and saved with. */
    private static final int MAX_SIZE = 1024;

    private CropImageView cropImageView;
    private Uri sourceUri;
    private Uri saveUri;
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);

        cropImageView = (CropImageView) findViewById(R.id.crop_image);
        findViewById(R.id.crop_cancel_tv).setOnClickListener(this);
        findViewById(R.id.crop_done_tv).setOnClickListener(this);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            sourceUri = extras.getParcelable(EXTRA_INPUT);
            saveUri = extras.getParcelable(EXTRA_OUTPUT);
            cropImageView.setAspect(extras.getInt(EXTRA_ASPECT_X, 0), extras.getInt(EXTRA_ASPECT_Y, 0));
        }

        bitmap = loadBitmap(sourceUri);
        if (bitmap == null) {
            // Nothing to crop: back to the caller, which then gets no result.
            PopupUtils.showShortToast(R.string.crop_image_load_failed);
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        cropImageView.setImageBitmap(bitmap);
    }

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        int id = v.getId();
        if (id == R.id.crop_done_tv) {
            onSaveClicked();
        } else if (id == R.id.crop_cancel_tv) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    private void onSaveClicked() {
        if (bitmap == null || saveUri == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Rect rect = cropImageView.getCropRect();
        if (rect.width() <= 0 || rect.height() <= 0) {
            return;
        }

        Bitmap cropped = Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height());
        if (saveBitmap(cropped, saveUri)) {
            Intent result = new Intent();
            result.putExtra(MediaStore.EXTRA_OUTPUT, saveUri);
            setResult(RESULT_OK, result);
        } else {
            PopupUtils.showShortToast(R.string.crop_image_save_failed);
            setResult(RESULT_CANCELED);
        }
        if (cropped != bitmap) {
            cropped.recycle();
        }
        finish();
    }

    private boolean saveBitmap(Bitmap croppedImage, Uri uri) {
        OutputStream outputStream = null;
        try {
            outputStream = getContentResolver().openOutputStream(uri);
            if (outputStream == null) {
                return false;
            }
            return croppedImage.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            closeSilently(outputStream);
        }
    }

    /**
     * Decodes the picture, sampled down so its longest side is about MAX_SIZE, and turned upright
     * as the photo's EXIF orientation says.
     */
    private Bitmap loadBitmap(Uri uri) {
        if (uri == null) {
            return null;
        }
        ContentResolver resolver = getContentResolver();
        InputStream is = null;
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            is = resolver.openInputStream(uri);
            BitmapFactory.decodeStream(is, null, bounds);
            closeSilently(is);

            int sampleSize = 1;
            int longest = Math.max(bounds.outWidth, bounds.outHeight);
            while (longest / sampleSize > MAX_SIZE * 2) {
                sampleSize *= 2;
            }

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            is = resolver.openInputStream(uri);
            Bitmap decoded = BitmapFactory.decodeStream(is, null, options);
            if (decoded == null) {
                return null;
            }

            int rotation = getExifRotation(uri);
            float scale = Math.min(1f, (float) MAX_SIZE / Math.max(decoded.getWidth(), decoded.getHeight()));
            if (rotation == 0 && scale >= 1f) {
                return decoded;
            }
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            matrix.postRotate(rotation);
            Bitmap result = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, true);
            if (result != decoded) {
                decoded.recycle();
            }
            return result;
        } catch (IOException | OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        } finally {
            closeSilently(is);
        }
    }

    /**
     * The clockwise rotation of a photo file from its EXIF data; 0 for other sources.
     */
    private static int getExifRotation(Uri uri) {
        if (!"file".equals(uri.getScheme()) || uri.getPath() == null) {
            return 0;
        }
        try {
            ExifInterface exif = new ExifInterface(uri.getPath());
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    private static void closeSilently(java.io.Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException ignored) {
            // Nothing to do.
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }
}
