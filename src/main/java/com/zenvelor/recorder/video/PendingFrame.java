package com.zenvelor.recorder.video;

import com.zenvelor.core.recorder.BaseFrame;

/**
 * ClipRecorder's writer reads only frame and timestamp, and releases frame after every poll.
 */
public class PendingFrame {
    BaseFrame frame;
    long timestamp;
    int width;
    int height;
    String label;
    int sequence;
}
