/*
 * Turns a retry click on the empty-state error view into a refresh of the local book fragment.
 */
package com.weltetia.app.reader.bookshelf.mybooks;

import com.weltetia.app.reader.res.views.EmptyLayout;

class LocalBookRetryListener implements EmptyLayout.OnErrorClickListener {
    final LocalBookFragment fragment;

    LocalBookRetryListener(LocalBookFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorClick() {
        fragment.refresh();
    }
}
