/*
 * Drives an online TTSEngine behind the SpeechEngine interface. init() creates and configures the
 * engine and attaches an EngineListener, speak() tags each text with a fresh random utteranceId,
 * and the engine's callbacks come back through EngineListener, which uses that id to ignore
 * superseded utterances. Status is read and written only through synchronized accessors, and
 * delayed callbacks and errors are delivered on the main thread through mainHandler. Most public
 * calls return quietly until init() has created the engine, and release() discards it so a later
 * init() builds a new one.
 */
package com.jd.read.engine.reader.tts.factory.online;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.jd.read.engine.reader.tts.TtsUtils;
import com.jd.read.engine.reader.tts.factory.FailureListener;
import com.jd.read.engine.reader.tts.factory.SpeechEngine;
import com.jd.read.engine.reader.tts.factory.SpeechListener;
import com.jd.read.engine.reader.tts.factory.VoiceConfig;
import com.jd.read.engine.reader.tts.model.SpeechStatus;
import com.jd.read.engine.reader.tts.model.TTSException;
import com.ixnorel.tts.TTSEngine;
import com.ixnorel.tts.TTSMode;
import com.ixnorel.tts.TTSParam;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;
import com.tencent.bugly.crashreport.CrashReport;

import java.text.DecimalFormat;
import java.util.UUID;

public class OnlineTtsPlayer extends SpeechEngine {
    /**
     * Null until init() and again after release().
     */
    TTSEngine engine;
    SpeechListener listener;
    private boolean paused;
    private final int mode;
    private SpeechStatus status = SpeechStatus.NONE;
    volatile boolean synthesizing = false;
    Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Handler(Callback) binds to the looper of the thread that constructs the player; message 0 is
     * the playback watchdog handled by TimeoutCallback.
     */
    Handler timeoutHandler = new Handler(new TimeoutCallback(this));
    /**
     * Identifies the utterance being spoken; EngineListener and the posted runnables compare
     * against it. It is set to "" after an engine error and to null by release().
     */
    volatile String utteranceId;
    /**
     * The trimmed text last given to the engine, used to turn progress fractions into character
     * offsets.
     */
    volatile String currentText;
    /**
     * Keeps at most one decimal: 1.0f formats as "1" and 0.75f as "0.8" under DecimalFormat's
     * default half-even rounding.
     */
    private DecimalFormat speedFormat = new DecimalFormat("0.#");
    private TTSParam params = new TTSParam();

    public OnlineTtsPlayer(@NonNull Application application) {
        super(application);
        this.mode = 0;
    }

    /**
     * Fills params from the stored voice config plus fixed connection settings; init() calls it
     * before handing params to the engine, and setVoiceConfig later re-sets the name and speed
     * options.
     */
    private void applyOptions() {
        VoiceConfig voiceConfig = getVoiceConfig();
        this.params.setOpts("serverURL", "https://speech-api.example/service/tts");
        this.params.setOpts("appKey", ((BaseApplication) this.application).getMetaData(""));
        this.params.setOpts("appSecret", ((BaseApplication) this.application).getMetaData(""));
        this.params.setOpts("", this.speedFormat.format(voiceConfig.getSpeed()));
        this.params.setOpts("streamMode", "1");
        this.params.setOpts("tt", "0");
        this.params.setOpts("CustomerType", "0");
        this.params.setOpts("", "1");
        this.params.setOpts("", "1");
        this.params.setOpts("", voiceConfig.getName());
        this.params.setOpts("", "3.0");
        this.params.setOpts("connectTimeout", "5000");
        this.params.setOpts("readTimeout", "5000");
    }

    final synchronized SpeechStatus getStatus() {
        return this.status;
    }

