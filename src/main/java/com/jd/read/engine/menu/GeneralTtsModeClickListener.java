/*
 * On click, switches the speech fragment's mode, but only from one particular mode to one other;
 * in any other mode the click does nothing.
 */
package com.jd.read.engine.menu;

import com.jd.read.engine.reader.tts.TTSMode;
import com.weltetia.app.reader.tools.util.ClickUtils;

class GeneralTtsModeClickListener implements android.view.View.OnClickListener {
    final EpubMenuTTSFragment fragment;

    GeneralTtsModeClickListener(EpubMenuTTSFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(android.view.View v) {
        // A click that the click helper flags as too fast, with 300 as its limit, is dropped.
        if (ClickUtils.isFastClick(300L)) {
            return;
        }
        if (fragment.ttsMode == TTSMode.JD_TTS_ON) {
            fragment.switchMode(TTSMode.BAIDU_TTS_OFF);
        }
    }
}
