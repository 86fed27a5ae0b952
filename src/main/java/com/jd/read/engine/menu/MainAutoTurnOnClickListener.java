/*
 * Asks the reader engine to go to a chapter with true and null. Then, only if the engine is not
 * busy, it reschedules the fragment's pending update.
 */
package com.jd.read.engine.menu;

import com.jd.read.engine.reader.ReaderEngine;

class MainAutoTurnOnClickListener implements android.view.View.OnClickListener {
    final EpubMenuMainFragment fragment;

    MainAutoTurnOnClickListener(EpubMenuMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(android.view.View v) {
        fragment.readerActivity.getReadViewManager().goToChapter(true, null);
        fragment.readerActivity.getReadViewManager();
        if (!ReaderEngine.isBusy()) {
            // Removing the callback first leaves one queued update, which runs 80 ms after the
            // latest click even when clicks come in quick succession.
            fragment.handler.removeCallbacks(fragment.pendingUpdate);
            fragment.handler.postDelayed(fragment.pendingUpdate, 80L);
        }
    }
}
