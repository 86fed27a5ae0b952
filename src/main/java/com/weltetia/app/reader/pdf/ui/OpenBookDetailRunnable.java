/*
 * Delayed task that starts the book detail activity from the reader menu's activity. It uses the
 * bundle built by BookDetailClickListener, which holds the parsed ebook id.
 */
package com.weltetia.app.reader.pdf.ui;

import android.os.Bundle;

import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;

class OpenBookDetailRunnable
    implements Runnable
{

    final Bundle bundle;
    final BookDetailClickListener owner;

    OpenBookDetailRunnable(BookDetailClickListener owner, Bundle bundle)
    {
        this.owner = owner;
        this.bundle = bundle;
    }

    @Override
    public void run()
    {
        ActivityRouter.startActivityWithBundle(owner.popup.activity, ActivityTag.JD_BOOKDETAIL_ACTIVITY, bundle);
    }
}
