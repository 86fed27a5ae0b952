package com.jd.read.engine.reader.note;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Marks the colour row as collapsed once the closing animation ends.
 */
class DeselectAnimatorListener extends AnimatorListenerAdapter {

    final ReaderNoteMenu menu;

    DeselectAnimatorListener(ReaderNoteMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        menu.colorPanelExpanded = false;
    }
}
