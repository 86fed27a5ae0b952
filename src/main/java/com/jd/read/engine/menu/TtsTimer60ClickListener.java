/*
 * Toggles the timer option at index 2. If its layout is selected, the manager's timer is stopped,
 * timerActive is set to true and resetTimer runs; otherwise startTimer runs with true and 2.
 */
package com.jd.read.engine.menu;

import android.view.View;

class TtsTimer60ClickListener implements View.OnClickListener {
    private final EpubMenuTTSFragment fragment;

    TtsTimer60ClickListener(EpubMenuTTSFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if(fragment.timing60Layout.isSelected()) {
            fragment.ttsManager.stopTimer();
            fragment.timerActive = true;
            fragment.resetTimer();
        }else {
            fragment.startTimer(true, 2);
        }
    }
}
