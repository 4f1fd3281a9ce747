/*
 * Holds the logging settings, fixed once build copies them from a Builder. The Builder starts with
 * defaults and ignores a non-positive memory count or a null strategy; every other setter stores
 * its value as given. ActionLog and DevUtil read the package-private fields, and upload code reads
 * the public ones.
 */
package com.rentafen.android.actionlog;

import com.rentafen.android.actionlog.strategy.UploadStrategy;
import com.rentafen.android.actionlog.strategy.impl.DefaultUploadStrategy;

import java.util.Map;

import okhttp3.Interceptor;

/**
 * 配置类
 */

public final class ActionLogConfiguration {
    /**
     * 内存中缓存的最大的日志数量
     */
    final int maxMemoryLogCount;
    /**
     * 每次请求上传的最大日志数量
     */
    public final int batchSize;
    /**
     * ActionLog asks it whether uploading is enabled or immediate, and for the upload interval and
     * the maximum wait time.
     */
    final UploadStrategy uploadStrategy;
    /**
     * 日志上传的服务端接口地址
     */
    public final String uploadUrl;
    /**
     * 上传间隔
     */
    public final int uploadPeriod;
    /**
     * Asked for common params on each log and for request params on each upload; the Builder
     * default returns null for both.
     */
    public final ParamsGenerator paramsGenerator;
    public final Interceptor interceptor;

    /**
     * 是否打印Debug Log
     */
    final boolean debuggable;

    /**
     * Each value is copied, so later Builder calls do not change a configuration that is already
     * built.
     */
    private ActionLogConfiguration(Builder builder) {
        maxMemoryLogCount = builder.maxMemoryLogCount;
        batchSize = builder.batchSize;
        uploadStrategy = builder.uploadStrategy;
        uploadUrl = builder.uploadUrl;
        uploadPeriod = builder.uploadPeriod;
        paramsGenerator = builder.paramsGenerator;
        interceptor = builder.interceptor;
        debuggable = builder.debuggable;
    }

    /**
     * Builder
     */
    public static class Builder {

        /**
         * Default: the tenth buffered log triggers an upload or a database save.
         */
        private int maxMemoryLogCount = 10;
        private int batchSize = 10;
        private UploadStrategy uploadStrategy = new DefaultUploadStrategy();
        private String uploadUrl = "http://api.logs.example/mobile/1.3/admin.recordaction";
        private int uploadPeriod = 1;
        private ParamsGenerator paramsGenerator = createDefaultParamsGenerator();
        private Interceptor interceptor;
        private boolean debuggable = false;

        public Builder setMaxMemoryLogCount(int maxMemoryLogCount) {
            // Zero or a negative count is ignored and the previous value stays, because addLog's
            // size threshold needs a positive value.
            if (maxMemoryLogCount > 0) {
                this.maxMemoryLogCount = maxMemoryLogCount;
            }
            return this;
        }

        public Builder setUploadStrategy(UploadStrategy uploadStrategy) {
            // A null strategy is ignored, so uploadStrategy is never null in a built
            // configuration.
            if (uploadStrategy != null) {
                this.uploadStrategy = uploadStrategy;
            }
            return this;
        }

        public Builder setParamsGenerator(ParamsGenerator paramsGenerator) {
            // Stored without a null check, unlike the count and the strategy.
            this.paramsGenerator = paramsGenerator;
            return this;
        }

        public Builder setUploadUrl(String uploadUrl) {
            this.uploadUrl = uploadUrl;
            return this;
        }

        public Builder setUploadPeriod(int uploadPeriod) {
            this.uploadPeriod = uploadPeriod;
            return this;
        }

        public Builder setDebuggable(boolean debuggable) {
            this.debuggable = debuggable;
            return this;
        }

        /**
         * May be called again; each call builds a new configuration from the Builder's current
         * values.
         */
        public ActionLogConfiguration build() {
            return new ActionLogConfiguration(this);
        }

        /**
         * Every method returns null. LogAgent treats null common params as none, and UploadTask
         * sends nothing without request params.
         */
        private ParamsGenerator createDefaultParamsGenerator() {
            return new ParamsGenerator() {
                @Override
                public Map<String, String> getPageParams(String actionCode) {
                    return null;
                }

                @Override
                public Map<String, Object> getCommonParams() {
                    return null;
                }

                @Override
                public Map<String, String> createRequestParams(String content) {
                    return null;
                }
            };
        }

    }
}
