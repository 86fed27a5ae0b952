package com.jd.read.engine.reader.tts.factory.online;

import android.text.TextUtils;

class TextCallbackRunnable implements Runnable {
    final OnlineTtsPlayer player;
    final String expectedId;
    final String text;

    TextCallbackRunnable(OnlineTtsPlayer onlineTtsPlayer, String str, String str2) {
        this.player = onlineTtsPlayer;
        this.expectedId = str;
        this.text = str2;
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
