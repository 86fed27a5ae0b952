/*
 * Retries a failed load from the error view by showing the loading state and reloading from page
 * 1.
 */
package com.weltetia.app.reader.bookshelf.recoverbooks;

import com.weltetia.app.reader.res.views.EmptyLayout;

class ErrorRetryListener implements EmptyLayout.OnErrorClickListener {
    final CommonRecoverBooksFragment fragment;

    ErrorRetryListener(CommonRecoverBooksFragment commonRecoverBooksFragment) {
        this.fragment = commonRecoverBooksFragment;
    }

    @Override
    public void onErrorClick() {
        fragment.showLoading();
    }
}
