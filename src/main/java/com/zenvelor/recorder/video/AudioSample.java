/*
 * One queued chunk of audio: short or byte samples with their count.
 */
package com.zenvelor.recorder.video;

public class AudioSample {
    public String label;
    public short[] shortSamples;
    public byte[] byteSamples;
    public int count;
}
