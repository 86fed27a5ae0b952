/*
 * Re-runs the fragment's keyboard adjustment on every global layout pass and skips it once the
 * fragment no longer has a view.
 */
package com.jd.read.engine.menu;

import android.view.ViewTreeObserver;

class WriteNoteLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MenuWriteNoteFragment fragment;

    WriteNoteLayoutListener(MenuWriteNoteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        if (fragment.getView() != null) {
            fragment.adjustForKeyboard();
        }
    }
}