    private boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Decides whether an engine callback may go on with playback. PAUSE with a live engine pauses
     * the engine again and answers false; NONE, COMPLETED, or ERROR with a live engine stop the
     * engine and answer false; every other case, such as PLAYING, answers true.
     */
    final boolean prepareToSpeak() {
        SpeechStatus status = getStatus();
        if (status == SpeechStatus.PAUSE && this.engine != null) {
            this.engine.pause();
            setPaused(false);
            return false;
        }
        if (status != SpeechStatus.NONE && status != SpeechStatus.COMPLETED
                && (status != SpeechStatus.ERROR || this.engine == null)) {
            return true;
        }
        this.engine.stop();
        return false;
    }

    @Override // com.jd.read.engine.reader.tts.factory.SpeechEngine
    public void stop() {
        if (this.engine == null) {
            return;
        }
        try {
            this.timeoutHandler.removeMessages(0);
            this.engine.pause();
            this.engine.stop();
            setStatus(SpeechStatus.COMPLETED);
            notifySpeakPaused(this.listener);
        } catch (Throwable th) {
            th.printStackTrace();
            postError(-1, th.getMessage());
        }
    }

    public synchronized boolean isSynthesizing() {
        return this.synthesizing;
    }

    @Override // com.jd.read.engine.reader.tts.factory.SpeechEngine
    public boolean isPaused() {
        if (this.engine == null) {
            return false;
        }
        return getStatus() == SpeechStatus.PAUSE;
    }

    @Override // com.jd.read.engine.reader.tts.factory.SpeechEngine
    public boolean isInitialized() {
        if (this.engine == null) {
            return false;
        }
        // True only while PLAYING or while synthesis is in progress, not merely because the engine
        // exists.
        return getStatus() == SpeechStatus.PLAYING || isSynthesizing();
    }

    @Override // com.jd.read.engine.reader.tts.factory.SpeechEngine
    public void pause() {
        if (this.engine == null) {
            return;
        }
        try {
            // The watchdog is cancelled so a paused utterance, which sends no progress events, is
            // not reported as timed out.
            this.timeoutHandler.removeMessages(0);
            this.engine.pause();
            setStatus(SpeechStatus.PAUSE);
            notifySpeakPaused(this.listener);
        } catch (Throwable th) {
            th.printStackTrace();
            postError(-1, th.getMessage());
        }
    }

    @Override // com.jd.read.engine.reader.tts.factory.SpeechEngine
    public void resume() {
        if (this.engine == null) {
            return;
        }
        try {
            // Status becomes PLAYING before engine.resume(), so start and progress callbacks
            // arriving at once pass prepareToSpeak instead of pausing the engine again.
            setStatus(SpeechStatus.PLAYING);
            this.engine.resume();
            notifySpeakResumed(this.listener);
        } catch (Throwable th) {
            th.printStackTrace();
            postError(-1, th.getMessage());
        }
    }

    @Override
    public VoiceConfig getVoiceConfig() {
        // Rebuilt on each call from the persisted voice name and speed level; the level goes into
        // the pitch slot, which setVoiceConfig saves back as the speed level. For example, stored
        // level -3 gives speed 1.4f and pitch -3.
        String value = SpUtils.getString(this.application, SpKey.READER_TTS_JD_LANGUAGE, "");
        int speedLevel = TtsUtils.getSpeedLevel();
        float speed = getFloatParam(speedLevel);
        return new OnlineTtsConfig(true, value, value.equals("1") ? "" : "", speed, speedLevel);
    }

    @Override // com.jd.read.engine.reader.tts.factory.SpeechEngine
    public boolean isSpeaking() {
        SpeechStatus status = getStatus();
        return status == SpeechStatus.COMPLETED || status == SpeechStatus.ERROR;
    }

    @Override // com.jd.read.engine.reader.tts.factory.SpeechEngine
    public void init(@NonNull Application application, @NonNull FailureListener failureListener) {
        // A repeated init() keeps the existing engine and its parameters and still reports code 0.
        if (this.engine != null) {
            failureListener.onFailure(0, "Success");
            return;
        }
        this.engine = new TTSEngine(application, TTSMode.ONLINE);
        applyOptions();
        this.engine.setTTSEngineListener(new EngineListener(this));
        this.engine.setParam(this.params);
        failureListener.onFailure(0, "Success");
    }

