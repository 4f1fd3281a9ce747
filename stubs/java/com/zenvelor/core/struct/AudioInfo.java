// Stand-in for the video SDK's AudioInfo: the audio format a timeline stage delivers.
package com.zenvelor.core.struct;

public class AudioInfo {
    public String stageId;
    public int sampleRate;
    public int audioChannels;
    public int audioFormat;
}
