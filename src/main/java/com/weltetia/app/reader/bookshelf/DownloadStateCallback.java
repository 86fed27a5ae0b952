/*
 * Callback for the download-state update event, tied to a lifecycle owner. On success it fetches
 * book info for the item through the helper unless the helper's cancelled flag is set, in which
 * case it skips the fetch and resets the flag; failures are only logged.
 */
package com.weltetia.app.reader.bookshelf;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.bookshelf.databinding.BookshelfFolderItemBinding;
import com.weltetia.app.reader.bookshelf.entity.ShelfItem;
import com.weltetia.app.reader.router.command.UpdateDownloadStateEvent;
import com.liulishuo.filedownloader.util.FileDownloadLog;

class DownloadStateCallback extends UpdateDownloadStateEvent.Callback {
    final ShelfItem.ShelfItemBook book;
    final BookshelfDownloadHelper presenter;
    final BookshelfFolderItemBinding binding;

    DownloadStateCallback(BookshelfDownloadHelper presenter, LifecycleOwner owner, ShelfItem.ShelfItemBook book, BookshelfFolderItemBinding binding) {
        super(owner);
        this.presenter = presenter;
        this.book = book;
        this.binding = binding;
    }

    @Override
    public void onSuccess(Boolean success) {
        FileDownloadLog.e(this, "UpdateDownloadStateEvent ---------------------------------------->onSuccess");
        // The flag, set by SkipRefreshClickListener, blocks exactly one fetch: resetting it here
        // means the next successful update fetches again.
        if (!presenter.cancelled) {
            presenter.fetchBookInfo(book, binding);
        } else {
            presenter.cancelled = false;
        }
    }

    @Override
    public void onFail(int errorCode, String msg) {
        FileDownloadLog.e(this, "UpdateDownloadStateEvent ---------------------------------------->onFail");
    }
}
