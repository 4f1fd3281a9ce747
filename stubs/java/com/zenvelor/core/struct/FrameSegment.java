// Stand-in for the video SDK's FrameSegment: what one timeline stage hands the renderer per frame
// (the current video frame, queued audio frames and the stage's timing).
package com.zenvelor.core.struct;

import com.zenvelor.core.recorder.BaseFrame;

import java.util.concurrent.ConcurrentLinkedQueue;

public class FrameSegment {
    public String stageName;
    public String stageId;
    public BaseFrame videoFrame;
    public final ConcurrentLinkedQueue<BaseFrame> audioQueue = new ConcurrentLinkedQueue<>();
    public long frameAbsoluteTimestamp;
    public long lastGap;
    public long lastVideoTimeStamp;
    public long lastAudioTimeStamp;
    public long stageAbsoluteStartPoint;
    public long stageAbsoluteLength;

    /**
     * Forgets the current frame and the timing; queued audio frames are left to the caller, which
     * returns them to the pool first.
     */
    public void reset() {
        videoFrame = null;
        frameAbsoluteTimestamp = 0;
        lastGap = 0;
        lastVideoTimeStamp = 0;
        lastAudioTimeStamp = 0;
    }
}
