/*
 * Opens the book's end page. It parses the activity's bookServerId into a long and puts it in a
 * bundle with the book format. It then starts the end page activity through the router and clears
 * exitScheduled. If the id is not a valid number, null included, it prints the error and returns
 * without starting anything or touching exitScheduled.
 */
package com.jd.read.engine.activity;

import android.os.Bundle;

import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.router.ui.ActivityTag;

class OpenEndPageRunnable implements Runnable {
    final EngineReaderActivity activity;

    OpenEndPageRunnable(EngineReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Bundle bundle = new Bundle();

        long serverId;
        try {
            // For example "1234" parses to 1234L, while "" or "abc" throws and ends the run here.
            serverId = Long.parseLong(activity.bookServerId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return;
        }

        bundle.putLong("bookServerIdTag", serverId);
        bundle.putString("bookFormatTag", activity.bookFormat);
        ActivityRouter.startActivityWithBundle(activity,
                com.weltetia.app.reader.router.ui.ActivityTag.JD_BOOK_ENDPAGE_ACTIVITY, bundle);

        activity.exitScheduled = false;
    }
}
