/*
 * Toggles the timer option at index 1. When its layout is selected, the manager's timer stops,
 * timerActive becomes true and resetTimer runs; otherwise startTimer runs with true and 1.
 */
package com.jd.read.engine.menu;

class TtsTimer30ClickListener implements android.view.View.OnClickListener {
    final EpubMenuTTSFragment fragment;

    TtsTimer30ClickListener(EpubMenuTTSFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(android.view.View v) {
        if (fragment.timing30Layout.isSelected()) {
            fragment.ttsManager.stopTimer();
            fragment.timerActive = true;
            fragment.resetTimer();
        } else {
            fragment.startTimer(true, 1);
        }
    }
}
