/*
 * Callback for the cloud book download-URL event, bound to a lifecycle owner. When the URL arrives
 * it is stored on the JDBook and the helper's startDownload is called with the whole-book store
 * model, the book, the shelf item and its binding, so the download only begins after a URL is
 * known.
 */
package com.weltetia.app.reader.bookshelf;

import androidx.lifecycle.LifecycleOwner;

import com.jd.app.reader.downloader.core.data.database.dao.thewholebook.JDTheWholeBookStoreModel;
import com.weltetia.app.reader.bookshelf.databinding.BookshelfFolderItemBinding;
import com.weltetia.app.reader.bookshelf.entity.ShelfItem;
import com.weltetia.app.reader.bookshelf.event.CloudBookDownloadUrlEvent;
import com.weltetia.app.reader.data.database.dao.book.JDBook;

class DownloadUrlCallback extends CloudBookDownloadUrlEvent.Callback {
    final JDBook book;
    final JDTheWholeBookStoreModel storeModel;
    final ShelfItem.ShelfItemBook shelfBook;
    final BookshelfDownloadHelper presenter;
    final BookshelfFolderItemBinding binding;

    DownloadUrlCallback(BookshelfDownloadHelper presenter, LifecycleOwner owner, JDBook book, JDTheWholeBookStoreModel storeModel, ShelfItem.ShelfItemBook shelfBook, BookshelfFolderItemBinding binding) {
        super(owner);
        this.presenter = presenter;
        this.book = book;
        this.storeModel = storeModel;
        this.shelfBook = shelfBook;
        this.binding = binding;
    }

    @Override
    public void onSuccess(String downloadUrl) {
        // The URL is set before startDownload so the call sees it on the book.
        book.setDownLoadUrl(downloadUrl);
        presenter.startDownload(storeModel, book, shelfBook, binding);
    }

    /**
     * On failure no download is started and nothing is shown.
     */
    @Override
    public void onFail(int errorCode, String msg) {
    }
}
