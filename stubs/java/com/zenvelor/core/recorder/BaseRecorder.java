// Stand-in for the video SDK's BaseRecorder, the encoder one clip is written with. No encoder is
// rebuilt: frames and samples handed to it are dropped; only the timestamp is kept.
package com.zenvelor.core.recorder;

public class BaseRecorder {
    private long timeStamp;

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void recordVideoFrame(BaseFrame frame) {
    }

    public void recordAudioSample(short[] samples, int channels, int count) {
    }

    public void recordAudioSample(byte[] samples, int channels, int count) {
    }

    public void stopRecording() {
    }

    public void release() {
    }
}
