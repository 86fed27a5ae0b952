/*
 * One instance is created per speak call and holds that call's listener and trimmed text. It
 * forwards playback events to the SpeechListener and keeps engine.completed, false from speak
 * begin and true when the session ends, which XunfeiTtsEngine.isSpeaking returns.
 */
package com.jd.read.engine.reader.tts.factory.xunfei;

import android.os.Bundle;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SynthesizerListener;
import com.jd.read.engine.reader.tts.factory.SpeechListener;

class XunfeiSynthesizerListener implements SynthesizerListener {

    final XunfeiTtsEngine engine;
    final SpeechListener callback;
    final String text;

    XunfeiSynthesizerListener(XunfeiTtsEngine engine, SpeechListener callback, String text) {
        this.engine = engine;
        this.callback = callback;
        this.text = text;
    }

    @Override
    public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
        // Buffer progress goes out through onError with code 1 and the info string; the percent
        // and positions are dropped.
        callback.onError(1, info);//缓冲进度回调
    }

    @Override
    public void onCompleted(SpeechError error) {//会话结束回调接口
        // A null error means a normal end, so the full text is reported; otherwise the SDK's code
        // and description go to onStatus.
        if (error == null) {
            callback.onText(text);
        } else {
            int code = error.getErrorCode();
            callback.onStatus(code, error.getErrorDescription());
        }
        engine.completed = true;
    }

    @Override
    public void onEvent(int arg1, int arg2, int arg3, Bundle bundle) {
        //扩展用接口
    }

    @Override
    public void onSpeakBegin() {//开始播放
        callback.onReady();
        engine.completed = false;
    }

    @Override
    public void onSpeakPaused() {//暂停播放
        callback.onSpeakPaused();
    }

    @Override
    public void onSpeakProgress(int percent, int beginPos, int endPos) {//播放进度
        // Progress is reported with the whole text, not the beginPos..endPos slice.
        callback.onResult(percent, text);
    }

    @Override
    public void onSpeakResumed() {//恢复播放回调接口
        callback.onSpeakResumed();
    }
}
