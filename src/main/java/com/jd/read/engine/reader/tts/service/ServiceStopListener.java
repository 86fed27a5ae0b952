/*
 * Failure listener installed by the service's init(TTSMode). Any failure, whatever its code or
 * message, reaches the registered TTS callback as a voice change, and is dropped when no callback
 * is set.
 */
package com.jd.read.engine.reader.tts.service;

import com.jd.read.engine.reader.tts.factory.FailureListener;

class ServiceStopListener implements FailureListener {

    final TTSBookService service;


    ServiceStopListener(TTSBookService service) {
        this.service = service;
    }

    @Override
    public void onFailure(int code, String msg) {
        if (service.speakCallback != null) {
            service.speakCallback.onVoiceChanged();
        }
    }
}
