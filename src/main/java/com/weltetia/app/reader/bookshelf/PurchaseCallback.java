/*
 * Callback for adding a local book, bound to a lifecycle owner, that opens the shelf book with its
 * binding through the helper once the request finishes.
 */
package com.weltetia.app.reader.bookshelf;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.bookshelf.databinding.BookshelfFolderItemBinding;
import com.weltetia.app.reader.bookshelf.entity.ShelfItem;
import com.weltetia.app.reader.router.command.local.AddLocalBookRequest;

class PurchaseCallback extends AddLocalBookRequest.Callback {
    final ShelfItem.ShelfItemBook book;
    final BookshelfDownloadHelper presenter;
    final BookshelfFolderItemBinding binding;

    PurchaseCallback(BookshelfDownloadHelper presenter, LifecycleOwner owner, ShelfItem.ShelfItemBook book, BookshelfFolderItemBinding binding) {
        super(owner);
        this.presenter = presenter;
        this.book = book;
        this.binding = binding;
    }

    @Override
    public void onSuccess(Boolean bookId) {
        // Only a true result opens the book here; a false result does nothing, whereas a failure
        // still opens it, so an explicit false is the one outcome that stops the open.
        if (bookId) {
            presenter.openBook(book, binding);
        }
    }

    @Override
    public void onFail(int errorCode, String msg) {
        presenter.openBook(book, binding);
    }
}
