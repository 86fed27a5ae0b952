/*
 * Runs when the system bars become visible (visibility 0). If a book view exists, touch is
 * disabled, the system UI helper is not showing and the back stack is empty, it schedules
 * HideSystemUiRunnable 800 ms later to hide the menu again.
 */
package com.jd.read.engine.activity;

import android.view.View;

class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    final EngineReaderActivity activity;

    SystemUiVisibilityListener(EngineReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        if (activity.bookReadView != null) {
            if (!activity.bookReadView.isTouchEnabled()) {
                if ((visibility == 0) && (!activity.systemUiHelper.isShowing())) {
                    if (activity.getBackStackCount() == 0) {
                        // Each qualifying change schedules a new runnable; earlier ones are not
                        // cancelled here.
                        activity.runDelayed(new HideSystemUiRunnable(this), 800L);
                    }
                }
            }
        }
    }
}
