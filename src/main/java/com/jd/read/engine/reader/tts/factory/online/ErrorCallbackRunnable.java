/*
 * Delivers an error code and message to the player's listener through onStatus; postError runs it
 * on the main thread, and it does nothing if no listener is set by then.
 */
package com.jd.read.engine.reader.tts.factory.online;

class ErrorCallbackRunnable implements Runnable {
    final OnlineTtsPlayer player;
    final int errorCode;
    final String errorMessage;

    ErrorCallbackRunnable(OnlineTtsPlayer player, int errorCode, String errorMessage) {
        this.player = player;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (player.listener != null) {
            player.listener.onStatus(errorCode, errorMessage);
        }
    }
}
