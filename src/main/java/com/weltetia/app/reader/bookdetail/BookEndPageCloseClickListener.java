/*
 * Handles the close click on the book end page. It schedules the page to finish after 500 ms
 * through ActivityFinishRunnable, and it posts an ActivityCloseEvent whose type depends on
 * bookFormat.
 */
package com.weltetia.app.reader.bookdetail;

import android.view.View;

import org.greenrobot.eventbus.EventBus;

import com.weltetia.app.reader.tools.event.ActivityCloseEvent;

class BookEndPageCloseClickListener implements View.OnClickListener {
    final BookEndPageActivity activity;

    BookEndPageCloseClickListener(BookEndPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.runDelayed(new ActivityFinishRunnable(this), 500L);
        // The format check ignores case, so "COMIC" and "Comic" both give TYPE_COMIC. A null
        // format, or any value that is neither comic nor pdf, falls through to TYPE_EBOOK.
        if ("comic".equalsIgnoreCase(this.activity.bookFormat)) {
            EventBus.getDefault().post(new ActivityCloseEvent(ActivityCloseEvent.TYPE_COMIC));
        } else if ("pdf".equalsIgnoreCase(this.activity.bookFormat)) {
            EventBus.getDefault().post(new ActivityCloseEvent(ActivityCloseEvent.TYPE_PDF));
        } else {
            EventBus.getDefault().post(new ActivityCloseEvent(ActivityCloseEvent.TYPE_EBOOK));
        }

    }
}
