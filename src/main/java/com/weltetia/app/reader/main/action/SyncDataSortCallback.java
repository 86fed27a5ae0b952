/*
 * Receives the bookshelf sort result. Success schedules BookSortRunnable with the entity through
 * SyncTask.runAsync, while failure only posts a RefreshEvent on the default EventBus.
 */
package com.weltetia.app.reader.main.action;

import android.app.Application;

import com.weltetia.app.reader.bookshelf.entity.BookSortEntity;
import com.weltetia.app.reader.bookshelf.event.BookShelfSortEvent;
import com.weltetia.app.reader.tools.event.RefreshEvent;

import org.greenrobot.eventbus.EventBus;

class SyncDataSortCallback extends BookShelfSortEvent.SortCallback {
    final SyncDataAction.SyncTask task;

    SyncDataSortCallback(SyncDataAction.SyncTask syncTask, Application application) {
        super(application);
        this.task = syncTask;
    }

    @Override
    public void onSuccess(BookSortEntity bookSortEntity) {
        SyncDataAction.SyncTask.runAsync(this.task, new BookSortRunnable(this, bookSortEntity));
    }

    @Override
    public void onFail(int code, String msg) {
        EventBus.getDefault().post(new RefreshEvent());
    }
}
