/*
 * A pull-to-refresh resets pageIndex to 1 and reloads with the current search text, passing true
 * where next-page loads pass false.
 */
package com.weltetia.app.reader.bookshelf.mybooks.team;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final MyTeamBooksFragment fragment;

    RefreshListener(MyTeamBooksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.pageIndex = 1;
        fragment.loadData(fragment.searchText, true);
    }
}
