/*
 * When a dialog using this listener is dismissed, hides the reader menu and clears the pending
 * refresh flag on the reader activity.
 */
package com.jd.read.engine.menu;

import android.content.DialogInterface;

class NoteDismissListener implements DialogInterface.OnDismissListener {

    final EpubBookNoteFragment fragment;

    NoteDismissListener(EpubBookNoteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        fragment.readerActivity.setMenuVisible(false);
        fragment.readerActivity.setPendingRefresh(false);
    }

}
