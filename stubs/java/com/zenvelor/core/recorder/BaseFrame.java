// Stand-in for the video SDK's BaseFrame: one decoded frame, carrying video pixels and/or audio
// samples with its timestamps (milliseconds). Only the members the app's copies of the SDK sources
// call are kept.
package com.zenvelor.core.recorder;

public class BaseFrame {
    protected long timeStamp;
    protected long absoluteTimeStamp;
    protected byte[] imageData;
    protected short[] audioSamples;

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setAbsoluteTimeStamp(long absoluteTimeStamp) {
        this.absoluteTimeStamp = absoluteTimeStamp;
    }

    public boolean hasVideoFrame() {
        return imageData != null;
    }

    public boolean hasAudioFrame() {
        return audioSamples != null;
    }

    /**
     * Takes over the other frame's timestamps and data; with deepCopy the arrays are copied,
     * otherwise they are shared.
     */
    public void copyFrame(BaseFrame other, boolean deepCopy) {
        timeStamp = other.timeStamp;
        absoluteTimeStamp = other.absoluteTimeStamp;
        if (deepCopy) {
            imageData = other.imageData == null ? null : other.imageData.clone();
            audioSamples = other.audioSamples == null ? null : other.audioSamples.clone();
        } else {
            imageData = other.imageData;
            audioSamples = other.audioSamples;
        }
    }

    /**
     * Copies the pixel data into the caller's buffer, as much as fits.
     */
    public void copyDataToParam(byte[] buffer) {
        if (imageData != null && buffer != null) {
            System.arraycopy(imageData, 0, buffer, 0, Math.min(imageData.length, buffer.length));
        }
    }

    public void release() {
        imageData = null;
        audioSamples = null;
    }
}
