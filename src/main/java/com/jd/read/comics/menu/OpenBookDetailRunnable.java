/*
 * Deferred task that starts the book detail activity through the activity router, passing the
 * bundle built by BookDetailClickListener with its ebookId long.
 */
package com.jd.read.comics.menu;

import android.os.Bundle;

import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;

class OpenBookDetailRunnable implements Runnable {

    final Bundle bundle;
    final BookDetailClickListener owner;

    OpenBookDetailRunnable(BookDetailClickListener owner, Bundle bundle) {
        this.owner = owner;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        // The activity is read from the owner's panel when the task runs, not when it was created.
        ActivityRouter.startActivityWithBundle(owner.dialog.activity, ActivityTag.JD_BOOKDETAIL_ACTIVITY, bundle);
    }
}
