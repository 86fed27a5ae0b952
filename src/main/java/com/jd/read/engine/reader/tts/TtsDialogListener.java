/*
 * Handles the bottom dialog's buttons during read-aloud. The dialog is dismissed first, then the
 * positive button opens the TTS controller and TTS menu fragments, and the negative button ends
 * reading.
 */
package com.jd.read.engine.reader.tts;

import android.content.DialogInterface;

import com.jd.read.engine.menu.EpubMenuTTSControllerFragment;
import com.jd.read.engine.menu.EpubMenuTTSFragment;
import com.weltetia.app.reader.res.dialog.bottom.BottomDialogBase;
import com.weltetia.app.reader.res.dialog.bottom.OnButtonClickListener;

class TtsDialogListener implements OnButtonClickListener {

    final TTSReaderManager manager;

    TtsDialogListener(TTSReaderManager manager) {
        this.manager = manager;
    }

    @Override
    public void onButtonClick(BottomDialogBase source, int position) {
        source.dismiss();
        if (position == DialogInterface.BUTTON_POSITIVE) {
            // Each fragment is added only when the lookup by its class-name tag finds none, so
            // repeated confirmations do not stack duplicates.
            if (manager.activity.findFragment(EpubMenuTTSControllerFragment.class.getName()) == null) {
                manager.activity.addFragment(EpubMenuTTSControllerFragment.class, EpubMenuTTSControllerFragment.class.getName(), true);
            }
            if (manager.activity.findFragment(EpubMenuTTSFragment.class.getName()) == null) {
                manager.activity.addFragment(EpubMenuTTSFragment.class, EpubMenuTTSFragment.class.getName(), true);
            }
        } else if (position == DialogInterface.BUTTON_NEGATIVE) {
            manager.exit();
            // Checked after exit, so the back stack is cleared only while the controller fragment
            // is still present.
            if (manager.activity.findFragment(EpubMenuTTSControllerFragment.class.getName()) != null) {
                manager.activity.popAllBackStack();
            }
        }
    }
}
