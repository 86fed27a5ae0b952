/*
 * Forwards a comic list load result to ComicsFragment.handleResult with the replace flag fixed at
 * construction; on failure it passes null and hides the loading view.
 */
package com.weltetia.app.reader.bookshelf.mybooks;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.bookshelf.entity.MyBooksEntity;
import com.weltetia.app.reader.bookshelf.event.MyBooksEvent;

class ComicsLoadCallback extends MyBooksEvent.Callback {

    final ComicsFragment fragment;
    final boolean replace;

    ComicsLoadCallback(ComicsFragment fragment, LifecycleOwner owner, boolean replace) {
        super(owner);
        this.fragment = fragment;
        this.replace = replace;
    }

    @Override
    public void onSuccess(MyBooksEntity data) {
        fragment.handleResult(data, replace);
    }

    @Override
    public void onFail(int errorCode, String msg) {
        // Only the failure path calls hideLoading here, after handleResult has received the null.
        fragment.handleResult(null, replace);
        fragment.hideLoading();
    }
}
