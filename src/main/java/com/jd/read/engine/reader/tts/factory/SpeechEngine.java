/*
 * Abstract base for text-to-speech engines: subclasses implement setup, voice settings, speaking
 * and playback control, while the base class keeps the Application and a Handler bound to the main
 * looper. Each notify method ignores a null listener. If the caller is already on the main thread,
 * it calls the listener at once. Otherwise it wraps the same call in a small Runnable and posts it
 * to the main thread. Listener callbacks raised on engine worker threads therefore reach the
 * listener on the main thread.
 */
package com.jd.read.engine.reader.tts.factory;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

/**
 * Base class of the TTS engines; listener callbacks are delivered on the main thread
 */
public abstract class SpeechEngine {

    /**
     * Null until getHandler first runs, and never reset after that, so all later posts go through
     * this one main-looper Handler.
     */
    private Handler handler;

    protected Application application;

    public SpeechEngine(@NonNull Application app) {
        application = app;
    }

    public abstract void init(@NonNull Application app, @NonNull FailureListener listener);

    public abstract boolean isInitialized();

    public abstract void setVoiceConfig(@NonNull VoiceConfig config);

    public abstract void speak(String text, @NonNull SpeechListener listener);

    public abstract void stop();

    public abstract void release();

    public abstract void pause();

    public abstract void resume();

    public abstract boolean isPaused();

    public abstract boolean isSpeaking();

    public abstract VoiceConfig getVoiceConfig();

    /**
     * Gets a float param value by key.
     */
    public abstract float getFloatParam(int key);


    /**
     * A null listener returns at once, so engines may pass whatever listener they hold without
     * checking it first.
     */
    public void notifyError(SpeechListener listener, int code, String message) {
        if (listener == null) return;

        // The looper comparison is true only on the main thread, where the callback runs
        // synchronously. A worker thread with no looper gets null and falls through to posting.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            listener.onError(code, message);
            return;
        }
        // The code and message are copied into ErrorNotifier fields, so the posted call still has
        // them when the main thread runs it later.
        getHandler().post(new ErrorNotifier(this, listener, code, message));
    }

    /**
     * Built on the first call and reused after that; it always targets the main looper, whatever
     * thread calls this.
     */
    protected Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public void notifyReady(SpeechListener listener) {
        if (listener == null) return;

        if (Looper.myLooper() == Looper.getMainLooper()) {
            listener.onReady();
            return;
        }
        getHandler().post(new ReadyNotifier(this, listener));
    }

    /**
     * Protected, so only subclasses and classes in this package can raise pause and resume; the
     * direct-call-or-post rule is the same as in notifyError.
     */
    protected void notifySpeakPaused(SpeechListener listener) {
        if (listener == null) return;

        if (Looper.myLooper() == Looper.getMainLooper()) {
            listener.onSpeakPaused();
            return;
        }
        getHandler().post(new SpeakPausedNotifier(this, listener));
    }

    protected void notifySpeakResumed(SpeechListener listener) {
        if (listener == null) return;

        if (Looper.myLooper() == Looper.getMainLooper()) {
            listener.onSpeakResumed();
            return;
        }
        getHandler().post(new SpeakResumedNotifier(this, listener));
    }

    public void notifyResult(SpeechListener listener, int code, String message) {
        if (listener == null) return;

        if (Looper.myLooper() == Looper.getMainLooper()) {
            listener.onResult(code, message);
            return;
        }
        getHandler().post(new ResultNotifier(this, listener, code, message));
    }

    public void notifyText(SpeechListener listener, String text) {
        if (listener == null) return;

        if (Looper.myLooper() == Looper.getMainLooper()) {
            listener.onText(text);
            return;
        }
        getHandler().post(new TextNotifier(this, listener, text));
    }

    public void notifyStatus(SpeechListener listener, int code, String message) {
        if (listener == null) return;

        if (Looper.myLooper() == Looper.getMainLooper()) {
            listener.onStatus(code, message);
            return;
        }
        getHandler().post(new StatusNotifier(this, listener, code, message));
    }
}
