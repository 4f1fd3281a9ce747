// Stand-in for the video SDK's ExportInfo: the output size and audio/video rates a timeline stage
// proposes for export.
package com.zenvelor.core.struct;

public class ExportInfo {
    public int videoOutputWidth;
    public int videoOutputHeight;
    public int sampleAudioRateInHz;
    public int audioChannels;
    public double frameRate;
}
