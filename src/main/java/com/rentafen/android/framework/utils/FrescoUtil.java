/*
 * Configures and drives the Fresco image pipeline. createPipelineConfig builds a config whose
 * bitmap memory cache limits come from BitmapMemoryCacheSupplier. displayResizedImage points a
 * DraweeView at a downsampled request, and loadBitmap fetches a decoded image and hands a rescaled
 * Bitmap to a LoadBitmapListener. Both loaders go through Fresco's static pipeline, so Fresco must
 * be initialized, for example with the config from createPipelineConfig, before either is called.
 * Downsampling is enabled in that config, so the ResizeOptions set by the loaders shrink images
 * while they are decoded.
 */
package com.rentafen.android.framework.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.rentafen.android.framework.helper.GatherHelper;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.internal.Supplier;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSubscriber;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.DraweeView;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class FrescoUtil {

    /**
     * Supplies Fresco with bitmap memory cache limits. Each call to get builds fresh
     * MemoryCacheParams from the device memory class, and because Supplier is used as a raw type,
     * get returns Object.
     */
    public static class BitmapMemoryCacheSupplier implements
            Supplier {

        private final ActivityManager activityManager;

        public BitmapMemoryCacheSupplier(Context context) {
            activityManager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
        }

        /**
         * Only the total cache size varies: entries are capped at 256, and the eviction queue
         * size, eviction queue entries and per-entry size are left unbounded with
         * Integer.MAX_VALUE.
         */
        public MemoryCacheParams createMemoryCacheParams() {
            return new MemoryCacheParams(calculateMemoryCacheSize(), 256,
                    Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE);
        }

        @Override
        public Object get() {
            return createMemoryCacheParams();
        }

        // Cache size chosen from the app's memory class (in bytes)
        private int calculateMemoryCacheSize() {
            // The memory class is in megabytes, so a 48 MB class gives 50331648 bytes and falls in
            // the middle band, yielding a 6 MB cache. Below 32 MB the cache is 4 MB, and from 64
            // MB up it is 32 MB, or 8 MB before Honeycomb.
            int maxMemory = Math.min(activityManager.getMemoryClass() * 1048576,
                    Integer.MAX_VALUE);
            if (maxMemory < 33554432) {
                return 4194304;
            } else if (maxMemory < 67108864) {
                return 6291456;
            } else {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                    return 8388608;
                }
                return 33554432;
            }
        }

    }

    public static ImagePipelineConfig createPipelineConfig(Context context) {
        return ImagePipelineConfig.newBuilder(context)
                .setBitmapMemoryCacheParamsSupplier(new BitmapMemoryCacheSupplier(context))
                .setDownsampleEnabled(true)
                .build();
    }

    /**
     * Passing the view's current controller to setOldController lets Fresco reuse it instead of
     * building a new one, and the ResizeOptions let the decoder downsample toward width by height.
     */
    public static void displayResizedImage(DraweeView view, Uri uri, int width, int height) {
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setResizeOptions(new ResizeOptions(width, height))
                .build();

        PipelineDraweeController ctl = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setOldController(view.getController())
                .setImageRequest(request)
                .build();

        view.setController(ctl);
    }

    /**
     * Result and failure callbacks run on the UI thread through UiThreadImmediateExecutorService,
     * so the listener may touch views directly. A null or empty url reports onLoadFailed at once
     * without touching the pipeline.
     */
    public static void loadBitmap(final String url, final int width, final int height,
            final LoadBitmapListener listener) {
        if (TextUtils.isEmpty(url)) {
            if (listener != null) {
                listener.onLoadFailed(url);
            }
            return;
        }

        BaseDataSubscriber<CloseableReference<CloseableBitmap>> dataSubscriber
                = new BaseDataSubscriber<CloseableReference<CloseableBitmap>>() {
            @Override
            public void onNewResultImpl(
                    DataSource<CloseableReference<CloseableBitmap>> dataSource) {

                Bitmap bitmap = null;
                // A result is read only once the source is finished; otherwise bitmap stays null
                // and the listener is told onLoadFailed.
                if (dataSource != null && dataSource.isFinished()) {
                    CloseableReference<CloseableBitmap> result = dataSource.getResult();
                    if (result != null) {
                        try {
                            Bitmap originBitmap = result.get().getUnderlyingBitmap();

                            float scale = 1.0f;

                            // Taking the smaller ratio fits the image inside the box and keeps its
                            // aspect. A 400x400 source with a 200x100 target gives xScale 0.5 and
                            // yScale 0.25, so scale is 0.25 and the result is 100x100. A
                            // non-positive width or height keeps scale at 1.0.
                            if (width > 0 && height > 0) {
                                float xScale = width * 1.0f / originBitmap.getWidth();
                                float yScale = height * 1.0f / originBitmap.getHeight();

                                scale = xScale < yScale ? xScale : yScale;
                            }

                            Matrix matrix = new Matrix();
                            matrix.postScale(scale, scale);

                            // The filter flag smooths the scaled pixels. Any Exception or
                            // OutOfMemoryError is printed and leaves bitmap null, which the
                            // listener sees as onLoadFailed.
                            bitmap = Bitmap.createBitmap(originBitmap, 0, 0,
                                    originBitmap.getWidth(), originBitmap.getHeight(),
                                    matrix,
                                    true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } catch (OutOfMemoryError error) {
                            error.printStackTrace();
                        } finally {
                            // Closing in finally releases the pipeline's reference whether or not
                            // scaling succeeded; the listener is handed the Bitmap returned by
                            // createBitmap, not this reference.
                            result.close();
                        }
                    }
                }

                if (listener != null) {
                    // A recycled bitmap is treated the same as a missing one.
                    if (bitmap == null || bitmap.isRecycled()) {
                        listener.onLoadFailed(url);
                    } else {
                        listener.onBitmapLoaded(url, bitmap);
                    }
                }
            }

            @Override
            public void onFailureImpl(DataSource dataSource) {

                if (listener != null) {
                    listener.onLoadFailed(url);
                }
            }
        };

        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url));
        if (width > 0 && height > 0) {
            requestBuilder.setResizeOptions(new ResizeOptions(width, height));
        }
        // Resize options are set only when both dimensions are positive, the same condition the
        // subscriber uses before scaling. The context from GatherHelper is passed as the request's
        // caller context.
        DataSource<CloseableReference<CloseableImage>> dataSource =
                imagePipeline.fetchDecodedImage(requestBuilder.build(), GatherHelper.getContext());
        // The pipeline yields CloseableImage references while the subscriber is typed for
        // CloseableBitmap, so the cast goes through the raw DataSubscriber type. result.get() in
        // the subscriber then treats the decoded image as a CloseableBitmap.
        dataSource.subscribe((DataSubscriber<CloseableReference<CloseableImage>>) (DataSubscriber) dataSubscriber,
                UiThreadImmediateExecutorService.getInstance());
    }

    /**
     * Both callbacks receive the url passed to loadBitmap, so callers can match outcomes to
     * requests.
     */
    public interface LoadBitmapListener {
        void onBitmapLoaded(String url, Bitmap bitmap);
        void onLoadFailed(String url);
    }
}
