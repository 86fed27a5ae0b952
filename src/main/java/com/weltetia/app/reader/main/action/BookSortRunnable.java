/*
 * Applies one bookshelf sort result by passing the owning callback's task and the sort entity to
 * SyncTask.applySortResult, then posts a RefreshEvent.
 */
package com.weltetia.app.reader.main.action;

import com.weltetia.app.reader.bookshelf.entity.BookSortEntity;
import com.weltetia.app.reader.main.ShelfSortException;
import com.weltetia.app.reader.tools.event.RefreshEvent;
import com.tencent.bugly.crashreport.CrashReport;

import org.greenrobot.eventbus.EventBus;

class BookSortRunnable implements Runnable {

    final SyncDataSortCallback owner;
    final BookSortEntity sortEntity;

    BookSortRunnable(SyncDataSortCallback syncDataSortCallback, BookSortEntity sortEntity) {
        owner = syncDataSortCallback;
        this.sortEntity = sortEntity;
    }

    @Override
    public void run() {
        // Any exception is printed and sent to the crash reporter wrapped in ShelfSortException,
        // and the finally block still posts the refresh, so listeners redraw even after a failed
        // sort.
        try {
            SyncDataAction.SyncTask.applySortResult(owner.task, sortEntity);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(new ShelfSortException(e), Thread.currentThread());
        } finally {
            EventBus.getDefault().post(new RefreshEvent());
        }
    }
}
