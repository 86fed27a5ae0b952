/*
 * When run, hides the progress tip layout and then has the fragment refresh its progress display.
 */
package com.jd.read.engine.menu;

import com.weltetia.app.reader.tools.util.ViewUtils;

class MainDelayedRefreshRunnable implements Runnable {
    final EpubMenuMainFragment fragment;

    MainDelayedRefreshRunnable(EpubMenuMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ViewUtils.setGone(fragment.progressTipLayout, true);
        fragment.updateProgressDisplay();
    }
}
