/*
 * Switches the TTS fragment into JD_TTS_ON mode, with taps within 300 of the previous one ignored.
 */
package com.jd.read.engine.menu;

import android.view.View;

import com.jd.read.engine.reader.tts.TTSMode;
import com.weltetia.app.reader.tools.util.ClickUtils;

class LaboratoryTtsModeClickListener implements View.OnClickListener {
    final EpubMenuTTSFragment fragment;

    LaboratoryTtsModeClickListener(EpubMenuTTSFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick(300L)) return;
        // A tap while already in that mode makes no switchMode call.
        if (fragment.ttsMode != TTSMode.JD_TTS_ON) {
            fragment.switchMode(TTSMode.JD_TTS_ON);
        }
    }
}
