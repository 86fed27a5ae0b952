/*
 * Receives the cloud bookmark from the bookmark sync that SyncProgressRunnable starts, and hands
 * it to the activity to jump to. The activity is reached through that runnable. Failures are
 * ignored.
 */
package com.jd.read.engine.activity;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.data.database.dao.book.JDBookMark;
import com.weltetia.app.reader.router.event.read.SyncBookMarkEvent;

class BookmarkQueryCallback extends SyncBookMarkEvent.ResultObserver {
    final SyncProgressRunnable parent;

    BookmarkQueryCallback(SyncProgressRunnable parent, LifecycleOwner owner) {
        super(owner);
        this.parent = parent;
    }

    @Override
    public void onSuccess(JDBookMark jdBookMark) {
        parent.activity.jumpToCloudBookmark(jdBookMark);
    }

    @Override
    public void onFail(int errorCode, String errorMsg) {
    }
}
