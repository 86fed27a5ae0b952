/*
 * Carries speech-engine events back into TTSBookService. Begin, pause and resume events move the
 * media session's playback state. Progress, status and completion go to the service's
 * speakCallback, together with the service's current selection. It reads the service's
 * package-private selection and speakCallback fields, so startSpeaking must have stored a
 * selection before progress is reported.
 */
package com.jd.read.engine.reader.tts.service;

import android.util.Log;

import com.jd.read.engine.reader.tts.factory.SpeechEngineHolder;
import com.jd.read.engine.reader.tts.factory.SpeechListener;

class SpeechEventListener implements SpeechListener {

    private boolean paused;
    final TTSBookService service;

    SpeechEventListener(TTSBookService service) {
        this.service = service;
    }

    @Override
    public void onResult(int type, String message) {
        // Progress is dropped unless there is a selection with text and a callback to receive it.
        if (service.selection != null && service.selection.text != null && service.speakCallback != null) {
            service.speakCallback.onSelectionProgress(service.selection, type);
        }
    }

    @Override
    public void onReady() {
        Log.d("dev_TTSBookService", "onSpeakBegin() called");
        paused = false;
        service.resumePlayback();
    }

    @Override
    public void onSpeakPaused() {
        Log.d("dev_TTSBookService", "onSpeakPaused() called");
        service.pausePlayback();
    }

    @Override
    public void onSpeakResumed() {
        Log.d("dev_TTSBookService", "onSpeakResumed() called");
        service.resumePlayback();
    }

    @Override
    public void onStatus(int statusCode, String text) {
        Log.d("dev_TTSBookService", "onSpeakError: " + statusCode);
        if (service.speakCallback != null) {
            service.speakCallback.onError(statusCode, text);
        }
    }

    @Override
    public void onError(int errorCode, String text) {
    }

    @Override
    public void onText(String text) {
        Log.d("dev_TTSBookService", "onCompleted() called");
        if (service.speakCallback != null) {
            // If the engine reports paused when speech completes, playback is stopped instead of
            // advancing. Otherwise the callback is asked to move on from the current selection.
            // startSpeaking also calls this directly for an empty selection.
            boolean isPaused = SpeechEngineHolder.getEngine(service.getApplication()).isPaused();
            if (isPaused) {
                service.stopPlayback();
            } else {
                service.speakCallback.onSelectionChanged(service.selection);
            }
        }
    }
}
