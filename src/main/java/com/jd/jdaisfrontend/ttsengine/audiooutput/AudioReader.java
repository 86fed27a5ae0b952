/*
 * Connects PcmSource to native code: read passes the whole buffer length as the requested sample
 * count to readSamples, and init, clear and destory are native methods.
 */
package com.jd.jdaisfrontend.ttsengine.audiooutput;

public class AudioReader implements PcmSource {
    public AudioReader() {

    }

    @Override
    public int read(short[] audioData, int[] offset, float[] progress, float[] marks, String[] texts) {
        return readSamples(audioData, audioData.length, offset, progress, marks, texts);
    }

    @Override
    public native void init(float volume, int sampleRate);

    private native int readSamples(short[] audioData, int size, int[] offset, float[] progress, float[] marks, String[] texts);

    @Override
    public native void clear();

    @Override
    public native void destory();
}
