/*
 * On a tap, stops TTS playback and pops every entry off the activity's back stack, unless the tap
 * comes too soon after another.
 */
package com.jd.read.engine.menu;

import android.view.View;

import com.weltetia.app.reader.tools.util.ClickUtils;

class TtsStopClickListener implements View.OnClickListener {

    final EpubMenuTTSControllerFragment fragment;

    TtsStopClickListener(EpubMenuTTSControllerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        // Playback is stopped first, and the back stack is cleared afterwards.
        fragment.ttsManager.stop();
        fragment.activity.popAllBackStack();
    }

}
