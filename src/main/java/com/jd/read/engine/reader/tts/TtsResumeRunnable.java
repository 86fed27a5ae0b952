/*
 * When run, advances reading to the next sentence through the manager's nextSentence.
 */
package com.jd.read.engine.reader.tts;

class TtsResumeRunnable implements Runnable {
    final TTSReaderManager manager;

    TtsResumeRunnable(TTSReaderManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.nextSentence();
    }
}
