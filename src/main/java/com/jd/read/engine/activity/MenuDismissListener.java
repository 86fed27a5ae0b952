/*
 * When a dialog is dismissed, hides the menu unless the main EPUB menu fragment can still be found
 * under its class name as tag.
 */
package com.jd.read.engine.activity;

import android.content.DialogInterface;

import com.jd.read.engine.menu.EpubMenuMainFragment;

class MenuDismissListener implements DialogInterface.OnDismissListener {
    final EngineReaderActivity activity;

    MenuDismissListener(EngineReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (activity.findFragmentByTag(EpubMenuMainFragment.class.getName()) == null) {
            activity.setMenuVisible(false);
        }
    }
}
