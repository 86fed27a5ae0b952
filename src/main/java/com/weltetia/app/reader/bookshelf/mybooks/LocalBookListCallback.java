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

    /**
     * Passed unchanged to onBooksLoaded on both success and failure.
     */
    final boolean append;

    LocalBookListCallback(LocalBookFragment fragment, LifecycleOwner lifecycleOwner, boolean append) {
        super(lifecycleOwner);
        this.fragment = fragment;
        this.append = append;
    }

    @Override
    public void onSuccess(List<ImportBookEntity> result) {
        fragment.onBooksLoaded(result, append);
    }

    /**
     * A failure still reports to onBooksLoaded, with null, before the error is shown.
     */
    @Override
    public void onFail(int i, String s) {
        fragment.onBooksLoaded(null, append);
        fragment.showNetworkError();
    }
}
