/*
 * Runnable that sets the activity's tipLayout to GONE when run.
 */
package com.jd.app.reader.bookstore.sort;

import android.view.View;

class HideOverlayTask implements Runnable {
    final BSSecoundSortActivity activity;

    HideOverlayTask(BSSecoundSortActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.tipLayout.setVisibility(View.GONE);
    }
}
