/*
 * Decides what follows the speech plugin check. If there is neither a plugin nor a backup, the
 * first time shows a guide dialog whose two buttons each save a mode and start speech; later times
 * start speech directly. In every other case the fragment shows its plugin dialog with both flags.
 */
package com.jd.read.engine.menu;

import com.jd.read.engine.reader.tts.TtsUtils;
import com.jd.read.engine.ui.TtsTipDialog;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;

class MainTtsStateListener implements TtsUtils.PluginCheckCallback {
    final EpubMenuMainFragment fragment;

    MainTtsStateListener(EpubMenuMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPluginChecked(boolean exists, boolean useBackupTts) {
        if (!exists && !useBackupTts) {
            boolean showGuide = SpUtils.getBoolean(fragment.context, SpKey.READER_JD_TTS_GUIDE, true);
            if (showGuide) {
                TtsTipDialog tipDialog = new TtsTipDialog(fragment.readerActivity);
                tipDialog.setOnOkListener(new TtsGuideOkClickListener(this, tipDialog));
                tipDialog.setOnCancelListener(new TtsGuideCancelClickListener(this, tipDialog));
                tipDialog.showDialog();
                // The guide flag is cleared as soon as the dialog is shown, so the guide appears
                // only once whichever button is pressed.
                SpUtils.put(fragment.context, SpKey.READER_JD_TTS_GUIDE, false);
                // The menu back stack is popped while the guide dialog stays open.
                fragment.readerActivity.popAllBackStack();
            } else {
                fragment.startTextToSpeech();
            }
        } else {
            fragment.showTtsPluginDialog(exists, useBackupTts);
        }
    }
}
