/*
 * Completes an utterance on the main thread 200 ms after the engine reports playback finished.
 * Only if the id is still current and the status is still PLAYING does it mark COMPLETED, set
 * paused, and pass currentText to the listener's onText.
 */
package com.jd.read.engine.reader.tts.factory.online;

import android.text.TextUtils;

import com.jd.read.engine.reader.tts.model.SpeechStatus;

class PlayFinishRunnable implements Runnable {
    final EngineListener listener;
    final String utteranceId;

    PlayFinishRunnable(EngineListener listener, String utteranceId) {
        this.listener = listener;
        this.utteranceId = utteranceId;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (TextUtils.equals(listener.player.utteranceId, utteranceId) && listener.player.getStatus() == SpeechStatus.PLAYING) {
            listener.player.setStatus(SpeechStatus.COMPLETED);
            listener.player.setPaused(true);
            if (listener.player.listener != null) {
                listener.player.listener.onText(listener.player.currentText);
            }
        }
    }
}
