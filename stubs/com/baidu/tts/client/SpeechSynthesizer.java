// Stand-in for the Baidu TTS SDK com.baidu.tts (not served): "speaks" a text sentence by sentence by calling the listener on the main looper after a short delay per sentence; no audio.
package com.baidu.tts.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.baidu.tts.auth.AuthInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpeechSynthesizer {
    public static final String PARAM_SPEAKER = "spk";
    public static final String PARAM_VOLUME = "vol";
    public static final String PARAM_SPEED = "spd";
    public static final String PARAM_PITCH = "pit";
    public static final String PARAM_MIX_MODE = "mix_mode";
    public static final String MIX_MODE_DEFAULT = "DEFAULT";
    public static final String PARAM_TTS_TEXT_MODEL_FILE = "tts_text_model_file";
    public static final String PARAM_TTS_SPEECH_MODEL_FILE = "tts_speech_model_file";
    public static final String PARAM_AUTH_SN = "auth_sn";

    /** Time per character at speed 5 (0-9); each sentence takes at least MIN_SENTENCE_MS. */
    private static final int MS_PER_CHAR = 20;
    private static final int MIN_SENTENCE_MS = 100;
    private static final int ERROR_NOT_INIT = -1;

    private static SpeechSynthesizer instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<>();
    private Context context;
    private String appId;
    private String apiKey;
    private String secretKey;
    private SpeechSynthesizerListener listener;
    private boolean initialized;
    private String utteranceId;
    private String text;
    private List<Integer> sentenceEnds;
    private int next;
    private boolean paused;
    private long remainingMs;
    private long scheduledAt;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            sentenceDone();
        }
    };

    private SpeechSynthesizer() {
    }

    public static synchronized SpeechSynthesizer getInstance() {
        if (instance == null) {
            instance = new SpeechSynthesizer();
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public int setAppId(String appId) {
        this.appId = appId;
        return 0;
    }

    public int setApiKey(String apiKey, String secretKey) {
        this.apiKey = apiKey;
        this.secretKey = secretKey;
        return 0;
    }

    public int setParam(String key, String value) {
        params.put(key, value);
        Log.d("BaiduTTS", key + "=" + value);   // the settings the app hands over, as a log to read them by
        return 0;
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        this.listener = listener;
    }

    /** There is no licence server here; authorisation is granted. */
    public AuthInfo auth(TtsMode mode) {
        return new AuthInfo(true);
    }

    public int initTts(TtsMode mode) {
        initialized = true;
        return 0;
    }

    public int loadModel(String speechModelPath, String textModelPath) {
        setParam(PARAM_TTS_SPEECH_MODEL_FILE, speechModelPath);
        setParam(PARAM_TTS_TEXT_MODEL_FILE, textModelPath);
        return 0;
    }

    /** Returns 0 when started, a negative code when the engine is not initialised. */
    public int speak(String newText, final String newUtteranceId) {
        if (!initialized) {
            return ERROR_NOT_INIT;
        }
        cancel();
        utteranceId = newUtteranceId;
        text = newText == null ? "" : newText;
        sentenceEnds = splitSentences(text);
        next = 0;
        paused = false;
        remainingMs = sentenceMs(0);
        scheduledAt = SystemClock.uptimeMillis();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && newUtteranceId.equals(utteranceId)) {
                    listener.onSynthesizeStart(newUtteranceId);
                    listener.onSpeechStart(newUtteranceId);
                    if (!paused) {
                        schedule(remainingMs);
                    }
                }
            }
        });
        return 0;
    }

    public int pause() {
        if (utteranceId == null || paused) {
            return 0;
        }
        paused = true;
        handler.removeCallbacks(step);
        remainingMs = Math.max(0, remainingMs - (SystemClock.uptimeMillis() - scheduledAt));
        return 0;
    }

    public int resume() {
        if (utteranceId == null || !paused) {
            return 0;
        }
        paused = false;
        schedule(remainingMs);
        return 0;
    }

    public int stop() {
        cancel();
        return 0;
    }

    public int release() {
        cancel();
        initialized = false;
        listener = null;
        return 0;
    }

    private void cancel() {
        handler.removeCallbacksAndMessages(null);
        utteranceId = null;
        paused = false;
    }

    private void schedule(long delayMs) {
        remainingMs = delayMs;
        scheduledAt = SystemClock.uptimeMillis();
        handler.postDelayed(step, delayMs);
    }

    private void sentenceDone() {
        String id = utteranceId;
        if (id == null || listener == null) {
            return;
        }
        int end = sentenceEnds.get(next);
        next++;
        int progress = text.length() == 0 ? 100 : end * 100 / text.length();
        listener.onSynthesizeDataArrived(id, new byte[0], progress, text.length());
        listener.onSpeechProgressChanged(id, progress);
        if (next < sentenceEnds.size()) {
            schedule(sentenceMs(next));
        } else {
            utteranceId = null;
            listener.onSynthesizeFinish(id);
            listener.onSpeechFinish(id);
        }
    }

    private long sentenceMs(int index) {
        int begin = index == 0 ? 0 : sentenceEnds.get(index - 1);
        int chars = sentenceEnds.get(index) - begin;
        int speed = 5;
        try {
            String value = params.get(PARAM_SPEED);
            if (value != null) {
                speed = Math.max(1, Math.min(9, Integer.parseInt(value)));
            }
        } catch (NumberFormatException ignored) {
        }
        return Math.max(MIN_SENTENCE_MS, (long) chars * MS_PER_CHAR * 5 / speed);
    }

    /** End offsets of the sentences; a text without an end mark is one sentence. */
    private static List<Integer> splitSentences(String text) {
        List<Integer> ends = new ArrayList<>();
        for (int i = 0; i < text.length(); i++) {
            if ("。！？!?；;\n".indexOf(text.charAt(i)) >= 0) {
                ends.add(i + 1);
            }
        }
        if (ends.isEmpty() || ends.get(ends.size() - 1) < text.length()) {
            ends.add(text.length());
        }
        return ends;
    }
}
