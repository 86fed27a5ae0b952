/*
 * Forwards a book-list response to the fragment's handleBooksResult, along with the loadMore flag
 * fixed at construction, so one handler serves both first loads and next-page loads.
 */
package com.weltetia.app.reader.bookshelf.mybooks.team;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.bookshelf.entity.MyBooksEntity;
import com.weltetia.app.reader.bookshelf.event.MyBooksEvent;

class BooksLoadCallback extends MyBooksEvent.Callback {
    final MyTeamBooksFragment fragment;
    final boolean loadMore;

    BooksLoadCallback(MyTeamBooksFragment fragment, LifecycleOwner lifecycleOwner, boolean loadMore) {
        super(lifecycleOwner);
        this.fragment = fragment;
        this.loadMore = loadMore;
    }

    @Override
    public void onSuccess(MyBooksEntity result) {
        fragment.handleBooksResult(result, loadMore);
    }

    @Override
    public void onFail(int errorCode, String errorInfo) {
        // A failure passes null as the result and also dismisses the loading dialog, which the
        // success path does not do here.
        fragment.handleBooksResult(null, loadMore);
        fragment.dismissLoadingDialog();
    }
}
