/*
 * Switches text-to-speech to the male voice, ignoring taps within 300 of the previous one. The
 * voice key comes from SpeechKeyMap for the current ttsMode; in JD_TTS_ON mode it goes to
 * switchToJdVoice, otherwise to switchToBaiduVoice with false as its first argument.
 */
package com.jd.read.engine.menu;

import android.view.View;

import com.jd.read.engine.reader.tts.TTSMode;
import com.jd.read.engine.reader.tts.factory.SpeechKeyMap;
import com.weltetia.app.reader.tools.util.ClickUtils;

class MaleVoiceClickListener implements View.OnClickListener {
    final EpubMenuTTSFragment fragment;

    MaleVoiceClickListener(EpubMenuTTSFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick(300L)) return;
        if (fragment.ttsMode == TTSMode.JD_TTS_ON) {
            fragment.switchToJdVoice(SpeechKeyMap.getVoice("male", fragment.ttsMode));
        } else {
            fragment.switchToBaiduVoice(false, SpeechKeyMap.getVoice("male", fragment.ttsMode));
        }
    }
}
