// Stand-in for the video SDK's IGrabber, the decoder that reads frames from a media file.
package com.zenvelor.core;

import com.zenvelor.core.recorder.BaseFrame;

public interface IGrabber {
    void setImageMode(int mode);

    void setAudioChannels(int channels);

    void setOrientation(int orientation);

    void setSampleFormat(int format);

    void setSampleRate(int sampleRate);

    void setGrabEnable(boolean video, boolean audio);

    void start();

    void stop();

    void restart();

    void release();

    void setTimestamp(long timestamp);

    void setAudioTimestamp(long timestamp);

    boolean grabFrame(BaseFrame frame);

    boolean hasAudioStream();

    int getImageWidth();

    int getImageHeight();

    int getSampleRate();

    int getAudioChannels();

    int getSampleFormat();

    double getFrameRate();
}
