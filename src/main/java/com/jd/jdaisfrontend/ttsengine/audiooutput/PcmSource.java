/*
 * Contract for a sample source that fills a short buffer and returns its count, reporting offset,
 * progress, marks and text through one-element arrays.
 */
package com.jd.jdaisfrontend.ttsengine.audiooutput;

public interface PcmSource {
    void init(float volume, int sampleRate);

    int read(short[] buffer, int[] offset, float[] progress, float[] marks, String[] texts);

    void clear();

    void destory();
}
