/*
 * Pull-to-refresh on PublishFragment resets to page 1 and reloads with the current search text as
 * a refresh, which replaces the list.
 */
package com.weltetia.app.reader.bookshelf.mybooks;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final PublishFragment fragment;

    RefreshListener(PublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.pageIndex = 1;
        fragment.loadData(fragment.searchText, true);
    }
}
