package com.jd.read.engine.reader.note;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Marks the colour row as expanded once the widening animation ends, so the next tap picks a colour.
 */
class SelectAnimatorListener extends AnimatorListenerAdapter {

    final ReaderNoteMenu menu;

    SelectAnimatorListener(ReaderNoteMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        menu.colorPanelExpanded = true;
    }
}
