/*
 * On success, hands the received time-limit arrays, keyed by long id, to the fragment's shelf
 * adapter; failures are ignored.
 */
package com.weltetia.app.reader.bookshelf;

import androidx.collection.LongSparseArray;
import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.bookshelf.event.NetNovelLimitTimeEvent;

class SelectedBooksCallback extends NetNovelLimitTimeEvent.Callback {
    final BookShelfFragment fragment;

    SelectedBooksCallback(final BookShelfFragment fragment, final LifecycleOwner owner) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(final LongSparseArray<long[]> timeLimits) {
        // The result is passed straight through, with no null or empty check here.
        this.fragment.shelfAdapter.setTimeLimits(timeLimits);
    }

    @Override
    public void onFail(final int n, final String s) {
    }
}
