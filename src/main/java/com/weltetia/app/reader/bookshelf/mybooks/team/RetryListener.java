/*
 * The empty layout's error button calls the fragment's reloadBooks, so retry behavior is decided
 * by that method.
 */
package com.weltetia.app.reader.bookshelf.mybooks.team;

import com.weltetia.app.reader.res.views.EmptyLayout;

class RetryListener implements EmptyLayout.OnErrorClickListener {
    final MyTeamBooksFragment fragment;

    RetryListener(MyTeamBooksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorClick() {
        fragment.reloadBooks();
    }
}
