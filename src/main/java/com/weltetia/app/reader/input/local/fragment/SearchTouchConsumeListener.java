/*
 * Touch listener that swallows every touch on its view.
 */
package com.weltetia.app.reader.input.local.fragment;

import android.view.MotionEvent;
import android.view.View;

class SearchTouchConsumeListener implements View.OnTouchListener {

    final LocalFileInputSearchFragment fragment;

    SearchTouchConsumeListener(LocalFileInputSearchFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returning true also keeps the view's own click and long-click handling from running.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // consume every touch so it does not pass through
        return true;
    }
}
