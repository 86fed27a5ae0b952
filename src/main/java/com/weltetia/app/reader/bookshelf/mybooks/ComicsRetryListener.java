/*
 * Lets the empty layout's error view retry by calling ComicsFragment.showLoadingAndRefresh when
 * tapped, where the net novel retry calls loadPage.
 */
package com.weltetia.app.reader.bookshelf.mybooks;

import com.weltetia.app.reader.res.views.EmptyLayout;

class ComicsRetryListener implements EmptyLayout.OnErrorClickListener {

    final ComicsFragment fragment;

    ComicsRetryListener(ComicsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onErrorClick() {
        fragment.showLoadingAndRefresh();
    }
}
