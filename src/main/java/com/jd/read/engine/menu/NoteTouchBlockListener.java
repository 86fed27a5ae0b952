/*
 * Touch listener that consumes every event by returning true. The view it is set on never runs its
 * own touch or click handling, and touches do not pass through to views behind it.
 */
package com.jd.read.engine.menu;

import android.view.MotionEvent;
import android.view.View;

class NoteTouchBlockListener implements View.OnTouchListener {
    final EpubBookNoteFragment fragment;

    NoteTouchBlockListener(EpubBookNoteFragment epubBookNoteFragment) {
        this.fragment = epubBookNoteFragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
