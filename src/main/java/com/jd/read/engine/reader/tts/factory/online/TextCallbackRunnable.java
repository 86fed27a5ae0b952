/*
 * Delivers a text to the listener's onText after a delay, after a no-data engine error. The id
 * captured when it was posted must still equal the player's utteranceId when it runs; otherwise
 * nothing is delivered.
 */
package com.jd.read.engine.reader.tts.factory.online;

import android.text.TextUtils;

class TextCallbackRunnable implements Runnable {
    final OnlineTtsPlayer player;
    final String expectedId;
    final String text;

    TextCallbackRunnable(OnlineTtsPlayer player, String utteranceId, String text) {
        this.player = player;
        this.expectedId = utteranceId;
        this.text = text;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (!TextUtils.equals(player.utteranceId, expectedId)) {
            return;
        }
        if (player.listener != null) {
            player.listener.onText(text);
        }
    }
}
