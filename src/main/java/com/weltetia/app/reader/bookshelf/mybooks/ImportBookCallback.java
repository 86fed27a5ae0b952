/*
 * Forwards the result of a book-list request to ImportBookFragment.handleBookList, with the
 * refresh flag fixed at construction. On failure it passes a null result with the same flag before
 * showing the network error.
 */
package com.weltetia.app.reader.bookshelf.mybooks;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.bookshelf.entity.MyBooksEntity;
import com.weltetia.app.reader.bookshelf.event.MyBooksEvent;

class ImportBookCallback extends MyBooksEvent.Callback {
        final ImportBookFragment fragment;
        final boolean isRefresh;

        ImportBookCallback(ImportBookFragment fragment, LifecycleOwner owner, boolean isRefresh) {
            super(owner);
            this.fragment = fragment;
            this.isRefresh = isRefresh;
        }

        @Override
        public void onSuccess(MyBooksEntity result) {
            fragment.handleBookList(result, isRefresh);
        }

        @Override
        public void onFail(int status, String error) {
            fragment.handleBookList(null, isRefresh);
            fragment.showNetworkError();
        }
    }
