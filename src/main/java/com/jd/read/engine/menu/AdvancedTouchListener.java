/*
 * Touch listener that returns true for every event, so the view it is set on consumes each touch
 * it receives.
 */
package com.jd.read.engine.menu;

class AdvancedTouchListener implements android.view.View.OnTouchListener {
    final AdvancedFragment fragment;

    AdvancedTouchListener(AdvancedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(android.view.View view, android.view.MotionEvent event) {
        return true;
    }
}
