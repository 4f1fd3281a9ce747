// Stand-in for the video SDK's ExportConfig: size, bit rate, encoder and target folder of an
// export, built with ExportConfig.Builder.
package com.zenvelor.editor;

public class ExportConfig {
    private int width;
    private int height;
    private int bitRate;
    private int encoderFormat;
    private String videoSavePath;

    private ExportConfig() {
    }

    /**
     * The folder the exported video is written to.
     */
    public String getVideoSavePath() {
        return videoSavePath;
    }

    public static class Builder {
        private final ExportConfig config = new ExportConfig();

        public Builder setWidth(int width) {
            config.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            config.height = height;
            return this;
        }

        public Builder setBitRate(int bitRate) {
            config.bitRate = bitRate;
            return this;
        }

        public Builder setEncoderFormat(int encoderFormat) {
            config.encoderFormat = encoderFormat;
            return this;
        }

        public Builder setVideoSavePath(String videoSavePath) {
            config.videoSavePath = videoSavePath;
            return this;
        }

        public ExportConfig build() {
            return config;
        }
    }
}
