/*
 * Touch listener that returns true for every event, so the view it is set on consumes each touch
 * it receives.
 */
package com.jd.read.engine.menu;

class TtsTouchListener implements android.view.View.OnTouchListener {
    final EpubMenuTTSFragment fragment;

    TtsTouchListener(EpubMenuTTSFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(android.view.View view, android.view.MotionEvent event) {
        return true;
    }
}
