/*
 * When a dialog is dismissed, hides the menu if the main EPUB menu fragment cannot be found under
 * its class-name tag, and then clears the pending refresh flag.
 */
package com.jd.read.engine.activity;

import android.content.DialogInterface;

import com.jd.read.engine.menu.EpubMenuMainFragment;

class MenuDismissPauseListener implements DialogInterface.OnDismissListener {
    final EngineReaderActivity activity;

    MenuDismissPauseListener(EngineReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (activity.findFragmentByTag(EpubMenuMainFragment.class.getName()) == null) {
            activity.setMenuVisible(false);
        }
        // This runs whether or not the menu was hidden, so the flag never stays set after the
        // dismissal.
        activity.setPendingRefresh(false);
    }
}
