/*
 * Shows or hides the activity's loading view when run, according to the visible flag fixed at
 * construction.
 */
package com.jd.read.engine.reader;

import android.view.View;

class ReaderVisibilityRunnable implements Runnable
{
    final ReaderEngine reader;
    final boolean visible;

    ReaderVisibilityRunnable(ReaderEngine engine, boolean visible)
    {
        this.reader = engine;
        this.visible = visible;
    }

    /**
     * This changes view visibility, which Android allows only on the thread that created the view.
     */
    public void run()
    {
        // A hidden bar is GONE, so it takes no layout space.
        if (this.visible) {
            this.reader.activity.getLoadingView().setVisibility(View.VISIBLE);
        } else {
            this.reader.activity.getLoadingView().setVisibility(View.GONE);
        }

    }
}
