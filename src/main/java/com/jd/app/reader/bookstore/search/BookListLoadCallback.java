/*
 * Receives the result of a book-list search request that is bound to a lifecycle owner, and stores
 * the returned entity on the fragment.
 */
package com.jd.app.reader.bookstore.search;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.data.entity.bookstore.SearchBookListEntity;
import com.weltetia.app.reader.router.event.search.SearchBookListRequest;

class BookListLoadCallback extends SearchBookListRequest.LifecycleResultCallback {
    BookListLoadCallback(SearchResuleBookListFragment fragment, LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
        this.fragment = fragment;
    }

    final SearchResuleBookListFragment fragment;

    @Override
    public void onSuccess(SearchBookListEntity searchBookList) {
        // Only the field changes; nothing here refreshes the list. A failure leaves the previous
        // value in place and shows nothing.
        fragment.bookListEntity = searchBookList;
    }

    @Override
    public void onFail(int code, String msg) {

    }
}
