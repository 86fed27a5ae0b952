/*
 * Receives the result of a single-shelf-item event for its fragment and, when a book comes back,
 * hands it to the fragment's shelf adapter through updateBook; failures are ignored.
 */
package com.weltetia.app.reader.bookshelf;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.bookshelf.entity.ShelfItem;
import com.weltetia.app.reader.bookshelf.event.SingleBookshelfItemEvent;

class AddBookCallback extends SingleBookshelfItemEvent.Callback {
    final BookShelfFragment fragment;

    AddBookCallback(final BookShelfFragment fragment, final LifecycleOwner owner) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(final ShelfItem.ShelfItemBook shelfItemBook) {
        // A null result leaves the adapter untouched.
        if (shelfItemBook != null) {
            this.fragment.shelfAdapter.updateBook(shelfItemBook);
        }
    }

    @Override
    public void onFail(final int code, final String msg) {
    }
}
