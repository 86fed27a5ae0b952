/*
 * Runs on the engine's worker thread to authorize and initialize the offline synthesizer, then
 * reports through the FailureListener for both outcomes: code 0 with "Success" when auth succeeded
 * and initTts returned 0, otherwise the initTts result with "Error".
 */
package com.jd.read.engine.reader.tts.factory.baidu;

import com.baidu.tts.auth.AuthInfo;
import com.baidu.tts.client.TtsMode;
import com.jd.read.engine.reader.tts.factory.FailureListener;

class BaiduInitTask implements Runnable {
    final BaiduTtsEngine engine;
    final FailureListener callback;

    BaiduInitTask(BaiduTtsEngine engine, FailureListener callback) {
        this.engine = engine;
        this.callback = callback;
    }

    @Override
    public void run() {
        // 离线授权并初始化合成引擎
        AuthInfo authInfo = engine.synthesizer.auth(TtsMode.OFFLINE);
        int initResult = engine.synthesizer.initTts(TtsMode.OFFLINE);
        // A failed auth with initTts returning 0 still reports code 0, told apart only by the
        // "Error" message.
        if (authInfo != null && authInfo.isSuccess() && initResult == 0)
            callback.onFailure(0, "Success");
        else
            callback.onFailure(initResult, "Error");
    }
}
