/*
 * OK button of the speech guide dialog: it saves a mode key under the speech mode preference,
 * starts speech and dismisses the dialog.
 */
package com.jd.read.engine.menu;

import android.view.View;

import com.jd.read.engine.reader.tts.TTSMode;
import com.jd.read.engine.ui.TtsTipDialog;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;

class TtsGuideOkClickListener implements View.OnClickListener {
    final MainTtsStateListener owner;
    final TtsTipDialog dialog;

    TtsGuideOkClickListener(MainTtsStateListener owner, TtsTipDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Same steps as the cancel button, except for the mode key written under the speech mode
        // preference.
        SpUtils.put(owner.fragment.context, SpKey.READER_TTS_MODE, TTSMode.JD_TTS_ON.getKey());
        owner.fragment.startTextToSpeech();
        dialog.dismissIfShowing();
    }
}
