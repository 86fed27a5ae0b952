/*
 * Runnable that BookDetailClickListener posts with a 320 ms delay; it opens the book detail
 * activity through ActivityRouter with the bundle holding "ebookId".
 */
package com.jd.read.engine.ui;

import android.os.Bundle;

import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;

class OpenBookDetailTask implements Runnable {

    final BookDetailClickListener listener;
    final Bundle args;

    OpenBookDetailTask(BookDetailClickListener listener, Bundle args) {
        this.listener = listener;
        this.args = args;
    }

    @Override
    public void run() {
        ActivityRouter.startActivityWithBundle(listener.panel.activity,
                ActivityTag.JD_BOOKDETAIL_ACTIVITY, args);
    }
}
