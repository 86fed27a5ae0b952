/*
 * When run, steps reading back one sentence through the manager's prevSentence.
 */
package com.jd.read.engine.reader.tts;

class TtsPlayRunnable implements Runnable {
    final TTSReaderManager manager;

    TtsPlayRunnable(TTSReaderManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.prevSentence();
    }
}
