/*
 * Calls the activity's ensurePaddingHelper on every global layout pass of the view tree it is
 * registered on, so the call can repeat many times.
 */
package com.jd.read.engine.activity;

import android.view.ViewTreeObserver;

class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final EngineReaderActivity activity;

    GlobalLayoutListener(EngineReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        activity.ensurePaddingHelper();
    }
}
