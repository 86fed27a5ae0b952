/*
 * Forwards Baidu synthesizer events to whichever SpeechListener the engine last got from speak,
 * through the engine's notify methods. Errors are filtered against the engine's current
 * utteranceId and then end the request by setting it to "-1". Speech finish and the first -111
 * error both set COMPLETED through engine.setStatus, so this listener and the engine share the
 * status field.
 */
package com.jd.read.engine.reader.tts.factory.baidu;

import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.jd.read.engine.reader.tts.model.SpeechStatus;

/**
 * 百度语音合成回调，将合成和播放事件转发给引擎当前的回调接口。
 * utteranceId为唯一标识符，一次合成请求对应一个唯一的标识符。
 */
class BaiduSynthesizerListener implements SpeechSynthesizerListener {

    final BaiduTtsEngine engine;
    /**
     * Never reset, and init creates a single listener, so only the first -111 error over the
     * engine's lifetime is downgraded to a completion.
     */
    int retryCount;

    BaiduSynthesizerListener(BaiduTtsEngine engine) {
        this.engine = engine;
        this.retryCount = 0;
    }

    /**
     * 当合成或者播放过程中出错时回调此接口
     *
     * @param utteranceId 合成的语音id
     * @param speechError 错误信息
     */
    @Override
    public void onError(String utteranceId, SpeechError speechError) {
        // Drops errors from older requests, because speak replaces utteranceId on each call, and
        // drops anything after the "-1" marker set below.
        if (engine.utteranceId == null || !engine.utteranceId.equalsIgnoreCase(utteranceId)) {
            return;
        }
        // A -111 error while retryCount is 0 reports the text as finished with COMPLETED; a second
        // -111, or any other code, reports the code and description and sets ERROR.
        if (speechError.code == -111 && retryCount <= 0) {
            engine.notifyText(engine.callback, engine.currentText);
            engine.setStatus(SpeechStatus.COMPLETED);
            ++retryCount;
        } else {
            engine.notifyStatus(engine.callback, speechError.code, speechError.description);
            engine.setStatus(SpeechStatus.ERROR);
        }
        // 标记本次合成请求已结束，之后同一请求的错误不再处理
        engine.utteranceId = "-1";
    }

    /**
     * 合成数据和进度的回调接口
     *
     * @param utteranceId 合成的语音id
     * @param bytes       音频的字节数组
     * @param progress    当前的合成进度
     * @param len         byte数组总长
     */
    @Override
    public void onSynthesizeDataArrived(String utteranceId, byte[] bytes, int progress, int len) {
        // Synthesis progress is passed to notifyError together with the current text; the audio
        // bytes are not used.
        engine.notifyError(engine.callback, progress, engine.currentText);
    }

    /**
     * 合成结束
     *
     * @param utteranceId 合成的语音id
     */
    @Override
    public void onSynthesizeFinish(String utteranceId) {
        // Progress is fixed at 100 when synthesis finishes.
        engine.notifyError(engine.callback, 100, engine.currentText);
    }

    /**
     * 播放开始回调接口
     *
     * @param utteranceId 合成的语音id
     */
    @Override
    public void onSpeechStart(String utteranceId) {
    }

    /**
     * 播放进度回调接口
     *
     * @param utteranceId 合成的语音id
     */
    @Override
    public void onSpeechProgressChanged(String utteranceId, int progress) {
        // Playback progress goes to notifyResult with the whole current text.
        engine.notifyResult(engine.callback, progress, engine.currentText);
    }

    /**
     * 合成开始回调接口
     *
     * @param utteranceId 合成的语音id
     */
    @Override
    public void onSynthesizeStart(String utteranceId) {
        engine.notifyReady(engine.callback);
    }

    /**
     * 播放结束
     *
     * @param utteranceId 合成的语音id
     */
    @Override
    public void onSpeechFinish(String utteranceId) {
        // Reports the text and sets COMPLETED, which makes isSpeaking return true and
        // isInitialized return false.
        engine.notifyText(engine.callback, engine.currentText);
        engine.setStatus(SpeechStatus.COMPLETED);
    }
}
