package com.jd.jdaisfrontend.ttsengine;

/**
 * Tts合成事件通知接口类
 */
public interface TtsListener {

    /**
     * TTS音频开始合成回调。
     *
     * @param text The text which is being synthesized.
     */
    void onSynthesizeStart(String text);

    /**
     * TTS音频合成结束回调。
     * @param text The text which is being synthesized.
     */
    void onSynthesizeFinish(String text);


    /**
     * TTS音频播放开始的回调。
     * @param text The text which is being read.
     */
    void onSpeechStart(String text);


    /**
     * TTS音频播放进度变化的回调
     * @param text The text which is being read.
     * @param progress The progress of read process.
     */
    void onSpeechProgressChanged(String text, float progress);


    /**
     * TTS音频播放结束的回调。
     * @param text The text which is being read.
     */
    void onSpeechFinish(String text);


    /**
     * TTS音频合成播放期间出现错误时的回调。
     * @param text The text for synthesizer.
     * @param error The error occured.
     */
    void onError(String text, TtsError error);

}
