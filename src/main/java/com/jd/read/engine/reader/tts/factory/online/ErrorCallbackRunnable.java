package com.jd.read.engine.reader.tts.factory.online;

class ErrorCallbackRunnable implements Runnable {
    final OnlineTtsPlayer player;
    final int errorCode;
    final String errorMessage;

    ErrorCallbackRunnable(OnlineTtsPlayer onlineTtsPlayer, int i, String str) {
        this.player = onlineTtsPlayer;
        this.errorCode = i;
        this.errorMessage = str;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (player.listener != null) {
            player.listener.onStatus(errorCode, errorMessage);
        }
    }
}
