/*
 * When run, calls the manager's goPrevSentence to move reading back a sentence.
 */
package com.jd.read.engine.reader.tts;

class TtsRefreshRunnable implements Runnable {
    final TTSReaderManager manager;

    TtsRefreshRunnable(TTSReaderManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.goPrevSentence();
    }
}
