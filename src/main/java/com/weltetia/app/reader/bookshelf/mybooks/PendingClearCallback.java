/*
 * Completes a pending book open. The fragment's selectedBook field carries the book across the
 * request, and either outcome clears it so a later request starts fresh.
 */
package com.weltetia.app.reader.bookshelf.mybooks;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.bookshelf.entity.MyBooksEntity;
import com.weltetia.app.reader.bookshelf.event.UpdatePublishBookItemEvent;

class PendingClearCallback extends UpdatePublishBookItemEvent.Request2 {
    final PublishFragment fragment;

    PendingClearCallback(PublishFragment fragment, LifecycleOwner owner) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(MyBooksEntity.DataBean.ItemsBean bean) {
        // The detail must open before the field is cleared, because openBookDetail is given the
        // stored book. The bean the request returns is not used.
        this.fragment.openBookDetail(fragment.selectedBook);
        this.fragment.selectedBook = null;
    }

    @Override
    public void onFail(int errorCode, String errorMessage) {
        this.fragment.selectedBook = null;
    }
}
