/*
 * Handles the player's playback watchdog. Message 0, sent ten seconds after each progress event
 * unless cancelled, pauses and stops the engine, sets status ERROR and reports code -1 to the
 * listener. Other messages, or an engine already released, are ignored, and every message counts
 * as handled.
 */
package com.jd.read.engine.reader.tts.factory.online;

import android.os.Handler;
import android.os.Message;

import com.jd.read.engine.reader.tts.model.SpeechStatus;

class TimeoutCallback implements Handler.Callback {
    final OnlineTtsPlayer player;

    TimeoutCallback(OnlineTtsPlayer onlineTtsPlayer) {
        this.player = onlineTtsPlayer;
    }

    @Override // android.os.Handler.Callback
    public boolean handleMessage(Message message) {
        if (message.what != 0) {
            return true;
        }
        if (this.player.engine == null) {
            return true;
        }
        this.player.engine.pause();
        this.player.engine.stop();
        this.player.setStatus(SpeechStatus.ERROR);
        this.player.notifyStatus(this.player.listener, -1, "Play Timeout\uff01");
        return true;
    }
}
