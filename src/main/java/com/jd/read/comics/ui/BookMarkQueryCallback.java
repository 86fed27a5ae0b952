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

    @Override
    public void onFail(int i, String str) {
    }

    @Override
    public void onSuccess(JDBookMark jDBookMark) {
        if (this.activity.isFinishingOrDestroyed()) {
            return;
        }
        this.activity.showCloudProgressDialog(jDBookMark);
    }
}
