/*
 * Deferred action that sets the read view manager's page animation to the mode captured at
 * construction, so the call can be posted and run later.
 */
package com.jd.read.engine.menu;

import com.jd.read.engine.reader.animation.PageAnimMode;

class PageAnimRunnable implements Runnable {
    final EpubMenuAnimFragment fragment;
    final PageAnimMode mode;

    PageAnimRunnable(EpubMenuAnimFragment fragment, PageAnimMode mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void run() {
        fragment.readerActivity.getReadViewManager().setPageAnimMode(mode);
    }
}
