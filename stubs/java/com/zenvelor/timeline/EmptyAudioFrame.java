// Stand-in for the video SDK's EmptyAudioFrame: a frame of silence that keeps audio time moving
// for a source without sound.
package com.zenvelor.timeline;

import com.zenvelor.core.recorder.BaseFrame;

public class EmptyAudioFrame extends BaseFrame {

    public EmptyAudioFrame() {
        audioSamples = new short[0];
    }
}
