/*
 * Passes a MyBooksEvent reply to PublishFragment.handleBookList, along with the refresh flag
 * captured when the request was built.
 */
package com.weltetia.app.reader.bookshelf.mybooks;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.bookshelf.entity.MyBooksEntity;
import com.weltetia.app.reader.bookshelf.event.MyBooksEvent;

class PublishLoadCallback extends MyBooksEvent.LoadCallback {
    final PublishFragment fragment;
    final boolean refresh;

    PublishLoadCallback(PublishFragment fragment, LifecycleOwner owner, boolean refresh) {
        super(owner);
        this.fragment = fragment;
        this.refresh = refresh;
    }

    /**
     * On failure, handleBookList is still called with a null entity, and then the network error
     * view is shown.
     */
    @Override
    public void onFail(int code, String message) {
        this.fragment.handleBookList(null, this.refresh);
        this.fragment.showNetworkError();
    }

    @Override
    public void onSuccess(MyBooksEntity entity) {
        this.fragment.handleBookList(entity, this.refresh);
    }
}
