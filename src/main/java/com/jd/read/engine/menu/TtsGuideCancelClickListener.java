/*
 * Cancel button of the speech guide dialog: it saves a mode key under the speech mode preference,
 * starts speech and dismisses the dialog.
 */
package com.jd.read.engine.menu;

import android.view.View;

import com.jd.read.engine.reader.tts.TTSMode;
import com.jd.read.engine.ui.TtsTipDialog;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;

class TtsGuideCancelClickListener implements View.OnClickListener {
    final MainTtsStateListener owner;
    final TtsTipDialog dialog;

    TtsGuideCancelClickListener(MainTtsStateListener owner, TtsTipDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Cancel still starts speech; it differs from the OK button only in the mode key written
        // here.
        SpUtils.put(owner.fragment.context, SpKey.READER_TTS_MODE, TTSMode.BAIDU_TTS_OFF.getKey());
        owner.fragment.startTextToSpeech();
        dialog.dismissIfShowing();
    }
}
