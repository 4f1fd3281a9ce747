// Stand-in for the video SDK's FrameReleaser, which returns frames to the SDK's frame pool. There
// is no pool here: a released frame drops its data.
package com.zenvelor.timeline;

import com.zenvelor.core.recorder.BaseFrame;

public class FrameReleaser {
    private static final FrameReleaser INSTANCE = new FrameReleaser();

    public static FrameReleaser getInstance() {
        return INSTANCE;
    }

    public void release(BaseFrame frame) {
        if (frame != null) {
            frame.release();
        }
    }
}
