/*
 * Forwards the result of a list page request to the fragment. It keeps whether the request was a
 * refresh so the rows are replaced or appended.
 */
package com.weltetia.app.reader.bookshelf.recoverbooks;

import androidx.lifecycle.LifecycleOwner;

import com.weltetia.app.reader.bookshelf.entity.MyBooksEntity;
import com.weltetia.app.reader.bookshelf.event.MyBooksEvent;

class LoadCallback extends MyBooksEvent.MyBooksCallback {
    final CommonRecoverBooksFragment fragment;
    final boolean isRefresh;

    LoadCallback(CommonRecoverBooksFragment commonRecoverBooksFragment, LifecycleOwner lifecycleOwner, boolean isRefresh) {
        super(lifecycleOwner);
        this.fragment = commonRecoverBooksFragment;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onSuccess(MyBooksEntity myBooksEntity) {
        CommonRecoverBooksFragment.deliverLoadResult(this.fragment, myBooksEntity, this.isRefresh);
    }

    @Override
    public void onFail(int errorCode, String msg) {
        // A failure is passed on as a null result, which handleLoadResult treats as a network
        // error after stopping the spinners.
        CommonRecoverBooksFragment.deliverLoadResult(this.fragment, null, this.isRefresh);
        fragment.showNetworkError();
    }
}