    @Override // com.jd.read.engine.reader.tts.factory.SpeechEngine
    public void speak(String text, @NonNull SpeechListener speechListener) {
        if (this.engine == null) {
            return;
        }
        if (text == null) {
            text = "";
        }
        this.listener = speechListener;
        final String trimmedText = text.trim();
        // Blank text is not sent to the engine: the listener gets onText straight away, directly
        // with the untrimmed text on the main thread, or through notifyText with the trimmed text
        // on other threads.
        if (TextUtils.isEmpty(trimmedText) && this.listener != null) {
            if (isMainThread()) {
                if (listener != null) {
                    this.listener.onText(text);
                }
            } else {
                notifyText(this.listener, trimmedText);
            }
        } else {
            try {
                // The new id is set before engine.speak(), so callbacks for the previous utterance
                // stop matching and callbacks for this one match at once.
                this.utteranceId = UUID.randomUUID().toString();
                this.currentText = trimmedText;
                if (this.engine == null) {
                    return;
                }
                this.engine.speak(trimmedText, this.utteranceId);
                // PLAYING is set only after engine.speak() returns; if it throws, the earlier
                // status stays and error -1 is posted.
                setStatus(SpeechStatus.PLAYING);
                notifyReady(this.listener);
            } catch (Throwable th) {
                th.printStackTrace();
                postError(-1, th.getMessage());
            }
        }
    }

    @Override // com.jd.read.engine.reader.tts.factory.SpeechEngine
    public void release() {
        // Tears down in the order pause, stop, cancel, then clears the engine, id and text and
        // resets status to NONE; failures go to the crash reporter, not the listener.
        if (this.engine != null) {
            try {
                this.engine.pause();
                this.engine.stop();
                this.engine.cancel();
                this.engine = null;
                this.utteranceId = null;
                this.currentText = null;
                setStatus(SpeechStatus.NONE);
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReport.postCatchedException(new TTSException(th.getMessage(), th));
            }
        }
    }

    @Override // com.jd.read.engine.reader.tts.factory.SpeechEngine
    public void setVoiceConfig(@NonNull VoiceConfig voiceConfig) {
        try {
            this.engine.stop();
            this.params.setOpts("", voiceConfig.getName());
            this.params.setOpts("", this.speedFormat.format(voiceConfig.getSpeed()));
            this.engine.setParam(this.params);
        } catch (Throwable th) {
            th.printStackTrace();
            postError(-1, th.getMessage());
        }
        SpUtils.putString(BaseApplication.getJDApplication(), SpKey.READER_TTS_JD_LANGUAGE, voiceConfig.getName());
        TtsUtils.saveSpeedLevel(voiceConfig.getPitch());
    }

    synchronized void setStatus(SpeechStatus speechStatus) {
        this.status = speechStatus;
    }

    public synchronized void setPaused(boolean paused) {
        this.paused = paused;
    }

    /**
     * The runnable captures the id, so a newer utterance started within the delay suppresses the
     * callback.
     */
    void postDelayedCallback(String utteranceId, String text, long delayMillis) {
        this.mainHandler.postDelayed(new TextCallbackRunnable(this, utteranceId, text), delayMillis);
    }

    /**
     * Errors from public calls are delivered asynchronously on the main thread instead of being
     * thrown to the caller.
     */
    private void postError(int errorCode, String errorMessage) {
        this.mainHandler.post(new ErrorCallbackRunnable(this, errorCode, errorMessage));
    }

    @Override // com.jd.read.engine.reader.tts.factory.SpeechEngine
    public float getFloatParam(int speedLevel) {
        if (speedLevel == -4) {
            return 1.8f;
        }
        if (speedLevel == -3) {
            return 1.4f;
        }
        if (speedLevel == -2) {
            return 1.0f;
        }
        if (speedLevel == -1) {
            return 0.9f;
        }
        return speedLevel != 0 ? 1.0f : 0.75f;
    }
}
