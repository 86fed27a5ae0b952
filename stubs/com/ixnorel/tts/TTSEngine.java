// Stand-in for the online TTS SDK (not served): no server and no sound; speak() runs the callbacks of one utterance (start, progress, finish) on the main thread.
package com.ixnorel.tts;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTSEngine {
    /** Time one utterance "plays". */
    private static final long PLAY_MILLIS = 300L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TTSEngineListener listener;
    private TTSParam param;
    private String utteranceId;
    private boolean paused;

    private final Runnable finishTask = new Runnable() {
        @Override
        public void run() {
            String id = utteranceId;
            if (id == null || listener == null) {
                return;
            }
            listener.onPlayProgressChanged(id, 1.0);
            utteranceId = null;
            listener.onPlayFinish(id);
        }
    };

    public TTSEngine(Context context, TTSMode mode) {
    }

    public void setTTSEngineListener(TTSEngineListener listener) {
        this.listener = listener;
    }

    public void setParam(TTSParam param) {
        this.param = param;
    }

    public void speak(String text, String utteranceId) {
        handler.removeCallbacks(finishTask);
        this.utteranceId = utteranceId;
        this.paused = false;
        if (listener != null) {
            listener.onSynthesizeStart(utteranceId);
            listener.onSynthesizeFirstPackage(utteranceId);
            listener.onSynthesizeFinish(utteranceId);
            listener.onPlayStart(utteranceId);
            listener.onPlayProgressChanged(utteranceId, 0.0);
        }
        handler.postDelayed(finishTask, PLAY_MILLIS);
    }

    public void pause() {
        if (utteranceId != null && !paused) {
            paused = true;
            handler.removeCallbacks(finishTask);
            if (listener != null) {
                listener.onPlayPause(utteranceId);
            }
        }
    }

    public void resume() {
        if (utteranceId != null && paused) {
            paused = false;
            if (listener != null) {
                listener.onPlayResume(utteranceId);
            }
            handler.postDelayed(finishTask, PLAY_MILLIS);
        }
    }

    public void stop() {
        handler.removeCallbacks(finishTask);
        utteranceId = null;
        paused = false;
    }

    public void cancel() {
        stop();
    }
}
