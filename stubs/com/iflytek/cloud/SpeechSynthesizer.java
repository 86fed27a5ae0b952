// Stand-in for the iFlytek speech SDK com.iflytek.cloud (not served): "speaks" a text sentence by sentence by calling the listener on the main looper after a short delay per sentence; no audio.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpeechSynthesizer {
    /** Time per character at speed 50; each sentence takes at least MIN_SENTENCE_MS. */
    private static final int MS_PER_CHAR = 20;
    private static final int MIN_SENTENCE_MS = 100;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<>();
    private SynthesizerListener listener;
    private String text;
    private List<Integer> sentenceEnds;
    private int next;
    private boolean speaking;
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

    public static SpeechSynthesizer createSynthesizer(Context context, final InitListener listener) {
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        if (listener != null) {
            synthesizer.handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(0);
                }
            });
        }
        return synthesizer;
    }

    /** A null value removes the key; PARAMS with null clears every parameter. */
    public boolean setParameter(String key, String value) {
        if (SpeechConstant.PARAMS.equals(key) && value == null) {
            params.clear();
        } else if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
        return true;
    }

    /** Returns 0 (started). */
    public int startSpeaking(String newText, SynthesizerListener newListener) {
        stopSpeaking();
        listener = newListener;
        text = newText == null ? "" : newText;
        sentenceEnds = splitSentences(text);
        next = 0;
        speaking = true;
        paused = false;
        remainingMs = sentenceMs(0);
        scheduledAt = SystemClock.uptimeMillis();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (speaking && listener != null) {
                    listener.onSpeakBegin();
                    if (!paused) {
                        schedule(remainingMs);
                    }
                }
            }
        });
        return 0;
    }

    public boolean isSpeaking() {
        return speaking;
    }

    public void pauseSpeaking() {
        if (!speaking || paused) {
            return;
        }
        paused = true;
        handler.removeCallbacks(step);
        remainingMs = Math.max(0, remainingMs - (SystemClock.uptimeMillis() - scheduledAt));
        if (listener != null) {
            listener.onSpeakPaused();
        }
    }

    public void resumeSpeaking() {
        if (!speaking || !paused) {
            return;
        }
        paused = false;
        if (listener != null) {
            listener.onSpeakResumed();
        }
        schedule(remainingMs);
    }

    public void stopSpeaking() {
        handler.removeCallbacksAndMessages(null);
        speaking = false;
        paused = false;
    }

    public boolean destroy() {
        stopSpeaking();
        listener = null;
        return true;
    }

    private void schedule(long delayMs) {
        remainingMs = delayMs;
        scheduledAt = SystemClock.uptimeMillis();
        handler.postDelayed(step, delayMs);
    }

    private void sentenceDone() {
        if (!speaking || listener == null) {
            return;
        }
        int begin = next == 0 ? 0 : sentenceEnds.get(next - 1);
        int end = sentenceEnds.get(next);
        next++;
        int percent = text.length() == 0 ? 100 : end * 100 / text.length();
        listener.onSpeakProgress(percent, begin, end);
        if (next < sentenceEnds.size()) {
            schedule(sentenceMs(next));
        } else {
            speaking = false;
            listener.onCompleted(null);
        }
    }

    private long sentenceMs(int index) {
        int begin = index == 0 ? 0 : sentenceEnds.get(index - 1);
        int chars = sentenceEnds.get(index) - begin;
        int speed = 50;
        try {
            String value = params.get(SpeechConstant.SPEED);
            if (value != null) {
                speed = Math.max(1, Math.min(100, Integer.parseInt(value)));
            }
        } catch (NumberFormatException ignored) {
        }
        return Math.max(MIN_SENTENCE_MS, (long) chars * MS_PER_CHAR * 50 / speed);
    }

    /** End offsets of the sentences; a text without an end mark is one sentence. */
    static List<Integer> splitSentences(String text) {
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
