/*
 * Toggles the timer option at index 3. If its layout is selected, the manager's timer is stopped,
 * timerActive is set to true and resetTimer runs; otherwise startTimer runs with true and 3.
 */
package com.jd.read.engine.menu;

class TtsTimer90ClickListener implements android.view.View.OnClickListener {
    private final EpubMenuTTSFragment fragment;

    TtsTimer90ClickListener(EpubMenuTTSFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(android.view.View v) {
        if (fragment.timing90Layout.isSelected()) {
            fragment.ttsManager.stopTimer();
            fragment.timerActive = true;
            fragment.resetTimer();
        } else {
            fragment.startTimer(true, 3);
        }
    }
}
