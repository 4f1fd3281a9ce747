/*
 * Helpers around the Fresco image library. showImage binds a resized image request to a
 * DraweeView. createImagePipelineConfig builds the pipeline configuration, with a bitmap memory
 * cache sized from the device's memory class by MemoryParamsSupplier. loadBitmap fetches and
 * decodes an image through the global pipeline, scales it in memory, and reports a Bitmap or a
 * failure to a listener on the UI thread.
 */
package com.rentafen.android.gatherer.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.rentafen.android.gatherer.base.GatherApp;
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

/**
 * Description:Fresco工具类
 */
public class FrescoUtil {

    /**
     * The controller builder is given the view's current controller so Fresco can reuse it instead
     * of always making a new one; ResizeOptions asks the pipeline to decode near width by height
     * rather than at full size.
     */
    public static void showImage(DraweeView draweeView, Uri uri, int width, int height) {
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setResizeOptions(new ResizeOptions(width, height))
                .build();
        PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setOldController(draweeView.getController())
                .setImageRequest(request)
                .build();
        draweeView.setController(controller);
    }

    /**
     * Downsampling is enabled so resize options can shrink images during decode. The memory cache
     * limits are read from the supplier given here.
     */
    public static ImagePipelineConfig createImagePipelineConfig(Context context) {
        //内存缓存配置
        return ImagePipelineConfig.newBuilder(context)
                .setBitmapMemoryCacheParamsSupplier(new MemoryParamsSupplier(context))
                .setDownsampleEnabled(true)
                .build();
    }


    /**
     * 图片内存缓存参数配置
     */
    public static class MemoryParamsSupplier implements Supplier<MemoryCacheParams> {

        private final ActivityManager activityManager;

        public MemoryParamsSupplier(Context context) {
            activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        }

        /**
         * The first argument is the total bitmap cache size from calculateMemoryCacheSize, 256 is
         * the entry count limit, and the other limits are set to Integer.MAX_VALUE so they never
         * constrain the cache.
         */
        public MemoryCacheParams getMemoryCacheParams() {
            return new MemoryCacheParams(
                    calculateMemoryCacheSize(),
                    256,
                    Integer.MAX_VALUE,
                    Integer.MAX_VALUE,
                    Integer.MAX_VALUE);
        }

        /**
         * 根据机型内存的不同，返回缓存空间的大小
         */
        private int calculateMemoryCacheSize() {
            int cacheSize;
            // getMemoryClass returns megabytes, so it is multiplied into bytes before it is
            // compared with the thresholds below.
            int maxMemory = Math.min(
                    activityManager.getMemoryClass() * 1024 * 1024,
                    Integer.MAX_VALUE);
            // Three tiers: under 32 MB gives a 4 MB cache, under 64 MB gives 6 MB, and anything
            // larger gives 32 MB. A memory class of 48 is 48 MB, which fails the first test and
            // passes the second, so the cache is 6 MB.
            if (maxMemory < 32 * 1024 * 1024) {
                cacheSize = 4 * 1024 * 1024; //4M
            } else if (maxMemory < 64 * 1024 * 1024) {
                cacheSize = 6 * 1024 * 1024; //6M
            } else {
                // Even in the top tier, platforms before Honeycomb get only 8 MB.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                    cacheSize = 8 * 1024 * 1024; //8M
                } else {
                    cacheSize = 32 * 1024 * 1024; //32M
                }
            }
            return cacheSize;
        }

