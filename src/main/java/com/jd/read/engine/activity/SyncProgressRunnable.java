/*
 * Starts background sync for the open book. If reading-progress sync is on in shared preferences,
 * where an unset key counts as on, it fires a bookmark sync for the book's row id;
 * BookmarkQueryCallback turns that result into a jump.
 */
package com.jd.read.engine.activity;

import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.router.event.read.SyncBookMarkEvent;
import com.weltetia.app.reader.router.event.read.SyncGetBookNoteEvent;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;

class SyncProgressRunnable implements Runnable {
    final EngineReaderActivity activity;

    SyncProgressRunnable(EngineReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (SpUtils.getBoolean(activity, SpKey.SYNC_READ_PROGRESS, true)) {
            RouterEvent syncRouterEvent = new SyncBookMarkEvent(activity.getBookRowId());
            // The activity serves as the lifecycle owner, so the callback is tied to the
            // activity's lifecycle.
            syncRouterEvent.setCallBack(new BookmarkQueryCallback(this, activity));
            Router.executeBackground(syncRouterEvent);
        }

        // The note fetch for the book's source and server id runs whatever the progress setting
        // is, with its last argument fixed at 1.
        Router.executeBackground(new SyncGetBookNoteEvent(activity.getBookFrom(),
                activity.getBookServerId(), 1));
    }
}
