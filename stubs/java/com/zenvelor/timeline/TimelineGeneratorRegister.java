// Stand-in for the video SDK's timeline module registration: puts the timeline's stage factories
// into EntityGeneratorProtocol.
package com.zenvelor.timeline;

import com.zenvelor.core.EntityGeneratorProtocol;

public class TimelineGeneratorRegister {

    public static void register() {
        EntityGeneratorProtocol.register("VideoStage", new VideoStage.VideoStageGenerator());
    }
}