        @Override
        public MemoryCacheParams get() {
            return getMemoryCacheParams();
        }
    }


    /**
     * 以异步的方式下载网络图片，获取到Bitmap返回
     */
    public static void loadBitmap(final String url, final int width, final int height, final LoadBitmapListener listener) {
        // An empty or null URL fails at once through the listener and never reaches the pipeline.
        if (TextUtils.isEmpty(url)) {
            if (listener != null) {
                listener.onFailure(url);
            }
        } else {
            BaseDataSubscriber<CloseableReference<CloseableBitmap>> dataSubscriber =
                    new BaseDataSubscriber<CloseableReference<CloseableBitmap>>() {
                        @Override
                        public void onNewResultImpl(DataSource<CloseableReference<CloseableBitmap>> dataSource) {
                            Bitmap bitmap = null;
                            // Only a finished data source is read, and its reference is used only
                            // when it is non-null. Otherwise bitmap stays null and the code below
                            // reports failure.
                            if (dataSource != null && dataSource.isFinished()) {
                                CloseableReference<CloseableBitmap> ref = dataSource.getResult();
                                if (ref != null) {
                                    try {
                                        // The result is read through the CloseableBitmap type, so
                                        // a decoded image of another kind fails that cast inside
                                        // the try and ends as onFailure.
                                        Bitmap map = ref.get().getUnderlyingBitmap(); //get original bitmap
                                        float scale = 1.0f;
                                        // Uses the smaller of the two ratios so the whole image
                                        // fits inside width by height while keeping its aspect. A
                                        // 1000x500 bitmap with target 200x200 gives scaleX 0.2 and
                                        // scaleY 0.4, so scale 0.2 and a 200x100 result. A smaller
                                        // source gives a ratio above 1, which enlarges it. A width
                                        // or height of zero or less keeps scale at 1.0.
                                        if (width > 0 && height > 0) { //再此处通过比例压缩
                                            float scaleX = width / ((float) map.getWidth());
                                            float scaleY = height / ((float) map.getHeight());
                                            scale = scaleX < scaleY ? scaleX : scaleY;
                                        }
                                        Matrix matrix = new Matrix();
                                        matrix.postScale(scale, scale);
                                        bitmap = Bitmap.createBitmap(map, 0, 0,
                                                map.getWidth(), map.getHeight(), matrix, true);
                                    } catch (Exception e) {
                                        if (e != null) {
                                            e.printStackTrace();
                                        }
                                    } catch (OutOfMemoryError e) {
                                        if (e != null) {
                                            e.printStackTrace();
                                        }
                                    } finally {
                                        // The pipeline reference is closed whether scaling
                                        // succeeded or not, so the cached image is released after
                                        // this callback.
                                        ref.close();
                                    }
                                }
                            }

                            // A recycled bitmap is reported as a failure as well as a null one.
                            if (listener != null) {
                                if (bitmap != null && !bitmap.isRecycled()) {
                                    listener.onSuccess(url, bitmap);
                                } else {
                                    listener.onFailure(url);
                                }
                            }
                        }

                        @Override
                        public void onFailureImpl(DataSource dataSource) {
                            if (listener != null) {
                                listener.onFailure(url);
                            }
                        }
                    };

            ImagePipeline imagePipeline = Fresco.getImagePipeline();
            ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url));
            // The resize hint is applied only when both sizes are positive, matching the in-memory
            // scaling test above.
            if (width > 0 && height > 0) { //可以通过以下方式，直接设置Fresco加载图的大小
                requestBuilder.setResizeOptions(new ResizeOptions(width, height));
            }
            DataSource<CloseableReference<CloseableImage>> dataSource =
                    imagePipeline.fetchDecodedImage(requestBuilder.build(), GatherApp.getInstance());
            // The subscriber is typed for CloseableBitmap but the source yields CloseableImage, so
            // it is cast through the raw DataSubscriber type. UiThreadImmediateExecutorService
            // makes the callbacks, and so the listener, run on the UI thread.
            dataSource.subscribe((DataSubscriber<CloseableReference<CloseableImage>>) (DataSubscriber) dataSubscriber,
                    UiThreadImmediateExecutorService.getInstance());
        }
    }


    public interface LoadBitmapListener {
        void onSuccess(String url, Bitmap bitmap);

        void onFailure(String url);
    }

}
