/*
 * Opens the book detail screen when the welcome view is clicked, passing the hosting activity's
 * book server id as a long under "ebookId".
 */
package com.jd.read.comics.widget;

import android.os.Bundle;
import android.view.View;

import com.jd.read.comics.ui.JdBookComicsActivity;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;

/**
 * A click on the welcome page's summary opens the comic's detail screen.
 */
class BookDetailClickListener implements View.OnClickListener {
    final ComicsWelcomeView view;

    BookDetailClickListener(ComicsWelcomeView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // The click does nothing unless the view's context is the comics activity, which supplies
        // the id.
        if (!(view.getContext() instanceof JdBookComicsActivity)) {
            return;
        }
        JdBookComicsActivity activity = (JdBookComicsActivity) view.getContext();
        Bundle bundle = new Bundle();
        // If the id string does not parse as a long, the error is logged and no screen opens.
        try {
            bundle.putLong("ebookId", Long.parseLong(activity.getBookServerId()));
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        ActivityRouter.startActivityWithBundle(activity, ActivityTag.JD_BOOKDETAIL_ACTIVITY, bundle);
    }
}
