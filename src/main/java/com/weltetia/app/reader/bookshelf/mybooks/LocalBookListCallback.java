/*
 * Delivers the result of a local-book list load to the fragment's onBooksLoaded, passing along the
 * isClear flag it was created with.
 */
package com.weltetia.app.reader.bookshelf.mybooks;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.bookshelf.entity.ImportBookEntity;
import com.weltetia.app.reader.bookshelf.event.ImportLocalBooksEvent;

import java.util.List;

/**
 * 本地书列表加载回调。
 */
class LocalBookListCallback extends ImportLocalBooksEvent.BookListCallback {

    final LocalBookFragment fragment;

    final boolean isClear;

    LocalBookListCallback(LocalBookFragment fragment, LifecycleOwner lifecycleOwner, boolean isClear) {
        super(lifecycleOwner);
        this.fragment = fragment;
        this.isClear = isClear;
    }

    @Override
    public void onSuccess(List<ImportBookEntity> result) {
        fragment.onBooksLoaded(result, isClear);
    }

    @Override
    public void onFail(int code, String msg) {
        // On failure onBooksLoaded still runs, with null, before the network error is shown, so
        // the fragment finishes the load either way.
        fragment.onBooksLoaded(null, isClear);
        fragment.showNetworkError();
    }
}
