/*
 * Posts each TTS timer tick's millis, together with the manager's currentIndex, in a
 * TtsControlEvent. When the timer finishes, reading exits.
 */
package com.jd.read.engine.reader.tts;

import com.weltetia.app.reader.tools.event.TtsControlEvent;

import org.greenrobot.eventbus.EventBus;

class TtsProgressListener implements TTSTimer.TTSTimerListener {
    final TTSReaderManager manager;

    TtsProgressListener(TTSReaderManager manager) {
        this.manager = manager;
    }

    @Override
    public void onTick(long millis) {
        EventBus.getDefault().post(new TtsControlEvent(manager.currentIndex, millis));
    }

    @Override
    public void onFinish() {
        manager.exit();
    }
}
