/*
 * Reloads the list from the first page when the user pulls to refresh.
 */
package com.weltetia.app.reader.bookshelf.recoverbooks;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class SwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final CommonRecoverBooksFragment fragment;

    SwipeRefreshListener(CommonRecoverBooksFragment commonRecoverBooksFragment) {
        this.fragment = commonRecoverBooksFragment;
    }

    @Override
    public void onRefresh() {
        fragment.page = 1;
        // handleLoadResult stops the spinner when the response arrives.
        CommonRecoverBooksFragment.requestLoad(this.fragment, true);
    }
}
