// Stand-in for the video SDK's RecorderParameters: the size, rates and encoder a recording is made
// with, built with RecorderParameters.Builder.
package com.zenvelor.recorder;

public class RecorderParameters {
    private int width;
    private int height;
    private int frameRate;
    private int bitRate;
    private String recorder;
    private String frame;
    private int encoderFormat;
    private boolean useEffect;
    private int inputPixelFormat;

    private RecorderParameters() {
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public static class Builder {
        private final RecorderParameters parameters = new RecorderParameters();

        public Builder setWidth(int width) {
            parameters.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            parameters.height = height;
            return this;
        }

        public Builder setFrameRate(int frameRate) {
            parameters.frameRate = frameRate;
            return this;
        }

        public Builder setBitRate(int bitRate) {
            parameters.bitRate = bitRate;
            return this;
        }

        public Builder setRecorder(String recorder) {
            parameters.recorder = recorder;
            return this;
        }

        public Builder setFrame(String frame) {
            parameters.frame = frame;
            return this;
        }

        public Builder setEncoderFormat(int encoderFormat) {
            parameters.encoderFormat = encoderFormat;
            return this;
        }

        public Builder setUseEffect(boolean useEffect) {
            parameters.useEffect = useEffect;
            return this;
        }

        public Builder setInputPixelFormat(int inputPixelFormat) {
            parameters.inputPixelFormat = inputPixelFormat;
            return this;
        }

        public RecorderParameters build() {
            return parameters;
        }
    }
}
