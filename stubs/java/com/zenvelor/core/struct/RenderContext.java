// Stand-in for the video SDK's RenderContext: the state of one render pass of the timeline.
package com.zenvelor.core.struct;

public class RenderContext {
    private long renderAbsoluteDur;

    /**
     * Position of this pass on the timeline, in milliseconds.
     */
    public long getRenderAbsoluteDur() {
        return renderAbsoluteDur;
    }
}
