/*
 * Passes the iFlytek SDK's init code to the FailureListener with an empty message, so that code
 * alone tells callers whether init succeeded.
 */
package com.jd.read.engine.reader.tts.factory.xunfei;

import com.iflytek.cloud.InitListener;
import com.jd.read.engine.reader.tts.factory.FailureListener;

class XunfeiInitListener implements InitListener {
    final XunfeiTtsEngine engine;
    final FailureListener callback;

    XunfeiInitListener(XunfeiTtsEngine engine, FailureListener callback) {
        this.engine = engine;
        this.callback = callback;
    }

    @Override
    public void onInit(int code) {
        callback.onFailure(code, "");
    }
}
