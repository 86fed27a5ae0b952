/*
 * Events a speech source raises when it is ready, moves or progresses through selections, changes
 * voice or fails.
 */
package com.jd.read.engine.reader.tts;

import com.jd.read.engine.jni.Selection;

public interface TtsCallback {

    void onReady();

    void onSelectionChanged(Selection selection);

    void onVoiceChanged();

    void onSelectionProgress(Selection selection, int offset);

    void onError(int errorCode, String msg);
}
