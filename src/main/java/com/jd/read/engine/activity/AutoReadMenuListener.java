/*
 * Ties the rest reminder's events to auto scrolling. Showing the reminder pauses the scroller,
 * cancelling it resumes the scroller, and confirming stops the scroller and shows the menu, while
 * dismissing hides the menu. Every scroller call first passes the same three guards: touch
 * disabled on the read view, a book opened, and the reader in AUTO mode.
 */
package com.jd.read.engine.activity;

import com.jd.app.reader.menu.support.RestReminderManager;
import com.jd.read.engine.reader.ReaderMode;

class AutoReadMenuListener implements RestReminderManager.RestReminderListener {
    final EngineReaderActivity activity;

    AutoReadMenuListener(EngineReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        if (activity.bookReadView.isTouchEnabled()) {
            return;
        }

        if (!activity.getReadViewManager().isBookOpened()) {
            return;
        }

        // In any other reader mode the reminder leaves scrolling untouched.
        if (activity.bookReadView.getReaderMode() == ReaderMode.AUTO) {
            activity.getReadViewManager().getAutoScroller().resume();
        }
    }

    @Override
    public void onShow() {
        if (activity.bookReadView.isTouchEnabled()) {
            return;
        }

        if (!activity.getReadViewManager().isBookOpened()) {
            return;
        }

        if (activity.bookReadView.getReaderMode() == ReaderMode.AUTO) {
            activity.getReadViewManager().getAutoScroller().pause();
        }
    }

    @Override
    public void onConfirm() {
        // The menu is shown before the guards run, so confirming opens it even when no book is
        // open or the reader is not in auto mode.
        activity.setMenuVisible(true);

        if (activity.bookReadView.isTouchEnabled()) {
            return;
        }

        if (!activity.getReadViewManager().isBookOpened()) {
            return;
        }

        if (activity.bookReadView.getReaderMode() == ReaderMode.AUTO) {
            activity.getReadViewManager().getAutoScroller().stop();
        }
    }

    @Override
    public void onDismiss() {
        activity.setMenuVisible(false);
    }
}
