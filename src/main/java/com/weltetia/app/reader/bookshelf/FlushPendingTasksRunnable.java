/*
 * Sends every router event queued in the helper's pendingRequests through the background router
 * path, then empties the list.
 */
package com.weltetia.app.reader.bookshelf;

import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;

class FlushPendingTasksRunnable implements Runnable {
    final BookshelfDownloadHelper presenter;

    FlushPendingTasksRunnable(BookshelfDownloadHelper presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        if (!presenter.pendingRequests.isEmpty()) {
            for (RouterEvent event : presenter.pendingRequests) {
                Router.executeBackground(event);
            }
            // Clearing after the loop means each queued event is sent once; the list must not
            // change while it is being iterated.
            presenter.pendingRequests.clear();
        }
    }
}
