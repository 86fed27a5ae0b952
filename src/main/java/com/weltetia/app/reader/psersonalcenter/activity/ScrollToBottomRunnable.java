/*
 * Scrolls the diagnosis screen's scroll container to its bottom when run, and as a Runnable it can
 * be posted to run later.
 */
package com.weltetia.app.reader.psersonalcenter.activity;

import android.view.View;

class ScrollToBottomRunnable implements Runnable {
    final PersonalCenterNetworkDiagnosisActivity activity;

    ScrollToBottomRunnable(PersonalCenterNetworkDiagnosisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.scrollContainer.fullScroll(View.FOCUS_DOWN);
    }
}
