/*
 * Failure listener installed by the service's initEngine. Whatever the status code or text, it
 * tells the registered TTS callback that it is ready, and does nothing while no callback is set.
 */
package com.jd.read.engine.reader.tts.service;

import com.jd.read.engine.reader.tts.factory.FailureListener;

class ServiceErrorListener implements FailureListener {

    final TTSBookService service;

    ServiceErrorListener(TTSBookService service) {
        this.service = service;
    }

    @Override
    public void onFailure(int statusCode, String text) {
        if (service.speakCallback != null) {
            service.speakCallback.onReady();
        }
    }
}
