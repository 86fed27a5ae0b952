/*
 * Receives the result of a bookmark sync event, bound to a lifecycle owner through the superclass.
 * On success, unless the activity is ending, it shows the cloud progress dialog for the returned
 * bookmark.
 */
package com.jd.read.comics.ui;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.data.database.dao.book.JDBookMark;
import com.weltetia.app.reader.router.event.read.SyncBookMarkEvent;

class BookMarkQueryCallback extends SyncBookMarkEvent.ResultObserver {
    final JdBookComicsActivity activity;

    BookMarkQueryCallback(JdBookComicsActivity jdBookComicsActivity, LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
        this.activity = jdBookComicsActivity;
    }

    /**
     * Failures are dropped, so no dialog appears.
     */
    @Override
    public void onFail(int code, String msg) {
    }

    @Override
    public void onSuccess(JDBookMark bookMark) {
        if (this.activity.isFinishingOrDestroyed()) {
            return;
        }
        this.activity.showCloudProgressDialog(bookMark);
    }
}
