// Stand-in for the video SDK's ClipBean: one segment as the recorder's progress bar draws it
// (state 0 recording, 1 paused, 2 pending; length in milliseconds).
package com.zenvelor.recorder.wrapper.ui;

public class ClipBean {
    private int state;
    private long timeInterval;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getTimeInterval() {
        return timeInterval;
    }

    public void setTimeInterval(long timeInterval) {
        this.timeInterval = timeInterval;
    }
}
